/*
 * Binds a list of Carousle6 items into rows of a BaseAdapter-backed list. Each row shows an image
 * loaded with Glide, a title, and a flag view that appears only for content type 4. getView reuses
 * recycled rows through a ViewHolder stored in the view's tag. Row taps are passed as positions to
 * an optional OnItemClick set by the caller.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.Carousle6;
import com.prirovel.zjsj.utils.GlideRoundTransform;

import java.util.List;

public class ImgNewsAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater mLayoutInflater;
    /**
     * Held by reference rather than copied, and read directly by getCount, getItem and getView, so
     * it must not be null.
     */
    public List<Carousle6> mDatas;

    public ImgNewsAdapter(Context context, List<Carousle6> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mLayoutInflater = LayoutInflater.from(context);
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final Carousle6 carousle6 = mDatas.get(position);
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and cached in the holder; later calls take the holder
        // back from the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.adapter_imgnews_list, null);
            holder = new ViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            holder.imgNewsIv = (ImageView) convertView.findViewById(R.id.imgNewsIv);
            holder.videoFlagIv = convertView.findViewById(R.id.videoFlagIv);
            holder.imgNewsTv = (TextView) convertView.findViewById(R.id.imgNewsTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The flag visibility is set in both branches because a recycled row may still carry the
        // state of a previous item.
        if(carousle6.getContentType() == 4){
            holder.videoFlagIv.setVisibility(View.VISIBLE);
        }else{
            holder.videoFlagIv.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(carousle6.getUrl())
                .placeholder(R.mipmap.app_default)
                .transform(new CenterCrop(), new GlideRoundTransform(mContext, 4))
                .into(holder.imgNewsIv);
        holder.imgNewsTv.setText(carousle6.getTitle());

        // A new listener is attached on every bind so the captured position belongs to the current
        // item, not the one the recycled row first showed; with no OnItemClick set, taps do
        // nothing.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.click(position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        public LinearLayout container;
        public ImageView imgNewsIv;
        public ImageView videoFlagIv;
        public TextView imgNewsTv;
    }

    public interface OnItemClick {
        void click(int position);
    }
}
