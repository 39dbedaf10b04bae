/*
 * Shows SecondList items as cards in two columns, each image sized to a column width with a height
 * derived from the item's own dimensions. Adapter-wide flags decide whether every card shows a
 * video badge (isVR) and a collect icon (isCollect). Per-item fields decide the caption, the topic
 * label and the multi-item badge. Taps go to OnRecyclerViewItemClickListener with the position
 * taken from the view's tag.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.SecondList;
import com.prirovel.zjsj.utils.DensityUtil;

import java.util.List;

public class SecondListAdapter extends RecyclerView.Adapter<SecondListAdapter.ViewHolder> implements View.OnClickListener {

    private List<SecondList> mDatas;
    private Context mContext;
    int width;
    private boolean isVR;
    private boolean isCollect;

    public SecondListAdapter(Context context, List<SecondList> datas) {
        mDatas = datas;
        mContext = context;
        // Column width in pixels is the screen width minus 16dp, halved. For example, if 16dp is
        // 48px, a 1080px screen gives (1080 - 48) / 2 = 516.
        width = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 16)) / 2;
    }

    /**
     * VR
     *
     * @param isVR
     */
    public void setIsVR(boolean isVR) {
        // Applies to every row at the next bind; no refresh is triggered here.
        this.isVR = isVR;
    }

    public void setIsCollect(boolean isCollect) {
        // Like setIsVR, this takes effect only when rows are bound again.
        this.isCollect = isCollect;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public SecondListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_discovery, viewGroup, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        //获取布局属性
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        layoutParams.width = width;
        // Known dimensions keep the image's aspect ratio at column width; a zero width or height
        // falls back to a fixed 150dp slot.
        if (mDatas.get(i).getWidth() != 0 && mDatas.get(i).getHeigth() != 0) {
            // Multiplying before dividing keeps integer precision. For example, an 800x1200 image
            // at width 516 gives 1200 * 516 / 800 = 774.
            int heigth = mDatas.get(i).getHeigth() * width / mDatas.get(i).getWidth();
            // Heights up to 275dp are kept and the image is stretched to that box with FIT_XY;
            // anything taller is cut to 260dp and center-cropped.
            if (heigth > DensityUtil.dip2px(mContext, 275)) {
                heigth = DensityUtil.dip2px(mContext, 260);
                viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            layoutParams.height = heigth;
            viewHolder.imageView.setLayoutParams(layoutParams);
            // Sets a 300 ms cross-fade from the placeholder to the loaded image.
            DrawableCrossFadeFactory factory =
                    new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
            // Items whose URL is an .html page load their thumb instead of the URL itself.
            if (mDatas.get(i).getUrl() != null && mDatas.get(i).getUrl().endsWith(".html")) {
                // override decodes at the exact slot size, and DiskCacheStrategy.ALL caches both
                // the source data and the resized result.
                Glide.with(mContext).load(mDatas.get(i).getThumb())
                        .placeholder(R.mipmap.app_default)
                        .transition(DrawableTransitionOptions.with(factory))
                        .override(width, heigth)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.imageView);
            } else {
                Glide.with(mContext).load(mDatas.get(i).getUrl())
                        .placeholder(R.mipmap.app_default)
                        .transition(DrawableTransitionOptions.with(factory))
                        .override(width, heigth)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.imageView);
            }
        } else {
            // Without dimensions the card gets a fixed height and center crop, and its image loads
            // with no placeholder or fade.
            layoutParams.height = DensityUtil.dip2px(mContext, 150);
            viewHolder.imageView.setLayoutParams(layoutParams);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mDatas.get(i).getUrl() != null && mDatas.get(i).getUrl().endsWith(".html")) {
                Glide.with(mContext).load(mDatas.get(i).getThumb())
                        .into(viewHolder.imageView);
            } else {
                Glide.with(mContext).load(mDatas.get(i).getUrl())
                        .into(viewHolder.imageView);
            }
        }
        viewHolder.textView.setText(mDatas.get(i).getName());
        //话题
        if (TextUtils.isEmpty(mDatas.get(i).getGroupName()) && TextUtils.isEmpty(mDatas.get(i).getTag())) {
            // INVISIBLE rather than GONE keeps the label's space reserved when there is neither a
            // group name nor a tag.
            viewHolder.groupNameTv.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.groupNameTv.setVisibility(View.VISIBLE);
            // A non-empty group name wins over the tag.
            if (!TextUtils.isEmpty(mDatas.get(i).getGroupName())) {
                viewHolder.groupNameTv.setText(mDatas.get(i).getGroupName());
            } else {
                viewHolder.groupNameTv.setText(mDatas.get(i).getTag());
            }
        }
        if (isVR) {
            viewHolder.videoFlagIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoFlagIv.setVisibility(View.GONE);
        }
        // The multi-item badge shows when either isgroup or isunite is the string "1"; putting the
        // constant first also handles null values.
        if ("1".equals(mDatas.get(i).getIsgroup()) || "1".equals(mDatas.get(i).getIsunite())) {
            viewHolder.manyFlagIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.manyFlagIv.setVisibility(View.GONE);
        }
        // Only in collect mode does the icon's selected state mirror the item's collect flag.
        if (isCollect) {
            viewHolder.collectIv.setVisibility(View.VISIBLE);
            viewHolder.collectIv.setSelected(mDatas.get(i).isCollect());
        } else {
            viewHolder.collectIv.setVisibility(View.GONE);
        }
        // This is the position that onClick reads back and passes to the listener.
        viewHolder.container.setTag(i);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        ImageView videoFlagIv;
        ImageView collectIv;
        ImageView manyFlagIv;
        View container;
        TextView groupNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            videoFlagIv = itemView.findViewById(R.id.videoFlagIv);
            collectIv = itemView.findViewById(R.id.collectIv);
            manyFlagIv = itemView.findViewById(R.id.manyFlagIv);
            textView = itemView.findViewById(R.id.textView);
            groupNameTv = itemView.findViewById(R.id.groupNameTv);
            container = itemView.findViewById(R.id.container);
        }
    }

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Set through setOnItemClickListener; while it is null, taps do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

}
