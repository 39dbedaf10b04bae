/*
 * Every method logs through android.util.Log with String.valueOf applied to the message, so a null
 * message is logged as "null". d, v and the one-argument e use the shared tag.
 */
package com.prirovel.zjsj.utils;

import android.util.Log;

/**
 * The app's logger; messages without a tag go under "zjsj".
 */
public class LogUtil {

    private static final String TAG = "zjsj";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
