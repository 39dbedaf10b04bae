/*
 * Binds each search result's cover, loaded with Glide, and its title into a row, and reports row
 * clicks with their adapter position. The list is held by reference, so the caller changes it and
 * then notifies the adapter. The count badge of the shared row layout is hidden once per created
 * view and is never shown again.
 */
package com.prirovel.zjsj.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.YingZhanSearch;

import java.util.List;

/**
 * Exhibition search results: cover and title of each photo show, in the exhibition row layout
 * without its work count (a search result carries none). The list is kept by reference.
 */
public class YingzhanListAdapter extends RecyclerView.Adapter<YingzhanListAdapter.ViewHolder> {

    private final Activity mActivity;
    private final List<YingZhanSearch> mDatas;
    /**
     * Optional; without it, clicks do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public YingzhanListAdapter(Activity activity, List<YingZhanSearch> datas) {
        this.mActivity = activity;
        this.mDatas = datas;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mActivity)
                .inflate(R.layout.adapter_yingzhan, parent, false));
        // The listener is attached once per holder. The position is read at click time, so
        // recycling cannot report a stale row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // During a layout change the position can be NO_POSITION; such clicks are ignored,
                // as are clicks when no listener is set.
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        YingZhanSearch item = mDatas.get(position);
        // Glide replaces any earlier request on the same ImageView, so a recycled row does not
        // show the previous result's cover.
        Glide.with(mActivity).load(item.getCoverUrl()).into(holder.imageView);
        holder.titleTv.setText(item.getTitle());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleTv;

        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            titleTv = view.findViewById(R.id.titleTv);
            // Hidden once here rather than at bind time; no bind makes it visible again, so it
            // stays hidden on reused views.
            view.findViewById(R.id.numTv).setVisibility(View.GONE);
        }
    }
}
