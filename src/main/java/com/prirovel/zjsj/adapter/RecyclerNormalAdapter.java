/*
 * Creates a RecyclerItemNormalHolder per row and binds it with its row's VideoModel and a
 * reference back to this adapter. It routes the holder's click either to the optional callback or
 * to the detail screen. The list is held by reference, so callers change it and then notify.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.VideoModel;
import com.prirovel.zjsj.activity.VideoDetailActivity2;
import com.prirovel.zjsj.holder.RecyclerItemNormalHolder;

import java.util.List;

/**
 * Video list with a player in each row (video channel, video search, collected videos). A click on
 * a row's title or author goes to the CLickCallBack when one is set; without one it opens
 * VideoDetailActivity2 with the row's VideoModel as "object".
 */
public class RecyclerNormalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<VideoModel> itemDataList;
    private final Context context;
    /**
     * Optional, and read at click time, so it can be set before or after rows exist.
     */
    private CLickCallBack cLickCallBack;

    public RecyclerNormalAdapter(Context context, List<VideoModel> list) {
        this.context = context;
        this.itemDataList = list;
    }

    public void setcLickCallBack(CLickCallBack cLickCallBack) {
        this.cLickCallBack = cLickCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_video_item_normal, parent, false);
        RecyclerItemNormalHolder holder = new RecyclerItemNormalHolder(context, view);
        // One wrapper is set per holder. The choice between callback and detail screen is made on
        // each click, not when the holder is created.
        holder.setcLickCallBack(new RecyclerItemNormalHolder.CLickCallBack() {
            @Override
            public void click(int position) {
                if (cLickCallBack != null) {
                    cLickCallBack.click(position);
                } else {
                    // The click position indexes itemDataList at click time. putExtra accepts the
                    // VideoModel only because it is Serializable or Parcelable.
                    context.startActivity(new Intent(context, VideoDetailActivity2.class)
                            .putExtra("object", itemDataList.get(position)));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerItemNormalHolder normalHolder = (RecyclerItemNormalHolder) holder;
        normalHolder.setRecyclerBaseAdapter(this);
        // Each bind passes the row's position along with its model, so a recycled holder is
        // rebound to the row it now shows.
        normalHolder.onBind(position, itemDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemDataList.size();
    }

    public interface CLickCallBack {
        void click(int position);
    }
}
