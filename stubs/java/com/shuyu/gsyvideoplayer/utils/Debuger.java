// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.Debuger: player logging.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public final class Debuger {

    private static final String TAG = "VideoPlayer";

    private Debuger() {
    }

    public static void printfLog(String log) {
        Log.d(TAG, log);
    }

    public static void printfError(String log) {
        Log.e(TAG, log);
    }
}
