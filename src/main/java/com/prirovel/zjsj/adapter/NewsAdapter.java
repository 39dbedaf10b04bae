/*
 * Renders a mixed news feed in a RecyclerView, picking one of eight row layouts from each News
 * item's layout mode. onCreateViewHolder maps the mode to a layout and holder class, and
 * onBindViewHolder fills that holder from the same list entry, so the two switches must stay in
 * step. Mode 0 rows become an image carousel: its pages are built into a shared view list and
 * handed to a CarouselAdapter, and tapping a page opens an image, video or article detail screen
 * depending on content type. Row taps reach the registered item listener with the position stored
 * in a view tag. Video rows report play and full-screen taps through the onPlayClick callback.
 */
package com.prirovel.zjsj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.ImgDetailActivity;
import com.prirovel.zjsj.activity.NewsActivity;
import com.prirovel.zjsj.activity.NewsDetailActivity;
import com.prirovel.zjsj.activity.VideoDetailActivity;
import com.prirovel.zjsj.bean.News;
import com.prirovel.zjsj.bean.NewsCarousle;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every row root view, so one handler serves all layouts.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Layout mode of the carousel header row; onBindViewHolder matches it as case 0.
     */
    public static final int VIEW_TYPE_MISSION = 0;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private LayoutInflater inflater;
    private List<News> mDatas;
    /**
     * Pages of the current carousel. It is cleared and refilled on every carousel bind, so it
     * holds only one carousel's pages at a time.
     */
    private ArrayList<View> imageViewList = new ArrayList<>();
    private Context mContext;
    /**
     * Replaced with a new instance each time the carousel row is bound.
     */
    private CarouselAdapter carouselAdapter;
    /**
     * Receives play and full-screen taps from video rows. While it is null, those taps only change
     * the row's visibility and nothing is notified.
     */
    private onPlayClick playclick;
    /**
     * The same object as mContext, cast so that video detail can be started together with
     * overridePendingTransition.
     */
    private NewsActivity activity;

    public NewsAdapter(Context context, List<News> datas) {
        this.mContext = context;
        // The context must be a NewsActivity; any other Context makes this cast throw
        // ClassCastException.
        activity= (NewsActivity) context;
        this.mDatas = datas;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        // Both branches return the item's layout mode, so the view type is always getLayoutMode().
        if (mDatas.get(position).getContentType()==4){

            return mDatas.get(position).getLayoutMode();

        }else
            return mDatas.get(position).getLayoutMode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        LogUtil.e("tag", "------------------->>>" + viewType);
        // Modes 1 and 6 and any unlisted value share the single-image layout and NewsView1;
        // onBindViewHolder tells 1 from 6 only by the video flag.
        switch (viewType) {

            case 0:
                view = inflater.inflate(R.layout.search_user_item, parent, false);
                holder = new NewsView8(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.add_video_pic, parent, false);
                holder = new NewsView1(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.brvah_quick_view_load_more, parent, false);
                holder = new NewsView4(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.album_list_item, parent, false);
                holder = new NewsView3(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.adapter_yingzhandetail, parent, false);
                holder = new NewsView0(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.agreement, parent, false);
                holder = new NewsView2(view);
                break;
            case 6:
                view = inflater.inflate(R.layout.add_video_pic, parent, false);
                holder = new NewsView1(view);
                break;
            case 7:
                view = inflater.inflate(R.layout.camera_view, parent, false);
                holder = new NewsView5(view);
                break;
            default:
                view = inflater.inflate(R.layout.add_video_pic, parent, false);
                holder = new NewsView1(view);
                break;
        }
        // Taps on the row root go to onClick below, which reads the position from the view's tag.
        view.setOnClickListener(this);
        return holder;

    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // Views without a tag are ignored; the cast expects any tag that is present to be an
            // Integer.
            if (view.getTag() == null) return;
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final News news = mDatas.get(position);
        // The type is derived again from the item rather than taken from holder.getItemViewType().
        // The holder casts below hold only while the item's layout mode matches the one the holder
        // was created for.
        switch (getItemViewType(position)) {

            case VIEW_TYPE_MISSION:
                setHeadData((NewsView8) holder, news);
                break;
            case 1:
                NewsView1 newsView1 = (NewsView1) holder;
                Glide.with(mContext).load(mDatas.get(position).getUrl()).placeholder(R.mipmap.app_default).into(newsView1.imageView);
                newsView1.newsTitleTv.setText(mDatas.get(position).getTitle());
                newsView1.publishTimeTv.setText(mDatas.get(position).getPublishTime());
                newsView1.typeTv.setText(mDatas.get(position).getTag());
                newsView1.videoFlagIv.setVisibility(View.GONE);
                // Stores the adapter position for click handling. It is rewritten on every bind
                // because holders are recycled for other rows.
                newsView1.container.setTag(position);

                // Both visibility branches are set explicitly because a recycled holder keeps
                // whatever the previous item left. The divider shows only when isNewLayoutType is
                // 1, and the special label only when the content type is 6.
                if(mDatas.get(position).getIsNewLayoutType() == 1){
                    newsView1.newsline.setVisibility(View.VISIBLE);
                }else{
                    newsView1.newsline.setVisibility(View.GONE);
                }
                if(mDatas.get(position).getContentType() == 6){
                    newsView1.newsSpcial.setVisibility(View.VISIBLE);
                }else{
                    newsView1.newsSpcial.setVisibility(View.GONE);
                }


                break;
            case 2:
                NewsView4 newsView4 = (NewsView4) holder;
                Glide.with(mContext).load(mDatas.get(position).getUrl()).placeholder(R.mipmap.app_default).into(newsView4.imageView);
                newsView4.newsTitleTv.setText(mDatas.get(position).getTitle());
                newsView4.container.setTag(position);
                if(mDatas.get(position).getIsNewLayoutType() == 1){
                    newsView4.newsline.setVisibility(View.VISIBLE);
                }else{
                    newsView4.newsline.setVisibility(View.GONE);
                }
                if(mDatas.get(position).getContentType() == 6){
                    newsView4.newsSpcial.setVisibility(View.VISIBLE);
                }else{
                    newsView4.newsSpcial.setVisibility(View.GONE);
                }


                break;
            case 3:
                NewsView3 newsView3 = (NewsView3) holder;
                Glide.with(mContext).load(mDatas.get(position).getUrl()).placeholder(R.mipmap.app_default).into(newsView3.imageView1);
                Glide.with(mContext).load(mDatas.get(position).getUrl2()).placeholder(R.mipmap.app_default).into(newsView3.imageView2);
                Glide.with(mContext).load(mDatas.get(position).getUrl3()).placeholder(R.mipmap.app_default).into(newsView3.imageView3);
                newsView3.newsTitleTv.setText(mDatas.get(position).getTitle());
                newsView3.container.setTag(position);
                if(mDatas.get(position).getIsNewLayoutType() == 1){
                    newsView3.newsline.setVisibility(View.VISIBLE);
                }else{
                    newsView3.newsline.setVisibility(View.GONE);
                }
                if(mDatas.get(position).getContentType() == 6){
                    newsView3.newsSpcial.setVisibility(View.VISIBLE);
                }else{
                    newsView3.newsSpcial.setVisibility(View.GONE);
                }

                break;
            case 4:
                NewsView0 newsView0 = (NewsView0) holder;
                newsView0.newsTitleTv.setText(mDatas.get(position).getTitle());
                newsView0.typeTv.setText(mDatas.get(position).getTag());
                newsView0.publishTimeTv.setText(mDatas.get(position).getPublishTime());
                newsView0.newsdesTv.setText(mDatas.get(position).getDescription());
                if(mDatas.get(position).getIsNewLayoutType() == 1){
                    newsView0.newsline.setVisibility(View.VISIBLE);
                }else{
                    newsView0.newsline.setVisibility(View.GONE);
                }
                newsView0.container.setTag(position);

                if(mDatas.get(position).getContentType() == 6){
                    newsView0.newsSpcial.setVisibility(View.VISIBLE);
                }else{
                    newsView0.newsSpcial.setVisibility(View.GONE);
                }

                break;
            case 5:
                NewsView2 newsView2 = (NewsView2) holder;
                Glide.with(mContext).load(mDatas.get(position).getUrl()).placeholder(R.mipmap.app_default).into(newsView2.imageView1);
                Glide.with(mContext).load(mDatas.get(position).getUrl2()).placeholder(R.mipmap.app_default).into(newsView2.imageView2);
                newsView2.newsTitleTv.setText(mDatas.get(position).getTitle());
                newsView2.container.setTag(position);
                if(mDatas.get(position).getIsNewLayoutType() == 1){
                    newsView2.newsline.setVisibility(View.VISIBLE);
                }else{
                    newsView2.newsline.setVisibility(View.GONE);
                }
                if(mDatas.get(position).getContentType() == 6){
                    newsView2.newsSpcial.setVisibility(View.VISIBLE);
                }else{
                    newsView2.newsSpcial.setVisibility(View.GONE);
                }
                break;
            case 6:
                NewsView1 newsView6 = (NewsView1) holder;
                Glide.with(mContext).load(mDatas.get(position).getUrl()).placeholder(R.mipmap.app_default).into(newsView6.imageView);
                newsView6.newsTitleTv.setText(mDatas.get(position).getTitle());
                newsView6.publishTimeTv.setText(mDatas.get(position).getPublishTime());
                newsView6.typeTv.setText(mDatas.get(position).getTag());
                // This is the only difference from mode 1: the video flag is shown.
                newsView6.videoFlagIv.setVisibility(View.VISIBLE);
                newsView6.container.setTag(position);

                if(mDatas.get(position).getIsNewLayoutType() == 1){
                    newsView6.newsline.setVisibility(View.VISIBLE);
                }else{
                    newsView6.newsline.setVisibility(View.GONE);
                }
                if(mDatas.get(position).getContentType() == 6){
                    newsView6.newsSpcial.setVisibility(View.VISIBLE);
                }else{
                    newsView6.newsSpcial.setVisibility(View.GONE);
                }


                break;
            case 7:
                NewsView5 newsView5 = (NewsView5) holder;
                // Restores the cover, control overlay and play icon, which the control click in
                // NewsView5.update hides. Without this, a recycled video row would stay without
                // its cover.
                newsView5.imageView.setVisibility(View.VISIBLE);
                newsView5.rlayPlayerControl.setVisibility(View.VISIBLE);
                newsView5.palyerIamg.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mDatas.get(position).getUrl()).placeholder(R.mipmap.app_default).into(newsView5.imageView);
                // Reattaches the click listeners so they capture this bind's values. It passes the
                // bound position and the holder's layout position, which the play callback
                // receives unchanged.
                newsView5.update(position,newsView5.getLayoutPosition(), newsView5);
                newsView5.newsTitleTv.setText(mDatas.get(position).getTitle());

                if(mDatas.get(position).getIsNewLayoutType() == 1){
                    newsView5.newsline.setVisibility(View.VISIBLE);
                }else{
                    newsView5.newsline.setVisibility(View.GONE);
                }

                if(mDatas.get(position).getContentType() == 6){
                    newsView5.newsSpcial.setVisibility(View.VISIBLE);
                }else{
                    newsView5.newsSpcial.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Rebuilds the carousel for a mode-0 row: one page per carousel entry in the item, a fresh
     * adapter, and an indicator sized to the page count. The item's carousel list needs at least
     * one entry, because the caption starts from entry 0.
     */
    private void setHeadData(NewsView8 holder, final News newArticle) {

        imageViewList.clear();
        for (int i = 0; i < newArticle.getNewsCarousleList().size(); i++) {
            createCarousel(newArticle.getNewsCarousleList().get(i));
        }
        holder.titleTv.setText(newArticle.getNewsCarousleList().get(0).getTitle());
        carouselAdapter = new CarouselAdapter(mContext, imageViewList);
        // Removes listeners left by earlier binds of this recycled pager, so only this item's
        // caption updater runs.
        holder.newsTopViewPager.clearOnPageChangeListeners();
        holder.newsTopViewPager.setAdapter(carouselAdapter);
        holder.indicator.setViewPager(holder.newsTopViewPager, imageViewList.size());
        holder.newsTopViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Wraps the pager position onto the page list. For example, with 3 pages, position
                // 7 gives 7 % 3 = 1, which is the second entry's title.
                int newPosition = position % imageViewList.size();
                holder.titleTv.setText(newArticle.getNewsCarousleList().get(newPosition).getTitle());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) { }

            @Override
            public void onPageScrollStateChanged(int arg0) { }
        });
    }

    /**
     * 创建轮播图
     * @param data
     */
    private void createCarousel(final NewsCarousle data) {
        // Each page fills the pager in both directions and is inflated without a parent; the pager
        // adds it later.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View  view = LayoutInflater.from(mContext).inflate(R.layout.design_navigation_item_separator,null);
        view.setLayoutParams(params);
        ImageView icon= (ImageView) view.findViewById(R.id.image_view);
        ImageView videoFlagIv= (ImageView) view.findViewById(R.id.leftImage);
        // Only video entries (content type 4) show the badge. The page is freshly inflated, so the
        // layout's own default visibility covers every other type.
        if(data.getContentType() == 4){
            videoFlagIv.setVisibility(View.VISIBLE);
        }
        Glide.with(mContext).load(data.getUrl()).placeholder(R.mipmap.app_default).into(icon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Content type 2 opens the image detail and type 4 the video player; every other
                // type opens the article detail. The image and article screens are both keyed by
                // id.
                if(data.getContentType()==2){
                    Intent intent = new Intent(mContext, ImgDetailActivity.class).putExtra("id", data.getId());
                    mContext.startActivity(intent);
                }else if(data.getContentType()==4) {
                    toVideoDetail(data.getTitle(), data.getDetailUrl(),data.getUrl());

                }else{
                    Intent intent = new Intent(mContext, NewsDetailActivity.class).putExtra("id", data.getId());
                    mContext.startActivity(intent);
                }
            }
        });
        // Page order follows the carousel list order, which the caption lookup by index in
        // setHeadData relies on.
        imageViewList.add(view);
    }

    //跳转视频详情
    public void toVideoDetail(String title,String data,String img_data){
        // Passes the title, video URL and cover URL as extras. Calling
        // overridePendingTransition(0, 0) right after startActivity turns off the switch
        // animation.
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("videoTitle",title);
        intent.putExtra("videoUrl", data);
        intent.putExtra("videoCoverUrl",img_data);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the carousel pager, its dot indicator and the caption for the page currently shown.
     */
    public static class NewsView8 extends RecyclerView.ViewHolder { //轮播
        ViewPager newsTopViewPager;
        CircleIndicator indicator;
        TextView titleTv;
        private NewsView8(View view) {
            super(view);
            newsTopViewPager = (ViewPager) view.findViewById(R.id.postTv);
            indicator = (CircleIndicator) view.findViewById(R.id.ivPraise);
            titleTv = (TextView) view.findViewById(R.id.tvCompony);
        }
    }


    /**
     * Text-only row for mode 4, showing title, tag, publish time and description, with no image.
     */
    public static class NewsView0 extends RecyclerView.ViewHolder {

        TextView newsTitleTv,newsSpcial;
        View container;
        TextView typeTv;
        TextView publishTimeTv;
        TextView newsdesTv;
        View newsline;
        private NewsView0(View view){
            super(view);
        newsTitleTv = (TextView) view.findViewById(R.id.popLayoutId);
        newsdesTv = (TextView) view.findViewById(R.id.praiseLl);
        typeTv = (TextView) view.findViewById(R.id.viewpagerIv);
        container = view.findViewById(R.id.confirm_tv);
        newsline = view.findViewById(R.id.praiseNumIv);
        publishTimeTv = (TextView) view.findViewById(R.id.record_camera_led);
            newsSpcial = (TextView) view.findViewById(R.id.praiseArticle);

    }}
    /**

     单图

     */

    public static class NewsView1 extends RecyclerView.ViewHolder {

        ImageView imageView, videoFlagIv;

        TextView newsTitleTv,newsSpcial;

        TextView typeTv;

        TextView publishTimeTv;

        View container;

        View newsline;

        private NewsView1(View view) {

            super(view);

            imageView = (ImageView) view.findViewById(R.id.image_view);

            videoFlagIv = (ImageView) view.findViewById(R.id.leftImage);

            newsTitleTv = (TextView) view.findViewById(R.id.popLayoutId);

            publishTimeTv = (TextView) view.findViewById(R.id.record_camera_led);

            typeTv = (TextView) view.findViewById(R.id.viewpagerIv);

            container = view.findViewById(R.id.confirm_tv);

            newsline = view.findViewById(R.id.praiseNumIv);

            newsSpcial = (TextView) view.findViewById(R.id.praiseArticle);

        }
    }

    /**三图新闻
     */
    public static class NewsView3 extends RecyclerView.ViewHolder {
        ImageView imageView1,imageView2,imageView3;
        TextView newsTitleTv,newsSpcial;
        View container;
        View newsline;
        private NewsView3(View view) {
            super(view);
            imageView1 = (ImageView) view.findViewById(R.id.imgNewsIv);
            imageView2 = (ImageView) view.findViewById(R.id.imgRichpushBtnBack);
            imageView3 = (ImageView) view.findViewById(R.id.immersion_fits_layout_overlap);
            newsTitleTv = (TextView) view.findViewById(R.id.popLayoutId);
            container = view.findViewById(R.id.confirm_tv);
            newsline = view.findViewById(R.id.praiseNumIv);
            newsSpcial = (TextView) view.findViewById(R.id.praiseArticle);
        }
    }

    /**
     * 双图
     */
    public static class NewsView2 extends RecyclerView.ViewHolder {

        ImageView imageView1,imageView2;

        TextView newsTitleTv,newsSpcial;

        View container;
        View newsline;

        private NewsView2(View view) {

            super(view);
            imageView1 = (ImageView) view.findViewById(R.id.imgNewsIv);
            imageView2 = (ImageView) view.findViewById(R.id.imgRichpushBtnBack);
            newsTitleTv = (TextView) view.findViewById(R.id.popLayoutId);
            container = view.findViewById(R.id.confirm_tv);
            newsline = view.findViewById(R.id.praiseNumIv);
            newsSpcial = (TextView) view.findViewById(R.id.praiseArticle);
        }
    }

    /**
     * Mode 2 row with one image and a title, but no tag or time.
     */
    public static class NewsView4 extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView newsTitleTv,newsSpcial;
        View container;
        View newsline;
        private NewsView4(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image_view);
            newsTitleTv = (TextView) view.findViewById(R.id.popLayoutId);
            container = view.findViewById(R.id.confirm_tv);
            newsline = view.findViewById(R.id.praiseNumIv);
            newsSpcial = (TextView) view.findViewById(R.id.praiseArticle);
        }
    }


    /**
     * 视频
     */
    public class NewsView5 extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView fullPlayImageView;
        ImageView palyerIamg;
        TextView newsTitleTv,newsSpcial;
        RelativeLayout rlayPlayerControl;
        View newsline;
        RelativeLayout rlayPlayer;
        /**
         * The class is non-static because it reads mContext and playclick from the adapter. The
         * player box height is set to 0.5652 of the screen width: a 1080 px wide screen gives
         * (int) 610.4 = 610 px. For the casts to hold, mContext must be an Activity and
         * rlayPlayer's parent a LinearLayout.
         */
        private NewsView5(View view) {
            super(view);
            newsTitleTv = (TextView) view.findViewById(R.id.popLayoutId);
            newsline = view.findViewById(R.id.praiseNumIv);
            rlayPlayerControl = (RelativeLayout) view.findViewById(R.id.add);
            imageView = (ImageView) view.findViewById(R.id.agree_msg);
            rlayPlayer= (RelativeLayout) view.findViewById(R.id.agree_msg2);
            fullPlayImageView=(ImageView) view.findViewById(R.id.gif);
            palyerIamg=(ImageView) view.findViewById(R.id.push_notification_style_1_title);
            newsSpcial = (TextView) view.findViewById(R.id.praiseArticle);

            if (rlayPlayer!=null){
                LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) rlayPlayer.getLayoutParams();
                lp.height= (int) (DensityUtil.getScreenWidth((Activity) mContext)*0.5652f);
                rlayPlayer.setLayoutParams(lp);

            }
        }
        /**
         * Called on every bind and replaces both listeners, so the captured positions belong to
         * the current item. A control tap hides the cover, overlay and play icon, then notifies
         * playclick; a full-screen tap only forwards to playclick.
         */
        public void update(final int position,final int itemPostion,final NewsView5 newsView5){

            rlayPlayerControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageView.setVisibility(View.GONE);
                    rlayPlayerControl.setVisibility(View.GONE);
                    palyerIamg.setVisibility(View.GONE);

                    // With no callback set, the overlay is still hidden but nothing is notified.
                    if (playclick!=null)
                        playclick.onPlayclick(position, itemPostion);
                }
            });

           fullPlayImageView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   if (playclick!=null){
                       playclick.onPlayFullScrren();
                   }
               }
           });

        }



    }


    /**
     * Receives the tapped row root view and the Integer position read from its tag.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Callback for video rows. onPlayclick gets the bound adapter position and layout position
     * after the overlay is hidden; onPlayFullScrren carries no arguments.
     */
    public interface onPlayClick{
        void onPlayclick(int position, int itemPostion);
        void onPlayFullScrren();
    }

    /**
     * The listeners read this field when a tap happens, so setting it late still reaches rows that
     * are already bound.
     */
    public void setPlayClick(onPlayClick playClick){
        playclick=playClick;
    }

}
