// Stand-in for XRefreshView's com.andview.refreshview.XRefreshView: a vertical LinearLayout that
// hosts the scrolling child and reports pull-to-refresh and load-more through its listener.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Drag gestures are watched, not intercepted: a downward drag while the content is at its top
 * starts a refresh, an upward drag while it is at its bottom loads more. {@link #startRefresh()}
 * starts a refresh from code. Each runs once until {@link #stopRefresh()} or
 * {@link #stopLoadMore()} ends it.
 */
public class XRefreshView extends LinearLayout {

    /**
     * Receives the refresh and load-more requests.
     */
    public interface XRefreshViewListener {
        /**
         * @param isPullDown true when the user pulled, false when started from code
         */
        void onRefresh(boolean isPullDown);

        /**
         * @param isSilence always false here: load-more is only started by the user
         */
        void onLoadMore(boolean isSilence);
    }

    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean loadComplete;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean touchDisallowed;
    private float downY;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * true once every page is loaded: no further load-more until it is set back to false.
     */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        loadingMore = false;
    }

    /**
     * Stops watching drags while true, for a child that handles its own gestures.
     */
    public void disallowInterceptTouchEvent(boolean disallow) {
        touchDisallowed = disallow;
    }

    public void startRefresh() {
        if (pullRefreshEnable && !refreshing) {
            refresh(false);
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isEnabled() && !touchDisallowed && getChildCount() > 0) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                float dy = ev.getY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4;
                View content = getChildAt(0);
                if (dy > slop && pullRefreshEnable && !refreshing && !content.canScrollVertically(-1)) {
                    refresh(true);
                } else if (dy < -slop && !loadComplete && !loadingMore && !refreshing
                        && !content.canScrollVertically(1)) {
                    loadingMore = true;
                    if (listener != null) {
                        listener.onLoadMore(false);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void refresh(boolean isPullDown) {
        refreshing = true;
        loadComplete = false;
        if (listener != null) {
            listener.onRefresh(isPullDown);
        }
    }
}
