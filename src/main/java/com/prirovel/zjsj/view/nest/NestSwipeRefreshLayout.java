package com.prirovel.zjsj.view.nest;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around a page whose header collapses; the screen switches it off while the
 * header is not fully shown.
 */
public class NestSwipeRefreshLayout extends SwipeRefreshLayout {

    public NestSwipeRefreshLayout(Context context) {
        super(context);
    }

    public NestSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
