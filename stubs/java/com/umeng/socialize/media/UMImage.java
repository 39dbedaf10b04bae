// Stand-in for the share SDK's com.umeng.socialize.media.UMImage: an image given by URL.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * Used as a shared page's thumbnail.
 */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
