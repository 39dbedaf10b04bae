// Stand-in for Luban's top.zibin.luban.Luban: compresses an image into a JPEG file in the app's
// cache folder with Android's BitmapFactory and Bitmap.compress.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The image is decoded at a power-of-two reduction that keeps its longer side at or above
 * {@link #MAX_SIDE} pixels, then written as a quality-{@value #QUALITY} JPEG on a worker thread.
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * Collects the image and the listener; {@link #launch()} runs it.
     */
    public static class Builder {
        private final Context context;
        private File file;
        private OnCompressListener listener;
        private final Handler main = new Handler(Looper.getMainLooper());

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * A second load replaces the first file in this stub, whereas Luban adds each loaded file
         * to a list and launch compresses every one of them, calling onSuccess once per file.
         */
        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Calls onStart now, then onSuccess with the compressed file or onError, on the main
         * thread.
         */
        public void launch() {
            if (listener != null) {
                listener.onStart();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File out = compress();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(out);
                            }
                        });
                    } catch (final Throwable e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(e);
                            }
                        });
                    }
                }
            }, "image-compress").start();
        }

        private void post(Runnable r) {
            if (listener != null) {
                main.post(r);
            }
        }

        /**
         * This stub compresses every readable image whatever its size and ignores its EXIF
         * orientation, whereas Luban by default returns a file of 100 KB or less unchanged and
         * rotates a JPEG upright first.
         */
        private File compress() throws IOException {
            if (file == null || !file.isFile()) {
                throw new IOException("No image file: " + file);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int side = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IOException("Not a readable image: " + file);
            }
            File dir = new File(context.getCacheDir(), "compressed_images");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File out = new File(dir, System.currentTimeMillis() + "_" + Math.abs(file.hashCode()) + ".jpg");
            OutputStream os = new FileOutputStream(out);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                    throw new IOException("JPEG encoding failed for " + file);
                }
            } finally {
                os.close();
                bitmap.recycle();
            }
            return out;
        }
    }
}
