// Stand-in for com.bafenyi.zh.bafenyilib.util.PreferenceUtil (the maker's SDK, not served on Maven
// Central): the app's own SharedPreferences.
package com.bafenyi.zh.bafenyilib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public class PreferenceUtil {
    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("bfy_preference", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    /** Booleans are stored as booleans, anything else as its String value. */
    public static void put(String key, Object value) {
        if (value instanceof Boolean) {
            prefs().edit().putBoolean(key, (Boolean) value).apply();
        } else {
            prefs().edit().putString(key, String.valueOf(value)).apply();
        }
    }
}
