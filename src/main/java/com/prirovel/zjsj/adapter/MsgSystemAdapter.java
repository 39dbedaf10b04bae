/*
 * Binds system message items into rows showing the title joined directly to the message content
 * with no separator, a month-day time and an unread dot for state 0.
 */
package com.prirovel.zjsj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.MsgSystem;

import java.util.List;

public class MsgSystemAdapter extends BaseQuickAdapter<MsgSystem.ListBean, BaseViewHolder> {
    public MsgSystemAdapter(List<MsgSystem.ListBean> data) {
        super(R.layout.item_system_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgSystem.ListBean item) {

        helper.setText(R.id.tvTitle, item.getTitle() + item.getMsgContent());
        helper.setText(R.id.tvTime, formatTime(item.getCreateTime()));
        helper.setVisible(R.id.tvDot, item.getState() == 0);
    }

    /**
     * Cuts a year-month-day timestamp down to its month-day part; null or strings of 10 characters
     * or fewer pass through unchanged.
     */
    private String formatTime(String time) {
        if (time != null && time.length() > 10) {
            return time.substring(5, 10);
        }
        return time;
    }
}
