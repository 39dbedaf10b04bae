/*
 * Shows a list of VideoModel items with one layout for every row, each drawn by
 * RecyclerItemNormalHolder2. A holder's click callback opens VideoDetailActivity2 with the clicked
 * model, and setListData swaps the whole list and redraws.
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
import com.prirovel.zjsj.holder.RecyclerItemNormalHolder2;

import java.io.Serializable;
import java.util.List;

public class RecyclerNormalAdapter2 extends RecyclerView.Adapter {

    private static final String TAG = "RecyclerBaseAdapter";
    private List<VideoModel> itemDataList = null;


    private Context context = null;


    public RecyclerNormalAdapter2(Context context, List<VideoModel> list) {
        itemDataList = list;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.list_video_item_normal2, parent, false);
        final RecyclerItemNormalHolder2 normalHolder = new RecyclerItemNormalHolder2(context, view);
        // The item is looked up at click time, so it comes from whatever list setListData last
        // set; it is sent as a Serializable extra under "object".
        normalHolder.setcLickCallBack(new RecyclerItemNormalHolder2.CLickCallBack() {
            @Override
            public void click(int position) {
                Intent intent = new Intent(context, VideoDetailActivity2.class);
                intent.putExtra("object", (Serializable) itemDataList.get(position));
                context.startActivity(intent);
            }
        });

        return normalHolder;
    }

    /**
     * A constant type means every holder can be recycled for any row.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RecyclerItemNormalHolder2 normalHolder = (RecyclerItemNormalHolder2) holder;
        // The holder receives this adapter before onBind is called with the position and item.
        normalHolder.setRecyclerBaseAdapter(this);
        normalHolder.onBind(position, itemDataList.get(position));
    }


    @Override
    public int getItemCount() {
        return itemDataList.size();
    }

    /**
     * Replaces the list reference rather than copying its items, and refreshes every row.
     */
    public void setListData(List<VideoModel> list) {
        itemDataList = list;
        notifyDataSetChanged();
    }
}
