/*
 * Glide passes the bitmap to transform, which applies the four radii through
 * TransformationUtils.roundedCorners without cropping or scaling, so outWidth and outHeight are
 * ignored and the radii act on the bitmap's own pixels. The four floats are the transformation's
 * whole identity for equals, hashCode and the disk cache key.
 */
package com.prirovel.zjsj.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds each corner by its own radius (pixels; 0 leaves it square),
 * so images tiled in a grid are rounded only on the grid's outer corners.
 */
public class CornerTransform extends BitmapTransformation {

    private static final String ID = "com.prirovel.zjsj.utils.glide.CornerTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final float topLeft;
    private final float topRight;
    private final float bottomLeft;
    private final float bottomRight;

    public CornerTransform(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Glide's argument order is topLeft, topRight, bottomRight, bottomLeft, so the two bottom
        // corners are swapped relative to the constructor; keep this order if the call is changed.
        return TransformationUtils.roundedCorners(pool, toTransform, topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransform)) {
            return false;
        }
        CornerTransform other = (CornerTransform) o;
        return other.topLeft == topLeft && other.topRight == topRight
                && other.bottomLeft == bottomLeft && other.bottomRight == bottomRight;
    }

    @Override
    public int hashCode() {
        int hash = ID.hashCode();
        // floatToIntBits hashes each radius's bit pattern, so fractional values such as 1.5 still
        // change the hash.
        hash = hash * 31 + Float.floatToIntBits(topLeft);
        hash = hash * 31 + Float.floatToIntBits(topRight);
        hash = hash * 31 + Float.floatToIntBits(bottomLeft);
        return hash * 31 + Float.floatToIntBits(bottomRight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Sixteen bytes hold the four 4-byte floats in field order: topLeft, topRight, bottomLeft,
        // bottomRight.
        messageDigest.update(ByteBuffer.allocate(16)
                .putFloat(topLeft).putFloat(topRight).putFloat(bottomLeft).putFloat(bottomRight).array());
    }
}
