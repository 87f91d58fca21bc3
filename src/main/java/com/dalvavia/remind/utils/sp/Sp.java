package com.dalvavia.remind.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one SharedPreferences file ("remind_sp") behind SpSetting. A missing string reads as "".
 */
public class Sp {
    private static final String NAME = "remind_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /** Removes every stored value (log out). */
    public static void clear1(Context context) {
        sp(context).edit().clear().commit();
    }
}
