/*
 * Shows a list of experts, each row with an avatar and a name, and reports row taps to one
 * optional listener. onCreateViewHolder makes the adapter itself the click handler of every
 * inflated row. onBindViewHolder stores the row position as the tag of the container view. onClick
 * reads a position from the clicked view's tag and passes it to the listener.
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
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.Expert;

import java.util.List;

public class ExpertAdapter extends RecyclerView.Adapter<ExpertAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list is held as given and getItemCount reads its size, so it must not be null.
     */
    private List<Expert> mDatas;

    public ExpertAdapter(Context context, List<Expert> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = list;
    }

    /**
     * Null until setOnItemClickListener is called; until then, clicks are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed to an int, so the clicked view must carry an Integer position tag.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView nameTv;
        View container;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_expert_item, null);
        ViewHolder holder = new ViewHolder(view);
        holder.imageView = (ImageView) view.findViewById(R.id.imageView);
        holder.nameTv = (TextView) view.findViewById(R.id.nameTv);
        holder.container = (View) view.findViewById(R.id.container);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // thumbnail(0.5f) first shows a half-resolution load of the same image.
        Glide.with(mContext).load(mDatas.get(position).getHeadimg()).centerCrop().thumbnail(0.5f).placeholder(R.mipmap.famous_head_icon).into(holder.imageView);
        // Shows the real name when it is non-empty; a null or empty real name falls back to the
        // username.
        holder.nameTv.setText(TextUtils.isEmpty(mDatas.get(position).getRealname()) ? mDatas.get(position).getUsername() : mDatas.get(position).getRealname());
        //将position保存在container的Tag中，以便点击时进行获取
        holder.container.setTag(position);
    }

}
