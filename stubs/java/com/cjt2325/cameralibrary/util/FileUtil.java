// Stand-in for CameraLibrary's com.cjt2325.cameralibrary.util.FileUtil: saves a bitmap as a JPEG.
package com.cjt2325.cameralibrary.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files go to the named folder in external storage.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * @return the saved file's path, or "" when it could not be written
     */
    public static String saveBitmap(String dir, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return "";
        }
        try (OutputStream os = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os) ? file.getAbsolutePath() : "";
        } catch (IOException e) {
            return "";
        }
    }
}
