/*
 * Binds the sub items of a photo-group entry, each row showing its introduction and its image. The
 * image goes through the same Glide steps as the single-image case of WinTopicAdapter: a bitmap
 * bounded to 345 by 194 dp, fitted and given 2 dp corners. The listener then sets the view's
 * height from the bitmap's aspect ratio, and app_default shows while the image loads and when it
 * fails.
 */
package com.prirovel.zjsj.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class WinTopicGroupAdapter extends BaseQuickAdapter<WinTopicDesc.ActivityPublicitySubsDTO, BaseViewHolder> {
    public WinTopicGroupAdapter(int layoutResId, List<WinTopicDesc.ActivityPublicitySubsDTO> data) {
        super(layoutResId, data);
    }

    public WinTopicGroupAdapter(List<WinTopicDesc.ActivityPublicitySubsDTO> data) {
        super(R.layout.view_active_win_image_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WinTopicDesc.ActivityPublicitySubsDTO item) {
        // Four tabs indent the first line of the introduction.
        helper.setText(R.id.win_desc, "\t\t\t\t" + item.getIntroduce());
        RequestBuilder<Bitmap> builder = Glide.with(getContext()).asBitmap();
        ImageView imageView = helper.getView(R.id.win_image);
        float corner = DensityUtil.dip2px(getContext(), 2);
        builder.load(item.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DensityUtil.dip2px(getContext(), 345), DensityUtil.dip2px(getContext(), 194))
                .transform(new MultiTransformation<Bitmap>(new FitCenter(),
                        new CornerTransform(corner, corner, corner, corner)))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (null == imageView) {
                            return false;
                        }
                        // FIT_XY fills the view exactly; since the height is reset below to match
                        // the bitmap's ratio, the image keeps its proportions.
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        //图片的宽高比
                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();
                        LogUtil.d("图片的宽高:" + imageWidth + "|" + imageHeight);
                        // A 388 by 388 bitmap gives a ratio of 1.0, so a view 1035 px wide gets
                        // 1035 px of height, taller than the 194 dp bound used for decoding.
                        float scale = (float) imageWidth / (float) imageHeight;
                        LogUtil.d("图片的宽高比:" + scale);
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // A bitmap from the memory cache can come during the bind, before the view
                        // is laid out; the requested 345dp stands in for the width then.
                        float width = imageView.getWidth() > 0 ? imageView.getWidth() : DensityUtil.dip2px(getContext(), 345);
                        LogUtil.d("imageView的宽:" + width);
                        float height = width / scale;
                        LogUtil.d("计算出iamgeView应该的高度" + height);
                        layoutParams.height = (int) height;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageBitmap(resource);
                        // Returning false lets Glide still deliver the bitmap to the ImageView
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                        // Returning false lets Glide show the error drawable.
                        return false;
                    }
                })
                .placeholder(R.mipmap.app_default)
                .error(R.mipmap.app_default)
                .into(imageView);


    }
}
