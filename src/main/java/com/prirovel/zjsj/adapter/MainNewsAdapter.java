/*
 * Binds Carousle6 items into RecyclerView rows that stretch each image to the full screen width
 * and size its height from the item's own width and height, so pictures keep their aspect ratio.
 * onCreateViewHolder inflates the row and caches its child views in the ViewHolder.
 * onBindViewHolder sizes the image view, picks a Glide request from the stored dimensions and API
 * level, sets the title and wires the container click. Taps reach the caller through an optional
 * OnRecyclerViewItemClickListener.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.Carousle6;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.GlideRoundTransform;

import java.util.List;

public class MainNewsAdapter extends RecyclerView.Adapter<MainNewsAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Carousle6> mDatas;

    public MainNewsAdapter(Context context, List<Carousle6> datas) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        // The screen width is read once here and used for every row's image width and height
        // scaling, so rows keep this width for the adapter's lifetime.
        width = DensityUtil.getScreenWidth(mContext);
    }

    private int width;


    /*创建ViewHolder*/
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_imgnews_list, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.container = view.findViewById(R.id.container);
        viewHolder.imgNewsIv = view.findViewById(R.id.imgNewsIv);
        viewHolder.videoFlagIv = view.findViewById(R.id.videoFlagIv);
        viewHolder.imgNewsTv = view.findViewById(R.id.imgNewsTv);

        /*将创建的View注册点击事件*/
        view.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        final Carousle6 carousle6 = mDatas.get(position);
        // The cast requires the image view's parent to be a RelativeLayout; the params object is
        // edited in place and reapplied with setLayoutParams in each branch below.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imgNewsIv.getLayoutParams();
        layoutParams.width = width;

        if (carousle6.getContentType() == 4) {
            holder.videoFlagIv.setVisibility(View.VISIBLE);
        } else {
            holder.videoFlagIv.setVisibility(View.GONE);
        }

        // Both stored dimensions must be non-zero so the division cannot fail; otherwise the image
        // gets a fixed 200dp height and a plain load with no crop or resize.
        if (carousle6.getHeigth() != 0 && carousle6.getWidth() != 0) {
            // Multiplying before dividing keeps integer precision: an 800x600 image on a 1080 px
            // wide screen gives 600 * 1080 / 800 = 810 px high.
            int tempH = carousle6.getHeigth() * width / carousle6.getWidth();
            layoutParams.height = tempH;
            holder.imgNewsIv.setLayoutParams(layoutParams);
            DrawableCrossFadeFactory factory =
                    new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
            // On API 21 and above the image is only center-cropped; below that,
            // GlideRoundTransform with a 2dp value is added after the crop. Both requests decode
            // at exactly the slot size, cross-fade over 300 ms and cache the transformed result on
            // disk.
            if (isAndroid5()) {
                Glide.with(mContext).load(carousle6.getUrl())
                        .transform(new CenterCrop())
                        .placeholder(R.mipmap.app_default)
                        .transition(DrawableTransitionOptions.with(factory))
                        .override(width, tempH)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(holder.imgNewsIv);
            } else {
                Glide.with(mContext).load(carousle6.getUrl())
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, DensityUtil.dip2px(mContext, 2)))
                        .placeholder(R.mipmap.app_default)
                        .transition(DrawableTransitionOptions.with(factory))
                        .override(width, tempH)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(holder.imgNewsIv);
            }
        } else {
            layoutParams.height = DensityUtil.dip2px(mContext, 200);
            holder.imgNewsIv.setLayoutParams(layoutParams);
            Glide.with(mContext).load(carousle6.getUrl())
                    .placeholder(R.mipmap.app_default)
                    .into(holder.imgNewsIv);
        }


        holder.imgNewsTv.setText(carousle6.getTitle());

        // Set again on every bind so the captured position matches the item currently shown.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView imgNewsIv;
        ImageView videoFlagIv;
        TextView imgNewsTv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Handles clicks on the row root registered in onCreateViewHolder, taking the position from
     * the view's tag cast to Integer.
     */
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    /**
     * True on Lollipop (API 21) and later; decides which Glide request onBindViewHolder builds.
     */
    public static boolean isAndroid5() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
