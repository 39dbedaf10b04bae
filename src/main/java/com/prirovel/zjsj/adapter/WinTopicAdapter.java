/*
 * Binds one award-winning entry per row, with two layouts chosen by opus type. Type "2" is a photo
 * group: the single-image layout is hidden and a nested list driven by WinTopicGroupAdapter shows
 * every sub item. Any other type shows the introduction and only the first sub item's image in the
 * single-image layout. Images load as Glide bitmaps bounded to 345 by 194 dp with 2 dp rounded
 * corners, and once the bitmap arrives the view's height is reset from its aspect ratio.
 */
package com.prirovel.zjsj.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.activity.WinTopicDesc;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.utils.glide.CornerTransform;

import java.util.List;

public class WinTopicAdapter extends BaseQuickAdapter<WinTopicDesc, BaseViewHolder> {
    public WinTopicAdapter(int layoutResId, List<WinTopicDesc> data) {
        super(layoutResId, data);
    }

    public WinTopicAdapter(List<WinTopicDesc> data) {
        super(R.layout.item_hd_win_topic, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, WinTopicDesc item) {
        helper.setText(R.id.win_topic_title, item.getTitle());
        // Rows are recycled between both types, so each branch resets the visibility of the views
        // the other branch changes.
        if ("2".equals(item.getOpusType())) {
            /*组图*/
            helper.setVisible(R.id.layout_once, false);
            helper.setVisible(R.id.win_topic_zt_recycle, true);
            helper.setText(R.id.win_topic_author, "作者:  " + item.getAuthor());
            if (TextUtils.isEmpty(item.getIntroduce())) {
                // With no introduction, the description view is removed from the layout rather
                // than left blank.
                helper.setGone(R.id.win_topic_group_desc, true);
            } else {
                helper.setVisible(R.id.win_topic_group_desc, true);
                helper.setText(R.id.win_topic_group_desc, "\t\t\t\t" + item.getIntroduce());
            }
            RecyclerView groupView = helper.getView(R.id.win_topic_zt_recycle);
            // With nested scrolling off, scroll gestures are handled by the outer list rather than
            // by this inner one.
            groupView.setNestedScrollingEnabled(false);
            // A new layout manager and adapter are set on every bind, so a recycled row never
            // keeps the previous entry's sub items.
            groupView.setLayoutManager(new LinearLayoutManager(getContext()));
            groupView.setAdapter(new WinTopicGroupAdapter(item.getActivityPublicitySubs()));
        } else {
            helper.setVisible(R.id.win_topic_group_desc, false);
            helper.setText(R.id.win_topic_author, "作者:  " + item.getAuthor());
            helper.setVisible(R.id.win_topic_zt_recycle, false);
            helper.setVisible(R.id.layout_once, true);
            // The four leading tabs indent the first line of the introduction.
            helper.setText(R.id.win_desc, "\t\t\t\t" + item.getIntroduce());
            List<WinTopicDesc.ActivityPublicitySubsDTO> activityPublicitySubs = item.getActivityPublicitySubs();
            // Only the first sub item is shown; with none, the image is cleared and hidden.
            if (activityPublicitySubs != null && activityPublicitySubs.size() > 0) {
                WinTopicDesc.ActivityPublicitySubsDTO activityPublicitySubsDTO = activityPublicitySubs.get(0);
                helper.setGone(R.id.win_image, false);
                RequestBuilder<Bitmap> builder = Glide.with(getContext()).asBitmap();
                float corner = DensityUtil.dip2px(getContext(), 2);
                RequestBuilder<Bitmap> load = builder.load(activityPublicitySubsDTO.getUrl());
                ImageView imageView = helper.getView(R.id.win_image);
                // FitCenter scales the bitmap to fit inside the override box without cropping,
                // e.g. a 1000 by 1000 px source in a 690 by 388 px box becomes 388 by 388, before
                // CornerTransform rounds its corners.
                load.transform(new MultiTransformation<Bitmap>(new FitCenter(),
                        new CornerTransform(corner, corner, corner, corner)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(DensityUtil.dip2px(getContext(), 345), DensityUtil.dip2px(getContext(), 194))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false lets Glide go on to show the error drawable.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (null == imageView) {
                                    return false;
                                }
                                // FIT_XY fills the view exactly, which keeps the image's
                                // proportions because the height set below matches the bitmap's
                                // aspect ratio.
                                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                }
                                //图片的宽高比
                                int imageWidth = resource.getWidth();
                                int imageHeight = resource.getHeight();
                                LogUtil.d("图片的宽高:" + imageWidth + "|" + imageHeight);
                                // Width over height: a 690 by 388 bitmap gives about 1.778, and a
                                // view 1035 px wide then gets 1035 / 1.778 ≈ 582 px of height.
                                float scale = (float) imageWidth / (float) imageHeight;
                                LogUtil.d("图片的宽高比:" + scale);
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                // A bitmap from the memory cache can come during the bind, before
                                // the view is laid out; the requested 345dp stands in for the width
                                // then.
                                float width = imageView.getWidth() > 0 ? imageView.getWidth() : DensityUtil.dip2px(getContext(), 345);
                                LogUtil.d("imageView的宽:" + width);
                                float height = width / scale;
                                LogUtil.d("计算出iamgeView应该的高度" + height);
                                layoutParams.height = (int) height;
                                imageView.setLayoutParams(layoutParams);
                                imageView.setImageBitmap(resource);
                                // Returning false lets Glide also deliver the bitmap to the
                                // ImageView target as usual.
                                return false;
                            }
                        })
                        .placeholder(R.mipmap.app_default)
                        .error(R.mipmap.app_default)
                        .into(imageView);
            } else {
                ImageView imageView = helper.getView(R.id.win_image);
                // Clearing cancels any request left from an earlier bind of this recycled view, so
                // a late image cannot appear in a row without sub items.
                Glide.with(getContext()).clear(imageView);
                imageView.setImageDrawable(null);
                helper.setGone(R.id.win_image, true);
            }
        }
    }
}
