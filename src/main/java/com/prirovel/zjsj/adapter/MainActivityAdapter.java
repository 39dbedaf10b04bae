/*
 * Binds ActivityInfo items into a BaseQuickAdapter layout showing a cropped background image with
 * rounded corners, the start-to-end date range, the title and a footer driven by status. convert
 * works out the days left until the end time, logs the item's state and dates, then picks which
 * footer views are visible from the status. getDataStateString supplies status labels for that log
 * output.
 */
package com.prirovel.zjsj.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.activity.ActivityInfo;
import com.prirovel.zjsj.utils.LogUtil;

public class MainActivityAdapter extends BaseQuickAdapter<ActivityInfo, BaseViewHolder> {
    /**
     * Uses the activity viewpager item layout by default; the other constructor lets a caller
     * supply its own layout, which must contain the same view ids.
     */
    public MainActivityAdapter() {
        super(R.layout.item_main_activity_viewpager);
    }

    public MainActivityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityInfo item) {
        // 5dp is converted to pixels so the corner radius keeps the same physical size on any
        // screen density; the transform call pairs CenterCrop with that radius so the image fills
        // the view before its corners are rounded.
        int dp2px5 = ConvertUtils.dp2px(5);
        RoundedCorners transform = new RoundedCorners(dp2px5);
        RequestOptions mOptions = RequestOptions.bitmapTransform(transform);//设置圆角弧度
        Glide.with(getContext())
                .asBitmap()
                .load(item.getActivityUrl())
                .apply(mOptions)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), transform))
                .placeholder(R.mipmap.app_default)
                .error(R.mipmap.app_default)
                .into((ImageView) helper.getView(R.id.activity_iv_background));//加载网络的图
        // The shown range starts at the creation time, not the open time; these two calls sit
        // outside the try block, so a null create or end time is not caught by it.
        Long startTime = item.getCreateTime().getTime();
        Long endTime = item.getEndTime().getTime();
        String timeStart = TimeUtils.millis2String(startTime, "yyyy-MM-dd");
        String timeEnd = TimeUtils.millis2String(endTime, "yyyy-MM-dd");
        helper.setText(R.id.activity_tv_time_between, timeStart + " -- " + timeEnd);
        helper.setText(R.id.activity_tv_title, item.getTitle());

        // Stays 0 when the end time has passed or anything in the try block throws, so the
        // countdown then reads 0 days.
        int surplusDays = 0;
        try {
            LogUtil.d("----------------start-----------------");
            LogUtil.d("条目" + getItemPosition(item) + ":" + item.getTitle());
            LogUtil.d("状态值:" + item.getStatus() + ",状态描述:" + getDataStateString(item.getStatus()));
            LogUtil.d("开始时间:" + timeStart + "  结束时间:" + timeEnd);
            LogUtil.d("openTime:" + (item.getOpenTime() == null ? "null" : TimeUtils.millis2String(item.getOpenTime().getTime(), "yyyy-MM-dd")));
            LogUtil.d("createTime:" + TimeUtils.millis2String(item.getCreateTime().getTime(), "yyyy-MM-dd"));
            LogUtil.d("endTime:" + TimeUtils.millis2String(item.getEndTime().getTime()));
            LogUtil.d("publishTime:" + (item.getPublishTime() == null ? "null" : TimeUtils.millis2String(item.getPublishTime().getTime(), "yyyy-MM-dd")));

            // This whole-day span is only written to the log; the countdown shown to the user
            // comes from the calculation below.
            long diff = TimeUtils.getTimeSpanByNow(endTime, 86400000);


            Long endTimeLong = item.getEndTime().getTime();
            long mills = System.currentTimeMillis();

            //时间差
            long diffCopy = endTimeLong - mills;
            // Partial days round up: with 1.5 days left, diffCopy is 129600000 ms, diffDay is 1
            // and the remainder 43200000 is positive, so surplusDays becomes 2; exactly 2 days
            // left leaves a remainder of 0 and stays 2.
            if (diffCopy > 0) {
                long diffDay = (diffCopy / 86400000);
                LogUtil.d("天数:" + diffDay);
                long diffSeconds = (diffCopy % 86400000L);
                LogUtil.d("取余的秒数:" + diffSeconds);
                surplusDays = (int) (diffSeconds > 0 ? diffDay + 1 : diffDay);
            }
            LogUtil.d("结束时间:" + timeEnd + "距离现在还有" + diff + "天");
            LogUtil.d("----------------end-----------------");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + "|" + e.getLocalizedMessage());
        }

        // Status 2 shows the deadline countdown and status 3 shows the ended view. Any other
        // status hides both views.
        switch (item.getStatus()) {
            case 2:
                helper.setVisible(R.id.activity_ll_end, false);
                helper.setVisible(R.id.activity_ll_3, true);
                helper.setText(R.id.activity_tv_time_end, new StringBuffer().append("距截稿: ").append(surplusDays).append("天").toString());
                break;
            case 3:
                helper.setVisible(R.id.activity_ll_end, true);
                helper.setVisible(R.id.activity_ll_3, false);
                break;
            default:
                helper.setVisible(R.id.activity_ll_end, false);
                helper.setVisible(R.id.activity_ll_3, false);
                break;
        }

    }


    /**
     * Maps status values 2 to 5 to readable labels for the debug log in convert; any other value
     * gives the unknown label.
     */
    public String getDataStateString(int dataState) {
        switch (dataState) {
            case 2:
                return "待发布";
            case 3:
                return "已发布";
            case 4:
                return "已下线";
            case 5:
                return "已结束";
        }
        return "未知";
    }
}
