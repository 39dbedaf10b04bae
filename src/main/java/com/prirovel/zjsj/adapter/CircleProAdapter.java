/*
 * Shows a list of posts, each with a layout chosen by its content: one for a video, and separate
 * ones for zero, one, two, three, or more pictures. The multi-type delegate set up in the
 * constructor gives each item a type number. convert then uses that number and fills the shared
 * header (round avatar, name, relative time), the optional title, the description with an
 * expand/collapse toggle, the view/like/comment counters and the picture slots for the type. Taps
 * on the avatar, pictures, like area and comment area are all passed to setOnItemChildClick with
 * the item's index, which is looked up when the tap happens.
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

public class CircleProAdapter extends BaseCircleProAdapter implements LoadMoreModule {


    /**
     * Context passed in by the caller, used for Glide requests and for the resources behind the
     * round avatar.
     */
    private Context mContext;

    /**
     * Toggle label while a long description is collapsed. The click handler tests for this exact
     * text, so changing it here changes both the shown label and the state check.
     */
    private static final String BTN_FLAG_ALL = "【阅读全文】";

    /**
     * Toggle label while the full description is showing.
     */
    private static final String BTN_FLAG_MINI = "【收起全文】";


    public CircleProAdapter(Context context) {
        this.mContext = context;
        //初始化子布局
        setMultiTypeDelegate(new BaseMultiTypeDelegate<CirclePro>() {
                                 // Maps an item to a layout type: 100 for a video, otherwise by
                                 // picture count, with 101 for none and 1 to 3 for that many. Four
                                 // or more pictures, and a missing picture list, fall through to
                                 // 99. For example, a post with 5 pictures gives 99 and one with 2
                                 // gives 2.
                                 @Override
                                 public int getItemType(List<? extends CirclePro> data, int position) {
                                     CirclePro mCirclePro = data.get(position);
                                     //判断当前条目类型，图片个数，还是视频
                                     boolean isVideo = isVideo(mCirclePro);
                                     if (isVideo) {
                                         return 100;
                                     } else {
                                         int imgCount = 0;
                                         List<CirclePro.TopicTnListDTO> topicTnList = mCirclePro.getTopicTnList();
                                         if (topicTnList != null) {
                                             imgCount = topicTnList.size();
                                             switch (imgCount) {
                                                 case 0:
                                                     return 101;
                                                 case 1:
                                                     return 1;
                                                 case 2:
                                                     return 2;
                                                 case 3:
                                                     return 3;
                                             }
                                         }
                                     }
                                     return 99;
                                 }
                             }
        );
        // Each number returned by getItemType needs a layout registered here, and the switch in
        // convert tests the same numbers, so a new type must be added in all three places.
        getMultiTypeDelegate().addItemType(100, R.layout.item_circle_pro_video);
        getMultiTypeDelegate().addItemType(101, R.layout.item_circle_pro_img_0);
        getMultiTypeDelegate().addItemType(1, R.layout.item_circle_pro_img_1);
        getMultiTypeDelegate().addItemType(2, R.layout.item_circle_pro_img_2);
        getMultiTypeDelegate().addItemType(3, R.layout.item_circle_pro_img_3);
        getMultiTypeDelegate().addItemType(99, R.layout.item_circle_pro_img_more);
    }


    /**
     * Only adds a log line; creating the view holder is left to the base adapter.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.d("创建了onCreateViewHolder");
        return super.onCreateViewHolder(parent, viewType);

    }

    /**
     * Logs the position after the base adapter's binding.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LogUtil.d("onBindViewHolder" + position);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CirclePro circlePro) {
        // Serialises the whole item to JSON for the log on every bind.
        LogUtil.d("数据:" + GsonUtil.GsonString(circlePro));
        List<CirclePro.TopicTnListDTO> topicTnList = circlePro.getTopicTnList();
        if (topicTnList != null) {
            LogUtil.d("当前条目中图片个数:" + topicTnList.size());
        }
        // The holder's view type is the number getItemType chose for this item, and it selects the
        // picture branch below.
        int itemViewType = baseViewHolder.getItemViewType();
        LogUtil.d("条目类型:" + itemViewType);
        //设置头部的数据
        Glide.with(mContext).asBitmap()
                .load(circlePro.getHeadimg())
                .centerCrop()
                .placeholder(R.mipmap.famous_head_icon)
                .error(R.mipmap.famous_head_icon)
                .into(new BitmapImageViewTarget((ImageView) baseViewHolder.getView(R.id.pro_iv_head)) {
                    // Glide hands over the centre-cropped bitmap, and wrapping it in a circular
                    // RoundedBitmapDrawable makes the avatar round.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        baseViewHolder.setImageDrawable(R.id.pro_iv_head, circularBitmapDrawable);
                    }
                });
        //用户头像点击
        baseViewHolder.getView(R.id.pro_iv_head).setOnClickListener(new View.OnClickListener() {
            // The item's index is looked up at tap time rather than captured at bind time, so it
            // stays right if items above it are added or removed.
            @Override
            public void onClick(View v) {
                //设置点击事件
                setOnItemChildClick(v, getItemPosition(circlePro));
            }
        });
        //用户名称
        baseViewHolder.setText(R.id.pro_tv_name, circlePro.getRealname());
        //时间
        String createTime = circlePro.getCreateTime();
        // A result of 0 from formatServerDate is treated as no usable time and shows the unknown
        // label.
        long formatTime = formatServerDate(circlePro.getCreateTime());
        if (formatTime == 0L) {
            baseViewHolder.setText(R.id.pro_tv_time, "未知");
        } else {
            String formatTimeStr = TimeUtils.millis2String(formatTime);
            // Gives text relative to now, such as a number of minutes or hours ago.
            CharSequence relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(formatTime);
            String mRealStr = (String) relativeTimeSpanString;
            // Times less than a minute old come out as zero minutes, so text starting with 0 is
            // replaced by the just-now label.
            if (mRealStr.startsWith("0")) {
                baseViewHolder.setText(R.id.pro_tv_time, "刚刚");
            } else {
                baseViewHolder.setText(R.id.pro_tv_time, mRealStr);
            }
        }
        //处理动态的标题
        if (TextUtils.isEmpty(circlePro.getTitle())) {
            // Hiding the title keeps a recycled holder from showing a previous item's title.
            baseViewHolder.setGone(R.id.pro_tv_title, true);
        } else {
            baseViewHolder.setVisible(R.id.pro_tv_title, true);
            baseViewHolder.setText(R.id.pro_tv_title, circlePro.getTitle());
        }
        //处理文字内容
        String description = circlePro.getDescription();

        if (TextUtils.isEmpty(description)) {
            //如果当前动态没有文本内容
            baseViewHolder.setGone(R.id.pro_rl_content, true);
            // The toggle is hidden too, so a recycled holder does not keep a toggle from a longer
            // previous item.
            baseViewHolder.setGone(R.id.content_more, true);
        } else {
            //展示动态文本内容
            baseViewHolder.setGone(R.id.pro_rl_content, false);
            // Each bind starts collapsed: the text goes into contentTv and the expanded view
            // contentTv1 is hidden, which undoes any expansion left on a recycled holder.
            baseViewHolder.setText(R.id.contentTv, circlePro.getDescription());
            baseViewHolder.setGone(R.id.contentTv, false);
            baseViewHolder.setGone(R.id.contentTv1, true);
            // Only descriptions longer than 80 characters get the toggle; a text of exactly 80
            // does not.
            if (description.length() > 80) {
                baseViewHolder.setGone(R.id.content_more, false);
                baseViewHolder.setText(R.id.content_more, BTN_FLAG_ALL);
                baseViewHolder.setText(R.id.contentTv, circlePro.getDescription());
                // The listener is replaced on each bind and captures this bind's holder and item,
                // so a recycled holder toggles the text of the item it currently shows.
                baseViewHolder.getView(R.id.content_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (R.id.content_more == view.getId()) {
                            TextView mContentTv = (TextView) view;
                            String btnConent = mContentTv.getText().toString();
                            LogUtil.d("当前内容:" + btnConent);
                            // The button's own label holds the expand state. It expands only when
                            // the label is exactly BTN_FLAG_ALL; any other label collapses. The
                            // label is set to BTN_FLAG_ALL on each bind so the first tap expands.
                            if (BTN_FLAG_ALL.equals(btnConent)) {
                                // Expanding swaps which of the two text views is visible, with the
                                // full description put into contentTv1.
                                baseViewHolder.setText(R.id.contentTv1, circlePro.getDescription());
                                baseViewHolder.setGone(R.id.contentTv, true);
                                baseViewHolder.setGone(R.id.contentTv1, false);
                                mContentTv.setText(BTN_FLAG_MINI);

                            } else {
                                // Collapsing restores the label and switches back to contentTv.
                                mContentTv.setText(BTN_FLAG_ALL);
                                baseViewHolder.setText(R.id.contentTv, circlePro.getDescription());
                                baseViewHolder.setGone(R.id.contentTv, false);
                                baseViewHolder.setGone(R.id.contentTv1, true);
                            }
                        }
                    }
                });
            } else {
                // Short text hides the toggle; its old listener stays attached but cannot be
                // tapped while the view is gone.
                baseViewHolder.setGone(R.id.content_more, true);
            }

        }
        //处理点赞等数据
        setBottomConfig(baseViewHolder, circlePro);
        //处理图片视频部分

        List<CirclePro.TopicTnListDTO> mTopicTnList = circlePro.getTopicTnList();
        // A missing picture list skips all picture work. Only type 99 needs clean-up then, because
        // a non-video item without a list is given type 99, and its recycled holder may still show
        // a previous item's pictures and +N label.
        if (null == mTopicTnList) {
            if (itemViewType == 99) {
                clearImageSlots(baseViewHolder);
                baseViewHolder.setGone(R.id.pro_tv_more, true);
            }
            return;
        }
        // Corner radius of 5 dp converted to pixels for the screen density.
        float editRadius = ConvertUtils.dp2px(5.0f);
        // One listener is shared by every picture view; it reports the tapped view and the item's
        // index found at tap time.
        View.OnClickListener switch1OnClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOnItemChildClick(view, getItemPosition(circlePro));
            }
        };
        // Each case reads only indices that exist for its type. Type 3 is given only to a list of
        // exactly 3, and type 99 with a list only to 4 or more, so indices 0 to 3 are present
        // there.
        switch (itemViewType) {
            case 1:
                //一个图片
                CornerTransform transformation = new CornerTransform(editRadius, editRadius, editRadius, editRadius);
                setImageModel(baseViewHolder, mTopicTnList, transformation, 0, R.id.pro_iv_image_1);
                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(switch1OnClick);
                break;
            case 2:
                //2个图片
                CornerTransform t1 = new CornerTransform(editRadius, 0, editRadius, 0);
                // In multi-picture layouts each slot passes editRadius in a different mix of
                // CornerTransform's four arguments, so the pictures in one layout are not rounded
                // alike.
                CornerTransform t2 = new CornerTransform(0, editRadius, 0, editRadius);

                setImageModel(baseViewHolder, mTopicTnList, t1, 0, R.id.pro_iv_image_1);
                setImageModel(baseViewHolder, mTopicTnList, t2, 1, R.id.pro_iv_image_2);
                //设置点击事件
                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(switch1OnClick);
                baseViewHolder.getView(R.id.pro_iv_image_2).setOnClickListener(switch1OnClick);
                break;
            case 3:
                //3个图片
                CornerTransform t3 = new CornerTransform(editRadius, 0, editRadius, 0);
                CornerTransform t4 = new CornerTransform(0, editRadius, 0, 0);
                CornerTransform t5 = new CornerTransform(0, 0, 0, editRadius);

                setImageModel(baseViewHolder, mTopicTnList, t3, 0, R.id.pro_iv_image_1);
                setImageModel(baseViewHolder, mTopicTnList, t4, 1, R.id.pro_iv_image_2);
                setImageModel(baseViewHolder, mTopicTnList, t5, 2, R.id.pro_iv_image_3);
                //设置点击事件
                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(switch1OnClick);
                baseViewHolder.getView(R.id.pro_iv_image_2).setOnClickListener(switch1OnClick);
                baseViewHolder.getView(R.id.pro_iv_image_3).setOnClickListener(switch1OnClick);
                break;
            case 99:
                //超过3个
                CornerTransform p1 = new CornerTransform(editRadius, 0, 0, 0);
                CornerTransform p2 = new CornerTransform(0, editRadius, 0, 0);
                CornerTransform p3 = new CornerTransform(0, 0, editRadius, 0);
                CornerTransform p4 = new CornerTransform(0, 0, 0, editRadius);


                setImageModel(baseViewHolder, mTopicTnList, p1, 0, R.id.pro_iv_image_1);
                setImageModel(baseViewHolder, mTopicTnList, p2, 1, R.id.pro_iv_image_2);
                setImageModel(baseViewHolder, mTopicTnList, p3, 2, R.id.pro_iv_image_3);
                setImageModel(baseViewHolder, mTopicTnList, p4, 3, R.id.pro_iv_image_4);

                //设置点击事件
                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(switch1OnClick);
                baseViewHolder.getView(R.id.pro_iv_image_2).setOnClickListener(switch1OnClick);
                baseViewHolder.getView(R.id.pro_iv_image_3).setOnClickListener(switch1OnClick);
                baseViewHolder.getView(R.id.pro_iv_image_4).setOnClickListener(switch1OnClick);

                // Only the first four pictures are shown. For example, 7 pictures give "+3". With
                // exactly 4 the label is hidden.
                int moreNumber = mTopicTnList.size() - 4;
                baseViewHolder.setGone(R.id.pro_tv_more, moreNumber <= 0);
                if (moreNumber > 0) {
                    baseViewHolder.setText(R.id.pro_tv_more, "+" + moreNumber);
                }
                break;
            // The video type is chosen by isVideo alone, and its preview is taken from the first
            // list entry.
            case 100:
                //一个视频
                CornerTransform videoTran = new CornerTransform(editRadius, editRadius, editRadius, editRadius);
                setImageModel(baseViewHolder, mTopicTnList, videoTran, 0, R.id.pro_iv_image_1);
                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(switch1OnClick);


                break;
            // Type 101, an empty picture list, lands here and fills no picture views.
            default:
                //否则啥也不干
                break;
        }

    }

    /**
     * 设置底部按钮点击事件
     *
     * @param baseViewHolder
     * @param circlePro
     */

    private void setBottomConfig(BaseViewHolder baseViewHolder, CirclePro circlePro) {

        baseViewHolder.setText(R.id.pro_tv_look, String.valueOf(circlePro.getViewCount()));
        //点赞数量
        baseViewHolder.setText(R.id.pro_tv_zan, String.valueOf(circlePro.getFavorCount()));
        //评论数量
        baseViewHolder.setText(R.id.pro_tv_comment, String.valueOf(circlePro.getReplyCount()));

        //设置用户点赞与否
        Integer isFavor = circlePro.getIsFavor();

        // Only a value of 1 counts as liked and gets the red icon and text; any other value shows
        // the grey normal state.
        if (isFavor == 1) {
            baseViewHolder.setImageResource(R.id.pro_iv_zan, R.mipmap.icon_zan_select);
            baseViewHolder.setTextColor(R.id.pro_tv_zan, Color.parseColor("#CE141C"));
        } else {
            baseViewHolder.setImageResource(R.id.pro_iv_zan, R.mipmap.icon_zan_normal);
            baseViewHolder.setTextColor(R.id.pro_tv_zan, Color.parseColor("#A1A1A1"));

        }

        // The like and comment areas only report the tap with the item's current index; the action
        // itself is left to whoever listens for child clicks.
        baseViewHolder.getView(R.id.pro_layout_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOnItemChildClick(view, getItemPosition(circlePro));
            }
        });

        baseViewHolder.getView(R.id.pro_layout_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOnItemChildClick(view, getItemPosition(circlePro));
            }
        });


    }

}
