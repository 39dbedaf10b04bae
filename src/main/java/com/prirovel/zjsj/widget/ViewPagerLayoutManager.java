/*
 * Attaches a PagerSnapHelper once the list is on screen so flings stop on a single item, then
 * tells the listener: onInitComplete after the first layout that has children, and on each settle
 * onto an item other than the last one reported, onPageRelease for the old page followed by
 * onPageSelected for the new.
 */
package com.prirovel.zjsj.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that snaps one item per page, like a ViewPager, and reports page
 * changes to an OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    /**
     * Last reported page; NO_POSITION until the first layout with children and a listener, which
     * sets it to 0, so onInitComplete fires only once.
     */
    private int lastPosition = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (onViewPagerListener != null && lastPosition == RecyclerView.NO_POSITION && getChildCount() > 0) {
            lastPosition = 0;
            onViewPagerListener.onInitComplete();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || onViewPagerListener == null) {
            return;
        }
        View snapped = snapHelper.findSnapView(this);
        if (snapped == null) {
            return;
        }
        int position = getPosition(snapped);
        if (position != lastPosition) {
            if (lastPosition != RecyclerView.NO_POSITION) {
                // The flag is true when moving forward: going from page 2 to 3 gives
                // onPageRelease(true, 2), then onPageSelected(3, 3 == itemCount - 1).
                onViewPagerListener.onPageRelease(position > lastPosition, lastPosition);
            }
            lastPosition = position;
            onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }
}
