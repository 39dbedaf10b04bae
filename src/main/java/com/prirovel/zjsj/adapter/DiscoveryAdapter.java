/*
 * Lays out Discovery items as two-column cards, using a column width computed once in the
 * constructor as half of the screen width minus 21dp. Each bind sizes the image from the item's
 * stored dimensions and caps tall images. It then loads the thumbnail with Glide, using a
 * cross-fade and, before API 21, a rounded-corner transform. It also fills in the title and group
 * name and toggles the multi-item and video markers. The row position travels as the container's
 * tag from onBindViewHolder to onClick, which reports it to the listener set through
 * setOnItemClickListener.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.Discovery;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.GlideRoundTransform;

import java.util.List;

public class DiscoveryAdapter extends RecyclerView.Adapter<DiscoveryAdapter.DiscoveryView> implements View.OnClickListener{
    private int picBigHeight;
    private List<Discovery> datas;
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private int width ;

    /**
     * The list may be null, because getItemCount treats null as zero items.
     */
    public DiscoveryAdapter(Context context, List<Discovery> strings){
        datas = strings;
        mContext = context;
        // Computed only once, so every bind uses this width. With a 1080 px screen at density 3,
        // 21dp is 63 px, giving 1017, which integer division halves to 508.
        width = (DensityUtil.getScreenWidth(mContext))-DensityUtil.dip2px(mContext,21);
        width = width / 2;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        mOnItemClickListener = listener;
    }
    public void setPicBigHeight(int picBigHeight){
        this.picBigHeight = picBigHeight;
    }

    @Override
    public void onClick(View v) {

        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    @Override
    public DiscoveryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_discovery,parent,false);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return new DiscoveryView(view);
    }

    @Override
    public void onBindViewHolder(DiscoveryView holder, int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        layoutParams.width = width;
        // When either stored dimension is 0, the layout's 150dp height comes back and the
        // thumbnail is only center-cropped. This also avoids dividing by zero below.
        if (datas.get(position).getHeight() == 0 || datas.get(position).getWidth() == 0){
            layoutParams.height = DensityUtil.dip2px(mContext,150);
            holder.imageView.setLayoutParams(layoutParams);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(datas.get(position).getThumb())
                    .transform(new CenterCrop())
                    .into(holder.imageView);
        }else {
            // Multiplying before dividing keeps integer precision. An item 1200 high by 800 wide
            // gives 1200 × 508 / 800 = 762.
            int h = datas.get(position).getHeight()*width/datas.get(position).getWidth();
            // Heights over 275dp are clamped to the smaller 260dp and center-cropped, while
            // shorter ones stretch with FIT_XY to the exact slot. At density 3, 275dp is 825 px
            // and 260dp is 780 px, so a computed 900 becomes 780 while 762 is kept.
            if (h > DensityUtil.dip2px(mContext,275)){
                h = DensityUtil.dip2px(mContext,260);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            layoutParams.height =h;

            holder.imageView.setLayoutParams(layoutParams);

        // A 300 ms cross-fade from the app_default placeholder, used by both Glide branches below.
        DrawableCrossFadeFactory drawableCrossFadeFactory =new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        // On API 21 and later only CenterCrop is applied. Below that, GlideRoundTransform with a
        // 2dp radius is chained after it. Both branches pass override(width, h), so the decoded
        // bitmap matches the slot set above.
        if (isAndroid5()) {

            Glide.with(mContext)
                    .load(datas.get(position).getThumb())
                    .transform(new CenterCrop())
                    .placeholder(R.mipmap.app_default)//加载的默认图
                    .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))//渐变
                    .override(width,h)//指定图片的尺寸
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView);
        } else {
            Glide.with(mContext)
                    .load(datas.get(position).getThumb())
                    .transform(new CenterCrop(), new GlideRoundTransform(mContext, DensityUtil.dip2px(mContext,2)))
                    .placeholder(R.mipmap.app_default)//加载的默认图
                    .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))//渐变
                    .override(width,h)//指定图片的尺寸
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView);
        }
        }

        holder.textView.setText(datas.get(position).getTitle());
        holder.groupNameTv.setText(datas.get(position).getGroupName());
        // "1".equals(...) tolerates null fields, and either the group flag or the unite flag shows
        // manyFlagIv.
        if ("1".equals(datas.get(position).getIsgroup()) || "1".equals(datas.get(position).getIsunite())){
            holder.manyFlagIv.setVisibility(View.VISIBLE);
        }else {
            holder.manyFlagIv.setVisibility(View.GONE);
        }
        // Only contentType 103 shows videoFlagIv. Hiding it otherwise resets holders recycled from
        // a video row.
        if (datas.get(position).getContentType() == 103){
            holder.videoFlagIv.setVisibility(View.VISIBLE);
        }else {
            holder.videoFlagIv.setVisibility(View.GONE);
        }
        // onClick casts this tag back to int as the reported position.
        holder.container.setTag(position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * 使用RecyclerView.ViewHolder布局
     */
    public static class DiscoveryView extends RecyclerView.ViewHolder{
        ImageView imageView;
        ImageView videoFlagIv;
        ImageView manyFlagIv;
        TextView textView;
        TextView groupNameTv;
        View container;

        public DiscoveryView(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.imageView);
            videoFlagIv = (ImageView)itemView.findViewById(R.id.videoFlagIv);
            manyFlagIv = (ImageView)itemView.findViewById(R.id.manyFlagIv);
            textView = (TextView) itemView.findViewById(R.id.textView);
            groupNameTv = (TextView) itemView.findViewById(R.id.groupNameTv);


            container = itemView.findViewById(R.id.container);
        }
    }

    /**
     * 设置点击事件
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view,int postion);
    }

    /**
     * True from LOLLIPOP (API 21) upward. onBindViewHolder uses it to skip the rounded-corner
     * transform there.
     */
    public static boolean isAndroid5() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
