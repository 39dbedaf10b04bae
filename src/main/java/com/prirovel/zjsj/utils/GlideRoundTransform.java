/*
 * Glide calls transform, which centre-crops the bitmap to the requested output size and then
 * rounds its corners with a fixed radius in pixels. The class ID and that radius alone decide
 * equality, the hash and the disk cache key.
 */
package com.prirovel.zjsj.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: crops the image to the target's size from the centre, then rounds its
 * four corners.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.prirovel.zjsj.utils.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    /**
     * Corners of 4dp.
     */
    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    /**
     * @param dp corner radius in dp
     */
    public GlideRoundTransform(Context context, int dp) {
        // The radius is converted to pixels once; for example, the default 4dp at density 2.75
        // gives (int)(11 + 0.5) = 11. The same dp value therefore yields different cache keys on
        // screens of different density.
        radius = DensityUtil.dip2px(context, dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The crop comes first so that the corners are rounded on the final shape rather than on
        // the source before scaling.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Four bytes hold the single int radius.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
