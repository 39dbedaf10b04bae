/*
 * Lists news search results in a RecyclerView using one row layout that shows image, title,
 * publish time and tag. Holder views are looked up once in onCreateViewHolder. Each bind writes
 * the item's fields and stores its position as a tag on the container. Taps on the row root are
 * forwarded with that tag to the registered listener.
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
import com.prirovel.zjsj.bean.News;

import java.util.List;

public class SearchNewsAdapter extends RecyclerView.Adapter<SearchNewsAdapter.ViewHolder> implements View.OnClickListener {

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;
    private List<News> mDatas;
    private Context mConxtext;

    public SearchNewsAdapter(Context context, List<News> datas){
        mInflater = LayoutInflater.from(context);
        this.mDatas=datas;
        this.mConxtext = context;
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    public void onClick(View v) {
        // Forwards only when a listener is set; the tag is unboxed into the int position.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Child views are found here rather than in the holder constructor, so each created view
        // is searched only once.
        View view = mInflater.inflate(R.layout.text_view_with_theme_line_height, parent, false);
        ViewHolder viewHolder= new ViewHolder(view);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.image_view);
        viewHolder.title = (TextView)view.findViewById(R.id.tvChoiseProvinceName);
        viewHolder.timeTv = (TextView)view.findViewById(R.id.tvAuthor);
        viewHolder.typeTv = (TextView)view.findViewById(R.id.viewpagerIv);
        viewHolder.container = view.findViewById(R.id.confirm_tv);
        // Taps on the row root go to onClick above.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(mDatas.get(position).getTitle());
        holder.timeTv.setText(mDatas.get(position).getPublishTime());
        holder.typeTv.setText(mDatas.get(position).getTag());
        Glide.with(mConxtext).load(mDatas.get(position).getUrl()).placeholder(R.mipmap.app_default).into(holder.imageView);
        // The position is rewritten on every bind because holders are reused for other rows.
        holder.container.setTag(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView title;
        TextView typeTv;
        TextView timeTv;
        View container;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
