package com.prirovel.zjsj.utils;

import android.content.Context;

/**
 * Small values kept in the app's preferences.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "zjsj_config";
    private static final String KEY_LAST_OPEN_TIME = "lastOpenTime";

    /**
     * Stores when the app last went to the background (ms since the epoch, as text).
     */
    public static void saveLastOpenTime(Context context, String time) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(KEY_LAST_OPEN_TIME, time).apply();
    }

    /**
     * The stored time, or "" if none.
     */
    public static String getLastOpenTime(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY_LAST_OPEN_TIME, "");
    }
}
