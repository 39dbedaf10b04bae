/*
 * Binds each CircleInfo to a circle list row with a round bordered logo, a rounded cover, the
 * name, the description, member and topic counts, and a join button whose icon follows the item's
 * code. Taps on the cover reach the library's item-child-click listener through the registered id.
 * The button forwards its own taps to that same listener from convert. Load-more paging comes from
 * LoadMoreModule.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.circle.CircleInfo;
import com.prirovel.zjsj.utils.GlideCircleWithBorder;
import com.prirovel.zjsj.utils.GlideRoundTransform;
import com.prirovel.zjsj.utils.LogUtil;

public class CircleAdapter extends BaseQuickAdapter<CircleInfo, BaseViewHolder> implements LoadMoreModule {

    /**
     * Registering the cover id lets the base class route cover taps to the item-child-click
     * listener; the join button is left out here because convert attaches its listener directly.
     */
    public CircleAdapter() {
        super(R.layout.item_user_circle);
        addChildClickViewIds(R.id.item_iv_top);
    }

    /**
     * Registers no child-click ids, so with this constructor cover taps are not forwarded.
     */
    public CircleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Logs each holder creation; set beside the bind log below, it shows how often rows are
        // recycled rather than inflated.
        LogUtil.d("创建了onCreateViewHolder");
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LogUtil.d("onBindViewHolder" + position);
    }

    @Override
    protected void convert(BaseViewHolder holder, CircleInfo circleInfo) {
        Context context = this.getContext();
        //设置头像
        Glide.with(context)
                .load(circleInfo.getLogo())
                .placeholder(R.mipmap.famous_head_icon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .transform(new GlideCircleWithBorder(context, 2, Color.parseColor("#ffffff")))
                .thumbnail(0.5f)
                .into((ImageView) holder.getView(R.id.item_iv_head));
        //设置话题封面
        Glide.with(context)
                .load(circleInfo.getCover())
                .placeholder(R.mipmap.app_default3)
                .transform(new GlideRoundTransform(context, 3))
                .into((ImageView) holder.getView(R.id.item_iv_top));
        holder.setText(R.id.item_tv_title, circleInfo.getName());
        holder.setText(R.id.item_tv_desc, circleInfo.getDescription());
        holder.setText(R.id.item_tv_member_count, String.valueOf(circleInfo.getUserNum()));
        holder.setText(R.id.item_tv_product_count, String.valueOf(circleInfo.getTopicNum()));
        // A code of 0 shows the join icon; every other value shows the joined icon.
        if (circleInfo.getCode() == 0) {
            holder.setImageResource(R.id.item_iv_btn, R.mipmap.join);
        } else {
            holder.setImageResource(R.id.item_iv_btn, R.mipmap.joined);
        }
        // The listener is replaced on every bind, and the position is looked up from the bound
        // item at click time, so a row that moved since binding still reports its current index.
        holder.getView(R.id.item_iv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnItemChildClick(v, getItemPosition(circleInfo));
            }
        });
    }
}
