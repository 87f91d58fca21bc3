// Stand-in for HeytapPush (OPPO) HeytapPushManager: the register id is a stable id made on this
// device and kept in the app's SharedPreferences ("heytap"). The SDK's getRegisterID() takes no
// context, so the application is found through ActivityThread.currentApplication().
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class HeytapPushManager {
    public static String getRegisterID() {
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
        if (app == null) return null;
        SharedPreferences sp = app.getSharedPreferences("heytap", Context.MODE_PRIVATE);
        String id = sp.getString("register_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("register_id", id).apply();
        }
        return id;
    }
}
