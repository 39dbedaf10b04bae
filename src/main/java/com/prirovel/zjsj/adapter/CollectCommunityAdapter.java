/*
 * Binds a list of collected community posts into RecyclerView rows and turns taps on a row into
 * callbacks or screen launches. onBindViewHolder fills each recycled ViewHolder from the post at
 * that position: a circular avatar, text fields, counters, follow/praise/collect states,
 * comma-separated tags, and a 0/1/2/3-image layout chosen by setImages. Each tappable container
 * gets the row position as its view tag, and ViewHolder.onClick reads that tag back to call the
 * matching IMyViewHolderClicks method. Tapping an image instead starts VideoDetailActivity or
 * BigImagDeatilActivty from the hosting Activity. Because holders are reused, every bind resets
 * every visibility, selection and listener it touches.
 */
package com.prirovel.zjsj.adapter;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.prirovel.zjsj.bean.CollectCommunityBean;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.GlideRoundTransform;
import com.prirovel.zjsj.view.TagCloudLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The list is never copied, so the caller's list and mDatas are one object, and getItemCount and
 * every bind read it live.
 */
public class CollectCommunityAdapter extends RecyclerView.Adapter<CollectCommunityAdapter.ViewHolder>  {

    private LayoutInflater mInflater;//子View的布局
    private List<CollectCommunityBean.ResultBean> mDatas;//数据源
    /**
     * Kept as an Activity rather than a plain Context because toVideoDetail calls
     * overridePendingTransition, which exists only on Activity.
     */
    private Activity mContext;
    /**
     * Handed to every ViewHolder at creation, so all rows report their clicks to this one
     * listener.
     */
    private IMyViewHolderClicks iMyViewHolderClicks;
    /**
     * Corner value given to GlideRoundTransform for every post image; the avatar uses a circular
     * drawable instead.
     */
    private final int radios = 4;
    private boolean isFollow;

    /**
     * Stores the list by reference, so the caller must call the notify methods after changing it.
     */
    public CollectCommunityAdapter(Activity context, List<CollectCommunityBean.ResultBean> data, boolean isFollow,IMyViewHolderClicks iMyViewHolderClicks) {
        mInflater = LayoutInflater.from(context);
        mDatas = data;
        mContext = context;
        this.isFollow = isFollow;
        this.iMyViewHolderClicks = iMyViewHolderClicks;
    }

