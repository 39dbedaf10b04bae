/*
 * Binds feed posts of type CirclePro into rows whose layout depends on their media: a video
 * layout, or picture layouts for zero, one, two, three, or four or more pictures. The constructor
 * registers the type rule and the six layouts. convert then fills each row with a circular avatar,
 * a follow button that is hidden on the current user's own posts, a relative time, a title, a
 * collapsible description, counts, and pictures whose corner rounding depends on the picture
 * count. Taps on the avatar, follow button, pictures, like area and comment area all reach the
 * adapter's child-click listener. updateUserId swaps the stored user id and rebinds the rows it
 * affects.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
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
 * Implementing LoadMoreModule lets the list library attach its load-more behaviour to this
 * adapter.
 */
public class DiscoveryAdapter2 extends BaseCircleProAdapter implements LoadMoreModule {

    /**
     * Id of the current user, compared with each post's author id to decide whether the follow
     * button shows. It changes only through updateUserId.
     */
    private String curUserId;
    /**
     * Used for the Glide requests and for the resources needed to build the circular avatar.
     */
    private Context mContext;

    public DiscoveryAdapter2(Context context, String curUserId) {
        this.curUserId = curUserId;
        mContext = context;

        // The view type comes from the post alone. Video posts take 100 whatever pictures they
        // have. Otherwise the picture count maps 0 to 101, 1 to 1, 2 to 2, 3 to 3, and four or
        // more to 99. A null picture list also gives 99, so convert must handle a 99 row that has
        // no pictures.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<CirclePro>() {
            @Override
            public int getItemType(List<? extends CirclePro> data, int position) {
                CirclePro circlePro = data.get(position);
                if (isVideo(circlePro)) {
                    return 100;

                } else {
                    List<CirclePro.TopicTnListDTO> tnListDTOS = circlePro.getTopicTnList();
                    if (tnListDTOS != null) {
                        int arrSize = tnListDTOS.size();
                        switch (arrSize) {
                            case 0:
                                return 101;
                            case 1:
                                return 1;
                            case 2:
                                return 2;
                            case 3:
                                return 3;
                            default:
                                return 99;
                        }
                    } else {
                        return 99;
                    }
                }
            }
        });

        // Every type the delegate above can return is registered here, six in all.
        getMultiTypeDelegate().addItemType(100, R.layout.item_circle_pro_video);
        getMultiTypeDelegate().addItemType(101, R.layout.item_circle_pro_img_0);
        getMultiTypeDelegate().addItemType(1, R.layout.item_circle_pro_img_1);
        getMultiTypeDelegate().addItemType(2, R.layout.item_circle_pro_img_2);
        getMultiTypeDelegate().addItemType(3, R.layout.item_circle_pro_img_3);
        getMultiTypeDelegate().addItemType(99, R.layout.item_circle_pro_img_more);

        // Taps on the follow button and avatar go to the adapter's child-click listener. The other
        // tappable views are wired in convert and setBottomConfig.
        addChildClickViewIds(R.id.pro_tv_gz, R.id.pro_iv_head);
    }


    /**
     * Overridden only to log. Row creation is left to the base class.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.d("创建了onCreateViewHolder");
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Passing the same id does nothing. Otherwise only rows whose author matches the new id are
     * rebound, so their follow button becomes hidden. For example, changing from user A to user B
     * refreshes B's posts.
     */
    public void updateUserId(String newUserId) {
        if (!TextUtils.equals(newUserId, curUserId)) {
            curUserId = newUserId;
            List<CirclePro> datas = getData();
            for (int i = 0; i < datas.size(); i++) {
                if (TextUtils.equals(datas.get(i).getAuthorId(), curUserId)) {
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Overridden only to log. Binding still runs through the base class, which calls convert.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LogUtil.d("onBindViewHolder" + position);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CirclePro circlePro) {

        // Each bind serializes the whole post to JSON for the log.
        LogUtil.d("数据:" + GsonUtil.GsonString(circlePro));
        List<CirclePro.TopicTnListDTO> tnListDTOS = circlePro.getTopicTnList();
        if (tnListDTOS != null) {
            LogUtil.d("当前条目中图片个数:" + tnListDTOS.size());
        }
        //数据绑定的流程：
        //1.判断条目类型
        int type = baseViewHolder.getItemViewType();
        LogUtil.d("条目类型:" + type);

        //设置头像
        Glide.with(mContext)
                .asBitmap()
                .load(circlePro.getHeadimg())
                .centerCrop()
                .placeholder(R.mipmap.famous_head_icon)
                .error(R.mipmap.famous_head_icon)
                .into(new BitmapImageViewTarget(baseViewHolder.getView(R.id.pro_iv_head)) {
                    // The loaded bitmap is wrapped in a circular drawable before it is set.
                    // Placeholder and error images go through a different path and are shown
                    // without rounding.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        baseViewHolder.setImageDrawable(R.id.pro_iv_head, circularBitmapDrawable);
                    }
                });

        //是否关注
        Integer focus = circlePro.getIsFollow();

        TextView tv_gz = baseViewHolder.getView(R.id.pro_tv_gz);
        String creatorId = circlePro.getAuthorId();
        LogUtil.d("当前作者ID:" + creatorId);
        LogUtil.d("当前用户ID:" + curUserId);
        // Own posts hide the follow button with INVISIBLE rather than GONE, so it keeps its space
        // in the row.
        if (TextUtils.equals(curUserId, creatorId)) {
            tv_gz.setVisibility(View.INVISIBLE);
        } else {
            tv_gz.setVisibility(View.VISIBLE);
        }

        // An isFollow value of 1 means followed, and any other value shows the follow prompt. Both
        // branches set the text, colour and background, so a recycled row never keeps the previous
        // post's look.
        if (1 == focus) {
            tv_gz.setText("已关注");
            tv_gz.setTextColor(Color.parseColor("#ececec"));
            tv_gz.setBackgroundResource(R.drawable.shape_rectangle_line_red_discovery_gz_selected);
        } else {
            tv_gz.setText("+关注");
            tv_gz.setTextColor(Color.parseColor("#CF151C"));
            tv_gz.setBackgroundResource(R.drawable.shape_rectangle_line_red_discovery_gz_normal);
        }

        //名字
        baseViewHolder.setText(R.id.pro_tv_name, circlePro.getRealname());


        //时间
        String timestr = circlePro.getCreateTime();
        // A result of 0 from formatServerDate is treated as no usable time and shown as 未知.
        long stamp = formatServerDate(circlePro.getCreateTime());
        if (stamp == 0) {
            baseViewHolder.setText(R.id.pro_tv_time, "未知");
        } else {
            String typestr = TimeUtils.millis2String(stamp);
            String relativeStr = (String) DateUtils.getRelativeTimeSpanString(stamp);
            // Spans that the platform formats with a leading 0 are shown as 刚刚 instead. For
            // example, a post under a minute old can come out as "0 minutes ago".
            if (relativeStr.startsWith("0")) {
                baseViewHolder.setText(R.id.pro_tv_time, "刚刚");
            } else {
                baseViewHolder.setText(R.id.pro_tv_time, relativeStr);
            }

        }

        //标题（没有标题隐藏标题栏）
        String title = circlePro.getTitle();
        // An empty or null title removes the title view. A non-empty title makes it visible again,
        // because a recycled row may have hidden it.
        if (TextUtils.isEmpty(title)) {
            baseViewHolder.setGone(R.id.pro_tv_title, true);
        } else {
            baseViewHolder.setVisible(R.id.pro_tv_title, true);
            baseViewHolder.setText(R.id.pro_tv_title, circlePro.getTitle());
        }

        //段子正文
        //计算正文文字长度
        String context = circlePro.getDescription();
        //当前长度大于80时显示展开按钮
        if (TextUtils.isEmpty(context)) {
            // With no description, both the text block and the toggle button are removed.
            baseViewHolder.setGone(R.id.pro_rl_content, true);
            baseViewHolder.setGone(R.id.content_more, true);
        } else {
            //显示文章
            baseViewHolder.setGone(R.id.pro_rl_content, false);
            // Each bind starts collapsed: contentTv shows the text and contentTv1 is hidden, so a
            // recycled row never opens already expanded.
            baseViewHolder.setText(R.id.contentTv, circlePro.getDescription());
            baseViewHolder.setGone(R.id.contentTv, false);
            baseViewHolder.setGone(R.id.contentTv1, true);
            // Only descriptions longer than 80 characters get the toggle; at exactly 80 no toggle
            // shows. The button label is reset to BTN_FLAG_ALL here, and that label is the only
            // record of whether the row is expanded or collapsed.
            if (context.length() > 80) {
                //大于80个字符
                baseViewHolder.setGone(R.id.content_more, false);
                baseViewHolder.setText(R.id.content_more, BTN_FLAG_ALL);

                baseViewHolder.setText(R.id.contentTv, circlePro.getDescription());
                // The new listener replaces the one from this view's previous bind, so the toggle
                // always acts on the post bound now.
                baseViewHolder.getView(R.id.content_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (R.id.content_more == v.getId()) {
                            TextView tv_content_more = (TextView) v;
                            String content = tv_content_more.getText().toString();
                            LogUtil.d("当前内容:" + content);
                            // A label of BTN_FLAG_ALL means collapsed, so the text moves to
                            // contentTv1 and the label becomes BTN_FLAG_MINI. Any other label
                            // collapses the text back.
                            if (BTN_FLAG_ALL.equals(content)) {  //全文
                                baseViewHolder.setText(R.id.contentTv1, circlePro.getDescription());
                                baseViewHolder.setGone(R.id.contentTv, true);
                                baseViewHolder.setGone(R.id.contentTv1, false);
                                tv_content_more.setText(BTN_FLAG_MINI);
                            } else { //收起
                                tv_content_more.setText(BTN_FLAG_ALL);
                                baseViewHolder.setText(R.id.contentTv, circlePro.getDescription());
                                baseViewHolder.setGone(R.id.contentTv, false);
                                baseViewHolder.setGone(R.id.contentTv1, true);
                            }
                        }

                    }
                });

            } else {
                //不超过80个字符
                baseViewHolder.setGone(R.id.content_more, true);
            }
        }

        //底部配置
        setBottomConfig(baseViewHolder, circlePro);

        //图片布局
        List<CirclePro.TopicTnListDTO> picList = circlePro.getTopicTnList();
        // The type rule lets a null picture list reach this point only as type 99 or type 100. A
        // 99 row calls clearImageSlots and blanks its overflow label, since that layout is also
        // used for posts with many pictures. Neither type binds any images.
        if (picList == null) {
            if (type == 99) {
                clearImageSlots(baseViewHolder);
                baseViewHolder.setText(R.id.pro_tv_more, "");
            }
            return;
        }

        int radiusPx = ConvertUtils.dp2px(5);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radiusPx));
        // One listener serves every picture slot. It looks up the post's position with
        // getItemPosition at click time, so the index stays correct after rows above are inserted
        // or removed.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnItemChildClick(v, getItemPosition(circlePro));
            }
        };

        // 5 dp converted to pixels; for example, 15 px at a screen density of 3.
        float defaultRadius = ConvertUtils.dp2px(5);
        // Type 101, the no-picture layout, falls through to default and binds no images.
        switch (type) {
            // A single picture has all four corners rounded.
            case 1:
                setImageModel(baseViewHolder, picList,
                        new CornerTransform(defaultRadius, defaultRadius,
                                defaultRadius, defaultRadius), 0, R.id.pro_iv_image_1);
                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(onClickListener);
                break;
            case 2: //两张图
                //左上角 和左下角
                CornerTransform corners1 = new CornerTransform(defaultRadius, 0, defaultRadius, 0);
                //右上角弧形 右下角弧形
                CornerTransform corners2 = new CornerTransform(0, defaultRadius, 0, defaultRadius);
                setImageModel(baseViewHolder, picList, corners1, 0, R.id.pro_iv_image_1);
                setImageModel(baseViewHolder, picList, corners2, 1, R.id.pro_iv_image_2);
                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(onClickListener);
                baseViewHolder.getView(R.id.pro_iv_image_2).setOnClickListener(onClickListener);
                break;
            case 3://3张图
                // The two-image comments give the argument order as top-left, top-right,
                // bottom-left, bottom-right. By that order, the first picture rounds both left
                // corners, the second only top-right, and the third only bottom-right.
                CornerTransform corners3 = new CornerTransform(defaultRadius, 0, defaultRadius, 0);
                CornerTransform corners4 = new CornerTransform(0, defaultRadius, 0, 0);
                CornerTransform corners5 = new CornerTransform(0, 0, 0, defaultRadius);

                setImageModel(baseViewHolder, picList, corners3, 0, R.id.pro_iv_image_1);
                setImageModel(baseViewHolder, picList, corners4, 1, R.id.pro_iv_image_2);
                setImageModel(baseViewHolder, picList, corners5, 2, R.id.pro_iv_image_3);
                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(onClickListener);
                baseViewHolder.getView(R.id.pro_iv_image_2).setOnClickListener(onClickListener);
                baseViewHolder.getView(R.id.pro_iv_image_3).setOnClickListener(onClickListener);


                break;
            case 99://四张及以上

                // By the same argument order, each of the four pictures rounds exactly one corner:
                // top-left, top-right, bottom-left, bottom-right.
                CornerTransform corners6 = new CornerTransform(defaultRadius, 0, 0, 0);
                CornerTransform corners7 = new CornerTransform(0, defaultRadius, 0, 0);
                CornerTransform corners8 = new CornerTransform(0, 0, defaultRadius, 0);
                CornerTransform corners9 = new CornerTransform(0, 0, 0, defaultRadius);

                setImageModel(baseViewHolder, picList, corners6, 0, R.id.pro_iv_image_1);
                setImageModel(baseViewHolder, picList, corners7, 1, R.id.pro_iv_image_2);
                setImageModel(baseViewHolder, picList, corners8, 2, R.id.pro_iv_image_3);
                setImageModel(baseViewHolder, picList, corners9, 3, R.id.pro_iv_image_4);

                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(onClickListener);
                baseViewHolder.getView(R.id.pro_iv_image_2).setOnClickListener(onClickListener);
                baseViewHolder.getView(R.id.pro_iv_image_3).setOnClickListener(onClickListener);
                baseViewHolder.getView(R.id.pro_iv_image_4).setOnClickListener(onClickListener);

                // The overflow count is the number of pictures past the four shown. For example, 7
                // pictures gives "+3". With exactly 4, the text is cleared.
                int size = picList.size() - 4;
                if (size > 0) {
                    baseViewHolder.setText(R.id.pro_tv_more, "+" + size);
                } else {
                    baseViewHolder.setText(R.id.pro_tv_more, "");
                }
                break;
            // Video rows bind picture 0 with all four corners rounded, then continue into default,
            // which ends the switch.
            case 100: //视频类型
                setImageModel(baseViewHolder, picList,
                        new CornerTransform(defaultRadius, defaultRadius,
                                defaultRadius, defaultRadius), 0, R.id.pro_iv_image_1);

                baseViewHolder.getView(R.id.pro_iv_image_1).setOnClickListener(onClickListener);


            default:
                break;
        }


    }


    /**
     * Fills the view, like and reply counts and the like state, and sends taps on the like and
     * comment areas to child-click dispatch with the post's current position. An isFavor value of
     * 1 shows the red liked icon and count, and any other value shows the grey unliked look.
     */
    private void setBottomConfig(BaseViewHolder baseViewHolder, CirclePro circlePro) {
        baseViewHolder.setText(R.id.pro_tv_look, String.valueOf(circlePro.getViewCount()));
        baseViewHolder.setText(R.id.pro_tv_zan, String.valueOf(circlePro.getFavorCount()));
        baseViewHolder.setText(R.id.pro_tv_comment, String.valueOf(circlePro.getReplyCount()));
        if (circlePro.getIsFavor() == 1) {
            baseViewHolder.setImageResource(R.id.pro_iv_zan, R.mipmap.icon_zan_select);
            baseViewHolder.setTextColor(R.id.pro_tv_zan, Color.parseColor("#CE141C"));
        } else {
            baseViewHolder.setImageResource(R.id.pro_iv_zan, R.mipmap.icon_zan_normal);
            baseViewHolder.setTextColor(R.id.pro_tv_zan, Color.parseColor("#A1A1A1"));
        }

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

    /**
     * Labels of the description toggle. convert compares the visible label with BTN_FLAG_ALL to
     * tell collapsed from expanded, so the two strings must stay distinct.
     */
    private static final String BTN_FLAG_MINI = "【收起全文】";
    private static final String BTN_FLAG_ALL = "【阅读全文】";

}
