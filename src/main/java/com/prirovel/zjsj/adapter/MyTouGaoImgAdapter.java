/*
 * Shows each picture of a post in its own item_my_tougao_img row, loading the picture's headimg
 * into that row's imageView with Glide. The app_default mipmap is shown while loading and on
 * failure.
 */
package com.prirovel.zjsj.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.PostBean;
import com.prirovel.zjsj.utils.GlideRoundTransform;

import java.util.List;

public class MyTouGaoImgAdapter extends BaseQuickAdapter<PostBean.ListBean.SinglePicListBean, BaseViewHolder> {
    public MyTouGaoImgAdapter(List<PostBean.ListBean.SinglePicListBean> data) {
        super(R.layout.item_my_tougao_img,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PostBean.ListBean.SinglePicListBean baseNewsResp) {
        // GlideRoundTransform gets the context and the value 4.
        Glide.with(getContext()).load(baseNewsResp.getHeadimg()).placeholder(R.mipmap.app_default).error(R.mipmap.app_default).transform(new GlideRoundTransform(getContext(), 4)).into((ImageView) helper.getView(R.id.imageView));
    }
}
