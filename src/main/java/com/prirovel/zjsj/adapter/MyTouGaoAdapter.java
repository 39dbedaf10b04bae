/*
 * Binds a user's own submitted posts into a list, choosing one of four row layouts by how many
 * pictures each post carries. The delegate set in the constructor picks the row type from isgroup
 * and the picture count. convert then uses that type to fill the row: the review-state label, date
 * pieces, title, an intro that folds to five lines, the activity name, and up to four image views.
 * The date helpers cut fixed character positions out of the creation-time string. setImageModel
 * does the Glide loads, and a shorter picture list clears the extra views.
 */
package com.prirovel.zjsj.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.BigImagDeatilActivty;
import com.prirovel.zjsj.bean.BigImagDeatilBean;
import com.prirovel.zjsj.bean.PostBean;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.utils.glide.CornerTransform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyTouGaoAdapter extends BaseDelegateMultiAdapter<PostBean.ListBean, BaseViewHolder> {
    /**
     * 图片项的布局格式
     */
    protected static final int ITEM_TYPE_IMAGE_1 = 1;
    protected static final int ITEM_TYPE_IMAGE_2 = 2;
    protected static final int ITEM_TYPE_IMAGE_3 = 3;
    /**
     * Used for every post that is not isgroup 2 and whose picture list is null, empty or holds
     * four or more pictures.
     */
    protected static final int ITEM_TYPE_IMAGE_more = 99;

    public MyTouGaoAdapter() {
        super();

        // The type is decided per position from the data alone. isgroup 2 wins over any picture
        // list, so such a post always gets the one-image layout. Otherwise sizes 1 to 3 map
        // straight to their layouts, and null, 0 or 4 and more fall to the "more" layout. For
        // example, an empty list gives the four-slot layout with every slot cleared.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<PostBean.ListBean>() {
            @Override
            public int getItemType(List<? extends PostBean.ListBean> data, int position) {
                PostBean.ListBean listBean = data.get(position);
                if (listBean.getIsgroup() == 2) {
                    //为单图
                    return ITEM_TYPE_IMAGE_1;
                }
                List<PostBean.ListBean.SinglePicListBean> singlePicList = listBean.getSinglePicList();
                if (singlePicList != null) {
                    switch (singlePicList.size()) {
                        case 1:
                            return ITEM_TYPE_IMAGE_1;
                        case 2:
                            return ITEM_TYPE_IMAGE_2;
                        case 3:
                            return ITEM_TYPE_IMAGE_3;
                    }
                }
                return ITEM_TYPE_IMAGE_more;
            }
        });
        // Every type that getItemType can return is paired with its layout here, so a new type
        // needs both a return branch and a line in this chain.
        getMultiTypeDelegate()
                .addItemType(ITEM_TYPE_IMAGE_1, R.layout.item_my_tougao_1)
                .addItemType(ITEM_TYPE_IMAGE_2, R.layout.item_my_tougao_2)
                .addItemType(ITEM_TYPE_IMAGE_3, R.layout.item_my_tougao_3)
                .addItemType(ITEM_TYPE_IMAGE_more, R.layout.item_my_tougao_more);

        //子控件点击
        addChildClickViewIds(R.id.pro_iv_image_1,R.id.pro_iv_image_2,R.id.pro_iv_image_3,R.id.pro_iv_image_4);
    }

    /**
     * Runs for each bind, including a recycled row, so every view it touches is set again from
     * this post.
     */
    @Override
    protected void convert(BaseViewHolder helper, PostBean.ListBean listBean) {
        //1：草稿2：已投稿3：复审通过4：审核未通过5：初审通过
        if ("1".equals(listBean.getState())) {
            // Only the strings "1" to "5" set the label. Any other state, null included, changes
            // neither the text nor the colour of stateTv.
            helper.setTextColor(R.id.stateTv, getContext().getResources().getColor(R.color.gray_text));
            helper.setText(R.id.stateTv,"草稿");
        } else if ("2".equals(listBean.getState())) {
            helper.setTextColor(R.id.stateTv, getContext().getResources().getColor(R.color.gray_text));
            helper.setText(R.id.stateTv,"已投稿");
        } else if ("3".equals(listBean.getState())) {
            helper.setTextColor(R.id.stateTv, getContext().getResources().getColor(R.color.green1));
            helper.setText(R.id.stateTv,"复审通过");
        } else if ("4".equals(listBean.getState())) {
            helper.setTextColor(R.id.stateTv, getContext().getResources().getColor(R.color.red_text));
            helper.setText(R.id.stateTv,"审核未通过");
        } else if ("5".equals(listBean.getState())) {
            helper.setTextColor(R.id.stateTv, getContext().getResources().getColor(R.color.green1));
            helper.setText(R.id.stateTv,"初审通过");
        }

        // For a "yyyy-MM-dd HH:mm:ss" time, month comes from characters 5–6 and day from 8–9. The
        // full line becomes "yyyy/MM/dd", six spaces, then "HH:mm".
        helper.setText(R.id.monthTv, formatMonth(listBean.getCreattime()));
        helper.setText(R.id.dayTv, formatMonth2(listBean.getCreattime()));
        helper.setText(R.id.timeTv, formatTime(listBean.getCreattime()));
        helper.setText(R.id.titleTv, listBean.getName());
        // Two U+3000 ideographic spaces indent the first line of the intro.
        helper.setText(R.id.contentTv, "\u3000\u3000" + listBean.getIntroduce());

        LogUtil.d("单条数据:" + listBean);
        String activityName = listBean.getActivityName();
        // An empty or null activity name hides active_name and shows active_bottom. A non-empty
        // name does the reverse, so exactly one of the two is visible.
        if (TextUtils.isEmpty(activityName)) {
            helper.setGone(R.id.active_name, true);
            helper.setVisible(R.id.active_bottom, true);
        } else {
            helper.setVisible(R.id.active_name, true).setText(R.id.active_name, activityName);
            helper.setGone(R.id.active_bottom, true);
        }

        //利用TextPaint 计算文本所占宽度,从而与textView比对,决定"全文"显示与隐藏
        TextView tx = helper.getView(R.id.contentTv);
        TextPaint paint = tx.getPaint();
        // Measures the intro as one unbroken line in pixels, without the indent. Dividing by the
        // usable width (screen minus 12dp on each side) gives an estimated line count. For
        // example, 6000px over 1000px is 6 lines, so the text folds; 3000px is 3 lines, so no
        // toggle is shown.
        float len = paint.measureText(listBean.getIntroduce());
        float width = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 12) * 2;
        float maxlen = len / width;

        if (maxlen > 5) { //超过5行
            helper.setVisible(R.id.content_more, true);
            tx.setMaxLines(5);
            helper.setText(R.id.content_more, "【阅读全文】");
        } else {
            helper.setGone(R.id.content_more, true);
        }
        // The listener is set again on every bind. It reads the current maxLines, not a stored
        // flag: above 5 it folds back to 5, otherwise it opens to Integer.MAX_VALUE, and the label
        // swaps to match.
        helper.getView(R.id.content_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tx = helper.getView(R.id.contentTv);
                if (tx.getMaxLines() > 5) {
                    tx.setMaxLines(5);
                    helper.setText(R.id.content_more, "【阅读全文】");
                } else {
                    tx.setMaxLines(Integer.MAX_VALUE);
                    helper.setText(R.id.content_more, "【收起】");
                }
            }
        });
        // May be null. The list form of setImageModel handles that by clearing the slot.
        List<PostBean.ListBean.SinglePicListBean> list = listBean.getSinglePicList();
        //设置图片
        int dp5 = (int) ConvertUtils.dp2px(5);
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_IMAGE_1:
                // Each image view gets its own CornerTransform, with dp5 placed in different
                // argument positions for each slot of the layout.
                CornerTransform transform = new CornerTransform(dp5, dp5, dp5, dp5);
                // Mirrors getItemType: an isgroup 2 post shows its own headimg, not the picture
                // list.
                if (listBean.getIsgroup() == 2) {
                    setImageModel(helper, listBean.getHeadimg(), transform, R.id.pro_iv_image_1);
                } else {
                    setImageModel(helper, list, transform, 0, R.id.pro_iv_image_1);
                }
                break;
            case ITEM_TYPE_IMAGE_2:
                CornerTransform transform_left = new CornerTransform(dp5, 0, dp5, 0);
                CornerTransform transform_right = new CornerTransform(0, dp5, 0, dp5);
                setImageModel(helper, list, transform_left, 0, R.id.pro_iv_image_1);
                setImageModel(helper, list, transform_right, 1, R.id.pro_iv_image_2);
                break;
            case ITEM_TYPE_IMAGE_3:

                CornerTransform transform_left_3 = new CornerTransform(dp5, 0, dp5, 0);
                CornerTransform transform_right_3 = new CornerTransform(0, dp5, 0, 0);
                CornerTransform transform_right_b = new CornerTransform(0, 0, 0, dp5);
                setImageModel(helper, list, transform_left_3, 0, R.id.pro_iv_image_1);
                setImageModel(helper, list, transform_right_3, 1, R.id.pro_iv_image_2);
                setImageModel(helper, list, transform_right_b, 2, R.id.pro_iv_image_3);
                break;
            case ITEM_TYPE_IMAGE_more:
                CornerTransform transform4_tl = new CornerTransform(dp5, 0, 0, 0);
                CornerTransform transform4_tr = new CornerTransform(0, dp5, 0, 0);
                CornerTransform transform4_br = new CornerTransform(0, 0, dp5, 0);
                CornerTransform transform4_bl = new CornerTransform(0, 0, 0, dp5);


                setImageModel(helper, list, transform4_tl, 0, R.id.pro_iv_image_1);
                setImageModel(helper, list, transform4_tr, 1, R.id.pro_iv_image_2);
                setImageModel(helper, list, transform4_br, 2, R.id.pro_iv_image_3);
                setImageModel(helper, list, transform4_bl, 3, R.id.pro_iv_image_4);

                // The grid shows the first four pictures and labels the rest, e.g. 7 pictures give
                // "+3". With four or fewer, the label is cleared.
                int count = list == null ? 0 : list.size() - 4;
                if (count > 0) {
                    helper.setText(R.id.pro_tv_more, "+" + count);
                } else {
                    helper.setText(R.id.pro_tv_more, "");
                }
                break;
        }
    }

    /**
     * Opens the full-screen viewer. An isgroup 2 post sends its single headimg; otherwise it sends
     * every entry of the picture list, which must not be null on that path. The list travels as a
     * Serializable ArrayList under "readfileList", and the tapped index goes under "postion",
     * spelled as here.
     */
    private void startBigImage(int position, PostBean.ListBean listBean) {
        Intent intent = new Intent(getContext(), BigImagDeatilActivty.class);
        Bundle bundle = new Bundle();
        List<BigImagDeatilBean> list = new ArrayList<>();
        if (listBean.getIsgroup() == 2) {
            BigImagDeatilBean bigImagDeatilBean = new BigImagDeatilBean();
            bigImagDeatilBean.setImageUrl(listBean.getHeadimg());
            list.add(bigImagDeatilBean);
        } else {
            for (int i = 0; i < listBean.getSinglePicList().size(); i++) {
                BigImagDeatilBean bigImagDeatilBean = new BigImagDeatilBean();
                bigImagDeatilBean.setImageUrl(listBean.getSinglePicList().get(i).getHeadimg());
                list.add(bigImagDeatilBean);
            }
        }
        bundle.putSerializable("readfileList", (Serializable) list);
        bundle.putInt("postion", position);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * Returns characters 5–6 when the string has at least 7 characters. Null or shorter input
     * comes back unchanged.
     */
    private String formatMonth(String time) {
        try {
            if (time != null) {
                if (time.length() >= 7) {
                    return time.substring(5, 7);
                }
            }
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * Returns characters 8–9 when the string has at least 10 characters. Null or shorter input
     * comes back unchanged.
     */
    private String formatMonth2(String time) {
        try {
            if (time != null) {
                if (time.length() >= 10) {
                    return time.substring(8, 10);
                }
            }
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * Reformats only a string of exactly 19 characters. The first ten have '-' replaced by '/',
     * and characters 11–15 follow after six spaces. Any other length is returned as given.
     */
    public String formatTime(String time) {
        try {
            if (time != null) {
                if (time.length() == 19) {
                    String a = time.substring(0, 10).replaceAll("-", "/");
                    String b = time.substring(11, 16);
                    return a+"      "+ b;
                }
            }
        } catch (Exception e) {

        }
        return time;
    }

    protected void setImageModel(BaseViewHolder helper, List<PostBean.ListBean.SinglePicListBean> list, CornerTransform transform, int index, int id) {
        // An index past the list end starts no load for that view and clears it.
        if (list == null || index > list.size() - 1) {
            LogUtil.d("无法获取图片信息");
            // Clearing through Glide cancels a load still pending from the row's earlier post, so
            // that old picture cannot arrive in this view afterward.
            Glide.with(getContext()).clear((View) helper.getView(id));
            helper.setImageDrawable(id, null);
            return;
        }
        String url = list.get(index).getHeadimg();
        // The bitmap is center-cropped to the view and then corner-shaped, in that order, through
        // MultiTransformation.
        Glide.with(getContext())
                .asBitmap()
                .load(url)
                .apply(RequestOptions.bitmapTransform(transform))
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), transform))
                .into((ImageView) helper.getView(id));
    }

    /**
     * Loads a single URL with no list or index checks, used for the isgroup 2 headimg.
     */
    protected void setImageModel(BaseViewHolder helper, String url, CornerTransform transform, int id) {
        Glide.with(getContext())
                .asBitmap()
                .load(url)
                .apply(RequestOptions.bitmapTransform(transform))
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), transform))
                .into((ImageView) helper.getView(id));
    }
}
