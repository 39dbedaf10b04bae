/*
 * setParam stores the content row, the two shade views and the width to compare against;
 * updateShades then runs after setParam, on every scroll change and after every layout. The left
 * shade shows once the strip has scrolled away from its start, and the right shade shows while
 * content extends past the visible end. Until setParam is called, the null check makes
 * updateShades do nothing.
 */
package com.prirovel.zjsj.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A scrolling tab strip that shows a shade on the side where more tabs are hidden.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private View content;
    private ImageView leftShade;
    private ImageView rightShade;
    private int screenWidth;

    public ColumnHorizontalScrollView(Context context) {
        this(context, null);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParam(Activity activity, int screenWidth, LinearLayout content, ImageView leftShade,
                         ImageView rightShade, RelativeLayout container) {
        this.screenWidth = screenWidth;
        this.content = content;
        this.leftShade = leftShade;
        this.rightShade = rightShade;
        updateShades(getScrollX());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades(l);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The content width can change after a layout, for example when tabs are added, so the
        // shades are recomputed.
        updateShades(getScrollX());
    }

    private void updateShades(int scrollX) {
        if (content == null || leftShade == null || rightShade == null) {
            return;
        }
        // Both shades stay hidden while the content fits within screenWidth.
        boolean wider = content.getWidth() > screenWidth;
        leftShade.setVisibility(wider && scrollX > 0 ? View.VISIBLE : View.GONE);
        // For example, with content 1200 wide and screenWidth 1080, only the right shade shows at
        // scrollX 0; at scrollX 120, 120 + 1080 is no longer less than 1200, so only the left
        // shade shows.
        rightShade.setVisibility(wider && scrollX + screenWidth < content.getWidth() ? View.VISIBLE : View.GONE);
    }
}
