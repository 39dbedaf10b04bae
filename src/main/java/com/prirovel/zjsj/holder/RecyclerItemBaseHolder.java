package com.prirovel.zjsj.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the video list holders; keeps the adapter that binds them.
 */
public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {

    private RecyclerView.Adapter recyclerBaseAdapter;

    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }

    public void setRecyclerBaseAdapter(RecyclerView.Adapter recyclerBaseAdapter) {
        this.recyclerBaseAdapter = recyclerBaseAdapter;
    }
}
