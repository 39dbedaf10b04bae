/*
 * Feeds a RecyclerView with two row kinds chosen by each item's layoutModle value. Kind 0 is a
 * header whose ViewPager carousel is built from the item's nested list. Kind 1 is a single news
 * row with a thumbnail, a title and a video badge. Binding a header rebuilds the page views in
 * viewList, hands them to a new CarouselAdapter, syncs the indicator and the caption with the
 * selected page, and restarts the Handler loop that advances the pager. Taps on carousel pages
 * open a detail activity chosen by content type, while taps on rows go to
 * OnRecyclerViewItemClickListener with the position stored in a view tag. viewList,
 * mCarouselAdapter, handler and pager are single fields shared by every header bind.
 */
package com.prirovel.zjsj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.ImgDetailActivity;
import com.prirovel.zjsj.activity.NewsDetailActivity;
import com.prirovel.zjsj.activity.SpecialActivity;
import com.prirovel.zjsj.activity.VideoDetailActivity;
import com.prirovel.zjsj.bean.RecommentOrHot;
import com.prirovel.zjsj.utils.GlideRoundTransform;
import com.prirovel.zjsj.view.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class RecommentOrHotListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<RecommentOrHot> mDatas;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context mContext;
    /**
     * Page views of the current carousel, in the same order as the nested list; it is handed to
     * each new CarouselAdapter and cleared and refilled on every header bind.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    private CarouselAdapter mCarouselAdapter;

    public RecommentOrHotListAdapter(Context context, List<RecommentOrHot> datas) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDatas = datas;
    }

    /**
     * Returns 2 for the carousel header (type 0) and 1 for every other type, including -1, so the
     * header occupies two spans while a news row takes one.
     */
    public int getSpanSize(int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's layoutModle value, used as is; an empty list yields -1
        // without indexing into mDatas, and onBindViewHolder skips -1.
        int lm;
        if (mDatas.size() > 0) {
            lm = mDatas.get(position).getLayoutModle();
        } else {
            lm = -1;
        }
        return lm;
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // Header views never get a tag, so taps on them stop here; row positions come from the
            // Integer written by setBodyData.
            if (view.getTag() == null) return;
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 类型0为头部轮播布局，类型1为列表项布局，其他类型不创建ViewHolder
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        switch (viewType) {
            case 0:
                //第一部分资讯
                itemView = mInflater.inflate(R.layout.item_recomment_head, parent, false);
                viewHolder = new ViewModle0Holder(itemView);
                break;
            case 1:
                itemView = mInflater.inflate(R.layout.adapter_recomment_list, parent, false);
                viewHolder = new ViewModle1Holder(itemView);
                break;
        }
        // The root view of every created holder reports taps to this adapter's onClick.
        if (itemView != null) {
            itemView.setOnClickListener(this);
        }
        return viewHolder;
    }

    /**
     * Auto-scroll loop. Each message advances the pager one page and re-posts itself after 3000
     * ms, so it keeps running until removeMessages(0) is called or the activity is destroyed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the first message carries the ViewPager; the loop then posts empty messages, so
            // the pager field keeps the last pager received and is reused on each step.
            if (msg.obj != null) {
                pager = (ViewPager) msg.obj;
            }
            // Once the hosting activity is destroyed no further message is posted and the loop
            // ends; the cast requires mContext to be an Activity.
            if (pager != null && !((Activity) mContext).isDestroyed()) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };
    ViewPager pager;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        RecommentOrHot recommentOrHot = mDatas.get(position);
        // A type-0 row is filled only when it carries a nested carousel list, and a type-1 row
        // only when it carries none; otherwise the holder keeps whatever it last showed.
        if (type != -1) {
            switch (type) {
                case 0:
                    if (recommentOrHot.getRecommentOrHots() != null) {
                        setHeadData((ViewModle0Holder) holder, recommentOrHot);
                    }
                    break;
                case 1:
                    if (recommentOrHot.getRecommentOrHots() == null) {
                        setBodyData((ViewModle1Holder) holder, recommentOrHot, position);
                    }
                    break;
            }
        }
    }

    /**
     * 第一部分加载
     *
     * @param layoutMolder0
     * @param rec
     */
    private void setHeadData(final ViewModle0Holder layoutMolder0, final RecommentOrHot rec) {
        //清空卡槽
        viewList.clear();
        // A fresh CarouselAdapter is attached on each header bind, wrapping the just-cleared
        // viewList.
        mCarouselAdapter = new CarouselAdapter(mContext, viewList);
        layoutMolder0.viewpager.setAdapter(mCarouselAdapter);
        // Old listeners are removed before one is added, so a recycled header does not stack
        // caption updaters from earlier binds.
        layoutMolder0.viewpager.clearOnPageChangeListeners();
        // Pages are filled after the adapter is set because setCarousleData refreshes the pager
        // through getAdapter().
        setCarousleData(layoutMolder0, rec.getRecommentOrHots());
        layoutMolder0.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager position back to a list index. For example, with 3 items, page 7
                // gives 7 % 3 = 1, which is the second item's title.
                int realCount = position % (rec.getRecommentOrHots().size());
                String newState = rec.getRecommentOrHots().get(realCount).getTitle();
                //头部文字
                layoutMolder0.textView.setText(newState);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 第二部分数据加载
     *
     * @param layoutMolder
     * @param recommentOrHot
     */
    private void setBodyData(ViewModle1Holder layoutMolder, RecommentOrHot recommentOrHot, int position) {
        // When the URL is empty, no image request is started.
        if (!TextUtils.isEmpty(recommentOrHot.getUrl()))
            Glide.with(mContext)
                    .load(recommentOrHot.getUrl())
                    .transform(new CenterCrop(), new GlideRoundTransform(mContext, 3))
                    .into(layoutMolder.imageView);
        // Content type 4 marks video, the same value the carousel's click handler uses to open the
        // video detail screen.
        if (recommentOrHot.getContentType() == 4) {
            layoutMolder.videoFlagIv.setVisibility(View.VISIBLE);
        } else {
            layoutMolder.videoFlagIv.setVisibility(View.GONE);
        }
        layoutMolder.imgNewsTv.setText(recommentOrHot.getTitle());
        // The position stored here is what onClick hands to the item click listener.
        layoutMolder.container.setTag(position);
    }

    private void createCarousel(final ViewModle0Holder layoutMolder, final RecommentOrHot carousle) {
        // The page is inflated without a parent, so MATCH_PARENT sizes are set by hand to make it
        // fill the pager.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.carousel_imageview, null);
        //给轮播项设置宽高
        view.setLayoutParams(params);
        ImageView imageView = view.findViewById(R.id.imageView);
        ImageView videoFlagIv = view.findViewById(R.id.videoFlagIv);
        // Each page view is newly inflated, so the badge only needs to be turned on, never off.
        if (carousle.getContentType() == 4) {
            videoFlagIv.setVisibility(View.VISIBLE);
        }
        Glide.with(mContext)
                .load(carousle.getUrl())
                .placeholder(R.mipmap.app_default)
                .into(imageView);

        view.setOnClickListener(new View.OnClickListener() {
            // Content type picks the screen: 2 opens the image gallery at location 1, 4 opens the
            // video player with the item's url as cover, 1 and 8 open the news page, and 6 opens
            // the special page. Any other type does nothing.
            @Override
            public void onClick(View v) {
                //轮播图点击
                if (carousle.getContentType() == 2) {
                    //图片新闻
                    toImgDetail(carousle.getId(), 1);
                } else if (carousle.getContentType() == 4) {
                    toVideoDetail(carousle.getTitle(), carousle.getDetailUrl(), carousle.getUrl());
                } else if (carousle.getContentType() == 1 || carousle.getContentType() == 8) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class)
                            .putExtra("id", carousle.getId());
                    mContext.startActivity(intent);
                } else if (carousle.getContentType() == 6) {
                    Intent intent = new Intent(mContext, SpecialActivity.class)
                            .putExtra("id", carousle.getId());
                    mContext.startActivity(intent);
                }
            }
        });
        //实现轮播效果，对改卡槽进行保存
        viewList.add(view);
    }

    /**
     * 图片新闻
     *
     * @param id
     * @param location
     */
    private void toImgDetail(String id, int location) {
        // Passes the item id and the starting location as extras; the carousel always sends
        // location 1.
        mContext.startActivity(new Intent(mContext, ImgDetailActivity.class)
                .putExtra("id", id)
                .putExtra("location", location));
    }

    /**
     * 视频新闻
     *
     * @param title
     * @param url
     * @param coverUrl
     */
    private void toVideoDetail(String title, String url, String coverUrl) {
        // The detail URL travels as videoUrl and the thumbnail URL as videoCoverUrl.
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        intent.putExtra("videoTitle", title);
        intent.putExtra("videoUrl", url);
        intent.putExtra("videoCoverUrl", coverUrl);
        mContext.startActivity(intent);
    }


    /**
     * 设置轮播图资讯
     */
    private void setCarousleData(final ViewModle0Holder layoutMolder, List<RecommentOrHot> carousles) {
        //获取轮播的数据，相应填充数据
        if (carousles.size() > 0) {
            // No page-change listener is attached yet when this runs, so the first caption is set
            // directly.
            layoutMolder.textView.setText(carousles.get(0).getTitle());
        }
        //先清空卡槽
        viewList.clear();
        // One page per nested item, appended in list order so that page i shows item i.
        for (int i = 0; i < carousles.size(); i++) {
            createCarousel(layoutMolder, carousles.get(i));
        }
        //轮播label的创建
        layoutMolder.indicator.setViewPager(layoutMolder.viewpager, viewList.size());
        //刷新数据
        layoutMolder.viewpager.getAdapter().notifyDataSetChanged();
        // Drops any step still pending from an earlier bind, so only one auto-scroll loop runs at
        // a time.
        handler.removeMessages(0);
        // Auto-scroll starts only with three or more items. For example, 2 items stay still, while
        // 3 items get their first step 3000 ms later.
        if (carousles.size() > 2) {
            Message message = handler.obtainMessage();
            //把ViewPager交给Handler进行自动轮播
            message.obj = layoutMolder.viewpager;
            message.what = 0;
            handler.sendMessageDelayed(message, 3000);
        }
    }


    /**
     * Views of the carousel header: the pager, its page indicator and the caption text.
     */
    public class ViewModle0Holder extends RecyclerView.ViewHolder {
        ViewPager viewpager;
        CircleIndicator indicator;
        TextView textView;

        public ViewModle0Holder(View itemView) {
            super(itemView);
            viewpager = itemView.findViewById(R.id.viewpager);
            indicator = itemView.findViewById(R.id.indicator);
            textView = itemView.findViewById(R.id.textView);

        }
    }

    /**
     * Views of a news row; container carries the position tag set in setBodyData.
     */
    public class ViewModle1Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView videoFlagIv;
        TextView imgNewsTv;
        View container;

        public ViewModle1Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            videoFlagIv = itemView.findViewById(R.id.videoFlagIv);
            imgNewsTv = itemView.findViewById(R.id.imgNewsTv);
            container = itemView.findViewById(R.id.container);
        }
    }

    /**
     * Receives row taps with the adapter position taken from the tapped view's tag.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

}
