/*
 * Shows Creative items as image cards with a title, an optional tag label and a video marker,
 * using the shared adapter_discovery layout. Each bind sizes the image to half of the screen width
 * minus 16dp and sets its height from the item's stored height-to-width ratio before Glide loads
 * the URL. The row position is stored as the container's tag in onBindViewHolder, and onClick
 * passes it on to the listener set through setOnItemClickListener.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.Creative;
import com.prirovel.zjsj.utils.DensityUtil;

import java.util.List;

public class CreativeAdapter extends RecyclerView.Adapter<CreativeAdapter.DiscoveryView> implements View.OnClickListener{
    private List<Creative> mDatas;
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * The list is kept by reference and must not be null, because getItemCount reads its size
     * directly.
     */
    public CreativeAdapter(Context context, List<Creative> strings){
        mDatas = strings;
        mContext = context;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        mOnItemClickListener = listener;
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
        // The column width is recomputed on every bind. For example, a 1080 px screen at density 3
        // loses 48 px for 16dp, giving 1032 and a width of 516.
        int screenWidth = (DensityUtil.getScreenWidth(mContext))-DensityUtil.dip2px(mContext,16);
        int width = screenWidth / 2;
        // The cast requires the image's parent in adapter_discovery to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        layoutParams.width = width;
        // The float division keeps the fraction before scaling. An item stored as 800 high by 600
        // wide with width 516 gives 1.333 × 516, truncated to 688.
        layoutParams.height =(int)((float)mDatas.get(position).getHeigth()/mDatas.get(position).getWidth()*width);
        holder.imageView.setLayoutParams(layoutParams);

        Glide.with(mContext).load(mDatas.get(position).getUrl()).into(holder.imageView);
        holder.textView.setText(mDatas.get(position).getTitle());

        //标签
        if (TextUtils.isEmpty(mDatas.get(position).getTag())){
            // INVISIBLE rather than GONE keeps the label's space, so cards with and without a tag
            // keep the same layout.
            holder.groupNameTv.setVisibility(View.INVISIBLE);
        }else {
            holder.groupNameTv.setVisibility(View.VISIBLE);
            holder.groupNameTv.setText(mDatas.get(position).getTag());
        }
        // This position tag is what onClick casts back to int and reports.
        holder.container.setTag(position);

        // Only contentType 4 shows videoFlagIv. Every other value hides it, which also resets
        // holders recycled from a video row.
        if (mDatas.get(position).getContentType() == 4){
            holder.videoFlagIv.setVisibility(View.VISIBLE);
        }else {
            holder.videoFlagIv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        return mDatas.size();
    }

    /**
     * 使用RecyclerView.ViewHolder布局
     */
    public static class DiscoveryView extends RecyclerView.ViewHolder{
        ImageView imageView;
        ImageView videoFlagIv;
        TextView textView;
        TextView groupNameTv;
        View container;

        public DiscoveryView(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.imageView);
            videoFlagIv = (ImageView)itemView.findViewById(R.id.videoFlagIv);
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


}
