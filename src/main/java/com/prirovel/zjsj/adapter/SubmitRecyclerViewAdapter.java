/*
 * Shows the media picked for a submission as a grid: either image paths followed by one add tile,
 * or a video thumbnail. getItemCount and onBindViewHolder both compare mDatas.size() with
 * MaxItemCount to decide whether the add tile exists, and the tap handler treats the position
 * equal to mDatas.size() as that tile. Taps on the add tile go to the ItemClick callback; taps on
 * existing items start a player or image activity for result with request code 5.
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

public class SubmitRecyclerViewAdapter extends RecyclerView.Adapter<SubmitRecyclerViewAdapter.ViewHolder> {
    public Activity mContext;
    /**
     * Read directly on every bind and count, so after changing it the caller has to notify the
     * adapter.
     */
    public ArrayList<String> mDatas;
    private boolean isVideo;//是否是视频,需要外部赋值

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public boolean getVideo() {
        return isVideo;
    }

    /**
     * At 10 images no add tile is shown, e.g. 10 paths give exactly 10 items.
     */
    private final int MaxItemCount = 10;

    public ItemClick getmItemClick() {
        return mItemClick;
    }

    public void setmItemClick(ItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }

    private ItemClick mItemClick;

    public interface ItemClick {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView videoFlagIv;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            videoFlagIv = (ImageView) itemView.findViewById(R.id.videoFlagIv);
        }
    }

    public SubmitRecyclerViewAdapter(Activity mContext, ArrayList<String> datas) {
        this.mContext = mContext;
        this.mDatas = datas;
    }

    private String fileUrl;

    /**
     * 设置视频地址
     */
    public void setViodeUrl(String filePath) {
        this.fileUrl=filePath;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_submit, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Video mode shows the flag over the thumbnail loaded from the path.
        if (isVideo && mDatas.size() > 0) {
            holder.videoFlagIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mDatas.get(position)).into(holder.imageView);
        } else {
            holder.videoFlagIv.setVisibility(View.GONE);
            if (mDatas.size() == MaxItemCount) {
                Glide.with(mContext).load(mDatas.get(position)).into(holder.imageView);
            } else {
                // Example with 3 paths: positions 0 to 2 show images and position 3 shows the
                // add_pic tile.
                if (position <= (mDatas.size() - 1)) {
                    Glide.with(mContext).load(mDatas.get(position)).into(holder.imageView);
                } else {
                    Glide.with(mContext).load(R.mipmap.add_pic).into(holder.imageView);
                }
            }

        }

        // The listener is set only if ItemClick exists at bind time; rows bound earlier get none
        // until they are bound again.
        if (getmItemClick() != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    // Uses the position captured at bind time; only the add tile has a position
                    // equal to the size.
                    if (position == mDatas.size()) {
                        if (mDatas.size() < MaxItemCount) {
                            getmItemClick().onItemClick(layoutPosition);
                        }
                    } else {
                        if (isVideo) {
                            Intent intent = new Intent(mContext, SimplePlayerActivity.class);
                            // Sends fileUrl from setViodeUrl, not the tapped list entry.
                            intent.putExtra("videoUrl",fileUrl);
                            mContext.startActivityForResult(intent,5);
                        } else {
                            Intent intent = new Intent(mContext, DeleImageActivity.class);
                            // Sends the tapped index and the whole list to DeleImageActivity.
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
        } else {

            // Example: 3 images give 4 items; 10 give 10; video mode never adds a tile.
            return mDatas.size() < MaxItemCount ? mDatas.size() + 1 : mDatas.size();
        }
    }

}
