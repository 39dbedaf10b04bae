/*
 * Base for multi-type adapters of CirclePro posts, supplying shared view-type codes and helpers
 * for subclasses. It loads thumbnails with centre-crop plus corner rounding, blanks picture slots
 * for reused rows, and parses server timestamps to epoch milliseconds. It also treats a post as a
 * video when its first thumbnail has type 2.
 */
package com.prirovel.zjsj.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.CirclePro;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.utils.glide.CornerTransform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class BaseCircleProAdapter extends BaseDelegateMultiAdapter<CirclePro, BaseViewHolder> {

    /**
     * View-type codes for subclasses; each value is distinct so each can map to its own layout.
     */
    protected final static int ITEM_TYPE_IMAGE_0 = 101;
    protected final static int ITEM_TYPE_IMAGE_1 = 1;
    protected final static int ITEM_TYPE_IMAGE_2 = 2;
    protected final static int ITEM_TYPE_IMAGE_3 = 3;
    protected final static int ITEM_TYPE_IMAGE_more = 99;
    protected final static int ITEM_TYPE_VIDEO = 100;

    /**
     * Loads the thumbnail at index into viewId, centre-cropped and then rounded by
     * cornerTransform; an index past the list's end only logs and leaves the view untouched.
     */
    protected void setImageModel(BaseViewHolder holder, List<CirclePro.TopicTnListDTO> data, CornerTransform cornerTransform, int index, int viewId) {
        if (index > data.size() - 1) {
            LogUtil.d("无法获取图片信息");
            return;
        }
        String tnUrl = data.get(index).getTnUrl();
        Glide.with(getContext()).asBitmap().apply(RequestOptions.bitmapTransform(cornerTransform))
                .load(tnUrl).transform(new MultiTransformation<>(
                        new CenterCrop(),
                        cornerTransform))
                .into((ImageView) holder.getView(viewId));
    }


    /**
     * Empties the four picture slots of the multi-picture layout, for a post with no picture list,
     * so a reused row neither shows nor opens the previous post's pictures.
     */
    protected void clearImageSlots(BaseViewHolder holder) {
        // Glide's clear cancels any pending load, so a late response cannot refill the slot after
        // it is blanked.
        for (int id : new int[]{R.id.pro_iv_image_1, R.id.pro_iv_image_2,
                R.id.pro_iv_image_3, R.id.pro_iv_image_4}) {
            ImageView iv = holder.getView(id);
            Glide.with(getContext()).clear(iv);
            iv.setImageDrawable(null);
            iv.setOnClickListener(null);
        }
    }

    /**
     * Parses an ISO-like timestamp with milliseconds and a numeric offset (the Z pattern, such as
     * +0800) into epoch milliseconds; a parse failure returns 0.
     */
    protected long formatServerDate(String value) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            Date date = dateFormat.parse(value);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Null posts and posts with no thumbnails count as not video; otherwise only the first
     * thumbnail's type is checked.
     */
    public boolean isVideo(CirclePro bean) {
        if (bean == null) {
            return false;
        }
        List<CirclePro.TopicTnListDTO> list = bean.getTopicTnList();
        if (list == null || list.size() < 1) {
            return false;
        }
        return list.get(0).getType() == 2;

    }

}
