/*
 * Shows a list of Carousle3 items as rounded image tiles, with the last position always drawn as a
 * fixed "look more" image instead of its own data. Each row's position is stored in its
 * container's tag, and the adapter, acting as the click listener for every row, reads that tag and
 * passes it to the OnRecyclerViewItemClickListener.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.Carousle3;
import com.prirovel.zjsj.utils.GlideRoundTransform;

import java.util.List;

public class RecommentOrHotAdapter extends RecyclerView.Adapter<RecommentOrHotAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * While this is null, taps on rows are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener=null;
    private LayoutInflater mInflater;
    private Context mContext;
    private List<Carousle3> mDatas;

    public RecommentOrHotAdapter(Context context, List<Carousle3> mDatas) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mDatas = mDatas;
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag holds the position written in onBindViewHolder, unboxed from Integer.
            mOnItemClickListener.onItemClick(v,(Integer)v.getTag());
        }
    }
    @Override
    public int getItemCount() {
        // The count includes the last element, which is shown as the "look more" tile, so that
        // element's own URL is never displayed.
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_recomment_or_hot, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // The views are looked up here instead of in the ViewHolder constructor, which leaves them
        // unset.
        viewHolder.container = (RelativeLayout) view.findViewById(R.id.container);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
        viewHolder.videoFlagIv = (ImageView) view.findViewById(R.id.videoFlagIv);

        //将创建的View注册点击事件
        viewHolder.container.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        if(i!=mDatas.size()-1){
            // An empty URL clears any pending Glide load on the recycled view before setting the
            // default image, so an earlier request cannot replace it later.
            if(!TextUtils.isEmpty(mDatas.get(i).getUrl())){

                Glide.with(mContext).load(mDatas.get(i).getUrl()).placeholder(R.mipmap.app_default3)
                        .transform(new GlideRoundTransform(mContext, 3))
                        .into(viewHolder.imageView);

            }else{
                Glide.with(mContext).clear(viewHolder.imageView);
                viewHolder.imageView.setImageResource(R.mipmap.app_default3);
            }

            // Content type 4 shows the video badge, and every other type hides it.
            if(mDatas.get(i).getContentType() == 4 ){
                viewHolder.videoFlagIv.setVisibility(View.VISIBLE);
            }else{
                viewHolder.videoFlagIv.setVisibility(View.GONE);
            }
        }else {
            // The "look more" tile uses a corner radius of 4, while data tiles use 3.
            Glide.with(mContext).load(R.mipmap.hot_look_more).transform(new GlideRoundTransform(mContext,4)).into(viewHolder.imageView);
            viewHolder.videoFlagIv.setVisibility(View.GONE);
        }

        //将position保存在itemView的Tag中，以便点击时进行获取
        viewHolder.container.setTag(i);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        ImageView imageView,videoFlagIv;

        public ViewHolder(View view) {
            super(view);

        }
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , int position);
    }




}
