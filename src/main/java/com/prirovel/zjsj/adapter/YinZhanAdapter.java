/*
 * Shows a list of YinZhan items as cards, each with a cover image loaded by Glide, a title and a
 * count followed by "张". onCreateViewHolder inflates the item layout, caches its child views in
 * the ViewHolder and makes this adapter the click handler of the root view. onBindViewHolder fills
 * those views and writes the item position into a view tag. onClick reads a clicked view's tag
 * back as the position and passes it to the listener set through setOnItemClickListener, if there
 * is one.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.YinZhan;

import java.util.List;

public class YinZhanAdapter extends RecyclerView.Adapter<YinZhanAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater mInflater;
    /**
     * Kept by reference and read on every bind and count, so changes the caller makes to this list
     * appear once the adapter is notified.
     */
    private List<YinZhan> mDatas;
    private Context mContext;

    public YinZhanAdapter(Context context, List<YinZhan> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }
    /**
     * Null until setOnItemClickListener is called; clicks before then do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public static interface OnRecyclerViewItemClickListener{
        void onItemClick(View view,int position);
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null)
        {   //注意这里使用getTag方法获取数据
            // The cast unboxes the tag, so it only succeeds when the tag holds an Integer, as
            // written in onBindViewHolder.
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //创建新View，被LayoutManager所调用
    @Override
    public YinZhanAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_yingzhan,viewGroup,false);
        ViewHolder vh = new ViewHolder(view);
        vh.imageView =  view.findViewById(R.id.imageView);
        vh.titleTv =  view.findViewById(R.id.titleTv);
        vh.numTv =  view.findViewById(R.id.numTv);
        vh.container =  view.findViewById(R.id.container);
        // This one adapter instance handles clicks for every item view, so the tapped row can only
        // be told apart by its tag.
        view.setOnClickListener(this);

        return vh;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(YinZhanAdapter.ViewHolder viewHolder, int position) {
        Glide.with(mContext).load(mDatas.get(position).getCoverUrl()).into(viewHolder.imageView);
        viewHolder.titleTv.setText(mDatas.get(position).getTitle());
        // The count is joined as text, e.g. a work count of 12 shows as "12张".
        viewHolder.numTv.setText(mDatas.get(position).getWorkCount()+"张");
        // Written at bind time so the shared click handler can recover which row this view belongs
        // to.
        viewHolder.container.setTag(position);


    }
//自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleTv;
        TextView numTv;
        View container;
        public ViewHolder(View view){
            super(view);
        }
    }
}
