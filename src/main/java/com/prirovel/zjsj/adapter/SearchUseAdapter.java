/*
 * Lists users from Follow items, each row showing a circular avatar, the username and, when
 * present, a comment line. Rows report taps to OnRecyclerViewItemClickListener with the position
 * read from the clicked view's Integer tag; onBindViewHolder stores that tag on the container
 * view.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.Follow;

import java.util.List;

public class SearchUseAdapter extends RecyclerView.Adapter<SearchUseAdapter.ViewHolder> implements View.OnClickListener {

    private List<Follow> mDatas;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context mConxtext;


    public SearchUseAdapter(Context context, List<Follow> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mConxtext = context;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored; the tag is expected to be the Integer position
        // written during binding.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.search_user_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Child views are found once here and kept on the holder, so binding does no lookups.
        viewHolder.imageView = view.findViewById(R.id.imageView);
        viewHolder.userNameTv = view.findViewById(R.id.userNameTv);
        viewHolder.contentTv = view.findViewById(R.id.contentTv);
        viewHolder.container = view.findViewById(R.id.container);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.userNameTv.setText(mDatas.get(i).getUsername());
        // Both visibilities are set because holders are recycled; an empty or null comment hides
        // the line so the row shrinks.
        if (TextUtils.isEmpty(mDatas.get(i).getComment())) {
            viewHolder.contentTv.setVisibility(View.GONE);
        } else {
            viewHolder.contentTv.setVisibility(View.VISIBLE);
            viewHolder.contentTv.setText(mDatas.get(i).getComment());
        }
        // CircleCrop gives the avatar a round shape.
        Glide.with(mConxtext)
                .load(mDatas.get(i).getHeadimg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(viewHolder.imageView);
        // Stores the position that onClick later passes to the listener.
        viewHolder.container.setTag(i);
    }

    //使用itemview设置监听事件
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    //定义内部类ViewHolder,继承于RecyclerView.ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView userNameTv;
        TextView contentTv;
        View container;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}
