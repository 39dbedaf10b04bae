/*
 * Drives an editable grid of chosen pictures with a trailing add cell, or in video mode just the
 * given entries with a video mark. mDatas is the caller's own list object, and isVideo, fileUrl
 * and the click callback are set through setters. Changes to the list or the mode show only after
 * the caller notifies the adapter. Tapping the add cell calls ItemClick; tapping a filled cell
 * starts either a video player or an image screen for a result.
 */
package com.prirovel.zjsj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.DeleImageActivity;
import com.prirovel.zjsj.activity.SimplePlayerActivity;

import java.util.ArrayList;

public class CircleSubmitRecyclerViewAdapter extends RecyclerView.Adapter<CircleSubmitRecyclerViewAdapter.ViewHolder> {
    private ItemClick mItemClick;
    public Activity mContext;
    public ArrayList<String> mDatas;
    /**
     * Most pictures allowed; below this count an extra add cell is appended.
     */
    private int MAX_SIZE = 20;
    /**
     * Video mode means no add cell, and taps on filled cells open the player with fileUrl instead
     * of the tapped entry.
     */
    private boolean isVideo;
    private String fileUrl;

    /**
     * Changing the mode changes getItemCount, so the caller has to notify the adapter afterwards
     * for the list to redraw.
     */
    public void setVideo(boolean video) {
        isVideo = video;
    }

    public boolean getVideo() {
        return isVideo;
    }


    public CircleSubmitRecyclerViewAdapter(Activity context, ArrayList<String> list) {
        this.mContext = context;
        this.mDatas = list;
    }

    public ItemClick getmItemClick() {
        return mItemClick;
    }

    public void setmItemClick(ItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }

    public void setViodeUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Inflated without a parent, so the item root's layout width and height from XML are not
     * applied.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //创建ViewHolder，返回每一项的布局
        View v = View.inflate(mContext, R.layout.adapter_submit, null);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //绑定ViewHolder绑定数据
        if (isVideo && mDatas.size() > 0) {
            //视频
            holder.videoFlagIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mDatas.get(position)).into(holder.imageView);
        } else {
            //不是视频
            holder.videoFlagIv.setVisibility(View.GONE);
            // In picture mode with 3 entries there are 4 cells: positions 0 to 2 load the entries
            // and position 3 shows the add icon. At 20 entries every cell is an entry.
            if (mDatas.size() == MAX_SIZE) {
                //如果到最大值
                Glide.with(mContext).load(mDatas.get(position)).into(holder.imageView);
            } else {
                //判断数据集位置不到最大
                if (position <= mDatas.size() - 1) {
                    Glide.with(mContext).load(mDatas.get(position)).into(holder.imageView);
                } else {
                    //是最后一项 显示加号
                    Glide.with(mContext).load(R.mipmap.add_pic).into(holder.imageView);
                }
            }
        }
        //设置点击监听
        if (getmItemClick() != null) {
            // No listener is set while ItemClick is missing, so then no cell reacts to taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int layoutPosition = holder.getLayoutPosition();
                    // Only the add cell has a position equal to the list size. In video mode there
                    // is no add cell, so every video cell opens the player.
                    if (position == mDatas.size()) {

                        if (mDatas.size() < MAX_SIZE) {
                            getmItemClick().onItemClick(layoutPosition);
                        }
                    } else {
                        if (isVideo) {
                            Intent intent = new Intent(mContext, SimplePlayerActivity.class);
                            intent.putExtra("videoUrl", fileUrl);
                            // Both screens are started for a result with request code 5, which
                            // comes back to mContext's onActivityResult.
                            mContext.startActivityForResult(intent, 5);
                        } else {
                            Intent intent = new Intent(mContext, DeleImageActivity.class);
                            intent.putExtra("positon", position);
                            intent.putStringArrayListExtra("urls", mDatas);
                            mContext.startActivityForResult(intent, 5);
                        }

                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if (isVideo) {
            return mDatas.size();
        }
        int mDataSize = mDatas.size();
        if (mDataSize < MAX_SIZE) {
            //小于最大 多添加一个 加号图标
            return mDataSize + 1;
        } else {
            return mDataSize;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, videoFlagIv;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            videoFlagIv = (ImageView) itemView.findViewById(R.id.videoFlagIv);
        }

    }

    public interface ItemClick {
        void onItemClick(int position);

    }


}
