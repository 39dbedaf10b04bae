package com.prirovel.zjsj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list inside a vertical page: while it is touched its parents do not take the
 * gesture, so sideways swipes scroll the list.
 */
public class HxtyRecyclerView extends RecyclerView {

    public HxtyRecyclerView(Context context) {
        super(context);
    }

    public HxtyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
