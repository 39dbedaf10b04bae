/*
 * Shows the media picked for a submission in a RecyclerView. In picture mode it lists up to
 * MAX_SIZE pictures and, while below that cap, a trailing add tile. In video mode it lists only
 * the entries, each with a video marker. Tapping the add tile calls the ItemClick callback.
 * Tapping an entry starts the player or the picture delete page with request code 5, so the
 * hosting Activity receives the result.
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

public class ActivitySubmitRecyclerViewAdapter extends RecyclerView.Adapter<ActivitySubmitRecyclerViewAdapter.ViewHolder> {

    public Activity mContext;
    public ArrayList<String> mDatas;
    private ItemClick mItemClick;
    /**
     * Picture cap: once 10 pictures are held, no add tile is shown and add taps are ignored.
     */
    private int MAX_SIZE=10;
    private boolean isVideo;
    private String fileUrl;
    public ActivitySubmitRecyclerViewAdapter(Activity mContext, ArrayList<String> mDatas){
        this.mContext=mContext;
        this.mDatas=mDatas;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public boolean getVideo(){
        return isVideo;
    }

    public ItemClick getmItemClick() {
        return mItemClick;
    }

    public void setmItemClick(ItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }

    /**
     * This URL, not the list entry, is what the player page receives.
     */
    public void setViodeUrl(String url){
        fileUrl=url;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(mContext, R.layout.adapter_submit, null);
        ViewHolder viewHolder = new ViewHolder(convertView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Video mode loads the entry as a thumbnail and shows the video marker.
        if(isVideo&&mDatas.size()>0){
            holder.videoFlagIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mDatas.get(position)).into(holder.imageView);
        }else {
            holder.videoFlagIv.setVisibility(View.GONE);
            // At the cap every position is a picture, so there is no add tile.
            if(mDatas.size()==MAX_SIZE){
                Glide.with(mContext).load(mDatas.get(position)).into(holder.imageView);
            }else {
                // Positions past the last index are the add tile; with 3 pictures, positions 0 to
                // 2 show pictures and position 3 shows the add icon.
                if (position<=mDatas.size()-1){
                    Glide.with(mContext).load(mDatas.get(position)).into(holder.imageView);
                }else{
                    Glide.with(mContext).load(R.mipmap.add_pic).into(holder.imageView);
                }
            }
        }
        // Click handling is attached only if a callback was set before binding.
        if (getmItemClick()!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position1 = holder.getLayoutPosition();
                    // The bind-time position is compared with the list size to tell the add tile
                    // from an entry.
                    if(position==mDatas.size()){//点击最后的添加项，未达到上限时交给回调处理
                        if(mDatas.size()<MAX_SIZE){
                            getmItemClick().onItemClick(position1);
                        }
                    }else {
                        //点击视频跳到播放页面，点击图片跳到图片删除页面
                        if(isVideo){
                            Intent intent=new Intent(mContext,SimplePlayerActivity.class);
                            intent.putExtra("videoUrl",fileUrl);
                            mContext.startActivityForResult(intent, 5);
                        }else {
                            Intent intent=new Intent(mContext,DeleImageActivity.class);
                            // Passes the tapped index and the whole URL list to the delete page.
                            intent.putExtra("positon",position);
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
        // Video mode has no add tile; picture mode adds one only while below MAX_SIZE, so 10
        // pictures give 10 items and 4 give 5.
        if(isVideo){
            return mDatas.size();
        }else {
            if(mDatas.size() < MAX_SIZE)
                return mDatas.size() + 1;
            else
                return mDatas.size();
        }

    }

    public interface ItemClick {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public ImageView videoFlagIv;
        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            videoFlagIv=(ImageView) view.findViewById(R.id.videoFlagIv);
        }
    }
}
