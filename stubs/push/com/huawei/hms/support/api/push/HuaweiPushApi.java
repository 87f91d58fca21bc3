// Stand-in for Huawei HMS's HuaweiPushApi: getToken answers with a stable token made on this device
// and kept in SharedPreferences ("hmspush").
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.entity.push.TokenResp;

import java.util.UUID;

public class HuaweiPushApi {
    public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
        SharedPreferences sp = client.getContext().getSharedPreferences("hmspush", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        return new PendingResult<>(new TokenResult(new TokenResp(token)));
    }
}
