// Stand-in for Huawei HMS's TokenResp: the push token.
package com.huawei.hms.support.api.entity.push;

public class TokenResp {
    private final String token;

    public TokenResp(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
