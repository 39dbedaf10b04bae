/*
 * Feeds Carousle5 records to a RecyclerView. Each row is inflated from fragment_visualroaming2,
 * and its views are bound through ButterKnife in the holder. Binding sets the video marker from
 * the content type and loads the image with Glide. It then attaches a click handler that routes by
 * the same type. Type 1 opens the news detail screen and type 2 the image detail screen, each with
 * the record id. Type 4 is handed to an optional IVisualPaly listener.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.ImgDetailActivity;
import com.prirovel.zjsj.activity.NewsDetailActivity;
import com.prirovel.zjsj.bean.Carousle5;

import java.util.List;

public class VisualRecyclerPagerAdapter extends RecyclerView.Adapter<VisualRecyclerPagerAdapter.ViesualViewHolder> {
    List<Carousle5> mCarousels;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Optional. It is read at click time, so it may be set after binding, and while it is null,
     * taps on type 4 items do nothing.
     */
    private IVisualPaly onVisualPaly;

    public void setOnVisualPaly(IVisualPaly onVisualPaly) {
        this.onVisualPaly = onVisualPaly;
    }

    public VisualRecyclerPagerAdapter(Context context, List<Carousle5> carousels) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mCarousels = carousels;
    }

    @Override
    public ViesualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_visualroaming2, parent, false);
        ViesualViewHolder viesualViewHolder = new ViesualViewHolder(view);

        return viesualViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViesualViewHolder holder, final int position) {
        final Carousle5 carousle5 = mCarousels.get(position);
        // Captured as final so the click handler below routes by the type of the item bound here.
        final int contentType=carousle5.getContentType();
           // Types other than 1, 2 and 4 leave the marker as the reused holder last had it.
           switch (contentType){
               case 1:
                   holder.videoFlagIv.setVisibility(View.GONE);
                   break;
               case 2:
                   holder.videoFlagIv.setVisibility(View.GONE);
                   break;
               case 4:
                   holder.videoFlagIv.setVisibility(View.VISIBLE);

                   break;
           }
        // The same default image stands in both while loading and when loading fails.
        Glide.with(mContext).load(carousle5.getUrl())
                .placeholder(R.mipmap.app_default)
                .error(R.mipmap.app_default)
                .into(holder.imageView);

        /**
         *点击
         */
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                switch (contentType){
                    case 1:

                        intent=new Intent(mContext, NewsDetailActivity.class).putExtra("id",carousle5.getId());
                        mContext.startActivity(intent);
                        break;
                    case 2:
                        mContext.startActivity(new Intent(mContext, ImgDetailActivity.class).putExtra("id",carousle5.getId()));
                        break;
                    case 4:
                        // Video items are handed to the listener rather than opened here.
                        if(onVisualPaly!=null){
                            onVisualPaly.VisualPaly(carousle5);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCarousels.size();
    }

    class ViesualViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.imageView)
        ImageView imageView;
        @InjectView(R.id.videoFlagIv)
        ImageView videoFlagIv;


        public ViesualViewHolder(View itemView) {
            super(itemView);
            // Fills the @InjectView fields from itemView before the holder is used in
            // onBindViewHolder.
            ButterKnife.inject(this, itemView);
        }


    }
    /**
     * Implemented by the host to play video items. It receives the tapped record.
     */
    public interface IVisualPaly {

        void  VisualPaly(Carousle5 carousel);
    }
}