    /**
     * 条目数量
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; attaching here
        // would add it twice.
        View view = mInflater.inflate(R.layout.adapter_community_viewpager_fragment, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, iMyViewHolderClicks);
        return viewHolder;
    }

    /**
     * 数据的绑定显示
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        //数据绑定
        //加载头像
        Glide.with(mContext).asBitmap().load(mDatas.get(position).headimg)
                .centerCrop()
                .placeholder(R.mipmap.famous_head_icon)
                .error(R.mipmap.famous_head_icon)
                .into(new BitmapImageViewTarget(viewHolder.headImgIv) {
                    // Replaces Glide's default setResource so the decoded bitmap is wrapped in a
                    // circular RoundedBitmapDrawable before it is shown; placeholder and error
                    // images skip this and stay square.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        viewHolder.headImgIv.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // All row text below comes from this one bean; null strings simply show as empty text.
        final CollectCommunityBean.ResultBean item = mDatas.get(position);
        viewHolder.nameTv.setText(item.username);//昵称
        viewHolder.commentTv.setText(item.comment);
        // formatTime cuts the timestamp down to its first 16 characters.
        viewHolder.timeTv.setText(formatTime(item.createTime));//时间
        viewHolder.titleTv.setText(item.title);//标题
        viewHolder.contentTv.setText(item.topicComments);//主内容
        viewHolder.contentTv1.setText(item.topicComments);//完整内容
        // The +"" turns the int into a String; passing a bare int to setText would treat it as a
        // string resource id and fail.
        viewHolder.replyNumTv.setText(item.replyCount+"");//回复数
        // A zero counter is hidden instead of showing "0"; the text is still set below, so a later
        // bind with a nonzero count shows the right number.
        if (item.favorCount == 0){
            viewHolder.praiseNumTv.setVisibility(View.GONE);
        }else{
            viewHolder.praiseNumTv.setVisibility(View.VISIBLE);
        }
        if (item.collectionCount == 0){
            viewHolder.collectNumTv.setVisibility(View.GONE);
        }else{
            viewHolder.collectNumTv.setVisibility(View.VISIBLE);
        }
        if (item.replyCount == 0){
            viewHolder.replyNumTv.setVisibility(View.GONE);
        }else{
            viewHolder.replyNumTv.setVisibility(View.VISIBLE);
        }
        viewHolder.praiseNumTv.setText(item.favorCount+"");//点赞数
        viewHolder.collectNumTv.setText(item.collectionCount+"");//收藏数
        // These tags carry the adapter position for ViewHolder.onClick, which casts them back to
        // Integer.
        viewHolder.replyLl.setTag(position);
        viewHolder.praiseLl.setTag(position);
        viewHolder.collectLl.setTag(position);

        // Each bind restarts in the collapsed state, so a recycled holder left expanded by an
        // earlier row does not stay expanded.
        viewHolder.commentMore.setText("【阅读全文】");
        viewHolder.contentTv.setVisibility(View.VISIBLE);
        viewHolder.contentTv1.setVisibility(View.GONE);
        // The read-more toggle appears only for content longer than 200 characters; a null or
        // shorter text never shows it.
        if (item.topicComments != null && item.topicComments.length() > 200) {
            viewHolder.commentMore.setVisibility(View.VISIBLE);
        }else{
            viewHolder.commentMore.setVisibility(View.GONE);
        }
        viewHolder.followiv.setTag(position);
        // Only the exact string "1" counts as true here and for isFavor/isCollection; null or any
        // other value leaves the view unselected.
        if ("1".equals(item.isFollow)){
            viewHolder.followiv.setSelected(true);
        }else {
            viewHolder.followiv.setSelected(false);
        }
        //判断点赞，收藏状态
        viewHolder.praiseNumIv.setSelected("1".equals(item.isFavor));//是否点赞
        viewHolder.collectNumIv.setSelected("1".equals(item.isCollection));//是否收藏
        // The praise and collect icons are disabled whenever they show the selected state and
        // enabled otherwise.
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

        //图片的加载
        if(item.type == 0){
            // A type 0 post takes its thumbnails from photodata (tnUrl) and passes imgOrVideo on,
            // so setImages can mark a single item as a video.
            List<CollectCommunityBean.ResultBean.Photodata> photodata = item.photodata;
            List<String> newList = new ArrayList<>();
            for (CollectCommunityBean.ResultBean.Photodata photodata1 : photodata) {
                newList.add(photodata1.tnUrl);
            }
            setImages(newList,viewHolder, item.imgOrVideo);
        }else{
            // Any other type reads topicContentPC.photoAll and passes -1, so the video badge never
            // shows for these posts.
            List<CollectCommunityBean.ResultBean.TopicContentPCBean.PhotoAll> photoAll = item.topicContentPC.photoAll;
            List<String> newList = new ArrayList<>();
            for (CollectCommunityBean.ResultBean.TopicContentPCBean.PhotoAll photoAll1 : photoAll) {
                newList.add(photoAll1.photo);
            }
            setImages(newList,viewHolder,-1);
        }

        //设置标签
        viewHolder.tags.removeAllViews();
        // TextUtils.isEmpty covers both null and "", so posts without tags just keep the cleared
        // TagCloudLayout.
        if (!TextUtils.isEmpty(item.tags)) {
            // Each comma-separated piece becomes one tag view: "a,b" gives two tags, and "a,,b"
            // gives three, the middle one empty.
            String[] split = item.tags.split(",");
            for (int i = 0; i < split.length; i++) {
                TextView textView = new TextView(mContext);
                int color = mContext.getResources().getColor(R.color.gray_text7);
                textView.setTextColor(color);
                textView.setText(split[i]);
                textView.setTextSize(COMPLEX_UNIT_SP, 10);
                textView.setBackgroundResource(R.drawable.tag2_shape);
                textView.setGravity(Gravity.CENTER);
                //自定义布局设置margin值
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Converts 3 dp to pixels for the left and right margins so tags keep the same
                // spacing at any screen density.
                lp.setMargins(DensityUtil.dip2px(mContext, 3), 0, DensityUtil.dip2px(mContext, 3), 0);
                textView.setLayoutParams(lp);
                viewHolder.tags.addView(textView);
            }
        }

        // imgOrVideo 2 makes the single large image open the video player; any other value opens
        // the image viewer at index 0.
        if (mDatas.get(position).imgOrVideo==2){
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the first photodata entry for both the video URL (topicUrl) and the
                    // cover (tnUrl).
                    toVideoDetail(mDatas.get(position).title, mDatas.get(position).photodata.get(0).topicUrl, mDatas.get(position).photodata.get(0).tnUrl);
                }
            });
        }else {
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both this listener and the ones below capture the bound position and open
                    // the viewer at the tapped image's index.
                    startBigImage(0, position);
                }
            });
        }
        viewHolder.imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two-image layout maps imageView2 to index 0 and imageView3 to index 1.
                startBigImage(0,position);
            }
        });
        viewHolder.imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 is the second image of the two-image layout.
                startBigImage(1,position);
            }
        });
        viewHolder.imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three-image layout maps imageView4, imageView5 and imageView6 to indexes 0,
                // 1 and 2.
                startBigImage(0,position);
            }
        });
        viewHolder.imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 is the middle image of the three-image layout.
                startBigImage(1,position);
            }
        });
        viewHolder.imageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 is the last shown image; with 5 photos, tapping it opens the viewer at
                // index 2 with all 5 URLs, so the user can page on to images 3 and 4.
                startBigImage(2,position);
            }
        });

        viewHolder.commentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text itself holds the expand state: "【阅读全文】" means collapsed, and each
                // tap swaps the label and which of contentTv/contentTv1 is visible.
                if(viewHolder.commentMore.getText().toString().equals("【阅读全文】")){
                    viewHolder.commentMore.setText("【收起】");
                    viewHolder.contentTv.setVisibility(View.GONE);
                    viewHolder.contentTv1.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.commentMore.setText("【阅读全文】");
                    viewHolder.contentTv.setVisibility(View.VISIBLE);
                    viewHolder.contentTv1.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Puts the title, video URL and cover URL under the keys VideoDetailActivity reads, then
     * starts it.
     */
    private void toVideoDetail(String name, String videoUrl, String tnUrl) {
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        intent.putExtra("videoTitle", name);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoCoverUrl", tnUrl);
        mContext.startActivity(intent);
        //设置activity跳转无动画
        mContext.overridePendingTransition(0, 0);
    }

