/*
 * List adapter for a group filter popup. Each entry is a padded TextView built in code, and the
 * entry whose id equals grounpId is shown in the highlight colour.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirovel.zjsj.bean.SecondPop;

import java.util.List;

/**
 * The group filter of a section list; the entry whose id is the current group is marked.
 */
public class SecondPopAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<SecondPop> mDatas;
    /**
     * Null marks no entry, because equals on a non-null id never matches null.
     */
    private String grounpId;

    public SecondPopAdapter(Context context, List<SecondPop> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * Does not redraw the list itself; call notifyDataSetChanged for the mark to move.
     */
    public void setGrounpId(String grounpId) {
        this.grounpId = grounpId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 12 dp in pixels: at density 3 this gives 36 px.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        SecondPop item = mDatas.get(position);
        textView.setText(item.getName());
        // An entry with a null id is never marked, even when grounpId is null too.
        boolean chosen = item.getId() != null && item.getId().equals(grounpId);
        textView.setTextColor(chosen ? 0xFFD21614 : 0xFF333333);
        // Reset on every call so a reused view does not keep an earlier background.
        textView.setBackgroundColor(0xFFFFFFFF);
        return textView;
    }
}
