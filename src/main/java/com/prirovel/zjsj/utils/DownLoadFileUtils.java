package com.prirovel.zjsj.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage for saved downloads.
 */
public class DownLoadFileUtils {

    /**
     * The folder (e.g. "/DCIM/Zjsj") under external storage, created if missing; returns its path with a
     * trailing separator, so that a file name can be joined to it.
     */
    public static String customLocalStoragePath(String folder) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
