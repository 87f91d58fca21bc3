// Stand-in for Huawei HMS's Api: names an API a HuaweiApiClient is built with.
package com.huawei.hms.api;

public class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
