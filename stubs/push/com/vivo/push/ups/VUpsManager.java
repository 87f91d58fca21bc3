// Stand-in for vivo's VUpsManager: registerToken answers on the main thread with return code 0 and
// a stable token made on this device and kept in SharedPreferences ("vivopush").
package com.vivo.push.ups;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class VUpsManager {
    private static final VUpsManager INSTANCE = new VUpsManager();

    public static VUpsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores appId, appKey and appSecret, so registration never fails, unlike vivo's.
     */
    public void registerToken(Context context, String appId, String appKey, String appSecret,
                              final UPSRegisterCallback callback) {
        SharedPreferences sp = context.getSharedPreferences("vivopush", Context.MODE_PRIVATE);
        String id = sp.getString("token", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("token", id).apply();
        }
        final TokenResult result = new TokenResult(0, id);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
