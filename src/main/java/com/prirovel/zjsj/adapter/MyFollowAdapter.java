/*
 * Shows a list of followed users, each row with a round avatar, a name and a comment, and reports
 * taps on a row or on its imageView2 to one listener. onCreateViewHolder looks up each row's
 * views, stores them in the holder and registers the adapter once on the container and on
 * imageView2. onBindViewHolder fills the views and tags both click targets with the row's
 * position. onClick then tells the two targets apart by view id and passes the tagged position to
 * onItemClick or onClick.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.Follow;

import java.util.List;

public class MyFollowAdapter extends RecyclerView.Adapter<MyFollowAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Null by default, and clicks are ignored until setOnItemClickListener is called.
     */
    private MyFollowAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;
    private List<Follow> mDatas;
    private Context mConxtext;

    public MyFollowAdapter(Context mConxtext, List<Follow> mDatas) {
        this.mInflater = LayoutInflater.from(mConxtext);
        this.mDatas = mDatas;
        this.mConxtext = mConxtext;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so only the two views registered in onCreateViewHolder reach the
        // listener; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.container:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
                }
                break;

            case R.id.imageView2:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v, (Integer) v.getTag());
                }
                break;
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_my_follow, parent, false);
        MyFollowAdapter.ViewHolder holder = new MyFollowAdapter.ViewHolder(view);
        // The holder's constructor sets no fields, so they are filled here once per created row
        // rather than on each bind.
        holder.imageView = (ImageView) view.findViewById(R.id.imageView);
        holder.imageView2 = (ImageView) view.findViewById(R.id.imageView2);
        holder.userNameTv = (TextView) view.findViewById(R.id.userNameTv);
        holder.contentTv = (TextView) view.findViewById(R.id.contentTv);
        holder.container = view.findViewById(R.id.container);
        holder.container.setOnClickListener(this);
        holder.imageView2.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.userNameTv.setText(mDatas.get(position).getUsername());
        holder.contentTv.setText(mDatas.get(position).getComment());
        // CircleCrop crops the head image to a circle before it is shown.
        Glide.with(mConxtext).load(mDatas.get(position).getHeadimg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.imageView);
        // Both tags are rewritten on every bind so that taps on a recycled row report its current
        // position.
        holder.container.setTag(position);
        holder.imageView2.setTag(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView imageView2;
        TextView userNameTv;
        TextView contentTv;
        View container;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
