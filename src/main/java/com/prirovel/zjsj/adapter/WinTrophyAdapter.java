/*
 * Each row is a prize group: a list of winning entries, titled with the first entry's prize name
 * and shown through a nested WinTopicAdapter, which in turn nests WinTopicGroupAdapter for photo
 * groups.
 */
package com.prirovel.zjsj.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.activity.WinTopicDesc;

import java.util.List;

public class WinTrophyAdapter extends BaseQuickAdapter<List<WinTopicDesc>, BaseViewHolder> {
    public WinTrophyAdapter(int layoutResId) {
        super(layoutResId);
    }

    public WinTrophyAdapter() {
        super(R.layout.item_hd_win);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<WinTopicDesc> item) {
        // The list must hold at least one entry, since the title comes from its first element.
        helper.setText(R.id.win_jb, item.get(0).getPrizeName());
        RecyclerView recyclerView = helper.getView(R.id.win_topic_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The inner list leaves scrolling to the outer one, as in WinTopicAdapter.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new WinTopicAdapter(item));

    }
}
