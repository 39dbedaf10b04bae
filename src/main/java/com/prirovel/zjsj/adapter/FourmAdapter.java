/*
 * Grid adapter for choosing a forum. Each cell is a TextView built in code, and its colours depend
 * on whether its position equals selectIndex. The list is held by reference.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirovel.zjsj.bean.CommunityForum;

import java.util.List;

/**
 * The forum choices of a submission form, shown in a grid; the chosen one is highlighted.
 */
public class FourmAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<CommunityForum> mDatas;
    /**
     * -1 matches no position, so nothing is highlighted until a choice is set.
     */
    private int selectIndex = -1;

    public FourmAdapter(Context context, List<CommunityForum> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * Does not redraw the grid itself; the highlight moves only after notifyDataSetChanged or a
     * new layout.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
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
        // Converts 6 dp to pixels: at density 2 this gives 12 px, and the cast drops any fraction.
        int padding = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText(mDatas.get(position).getForumName());
        boolean selected = position == selectIndex;
        // Both colours are set in every state, because a reused cell still carries the colours of
        // its previous position.
        textView.setTextColor(selected ? 0xFFFFFFFF : 0xFF333333);
        textView.setBackgroundColor(selected ? 0xFFD21614 : 0xFFEEEEEE);
        return textView;
    }
}
