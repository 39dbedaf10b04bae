/*
 * Renders a feed of CirclePro posts, picking a layout per post from whether it is a video and how
 * many images it has, then filling in the author, relative time, title, expandable description,
 * counters and image slots. The type chosen by the delegate in the constructor is read back in
 * convert to decide which image views exist and how many to fill. Taps on images and the like and
 * comment areas go to setOnItemChildClick with the post's current position. The follow button and
 * avatar ids are registered as child click views in the constructor. Helpers such as isVideo,
 * formatServerDate, setImageModel and clearImageSlots come from BaseCircleProAdapter.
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

/**
 * 关注列表
 */
public class FollowAdapter extends BaseCircleProAdapter implements LoadMoreModule {

    /**
     * Used for Glide loads and for the resources needed to build the round avatar drawable.
     */
    private Context mContext;

    public FollowAdapter(Context t) {
        mContext = t;
        //设置各种条目类型（是普通信息，还是带图的信息）
        setMultiTypeDelegate(new BaseMultiTypeDelegate<CirclePro>() {
            @Override
            public int getItemType(List<? extends CirclePro> list, int position) {
                // The video check runs first, so a video post always gets type 100 whatever its
                // image list holds.
                CirclePro circlePro = list.get(position);
                //判断是否是视频
                if(isVideo(circlePro)){
                    return 100;
                }

                //判断是图文
                List<CirclePro.TopicTnListDTO> topicTnList = circlePro.getTopicTnList();
                // A null image list shares type 99 with posts of four or more images; convert
                // tells them apart by testing the list for null.
                if (topicTnList == null) {
                    return 99;
                }
                int size = topicTnList.size();
                // Image counts map to types as follows: 0 gives 101, 1 to 3 give their own count,
                // and 4 or more give 99, the layout with four slots and a count label.
                switch (size) {
                    case 0:
                        return 101;
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    case 3:
                        return 3;
                    case 4:
                    default:
                        return 99;
                }


            }
        });
        //设置各类型对应的布局
        getMultiTypeDelegate()
                .addItemType(100, R.layout.item_circle_pro_video)
                .addItemType(101, R.layout.item_circle_pro_img_0)
                .addItemType(1, R.layout.item_circle_pro_img_1)
                .addItemType(2, R.layout.item_circle_pro_img_2)
                .addItemType(3, R.layout.item_circle_pro_img_3)
                .addItemType(99, R.layout.item_circle_pro_img_more);

        //子条目点击事件（关注跟头像）
        addChildClickViewIds(R.id.pro_tv_gz,R.id.pro_iv_head);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only logs creation before delegating to the library.
        LogUtil.d("创建了onCreateViewHolder");
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LogUtil.d("onBindViewHolder"+position);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CirclePro circlePro) {
        // Logs the whole post as JSON on every bind.
        LogUtil.d("数据:"+ GsonUtil.GsonString(circlePro));
        List<CirclePro.TopicTnListDTO> topicTnList = circlePro.getTopicTnList();
        if (topicTnList != null) {
            LogUtil.d("当前条目中图片个数:"+topicTnList.size());
        }
        //判断这条信息是啥类型
        int itemViewType = baseViewHolder.getItemViewType();
        LogUtil.d("条目类型:"+itemViewType);
        //头像
        Glide.with(mContext).asBitmap().load(circlePro.getHeadimg()).centerCrop().placeholder(R.mipmap.famous_head_icon).error(R.mipmap.famous_head_icon)
                .into(new BitmapImageViewTarget(baseViewHolder.getView(R.id.pro_iv_head)) {
                    // The loaded bitmap is wrapped in a circular RoundedBitmapDrawable instead of
                    // being shown square; the placeholder and error icon are used while loading or
                    // on failure.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        baseViewHolder.setImageDrawable(R.id.pro_iv_head, circularBitmapDrawable);
                    } }
                );
        //博主
        baseViewHolder.setText(R.id.pro_tv_name,circlePro.getRealname());
        //时间
        circlePro.getCreateTime();
        // A result of 0 is treated as an unusable time and shown as "未知".
        long aLong = formatServerDate(circlePro.getCreateTime());
        if(aLong == 0){
            baseViewHolder.setText(R.id.pro_tv_time,"未知");
        }else{
            TimeUtils.millis2String(aLong);
            // The span is relative to the current time. A result beginning with "0", such as a
            // zero-minute span, is replaced with "刚刚".
            String relativeTimeSpanString = (String)DateUtils.getRelativeTimeSpanString(aLong);
            if(relativeTimeSpanString.startsWith("0")){
                baseViewHolder.setText(R.id.pro_tv_time,"刚刚");
            }else {
                baseViewHolder.setText(R.id.pro_tv_time,relativeTimeSpanString);
            }
        }

