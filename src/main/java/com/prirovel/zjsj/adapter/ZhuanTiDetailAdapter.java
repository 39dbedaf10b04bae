/*
 * Binds ZhuantiDetailBean items to item_zhuan_ti_detail rows through BaseQuickAdapter, which calls
 * convert for each shown row. Each row shows one image only, loaded by Glide from the item's
 * getOutUrlSSS value into ivItem, with no placeholder or transform.
 */
package com.prirovel.zjsj.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.ZhuantiDetailBean;

import java.util.List;

public class ZhuanTiDetailAdapter extends BaseQuickAdapter<ZhuantiDetailBean,BaseViewHolder> {

    public ZhuanTiDetailAdapter(List<ZhuantiDetailBean> data) {
        super(R.layout.item_zhuan_ti_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhuantiDetailBean item) {
        Glide.with(getContext())
                .load(item.getOutUrlSSS())
                .into((ImageView) helper.getView(R.id.ivItem));
    }
}
