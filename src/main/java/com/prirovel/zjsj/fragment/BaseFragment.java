package com.prirovel.zjsj.fragment;

import androidx.fragment.app.Fragment;

import com.andview.refreshview.XRefreshView;

/**
 * Base of the app's list pages. Each page inflates its own view; initLoadMore routes the page's
 * XRefreshView to initOnRefresh / initOnLoadMore, and autoRefresh starts a refresh on it.
 */
public abstract class BaseFragment extends Fragment {

    private XRefreshView mXRefreshView;

    /**
     * Pull-to-refresh of the XRefreshView given to initLoadMore.
     */
    public abstract void initOnRefresh(boolean isPullDown);

    /**
     * Load-more of the XRefreshView given to initLoadMore.
     */
    public abstract void initOnLoadMore(boolean isSilence);

    /**
     * Loads the page's data: the first page when refresh is true, else the next one. Pages that
     * load through other methods leave it empty.
     */
    public void getData(boolean refresh) {
    }

    /**
     * Routes the view's refresh and load-more to initOnRefresh / initOnLoadMore.
     */
    public void initLoadMore(XRefreshView xRefreshView) {
        mXRefreshView = xRefreshView;
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                initOnRefresh(isPullDown);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                initOnLoadMore(isSilence);
            }
        });
    }

    /**
     * Starts a refresh on the XRefreshView given to initLoadMore (the tab was tapped again).
     */
    public void autoRefresh() {
        if (mXRefreshView != null) {
            mXRefreshView.startRefresh();
        }
    }
}
