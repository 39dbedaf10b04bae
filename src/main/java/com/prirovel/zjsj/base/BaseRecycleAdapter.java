/*
 * Base RecyclerView adapter that holds a context and a list of BaseAdapterBean items, and reports
 * the list size as the item count. Subclasses supply the views and a span size for each position.
 */
package com.prirovel.zjsj.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter {
    public Context context;
    private List<BaseAdapterBean> mBaseAdapterBeens;

    public Context getContext() {
        return context;
    }

    public abstract int getSpanSize(int position);


    public List<BaseAdapterBean> getmBaseAdapterBeens() {
        return mBaseAdapterBeens;
    }

    /**
     * Keeps the given list by reference and redraws every row. Later changes made directly to that
     * list are not announced.
     */
    public void setmBaseAdapterBeens(List<BaseAdapterBean> mBaseAdapterBeens) {
        this.mBaseAdapterBeens = mBaseAdapterBeens;
        notifyDataSetChanged();
    }

    public BaseRecycleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as zero items, so the view shows nothing instead
        // of failing.
        if (mBaseAdapterBeens == null) {
            return 0;
        }
        return mBaseAdapterBeens.size();
    }
}
