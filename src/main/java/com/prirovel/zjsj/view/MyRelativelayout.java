/*
 * A RelativeLayout that measures itself as a square whose side comes from the width constraint;
 * the four constructors chain into the platform ones and add no setup of their own.
 */
package com.prirovel.zjsj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyRelativelayout extends RelativeLayout {

    public MyRelativelayout(Context context) {
        this(context, null);
    }

    public MyRelativelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyRelativelayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The parent's height spec is discarded entirely, so an EXACTLY 300px width gives a 300px
     * height and children are measured against that height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the width spec, keeping the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
