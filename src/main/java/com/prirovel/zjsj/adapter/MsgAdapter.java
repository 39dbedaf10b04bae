/*
 * Binds MsgBean notifications into rows with a circle-cropped avatar, the sender's name, an action
 * line chosen by message type, an unread dot and a short date. Types 1 to 4 map to fixed action
 * texts, and any other type falls back to the message title.
 */
package com.prirovel.zjsj.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.MsgBean;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {
    public MsgAdapter(List<MsgBean> data) {
        super(R.layout.item_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean item) {
        Glide.with(getContext())
                .load(item.getHeadimg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.famous_head_icon) .into((ImageView) helper.getView(R.id.imageView));
        helper.setText(R.id.tvName, item.getUserName());
        helper.setText(R.id.tvSubtitle, "");
        if (item.getType() == 1) {
            helper.setText(R.id.tvSubtitle, "点赞了你");
        } else if (item.getType() == 2) {
            helper.setText(R.id.tvSubtitle, "评论了你");
        } else if (item.getType() == 3) {
            helper.setText(R.id.tvSubtitle, "关注了你");
        } else if (item.getType() == 4) {
            helper.setText(R.id.tvSubtitle, "下载了你的作品");
        } else {
            helper.setText(R.id.tvSubtitle, item.getTitle());
        }
        // The unread dot shows only for state 0.
        helper.setVisible(R.id.tvDot, item.getState() == 0);
        helper.setText(R.id.tvTime, formatTime(item.getCreateTime()));
    }

    /**
     * For a year-month-day timestamp longer than 10 characters, characters 5 to 9 are kept,
     * leaving only month and day; null or shorter strings are returned unchanged.
     */
    private String formatTime(String time) {
        if (time != null && time.length() > 10) {
            return time.substring(5, 10);
        }
        return time;
    }
}
