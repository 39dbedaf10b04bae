package com.prirovel.zjsj.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Sizes and clears the app's cache, and deletes its databases or preferences files.
 */
public class DataCleanManager {

    /**
     * Size of the internal and external cache folders, e.g. "0KB", "356.20KB", "12.05MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Clears the internal and external cache folders, i.e. what getTotalCacheSize counts; the
     * stored user and settings stay.
     */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Deletes the files in the app's databases folder.
     */
    public static void cleanDatabases(Context context) {
        deleteContents(new File(context.getApplicationInfo().dataDir, "databases"));
    }

    /**
     * Deletes the files in the app's shared_prefs folder.
     */
    public static void cleanSharedPreference(Context context) {
        deleteContents(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