        //标题
        if(TextUtils.isEmpty(circlePro.getTitle())){
            // A null or empty title removes the title view from the layout.
            baseViewHolder.setGone(R.id.pro_tv_title,true);
        }else{
            baseViewHolder.setVisible(R.id.pro_tv_title,true);
            baseViewHolder.setText(R.id.pro_tv_title,circlePro.getTitle());
        }
        //内容
        String description = circlePro.getDescription();
        // With no description, both the text container and the toggle button are hidden.
        if(TextUtils.isEmpty(description)){
            baseViewHolder.setGone(R.id.pro_rl_content,true);
            baseViewHolder.setGone(R.id.content_more, true);
        }else{
            // Every bind resets to the collapsed view (contentTv shown, contentTv1 hidden),
            // because recycled holders may still show another post's expanded state.
            baseViewHolder.setGone(R.id.pro_rl_content,false);
            baseViewHolder.setText(R.id.contentTv,circlePro.getDescription());
            baseViewHolder.setGone(R.id.contentTv,false);
            baseViewHolder.setGone(R.id.contentTv1,true);
            //设置切换的按钮
            if(description.length() > 80){
                baseViewHolder.setGone(R.id.content_more, false);
                baseViewHolder.setText(R.id.content_more, BTN_FLAG_ALL);
                //没显示全的文字
                baseViewHolder.setText(R.id.contentTv,circlePro.getDescription());
                //添加更多点击
                baseViewHolder.getView(R.id.content_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button's current label is the only record of state. Showing
                        // BTN_FLAG_ALL means collapsed, so a tap shows the full text in contentTv1
                        // and switches the label; any other label collapses back to contentTv.
                        if (R.id.content_more == v.getId()) {
                            TextView tb = (TextView) v;
                            String text = tb.getText().toString();
                            LogUtil.d("当前内容:"+text);
                            if (BTN_FLAG_ALL.equals(text)) {
                                baseViewHolder.setText(R.id.contentTv1,circlePro.getDescription());
                                baseViewHolder.setGone(R.id.contentTv,true);
                                baseViewHolder.setGone(R.id.contentTv1,false);
                                tb.setText(BTN_FLAG_MINI);
                            } else {
                                tb.setText(BTN_FLAG_ALL);
                                baseViewHolder.setText(R.id.contentTv,circlePro.getDescription());
                                baseViewHolder.setGone(R.id.contentTv,false);
                                baseViewHolder.setGone(R.id.contentTv1,true);
                            }
                        }
                    }
                });
            }else{
                baseViewHolder.setGone(R.id.content_more, true);
            }
        }

        // Runs before the image handling so the counters are filled even when the image list is
        // null and the method returns early.
        setBottomConfig(baseViewHolder,circlePro);

        // Only the type 99 layout has its slots and count label cleared; a video post with a null
        // list returns with its image slot untouched.
        if(topicTnList == null){
            if (itemViewType == 99) {
                clearImageSlots(baseViewHolder);
                baseViewHolder.setText(R.id.pro_tv_more, "");
            }
            return;
        }
        // A 5dp corner radius converted to pixels for the image transforms.
        float corner = ConvertUtils.dp2px(5);
        // The position is looked up with getItemPosition at tap time, so it stays correct if items
        // were inserted or removed after binding.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnItemChildClick(v, getItemPosition(circlePro));
            }
        };
        // Type 101, a post with an empty image list, falls through to default and sets no images.
        switch (itemViewType) {
            case 1:
                // A single image gets the radius in all four arguments.
                CornerTransform transform = new CornerTransform(corner, corner, corner, corner);
                setImageModel(baseViewHolder,topicTnList, transform, 0, R.id.pro_iv_image_1);
                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(onClickListener);
                break;
            case 2:
                CornerTransform transform1 = new CornerTransform(corner, 0, corner, 0);
                CornerTransform transform2 = new CornerTransform(0, corner, 0, corner);
                setImageModel(baseViewHolder,topicTnList, transform1, 0, R.id.pro_iv_image_1);
                setImageModel(baseViewHolder,topicTnList, transform2, 1, R.id.pro_iv_image_2);
                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(onClickListener);
                baseViewHolder.getView(R.id.pro_iv_image_2).setOnClickListener(onClickListener);
                break;
            case 3:
                CornerTransform transform3 = new CornerTransform(corner, 0, corner, 0);
                CornerTransform transform4 = new CornerTransform(0, corner, 0, 0);
                CornerTransform transform5 = new CornerTransform(0, 0, 0, corner);
                setImageModel(baseViewHolder,topicTnList, transform3, 0, R.id.pro_iv_image_1);
                setImageModel(baseViewHolder,topicTnList, transform4, 1, R.id.pro_iv_image_2);
                setImageModel(baseViewHolder,topicTnList, transform5, 2, R.id.pro_iv_image_3);
                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(onClickListener);
                baseViewHolder.getView(R.id.pro_iv_image_2).setOnClickListener(onClickListener);
                baseViewHolder.getView(R.id.pro_iv_image_3).setOnClickListener(onClickListener);
                break;
            case 99:    //默认
                CornerTransform transform11 = new CornerTransform(corner, 0, 0, 0);
                CornerTransform transform21 = new CornerTransform(0, corner, 0, 0);
                CornerTransform transform51 = new CornerTransform(0, 0, corner, 0);
                CornerTransform transform61 = new CornerTransform(0, 0, 0, corner);
                setImageModel(baseViewHolder,topicTnList, transform11, 0, R.id.pro_iv_image_1);
                setImageModel(baseViewHolder,topicTnList, transform21, 1, R.id.pro_iv_image_2);
                setImageModel(baseViewHolder,topicTnList, transform51, 2, R.id.pro_iv_image_3);
                setImageModel(baseViewHolder,topicTnList, transform61, 3, R.id.pro_iv_image_4);
                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(onClickListener);
                baseViewHolder.getView(R.id.pro_iv_image_2).setOnClickListener(onClickListener);
                baseViewHolder.getView(R.id.pro_iv_image_3).setOnClickListener(onClickListener);
                baseViewHolder.getView(R.id.pro_iv_image_4).setOnClickListener(onClickListener);
                // Only the first four images are shown and the rest are counted on pro_tv_more.
                // For example, 7 images show +3, and exactly four clears the count.
                int i = topicTnList.size() - 4;
                if(i > 0){
                    baseViewHolder.setText(R.id.pro_tv_more, "+" + i);
                }else{
                    baseViewHolder.setText(R.id.pro_tv_more, "");
                }
                break;
            case 100:
                // A video post shows the image at index 0 in the first slot, with the same
                // all-corner radius as a single image.
                CornerTransform transform12 = new CornerTransform(corner, corner, corner, corner);
                setImageModel(baseViewHolder, topicTnList, transform12, 0, R.id.pro_iv_image_1);
                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(onClickListener);
                break;
            default:
                break;
        }
    }

    /**
     * These labels double as the expand state that the description toggle reads back from the
     * button text.
     */
    private static final String BTN_FLAG_ALL = "【阅读全文】";
    private static final String BTN_FLAG_MINI = "【收起全文】";

    /**
     * 底部：浏览数、点赞数、评论数
     */
    private void setBottomConfig(BaseViewHolder baseViewHolder, CirclePro circlePro) {
        //观看
        baseViewHolder.setText(R.id.pro_tv_look, String.valueOf(circlePro.getViewCount()));
        //点赞
        baseViewHolder.setText(R.id.pro_tv_zan,String.valueOf(circlePro.getFavorCount()));
        //评论数
        baseViewHolder.setText(R.id.pro_tv_comment,String.valueOf(circlePro.getReplyCount()));
        //判断当前是否被点赞
        if(circlePro.getIsFavor() == 1){
            // Only a value of exactly 1 counts as liked; every other value gets the normal icon
            // and grey text.
            baseViewHolder.setImageResource(R.id.pro_iv_zan,R.mipmap.icon_zan_select);
            baseViewHolder.setTextColor(R.id.pro_tv_zan, Color.parseColor("#CE141C"));
        }else{
            baseViewHolder.setImageResource(R.id.pro_iv_zan,R.mipmap.icon_zan_normal);
            baseViewHolder.setTextColor(R.id.pro_tv_zan, Color.parseColor("#A1A1A1"));
        }
        // Reassigned on every bind so the tap refers to this post. The position is resolved at tap
        // time, and the tap reaches the same child click path as the views registered in the
        // constructor.
        baseViewHolder.getView(R.id.pro_layout_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnItemChildClick(v, getItemPosition(circlePro));
            }
        });
        baseViewHolder.getView(R.id.pro_layout_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnItemChildClick(v, getItemPosition(circlePro));
            }
        });

    }
}
