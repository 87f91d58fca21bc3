// Stand-in for Meizu's PushManager: the push id is a stable id made on this
// device and kept in SharedPreferences ("mzpush").
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    public static String getPushId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mzpush", Context.MODE_PRIVATE);
        String id = sp.getString("push_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("push_id", id).apply();
        }
        return id;
    }
}
