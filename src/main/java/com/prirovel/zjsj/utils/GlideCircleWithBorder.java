/*
 * Glide calls transform with the loaded bitmap: it is circle-cropped to the target size through
 * TransformationUtils, then a ring is stroked onto the result. equals, hashCode and
 * updateDiskCacheKey all depend on the ring width in pixels and the colour, so instances with
 * equal values share memory and disk cache entries, while differing ones do not.
 */
package com.prirovel.zjsj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: crops the image to a circle and draws a ring of the given colour along
 * its edge (used for avatars).
 */
public class GlideCircleWithBorder extends BitmapTransformation {

    private static final String ID = "com.prirovel.zjsj.utils.GlideCircleWithBorder";
    /**
     * Feeding these bytes into the disk cache key keeps it apart from other transformations' keys.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int borderWidth;
    private final int borderColor;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param borderWidthDp ring width in dp
     * @param borderColor   ring colour
     */
    public GlideCircleWithBorder(Context context, int borderWidthDp, int borderColor) {
        // The width is stored in pixels, rounded; for example, 2dp at density 3 gives (int)(6 +
        // 0.5) = 6.
        this.borderWidth = DensityUtil.dip2px(context, borderWidthDp);
        this.borderColor = borderColor;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        float center = circle.getWidth() / 2f;
        // A stroke is centred on its path, so the radius is reduced by half the width to keep the
        // whole ring inside the bitmap; for a 100px circle with a 6px ring, the radius is 47 and
        // the ring spans 44 to 50.
        new Canvas(circle).drawCircle(center, circle.getHeight() / 2f, center - borderWidth / 2f, borderPaint);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleWithBorder)) {
            return false;
        }
        GlideCircleWithBorder other = (GlideCircleWithBorder) o;
        return other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + borderWidth) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes hold the two ints, width first and then colour.
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderWidth).putInt(borderColor).array());
    }
}
