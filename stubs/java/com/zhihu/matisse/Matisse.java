// Stand-in for Matisse's com.zhihu.matisse.Matisse: picks images or videos through the system's
// own picker (Intent.ACTION_GET_CONTENT) and reads the chosen files from the result Intent.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Results are turned into file paths: file Uris directly, content Uris through the media store's
 * path column or, failing that, by copying the content into the app's cache folder. The filters
 * and the count limit of the last started selection are applied to them; a refused file is left
 * out and its cause shown as a toast.
 */
public final class Matisse {

    static Context appContext;
    static List<Filter> pendingFilters = Collections.emptyList();
    static int pendingMax = Integer.MAX_VALUE;
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /**
     * The paths of the files picked in the result Intent, in the order they were given.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() >= pendingMax) {
                break;
            }
            String path = uri == null ? null : toPath(uri);
            if (path == null) {
                continue;
            }
            if (!pendingFilters.isEmpty()) {
                IncapableCause cause = Filter.check(pendingFilters, appContext, toItem(uri, path));
                if (cause != null) {
                    Toast.makeText(appContext, cause.message, Toast.LENGTH_SHORT).show();
                    continue;
                }
            }
            paths.add(path);
        }
        return paths;
    }

    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = appContext.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null && new File(c.getString(0)).isFile()) {
                return c.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no path column: copy the content instead
        }
        File dir = new File(appContext.getCacheDir(), "picked");
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(appContext.getContentResolver().getType(uri));
        File out = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + (ext == null ? "" : "." + ext));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            if (in == null || (!dir.isDirectory() && !dir.mkdirs())) {
                return null;
            }
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    os.write(buf, 0, n);
                }
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private static Item toItem(Uri uri, String path) {
        String mime = appContext.getContentResolver().getType(uri);
        if (mime == null) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        }
        long duration = 0;
        if (mime != null && mime.startsWith("video/")) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(path);
                String d = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = d == null ? 0 : Long.parseLong(d);
            } catch (RuntimeException ignored) {
                // unknown duration stays 0
            } finally {
                try {
                    mmr.release();
                } catch (Exception ignored) {
                    // nothing left to free
                }
            }
        }
        return new Item(Uri.fromFile(new File(path)), mime, new File(path).length(), duration);
    }
}
