/*
 * Binds ZhuanTiBean items to item_zhuan_ti rows through BaseQuickAdapter, which calls convert for
 * each row it shows. Each row gets a title, a type label, a date range, a picture count and a
 * cover image. The date range is built from the first ten characters of the start and end times.
 * The cover is cropped and then passed through GlideRoundTransform. The type label's background
 * colour is chosen from the item's project type code.
 */
package com.prirovel.zjsj.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.ZhuanTiBean;
import com.prirovel.zjsj.utils.GlideRoundTransform;

import java.util.List;

public class ZhuanTiAdapter extends BaseQuickAdapter<ZhuanTiBean, BaseViewHolder> {

    public ZhuanTiAdapter(List<ZhuanTiBean> data) {
        super(R.layout.item_zhuan_ti, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhuanTiBean item) {
        helper.setText(R.id.tvTilte, item.getTitle());
        helper.setText(R.id.tvTag, item.getTypeName());
        // Both times are cut by getFormatTime and joined with "至", giving a "start至end" range.
        helper.setText(R.id.tvTime, getFormatTime(item.getStartTime()) + "至" + getFormatTime(item.getEndTime()));
        helper.setText(R.id.pic_size_tv, item.getCountPic() + "张");

        // GlideRoundTransform runs after CenterCrop, so it works on the bitmap that has already
        // been cropped to fill the view.
        Glide.with(getContext())
                .load(item.getUrl())
                .transform(
                        new CenterCrop(),
                        new GlideRoundTransform(getContext())
                )
                .into((ImageView) helper.getView(R.id.ivItem));
        String typeName = item.getProjectType();
        // "001" and any unlisted code get the same colour; only "003" and "004" get their own.
        switch (typeName) {
            case "001":
                helper.setBackgroundColor(R.id.tvTag, Color.parseColor("#CE141C"));
                break;
            case "003":
                helper.setBackgroundColor(R.id.tvTag, Color.parseColor("#27A4F4"));
                break;
            case "004":
                helper.setBackgroundColor(R.id.tvTag, Color.parseColor("#F3572E"));
                break;
            default:
                helper.setBackgroundColor(R.id.tvTag, Color.parseColor("#CE141C"));
                break;
        }
    }

    /**
     * Keeps at most the first 10 characters: a 19-character string is cut to its first 10, and a
     * 7-character string is returned unchanged.
     */
    public String getFormatTime(String time) {
        if (time.length() < 10) {
            return time;
        } else {
            return time.substring(0, 10);
        }
    }


}
