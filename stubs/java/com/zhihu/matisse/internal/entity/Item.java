// Stand-in for Matisse's com.zhihu.matisse.internal.entity.Item: one picked media file, as a
// Filter sees it.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

/**
 * size is in bytes, duration in milliseconds (0 for images).
 */
public class Item {

    public final String mimeType;
    public final long size;
    public final long duration;
    private final Uri uri;

    public Item(Uri uri, String mimeType, long size, long duration) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
    }

    public Uri getContentUri() {
        return uri;
    }
}
