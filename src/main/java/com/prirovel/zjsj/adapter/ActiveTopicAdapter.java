/*
 * Binds topic rows for a quick adapter with load-more support. Each row shows the cover image,
 * plus a group badge and picture count when the topic is a group. The overridden create and bind
 * methods only log before delegating to the base adapter.
 */
package com.prirovel.zjsj.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.activity.PicInfo;
import com.prirovel.zjsj.bean.activity.TopicInfo;
import com.prirovel.zjsj.utils.LogUtil;

import java.util.List;

public class ActiveTopicAdapter extends BaseQuickAdapter<TopicInfo, BaseViewHolder> implements LoadMoreModule {
    /**
     * The default constructor also registers the cover image for child clicks; the layout-id
     * constructor does not.
     */
    public ActiveTopicAdapter() {
        super(R.layout.item_active_topic);
        addChildClickViewIds(R.id.item_topic_iv);
    }

    public ActiveTopicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.d("创建了onCreateViewHolder");
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LogUtil.d("onBindViewHolder" + position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TopicInfo item) {
        //图片的显示
        Glide.with(getContext())
                .load(item.getOpusCover())
                .placeholder(R.mipmap.app_default3)
                .into((ImageView) holder.getView(R.id.item_topic_iv));
        // Type 1 marks a group; a null picture list shows a count of "0" instead of failing.
        if (item.getType() == 1) {
            //组图显示
            holder.setVisible(R.id.item_topic_iv_is_group, true);

            List<PicInfo> picList = item.getPicList();
            if (picList == null) {
                holder.setText(R.id.item_topic_tv_group_count, "0");
            } else {
                holder.setText(R.id.item_topic_tv_group_count, String.valueOf(picList.size()));
            }
        } else {
            // The badge is hidden explicitly because view holders are reused and may still show it
            // from a group row.
            holder.setVisible(R.id.item_topic_iv_is_group, false);
        }

    }
}
