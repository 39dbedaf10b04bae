package com.prirovel.zjsj.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView for long pictures: it keeps the picture's aspect ratio at the full width, so a tall
 * picture grows the view and scrolls with its parent.
 */
public class BigImageView extends AppCompatImageView {

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
