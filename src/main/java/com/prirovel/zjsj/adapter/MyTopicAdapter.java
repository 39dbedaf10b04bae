/*
 * Binds CirclePro posts into a list with several row layouts, built on BaseCircleProAdapter with
 * the load-more module. The constructor's delegate picks a view type from whether a post is a
 * video and how many thumbnails it has, and maps each type to one layout. convert then fills the
 * shared header, text and footer views, and last the image slots that the chosen layout provides.
 * Clicks on the follow button, avatar and delete area reach the library's child-click handling
 * through registered ids. Images, like and comment call setOnItemChildClick directly, with the
 * post's position looked up at click time.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.CirclePro;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.utils.glide.CornerTransform;

import java.util.List;

/**
 * 我的话题适配器
 */
public class MyTopicAdapter extends BaseCircleProAdapter implements LoadMoreModule {
    /**
     * These labels also hold the expand/collapse state: the toggle listener compares the button's
     * current text with BTN_FLAG_ALL to decide which way to switch.
     */
    private static final String BTN_FLAG_MINI = "【收起全文】";
    private static final String BTN_FLAG_ALL = "【阅读全文】";

    /**
     * Context used for every Glide request and for the resources behind the circular avatar
     * drawable.
     */
    private Context mContext;

    public MyTopicAdapter(Context mContext) {
        this.mContext = mContext;
        // Video posts take type 100 before the image list is checked. A null list and a list of
        // four or more images both take 99, the multi-image layout. Lists of 0 to 3 images take
        // 101, 1, 2 and 3. For example, a non-video post with five thumbnails gets 99.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<CirclePro>() {
            @Override
            public int getItemType(List<? extends CirclePro> list, int position) {
                CirclePro circlePro = list.get(position);
                if (isVideo(circlePro))
                    return 100;
                List<CirclePro.TopicTnListDTO> topicTnList = circlePro.getTopicTnList();
                if (topicTnList == null)
                    return 99;
                switch (topicTnList.size()) {
                    case 0:
                        return 101;
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    case 3:
                        return 3;
                }
                return 99;
            }
        });
        // Every type the delegate can return is registered here, each with exactly one layout.
        getMultiTypeDelegate().addItemType(100, R.layout.item_circle_pro_video);
        getMultiTypeDelegate().addItemType(101, R.layout.item_circle_pro_img_0);
        getMultiTypeDelegate().addItemType(1, R.layout.item_circle_pro_img_1);
        getMultiTypeDelegate().addItemType(2, R.layout.item_circle_pro_img_2);
        getMultiTypeDelegate().addItemType(3, R.layout.item_circle_pro_img_3);
        getMultiTypeDelegate().addItemType(99, R.layout.item_circle_pro_img_more);
        // Clicks on these ids are dispatched by the library to the child-click listener. The
        // image, like and comment views are wired by hand in convert instead.
        addChildClickViewIds(R.id.pro_tv_gz,
                R.id.pro_iv_head, R.id.pro_layout_del);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only logs, then leaves view holder creation to the library.
        LogUtil.d("创建了onCreateViewHolder");
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The library's binding ends in convert; this override only adds a log line.
        super.onBindViewHolder(holder, position);
        LogUtil.d("onBindViewHolder"+position);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CirclePro circlePro) {
        LogUtil.d("数据:"+ GsonUtil.GsonString(circlePro));
        List<CirclePro.TopicTnListDTO> listImgs = circlePro.getTopicTnList();
        if (listImgs != null)
            LogUtil.d("当前条目中图片个数:" + listImgs.size());

        // The view type decides which image slots exist in this row's layout, so the image section
        // branches on it rather than on the list size.
        int itemViewType = baseViewHolder.getItemViewType();
        LogUtil.d("条目类型:" + itemViewType);
        //审核状态：2 待审核，4 未通过
        Integer state = circlePro.getIsChecked();
        TextView tvState = baseViewHolder.getView(R.id.pro_tv_examine_state);
        // The review state is unboxed, so it must not be null. States other than 2 and 4 hide the
        // label.
        switch (state) {
            case 2:
                tvState.setText("待审核");
                tvState.setVisibility(View.VISIBLE);
                tvState.setTextColor(Color.parseColor("#daa520"));
                break;
            case 4:
                tvState.setText("未通过");
                tvState.setVisibility(View.VISIBLE);
                tvState.setTextColor(Color.parseColor("#ff0000"));
                break;
            default:
                tvState.setVisibility(View.GONE);
                break;
        }
        //头像
        Glide.with(mContext)
                .asBitmap()
                .load(circlePro.getHeadimg())
                .centerCrop()
                .placeholder(R.mipmap.famous_head_icon)
                .error(R.mipmap.famous_head_icon)
                .into(new BitmapImageViewTarget((ImageView) baseViewHolder.getView(R.id.pro_iv_head)) {
                    // Only the loaded bitmap passes through setResource, so the result is rounded
                    // into a circle. The placeholder and error icon are set through Glide's
                    // drawable path and keep their own shape.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        baseViewHolder.setImageDrawable(R.id.pro_iv_head, circularBitmapDrawable);
                    }
                });
        //是否关注
        Integer isFollow = circlePro.getIsFollow();
        TextView tvGz = baseViewHolder.getView(R.id.pro_tv_gz);

        circlePro.getAuthorId();
        // The follow button is hidden on every bind, yet its text and style are still updated.
        // isFollow is unboxed for the comparison, so it must not be null, and any value other than
        // 1 gets the unfollowed style.
        tvGz.setVisibility(View.INVISIBLE);
        if (isFollow == 1) {
            tvGz.setText("已关注");
            tvGz.setTextColor(Color.parseColor("#ececec"));
            tvGz.setBackgroundResource(R.drawable.shape_rectangle_line_red_discovery_gz_selected);
        } else {
            tvGz.setText("+关注");
            tvGz.setTextColor(Color.parseColor("#CF151C"));
            tvGz.setBackgroundResource(R.drawable.shape_rectangle_line_red_discovery_gz_normal);
        }
        //昵称
        baseViewHolder.setText(R.id.pro_tv_name, circlePro.getRealname());
        //创建时间
        circlePro.getCreateTime();
        long longTime = formatServerDate(circlePro.getCreateTime());
        // A result of 0 from formatServerDate is shown as 未知 instead of a relative time.
        if (longTime == 0) {
            baseViewHolder.setText(R.id.pro_tv_time, "未知");
        } else {
            TimeUtils.millis2String(longTime);
            // The span is measured against the current time. A result beginning with the digit 0,
            // as for a zero-minute span in locales that put the number first, is replaced with 刚刚.
            String relativeTimeStr = (String) DateUtils.getRelativeTimeSpanString(longTime);
            if (relativeTimeStr.startsWith("0")) {
                baseViewHolder.setText(R.id.pro_tv_time, "刚刚");
            } else {
                baseViewHolder.setText(R.id.pro_tv_time, relativeTimeStr);
            }
        }
        //标题
        if (TextUtils.isEmpty(circlePro.getTitle())) {
            // Both branches set visibility because rows are recycled: a null or empty title hides
            // the view, and any other title shows it.
            baseViewHolder.setGone(R.id.pro_tv_title, true);
        } else {
            baseViewHolder.setVisible(R.id.pro_tv_title, true);
            baseViewHolder.setText(R.id.pro_tv_title, circlePro.getTitle());
        }
        //内容
        String content = circlePro.getDescription();
        if (TextUtils.isEmpty(content)) {
            baseViewHolder.setGone(R.id.pro_rl_content, true);
            baseViewHolder.setGone(R.id.content_more, true);
        } else {
            // Each bind resets the row to the collapsed state, with contentTv shown, contentTv1
            // hidden and the label set to BTN_FLAG_ALL, because a recycled row may still be
            // expanded from an earlier post.
            baseViewHolder.setGone(R.id.pro_rl_content, false);
            baseViewHolder.setGone(R.id.contentTv, false);
            baseViewHolder.setGone(R.id.contentTv1, true);
            baseViewHolder.setText(R.id.content_more, BTN_FLAG_ALL);
            baseViewHolder.setText(R.id.contentTv, circlePro.getDescription());
            // Only descriptions longer than 80 characters get the toggle. One of exactly 80
            // characters keeps it hidden.
            if (content.length() > 80) {
                baseViewHolder.setGone(R.id.content_more, false);
                baseViewHolder.setText(R.id.contentTv, circlePro.getDescription());
                // The listener is replaced on each bind and captures this post, so a recycled row
                // toggles the text of the item it now shows.
                baseViewHolder.getView(R.id.content_more).setOnClickListener(v -> {
                    if (R.id.content_more == v.getId()) {
                        TextView tv = (TextView) v;
                        String btnTv = tv.getText().toString();
                        LogUtil.d("当前内容:" + btnTv);
                        // Expanding copies the description into contentTv1 and swaps visibility.
                        // Collapsing restores contentTv and hides contentTv1.
                        if (BTN_FLAG_ALL.equals(btnTv)) {
                            baseViewHolder.setText(R.id.contentTv1, circlePro.getDescription());
                            baseViewHolder.setGone(R.id.contentTv, true);
                            baseViewHolder.setGone(R.id.contentTv1, false);
                            tv.setText(BTN_FLAG_MINI);
                        } else {
                            tv.setText(BTN_FLAG_ALL);
                            baseViewHolder.setText(R.id.contentTv, circlePro.getDescription());
                            baseViewHolder.setGone(R.id.contentTv, false);
                            baseViewHolder.setGone(R.id.contentTv1, true);
                        }
                    }
                });
            } else {
                baseViewHolder.setGone(R.id.content_more, true);
            }
        }

        //底部布局
        setBottomConfig(baseViewHolder, circlePro);
        //图片列表
        List<CirclePro.TopicTnListDTO> topicTnList = circlePro.getTopicTnList();
        // With no image list, the slots of the multi-image layout are cleared and nothing is bound.
        if (topicTnList == null) {
            // A null list yields type 99 unless the post is a video. Only the 99 layout has slots
            // and a count overlay to clear; a video row returns without touching its image.
            if (itemViewType == 99) {
                clearImageSlots(baseViewHolder);
                baseViewHolder.setGone(R.id.pro_tv_more, true);
            }
            // Returning here skips the transforms and click listeners, which would have no images
            // to act on.
            return;
        }
        //图片圆角
        float radius = ConvertUtils.dp2px(5f);

        //设置图片
        View.OnClickListener clickListener = v -> {
            setOnItemChildClick(v, getItemPosition(circlePro));
        };
        // Type 101 has no case and binds no images. Each case fills list indices from 0 up to its
        // slot count. For 2, 3 and 99 the radius is split across the four CornerTransform
        // arguments, so each slot rounds different positions.
        switch (itemViewType) {
            case 1:
                CornerTransform transform = new CornerTransform(radius, radius, radius, radius);
                setImageModel(baseViewHolder, topicTnList, transform, 0, R.id.pro_iv_image_1);

                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(clickListener);
                break;
            case 2:
                transform = new CornerTransform(radius, 0, radius, 0);
                CornerTransform transform2 = new CornerTransform(0, radius, 0, radius);
                setImageModel(baseViewHolder, topicTnList, transform, 0, R.id.pro_iv_image_1);
                setImageModel(baseViewHolder, topicTnList, transform2, 1, R.id.pro_iv_image_2);

                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(clickListener);
                baseViewHolder.getView(R.id.pro_iv_image_2).setOnClickListener(clickListener);
                break;
            case 3:
                transform = new CornerTransform(radius, 0, radius, 0);
                CornerTransform transform3 = new CornerTransform(0, radius, 0, 0);
                CornerTransform transform4 = new CornerTransform(0, 0, 0, radius);
                setImageModel(baseViewHolder, topicTnList, transform, 0, R.id.pro_iv_image_1);
                setImageModel(baseViewHolder, topicTnList, transform3, 1, R.id.pro_iv_image_2);
                setImageModel(baseViewHolder, topicTnList, transform4, 2, R.id.pro_iv_image_3);

                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(clickListener);
                baseViewHolder.getView(R.id.pro_iv_image_2).setOnClickListener(clickListener);
                baseViewHolder.getView(R.id.pro_iv_image_3).setOnClickListener(clickListener);
                break;
            case 99:
                transform = new CornerTransform(radius, 0, 0, 0);
                CornerTransform transform5 = new CornerTransform(0, radius, 0, 0);
                CornerTransform transform6 = new CornerTransform(0, 0, radius, 0);
                CornerTransform transform7 = new CornerTransform(0, 0, 0, radius);
                setImageModel(baseViewHolder, topicTnList, transform, 0, R.id.pro_iv_image_1);
                setImageModel(baseViewHolder, topicTnList, transform5, 1, R.id.pro_iv_image_2);
                setImageModel(baseViewHolder, topicTnList, transform6, 2, R.id.pro_iv_image_3);
                setImageModel(baseViewHolder, topicTnList, transform7, 3, R.id.pro_iv_image_4);
                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(clickListener);
                baseViewHolder.getView(R.id.pro_iv_image_2).setOnClickListener(clickListener);
                baseViewHolder.getView(R.id.pro_iv_image_3).setOnClickListener(clickListener);
                baseViewHolder.getView(R.id.pro_iv_image_4).setOnClickListener(clickListener);
                // Only the first four images are shown. With 7 images the overlay reads "+3". With
                // exactly four, pro_tv_more is hidden.
                int moreCount = topicTnList.size() - 4;
                if (moreCount > 0) {
                    baseViewHolder.setText(R.id.pro_tv_more, "+" + moreCount);
                    baseViewHolder.setGone(R.id.pro_tv_more, false);
                } else {
                    baseViewHolder.setGone(R.id.pro_tv_more, true);
                }
                break;
            case 100:
                // Video rows show thumbnail index 0 in their single image slot, with all four
                // arguments rounded.
                transform = new CornerTransform(radius, radius, radius, radius);
                setImageModel(baseViewHolder, topicTnList, transform, 0, R.id.pro_iv_image_1);
                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(clickListener);
                break;
        }
    }

    /**
     * 底部设置
     *
     * @param circlePro
     */
    private void setBottomConfig(BaseViewHolder holder, CirclePro circlePro) {
        //删除按钮
        holder.setVisible(R.id.pro_layout_del, true);
        //浏览
        holder.setText(R.id.pro_tv_look, String.valueOf(circlePro.getViewCount()));
        //赞
        holder.setText(R.id.pro_tv_zan, String.valueOf(circlePro.getFavorCount()));
        //评论
        holder.setText(R.id.pro_tv_comment, String.valueOf(circlePro.getReplyCount()));
        //是否赞
        if (circlePro.getIsFavor() == 1) {
            // A value of 1 selects the highlighted icon and count colour, and any other value
            // selects the normal pair. Both branches set the icon and the colour because rows are
            // recycled.
            holder.setImageResource(R.id.pro_iv_zan, R.mipmap.icon_zan_select);
            holder.setTextColor(R.id.pro_tv_zan, Color.parseColor("#CE141C"));
        } else {
            holder.setImageResource(R.id.pro_iv_zan, R.mipmap.icon_zan_normal);
            holder.setTextColor(R.id.pro_tv_zan, Color.parseColor("#A1A1A1"));
        }
        // Like and comment report clicks through setOnItemChildClick, with the post's position
        // found at click time, the same way as the image slots.
        holder.getView(R.id.pro_layout_zan).setOnClickListener(v -> {
            setOnItemChildClick(v, getItemPosition(circlePro));
        });
        holder.getView(R.id.pro_layout_comment).setOnClickListener(v -> {
            setOnItemChildClick(v, getItemPosition(circlePro));
        });
    }
}