    /*图片list  adapter中holder  图片类型*/
    private void setImages(List<?> list, ViewHolder holder, int type) {
        // Picks one of three image layouts from the URL count: 0 hides all image areas, 1 uses the
        // large imageView, 2 uses towLl, and 3 or more uses threeLl with only the first three
        // URLs. A null list is treated like an empty one. The type argument matters only in the
        // single-image case, where 2 shows the video badge.
        if(null != list) {
            if (list.size() == 0) {
                holder.video_flag_iv.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.towLl.setVisibility(View.GONE);
                holder.threeLl.setVisibility(View.GONE);
            } else if (list.size() == 1) {
                // Only a single-item post with type 2 gets the video badge; every other layout
                // hides it.
                if (type == 2){
                    holder.video_flag_iv.setVisibility(View.VISIBLE);
                }else
                {
                    holder.video_flag_iv.setVisibility(View.GONE);
                }
                holder.imageView.setVisibility(View.VISIBLE);
                holder.towLl.setVisibility(View.GONE);
                holder.threeLl.setVisibility(View.GONE);
                //加载图片
                Glide.with(mContext).load(list.get(0))
                        .placeholder(R.mipmap.app_default)
                        .error(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, radios))
                        .into(holder.imageView);

            } else if (list.size() == 2) {
                holder.video_flag_iv.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.towLl.setVisibility(View.VISIBLE);
                holder.threeLl.setVisibility(View.GONE);
                //加载图片
                Glide.with(mContext).load(list.get(0))
                        .placeholder(R.mipmap.app_default)
                        .error(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, radios))
                        .into(holder.imageView2);
                // Each image has its own request, so a failed load shows app_default in that slot
                // only.
                Glide.with(mContext).load(list.get(1))
                        .placeholder(R.mipmap.app_default)
                        .error(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, radios))
                        .into(holder.imageView3);
            } else if (list.size() >= 3) {
                // Posts with more than three images still fill only three slots; the rest can be
                // reached only by paging in the viewer.
                holder.video_flag_iv.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.towLl.setVisibility(View.GONE);
                holder.threeLl.setVisibility(View.VISIBLE);
                //加载图片
                RequestBuilder<Bitmap> builder = Glide.with(mContext).asBitmap();
                // All three requests come from one bitmap RequestBuilder, each with its own URL
                // and target view.
                builder.load(list.get(0))
                        .centerCrop()
                        .placeholder(R.mipmap.app_default)
                        .error(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, radios))
                        .into(holder.imageView4);
                builder.load(list.get(1))
                        .centerCrop()
                        .placeholder(R.mipmap.app_default)
                        .error(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, radios))
                        .into(holder.imageView5);
                builder.load(list.get(2))
                        .centerCrop()
                        .placeholder(R.mipmap.app_default)
                        .error(R.mipmap.app_default)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, radios))
                        .into(holder.imageView6);
            }
        }else{
            //隐藏图片
            holder.video_flag_iv.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.towLl.setVisibility(View.GONE);
            holder.threeLl.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the full image list for the post at postion and opens the viewer at imgPisition.
     * Type 0 posts send topicUrl rather than the tnUrl thumbnails shown in the row, while other
     * types send the same photo URLs they display.
     */
    private void startBigImage(int imgPisition,int postion) {
        Intent intent = new Intent(mContext, BigImagDeatilActivty.class);
        List<String> imageList = new ArrayList<>();
        final CollectCommunityBean.ResultBean beans = mDatas.get(postion);
        // The same type test as in onBindViewHolder, so the viewer's list order matches the
        // on-screen slot indexes.
        if(beans.type == 0 ){
            List<CollectCommunityBean.ResultBean.Photodata> photodata = beans.photodata;
            for (CollectCommunityBean.ResultBean.Photodata photodata1 : photodata) {
                imageList.add(photodata1.topicUrl);
            }
        }else{
            List<CollectCommunityBean.ResultBean.TopicContentPCBean.PhotoAll> photoAll = beans.topicContentPC.photoAll;
            for (CollectCommunityBean.ResultBean.TopicContentPCBean.PhotoAll photoAll1 : photoAll) {
                imageList.add(photoAll1.photo);
            }
        }

        Bundle bundle = new Bundle();
        List<BigImagDeatilBean> fileList = new ArrayList<BigImagDeatilBean>();
        // Wraps each URL in a BigImagDeatilBean because the viewer expects a list of those beans.
        for (int i = 0; i < imageList.size(); i++) {
            BigImagDeatilBean ga = new BigImagDeatilBean();
            ga.setImageUrl(imageList.get(i));
            fileList.add(ga);
        }

        // The cast compiles because fileList is an ArrayList, which implements Serializable.
        bundle.putSerializable("readfileList", (Serializable) fileList);
        // "postion" is the key the viewer reads for the starting page; it must stay spelled this
        // way.
        bundle.putInt("postion", imgPisition);//点中的图片位置
        intent.putExtras(bundle);
        mContext.startActivity(intent);

    }

    /**
     * 时间格式转换
     */
    public String formatTime(String time) {
        // Strings of 17 or more characters keep only their first 16, so a yyyy-MM-dd HH:mm:ss
        // value drops its seconds and shows yyyy-MM-dd HH:mm. Shorter strings and null are
        // returned unchanged.
        if (time != null && time.length() >= 17) {
            return time.substring(0, 16);
        }
        return time;
    }

    /**
     * Looks up every row view once and sends taps on the reply, praise, collect, follow and avatar
     * views to the shared listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        IMyViewHolderClicks mListener;
        ImageView headImgIv;
        ImageView followiv;
        ImageView video_flag_iv;
        ImageView imageView;
        ImageView imageView2;
        ImageView imageView3;
        ImageView imageView4;
        ImageView imageView5;
        ImageView imageView6;
        LinearLayout towLl;
        LinearLayout threeLl;
        TextView nameTv;
        TextView commentTv;
        TextView timeTv;
        TextView titleTv;
        TextView commentMore;
        TextView contentTv;
        TextView contentTv1;
        TextView replyNumTv;
        TextView praiseNumTv;
        TextView collectNumTv;
        TagCloudLayout tags;
        LinearLayout replyLl;
        LinearLayout collectLl;
        LinearLayout praiseLl;
        View container;
        ImageView praiseNumIv;
        ImageView collectNumIv;

        /**
         * The layout must contain every id looked up here; a missing one would make the
         * setOnClickListener calls below throw.
         */
        public ViewHolder(View itemView, IMyViewHolderClicks listener) {
            super(itemView);
            this.mListener = listener;
            headImgIv = itemView.findViewById(R.id.headImgIv);
            followiv = itemView.findViewById(R.id.followiv);
            imageView = itemView.findViewById(R.id.imageView);
            video_flag_iv = itemView.findViewById(R.id.video_flag_iv);
            imageView2 = itemView.findViewById(R.id.imageView2);
            imageView3 = itemView.findViewById(R.id.imageView3);
            imageView4 = itemView.findViewById(R.id.imageView4);
            imageView5 = itemView.findViewById(R.id.imageView5);
            imageView6 = itemView.findViewById(R.id.imageView6);
            towLl = itemView.findViewById(R.id.towLl);
            threeLl = itemView.findViewById(R.id.threeLl);
            nameTv = itemView.findViewById(R.id.nameTv);
            commentTv = itemView.findViewById(R.id.commentTv);
            commentMore = itemView.findViewById(R.id.content_more);
            timeTv = itemView.findViewById(R.id.timeTv);
            titleTv = itemView.findViewById(R.id.titleTv);
            contentTv = itemView.findViewById(R.id.contentTv);
            contentTv1 = itemView.findViewById(R.id.contentTv1);
            replyNumTv = itemView.findViewById(R.id.replyNumTv);
            praiseNumTv = itemView.findViewById(R.id.praiseNumTv);
            collectNumTv = itemView.findViewById(R.id.collectNumTv);
            tags = itemView.findViewById(R.id.tags);
            replyLl = itemView.findViewById(R.id.replyLl);
            praiseLl = itemView.findViewById(R.id.praiseLl);
            collectLl = itemView.findViewById(R.id.collectLl);
            container = itemView.findViewById(R.id.container);
            praiseNumIv = itemView.findViewById(R.id.praiseNumIv);
            collectNumIv = itemView.findViewById(R.id.collectNumIv);
            // One OnClickListener, this holder, serves all six views, and onClick tells them apart
            // by view id.
            followiv.setOnClickListener(this);
            container.setOnClickListener(this);
            headImgIv.setOnClickListener(this);
            replyLl.setOnClickListener(this);
            praiseLl.setOnClickListener(this);
            collectLl.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Positions come from the view tags set in onBindViewHolder, so a tap always reports
            // the position of the last bind.
            switch (v.getId()) {
                case R.id.replyLl:
                    // The tag was stored as a boxed Integer, so the cast and unboxing into the int
                    // parameter are exact.
                    mListener.onClick1((Integer) replyLl.getTag());
                    break;
                case R.id.praiseLl:
                    mListener.onClick2((Integer) praiseLl.getTag());
                    break;
                case R.id.collectLl:
                    mListener.onClick3((Integer) collectLl.getTag());
                    break;
                case R.id.followiv://关注
                    mListener.onClick4((Integer)followiv.getTag());
                    break;
                case R.id.headImgIv:
                    // The avatar reads its position from replyLl's tag, which onBindViewHolder
                    // sets to the same position as the other tags.
                    mListener.onClick5((Integer) replyLl.getTag());
                    break;
            }
        }

    }
    /**
     * ​​一切的操作，我们都可以通过接口来处理，
     * 因此，我们可以用接口去定义一些操作行为的方法
     */
    public interface IMyViewHolderClicks {
        /**
         * The host implements these callbacks; onClick1 to onClick5 receive the adapter position
         * of the row that was tapped.
         */
        void onItemClick(String data);

        void onClick1(int pos);//回复

        void onClick2(int pos);//点赞

        void onClick3(int pos);//收藏

        void onClick4(int pos);//关注

        void onClick5(int pos);//头像

    }

}
