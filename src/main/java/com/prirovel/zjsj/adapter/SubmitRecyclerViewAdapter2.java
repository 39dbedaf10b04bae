/*
 * Shows cart entries as square image cells, each a third of the screen wide, and reports taps back
 * through the ItemClick callback. onCreateViewHolder sizes each cell, and onBindViewHolder loads
 * the entry's thumbnail with Glide and wires two listeners per cell: the delete icon calls
 * onItemClick2 and the whole cell calls onItemClick, both with the bound position. setmItemClick
 * must be called before the first tap, since neither listener checks for a missing callback.
 */
package com.prirovel.zjsj.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.ShopcartListBean;
import com.prirovel.zjsj.utils.DensityUtil;

import java.util.ArrayList;

public class SubmitRecyclerViewAdapter2 extends RecyclerView.Adapter<SubmitRecyclerViewAdapter2.ViewHolder> {

    public Activity mContext;
    private ItemClick mItemClick;
    public ArrayList<ShopcartListBean> mDatas;
    private String fileUrl;

    public ItemClick getmItemClick() {
        return mItemClick;
    }

    public void setmItemClick(ItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }

    public SubmitRecyclerViewAdapter2(Activity context, ArrayList<ShopcartListBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so it has no layout params of its own; the next
        // line gives it a square size, e.g. a 1080 px wide screen yields 360 by 360 px cells.
        View itemView = View.inflate(mContext, R.layout.adapter_submit2, null);
        ViewHolder holder = new ViewHolder(itemView);
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(mContext)/3, DensityUtil.getScreenWidth(mContext)/3));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.deleteIv.setVisibility(View.VISIBLE);
        // The thumbnail path is appended to a fixed host prefix; the add_pic drawable shows until
        // the image arrives.
        Glide.with(mContext).load("https://media.example/" + mDatas.get(position).getThumbnail()).placeholder(R.drawable.add_pic).into(holder.imageView);
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClick.onItemClick2(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView deleteIv;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            deleteIv = itemView.findViewById(R.id.deleteIv);
        }
    }

    /**
     * Two callbacks tell a tap on the cell (onItemClick) apart from a tap on its delete icon
     * (onItemClick2).
     */
    public interface ItemClick {

        void onItemClick(int position);
        void onItemClick2(int position);
    }

}
