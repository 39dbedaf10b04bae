// Stand-in for flowlayout-lib's com.zhy.view.flowlayout.TagAdapter: supplies the tag views of a
// TagFlowLayout from a list.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Keeps the caller's list itself, so a change to that list shows after
 * {@link #notifyDataChanged()}.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Rebuilds the tags of the layout this adapter is set on.
     */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.fill();
        }
    }
}
