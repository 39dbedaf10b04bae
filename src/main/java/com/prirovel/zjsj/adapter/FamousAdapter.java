/*
 * Binds the cover of each photo show of one photographer into the horizontal list inside an outer
 * row. The click listener and the outer row's position are both supplied by the owner of the outer
 * row, so every click carries both coordinates.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.FamousChild;

import java.util.List;

/**
 * The horizontal pager of one famous photographer's photo shows inside a FamousListAdapter row.
 * A click on a cover reports onItemClick2(view, row position, photo show position), the order
 * FamousListActivity reads them in.
 */
public class FamousAdapter extends RecyclerView.Adapter<FamousAdapter.ViewHolder> {

    private final Context mContext;
    private final List<FamousChild> mDatas;
    /**
     * Fixed when the adapter is built, so each adapter always reports the outer row it was created
     * for.
     */
    private final int parentPosition;
    private final FamousListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;

    public FamousAdapter(Context context, List<FamousChild> datas, int parentPosition,
                         FamousListAdapter.OnRecyclerViewItemClickListener listener) {
        this.mContext = context;
        this.mDatas = datas;
        this.parentPosition = parentPosition;
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A photographer without photo shows has a null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is attached once per holder. The position is read at click time, so a
        // recycled holder reports the row it currently shows.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_famous_child, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Clicks while the item has no position, such as during a layout change, are
                // dropped. Clicks with no listener set are dropped too.
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick2(v, parentPosition, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only reached when getItemCount is above zero, so a null list never gets here.
        Glide.with(mContext).load(mDatas.get(position).getCoverUrl()).into(holder.coverIv);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView coverIv;

        ViewHolder(View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.coverIv);
        }
    }
}
