/*
 * Binds a list of community posts to RecyclerView rows, each row showing a circular avatar, author
 * name, time, title, body text with an expand/collapse toggle, counters, follow/like/collect
 * states, comma-separated tag chips and zero to three thumbnails or one video cover.
 * onCreateViewHolder inflates a row and hands it the shared click callback, onBindViewHolder fills
 * every view from the post at that position and re-attaches per-position listeners, and
 * ViewHolder.onClick turns taps into callback calls using positions stored in view tags. Image
 * taps open the big-image viewer through startBigImage, and video-cover taps open the video page
 * through toVideoDetail.
 */
package com.prirovel.zjsj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.BigImagDeatilActivty;
import com.prirovel.zjsj.activity.VideoDetailActivity;
import com.prirovel.zjsj.bean.BigImagDeatilBean;
import com.prirovel.zjsj.bean.CommunityFollow;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.GlideRoundTransform;
import com.prirovel.zjsj.view.TagCloudLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Row views are recycled, so onBindViewHolder sets every visibility, selection state, text and
 * listener on every call instead of relying on what a previous post left behind.
 */
public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {
    /**
     * Posts backing the rows; the list is kept by reference, so getItemCount and every bind read
     * its current contents.
     */
    private List<CommunityFollow> mDatas;
    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Passed as the radius argument to GlideRoundTransform for every post thumbnail; the avatar is
     * made circular separately.
     */
    private final int radios = 4;
    private boolean isFollow;//是否是关注列表
    /**
     * Single callback shared by every ViewHolder created by this adapter.
     */
    private IMyViewHolderClicks iMyViewHolderClicks;

    /**
     * The context is an Activity rather than a plain Context because toVideoDetail calls
     * overridePendingTransition on it.
     */
    public CommunityAdapter(Activity context, List<CommunityFollow> datas, boolean isFollow, IMyViewHolderClicks clicks) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mContext = context;
        this.isFollow = isFollow;
        this.iMyViewHolderClicks = clicks;

    }

    @Override
    public int getItemCount() {
        // Item count is read live from the backing list, so the caller must notify the adapter
        // after changing that list.
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params are resolved.
        View view = mInflater.inflate(R.layout.adapter_community_viewpager_fragment, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, iMyViewHolderClicks);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        //头像
        Glide.with(mContext)
                .asBitmap()
                .load(mDatas.get(position).getHeadimg())
                .centerCrop()
                .placeholder(R.mipmap.famous_head_icon)
                .error(R.mipmap.famous_head_icon)
                .into(new BitmapImageViewTarget(viewHolder.headImgIv) {
                    // Only a decoded bitmap reaches setResource, where it is wrapped as a circular
                    // RoundedBitmapDrawable; the placeholder and error icons are drawables set by
                    // Glide's other target path, so this code does not crop them.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        viewHolder.headImgIv.setImageDrawable(circularBitmapDrawable);
                    }
                });

        //用户名字
        viewHolder.nameTv.setText(mDatas.get(position).getUsername());

        // An empty or null comment hides the view with GONE, so it takes no space in the row.
        if (TextUtils.isEmpty(mDatas.get(position).getComment())) {
            viewHolder.commentTv.setVisibility(View.GONE);

        } else {

            viewHolder.commentTv.setVisibility(View.VISIBLE);
            viewHolder.commentTv.setText(mDatas.get(position).getComment());
        }
        // Creation time is shortened to minute precision by formatTime before display.
        viewHolder.timeTv.setText(formatTime(mDatas.get(position).getCreateTime()));

        viewHolder.titleTv.setText(mDatas.get(position).getTitle());
        //评论内容
        viewHolder.contentTv.setText(mDatas.get(position).getTopicComments());
        viewHolder.contentTv1.setText(mDatas.get(position).getTopicComments());
        // Prefixing "" turns each count into a String, so setText gets text rather than a number.
        viewHolder.replyNumTv.setText("" + mDatas.get(position).getReplyCount());
        viewHolder.praiseNumTv.setText("" + mDatas.get(position).getFavorCount());
        viewHolder.collectNumTv.setText("" + mDatas.get(position).getCollectionCount());


        // The three action bars store the position in their tags; ViewHolder.onClick reads these
        // back to tell the callback which post was tapped.
        viewHolder.replyLl.setTag(position);//评论
        viewHolder.praiseLl.setTag(position);//点赞
        viewHolder.collectLl.setTag(position);//收藏
        // Every bind resets the row to the collapsed state, with the first body view shown and the
        // second hidden, because a recycled holder may still be expanded from an earlier post.
        viewHolder.commentMore.setText("【阅读全文】");
        viewHolder.contentTv.setVisibility(View.VISIBLE);
        viewHolder.contentTv1.setVisibility(View.GONE);
        //判断评论的长度
        if (mDatas.get(position).getTopicComments() != null) {
            // The length that triggers the read-more link depends on screen density: below 2 the
            // limit is 425 characters, otherwise 200. For example, a 300-character body shows the
            // link at density 3 but not at density 1.5.
            if (DensityUtil.getDensity(mContext) < 2) {
                if (mDatas.get(position).getTopicComments().length() > 425) {
                    viewHolder.commentMore.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.commentMore.setVisibility(View.GONE);
                }
            } else {
                if (mDatas.get(position).getTopicComments().length() > 200) {
                    viewHolder.commentMore.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.commentMore.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.commentMore.setVisibility(View.GONE);
        }
        // Follow, like and collect states are shown only through setSelected, driven by the string
        // flag being exactly "1"; any other value, including null, counts as not set.
        viewHolder.followiv.setTag(position);//关注
        //是否关注~~~
        if ("1".equals(mDatas.get(position).getIsFollow())) {//已关注
            viewHolder.followiv.setSelected(true);
        } else {
            viewHolder.followiv.setSelected(false);
        }
        //是否点赞
        if ("1".equals(mDatas.get(position).getIsFavor())) {
            viewHolder.praiseNumIv.setSelected(true);
        } else {
            viewHolder.praiseNumIv.setSelected(false);
        }
        //是否收藏~
        if ("1".equals(mDatas.get(position).getIsCollection())) {
            viewHolder.collectNumIv.setSelected(true);
        } else {
            viewHolder.collectNumIv.setSelected(false);
        }
        // An icon already selected (liked or collected) is disabled, and an unselected one is
        // enabled, so its enabled state always mirrors its selection.
        if (viewHolder.praiseNumIv.isSelected()) {
            viewHolder.praiseNumIv.setEnabled(false);
        } else {
            viewHolder.praiseNumIv.setEnabled(true);
        }

        if (viewHolder.collectNumIv.isSelected()) {
            viewHolder.collectNumIv.setEnabled(false);
        } else {
            viewHolder.collectNumIv.setEnabled(true);
        }

        // Media layout: null data hides all four media views; a video post (type 2) shows the
        // single image view with the video marker; otherwise 0, 1, 2 or 3+ items pick none, the
        // single view, the two-image row or the three-image row.
        if (mDatas.get(position).getData() != null) {
            // A video post loads only the first item's thumbnail as its cover, and with an empty
            // list the single view stays visible with no image loaded.
            if (mDatas.get(position).getImgOrVideo() == 2) {
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.video_flag_iv.setVisibility(View.VISIBLE);
                viewHolder.towLl.setVisibility(View.GONE);
                viewHolder.threeLl.setVisibility(View.GONE);
                if (mDatas.get(position).getData() != null && mDatas.get(position).getData().size() > 0) {
                    Glide.with(mContext)
                            .load(mDatas.get(position).getData().get(0).getTnUrl())
                            .placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default)
                            .transform(new CenterCrop(), new GlideRoundTransform(mContext, radios))
                            .into(viewHolder.imageView);
                }
            } else {
                viewHolder.video_flag_iv.setVisibility(View.GONE);
                // The video marker is hidden first because a recycled row may have shown a video
                // before.
                if (mDatas.get(position).getData().size() == 0) {
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.towLl.setVisibility(View.GONE);
                    viewHolder.threeLl.setVisibility(View.GONE);
                } else if (mDatas.get(position).getData().size() == 1) {//1张图片的情况
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    viewHolder.towLl.setVisibility(View.GONE);
                    viewHolder.threeLl.setVisibility(View.GONE);
                    Glide.with(mContext)
                            .load(mDatas.get(position).getData().get(0).getTnUrl())
                            .placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default)
                            .transform(new CenterCrop(), new GlideRoundTransform(mContext, radios))
                            .into(viewHolder.imageView);
                } else if (mDatas.get(position).getData().size() == 2) {
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.towLl.setVisibility(View.VISIBLE);
                    viewHolder.threeLl.setVisibility(View.GONE);
                    Glide.with(mContext)
                            .load(mDatas.get(position).getData().get(0).getTnUrl())
                            .placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default)
                            .transform(new CenterCrop(), new GlideRoundTransform(mContext, radios))
                            .into(viewHolder.imageView2);
                    Glide.with(mContext)
                            .load(mDatas.get(position).getData().get(1).getTnUrl())
                            .placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default)
                            .transform(new CenterCrop(), new GlideRoundTransform(mContext, radios))
                            .into(viewHolder.imageView3);
                } else if (mDatas.get(position).getData().size() >= 3) {
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.towLl.setVisibility(View.GONE);
                    viewHolder.threeLl.setVisibility(View.VISIBLE);
                    // One Bitmap request builder is shared by the three loads below, each load
                    // call setting its own URL and target.
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(mContext).asBitmap();
                    requestBuilder.load(mDatas.get(position).getData().get(0).getTnUrl())
                            .centerCrop()
                            .placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default)
                            .transform(new CenterCrop(), new GlideRoundTransform(mContext, radios))
                            .into(viewHolder.imageView4);
                    requestBuilder.load(mDatas.get(position).getData().get(1).getTnUrl())
                            .centerCrop()
                            .placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default)
                            .transform(new CenterCrop(), new GlideRoundTransform(mContext, radios))
                            .into(viewHolder.imageView5);
                    requestBuilder.load(mDatas.get(position).getData().get(2).getTnUrl())
                            .centerCrop()
                            .placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default)
                            .transform(new CenterCrop(), new GlideRoundTransform(mContext, radios))
                            .into(viewHolder.imageView6);
                }
            }
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.video_flag_iv.setVisibility(View.GONE);
            viewHolder.towLl.setVisibility(View.GONE);
            viewHolder.threeLl.setVisibility(View.GONE);
        }

        //设置tag~~~
        viewHolder.tags.removeAllViews();
        // Chips are rebuilt from scratch on each bind after the container was emptied above, so
        // recycled rows never keep tags from another post.
        if (!TextUtils.isEmpty(mDatas.get(position).getTags())) {
            // Splitting on commas makes one chip per piece; "a,b,c" produces three chips in that
            // order.
            String[] content = mDatas.get(position).getTags().split(",");
            for (int j = 0; j < content.length; j++) {
                final TextView tv = new TextView(mContext);
                tv.setTextColor(mContext.getResources().getColor(R.color.gray_text7));
                tv.setText(content[j]);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tv.setBackgroundResource(R.drawable.tag2_shape);
                tv.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams my_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are converted from 3dp to pixels for the current screen, giving a
                // horizontal gap between chips and none above or below.
                my_params.setMargins(DensityUtil.dip2px(mContext, 3), 0, DensityUtil.dip2px(mContext, 3), 0);
                tv.setLayoutParams(my_params);
                viewHolder.tags.addView(tv);
            }
        }
        //大图点击：视频进入视频详情，图片进入大图浏览
        if (mDatas.get(position).getImgOrVideo() == 2) {
            // For video posts the single image opens the video page, passing the first item's
            // topic URL as the video and its thumbnail as the cover, and only when the list has at
            // least one item.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDatas.get(position).getData() != null && mDatas.get(position).getData().size() > 0) {
                        toVideoDetail(mDatas.get(position).getTitle(), mDatas.get(position).getData().get(0).getTopicUrl(), mDatas.get(position).getData().get(0).getTnUrl());
                    }
                }
            });
        } else {
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For image posts the single image opens the viewer at index 0.
                    startBigImage(0, position);
                }
            });
        }
        // The fixed indexes match the slot each view was loaded from: imageView2 and imageView3
        // show items 0 and 1, while imageView4 to imageView6 show items 0 to 2.
        viewHolder.imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(0, position);
            }
        });
        viewHolder.imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(1, position);
            }
        });
        viewHolder.imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(0, position);
            }
        });
        viewHolder.imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(1, position);
            }
        });
        viewHolder.imageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(2, position);
            }
        });
        //阅读全文
        viewHolder.commentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle uses the link's current text as its state: "【阅读全文】" means collapsed,
                // so a tap shows the second body view and changes the label to "【收起】", and a
                // second tap reverses it.
                if (viewHolder.commentMore.getText().toString().equals("【阅读全文】")) {
                    viewHolder.commentMore.setText("【收起】");
                    viewHolder.contentTv.setVisibility(View.GONE);
                    viewHolder.contentTv1.setVisibility(View.VISIBLE);
                    return;
                } else {
                    viewHolder.commentMore.setText("【阅读全文】");
                    viewHolder.contentTv.setVisibility(View.VISIBLE);
                    viewHolder.contentTv1.setVisibility(View.GONE);
                    return;
                }
            }
        });
    }

    /**
     * Holds the row's child views, looked up once, and sends taps on the avatar, follow icon and
     * action bars to the shared callback.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        ImageView headImgIv;    //头像
        ImageView followiv;
        TextView nameTv;       //用户名字
        TextView commentTv;
        TextView timeTv;        //发表时间
        TextView titleTv;

        TextView commentMore;      //阅读全文
        TextView contentTv;       //评论内容
        TextView contentTv1;       //评论内容
        TextView replyNumTv;      //回复数量
        TextView praiseNumTv;      //点赞数量
        TextView collectNumTv;
        ImageView praiseNumIv;
        ImageView collectNumIv;


        ImageView imageView;        //帖子图片  占 1
        ImageView imageView2;      //帖子图片
        ImageView video_flag_iv;      //视频标记
        ImageView imageView3;      //帖子图片
        ImageView imageView4;      //帖子图片
        ImageView imageView5;      //帖子图片
        ImageView imageView6;      //帖子图片

        TagCloudLayout tags;  //textview标签


        LinearLayout towLl;        //2个帖子图片
        LinearLayout threeLl;        //3个帖子图片  布局容器
        LinearLayout replyLl;          //回复
        LinearLayout praiseLl;         //赞
        LinearLayout collectLl;         //收藏

        /**
         * The row container is registered as a click target, but onClick has no case for its id,
         * so its taps fall through to default.
         */
        View container;


        IMyViewHolderClicks mListener;

        /**
         * The listener is stored before the views are registered with this holder as their click
         * handler, so any tap reaches a non-null mListener.
         */
        public ViewHolder(View view, IMyViewHolderClicks listener) {
            super(view);
            mListener = listener;
            headImgIv = view.findViewById(R.id.headImgIv);
            followiv = view.findViewById(R.id.followiv);
            imageView = view.findViewById(R.id.imageView);
            video_flag_iv = view.findViewById(R.id.video_flag_iv);
            imageView2 = view.findViewById(R.id.imageView2);
            imageView3 = view.findViewById(R.id.imageView3);
            imageView4 = view.findViewById(R.id.imageView4);
            imageView5 = view.findViewById(R.id.imageView5);
            imageView6 = view.findViewById(R.id.imageView6);
            towLl = view.findViewById(R.id.towLl);
            threeLl = view.findViewById(R.id.threeLl);
            nameTv = view.findViewById(R.id.nameTv);
            commentTv = view.findViewById(R.id.commentTv);
            commentMore = view.findViewById(R.id.content_more);
            timeTv = view.findViewById(R.id.timeTv);
            titleTv = view.findViewById(R.id.titleTv);
            contentTv = view.findViewById(R.id.contentTv);
            contentTv1 = view.findViewById(R.id.contentTv1);
            replyNumTv = view.findViewById(R.id.replyNumTv);
            praiseNumTv = view.findViewById(R.id.praiseNumTv);
            collectNumTv = view.findViewById(R.id.collectNumTv);
            tags = view.findViewById(R.id.tags);
            replyLl = view.findViewById(R.id.replyLl);
            praiseLl = view.findViewById(R.id.praiseLl);
            collectLl = view.findViewById(R.id.collectLl);
            container = view.findViewById(R.id.container);
            praiseNumIv = view.findViewById(R.id.praiseNumIv);
            collectNumIv = view.findViewById(R.id.collectNumIv);
            followiv.setOnClickListener(this);
            container.setOnClickListener(this);
            headImgIv.setOnClickListener(this);//头像
            replyLl.setOnClickListener(this);
            praiseLl.setOnClickListener(this);
            collectLl.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Each case casts a view tag back to int, so it relies on onBindViewHolder having
            // stored the position in that tag before the row can be tapped.
            switch (v.getId()) {
                case R.id.headImgIv://头像
                    // The avatar reports the position stored on the reply bar; onBindViewHolder
                    // sets the same position on all the tagged views, so the value matches the
                    // row.
                    mListener.onClick5((int) replyLl.getTag());
                    break;
                case R.id.replyLl://回复
                    mListener.onClick1((int) replyLl.getTag());

                    break;
                case R.id.collectLl:
                    mListener.onClick3((int) collectLl.getTag());
                    break;
                case R.id.praiseLl://赞
                    mListener.onClick2((int) praiseLl.getTag());
                    break;
                case R.id.followiv:
                    mListener.onClick4((int) followiv.getTag());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Callbacks, one per action, carry the adapter position of the tapped post: 1 reply, 2 like, 3
     * collect, 4 follow, 5 avatar.
     */
    public interface IMyViewHolderClicks {
        void onClick1(int position);   //回复

        void onClick2(int position);    //点赞

        void onClick3(int position);    //收藏

        void onClick4(int position);    //关注

        void onClick5(int position);    //头像

        void onItemClick(String content);
    }


    /**
     * 进入大图浏览
     */
    private void startBigImage(int pos, int position) {
        // Opens the image viewer with every media item of the post, not just the visible
        // thumbnails, plus the index to start from.
        Intent intent = new Intent(mContext, BigImagDeatilActivty.class);
        Bundle bundle = new Bundle();
        List<BigImagDeatilBean> picBeanList = new ArrayList<BigImagDeatilBean>();
        // The viewer list uses each item's full topic URL, while the rows show the thumbnail URL;
        // this loop needs getData() to be non-null.
        for (int i = 0; i < mDatas.get(position).getData().size(); i++) {
            BigImagDeatilBean bean = new BigImagDeatilBean();
            bean.setImageUrl(mDatas.get(position).getData().get(i).getTopicUrl());
            picBeanList.add(bean);
        }
        // The extras keys "readfileList" and "postion" are read by the viewer activity under
        // exactly these spellings, and the list is cast to Serializable to fit putSerializable.
        bundle.putSerializable("readfileList", (Serializable) picBeanList);
        bundle.putInt("postion", pos);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Keeps the first 16 characters of a time string, dropping seconds; a 19-character "yyyy-MM-dd
     * HH:mm:ss" value becomes "yyyy-MM-dd HH:mm".
     */
    public String formatTime(String time) {
        //截取到分钟
        String times;
        // Null and strings shorter than 17 characters are returned unchanged, so a 16-character
        // value is never cut.
        if (time != null && time.length() >= 17) {
            times = time.substring(0, 16);
        } else {
            times = time;
        }
        return times;
    }

    /**
     * 进入视频的详细页面~
     */
    private void toVideoDetail(String mvTitle, String mvUrl, String imageCover) {
        // The title, video URL and cover URL are passed as string extras under the keys the video
        // page reads.
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        intent.putExtra("videoTitle", mvTitle);
        intent.putExtra("videoUrl", mvUrl);
        intent.putExtra("videoCoverUrl", imageCover);
        mContext.startActivity(intent);
        // Zero enter and exit animations make the video page appear at once, without the default
        // transition.
        mContext.overridePendingTransition(0, 0);
    }

}
