/*
 * Builds the home screen's headline tab as one scroll view of sections: an auto-advancing top
 * carousel, shortcut tabs, a recommended/hot strip, an activity list, a two-page celebrity pager,
 * a visual-roaming pager and a paged image-news list, each filled by its own server request. Most
 * section loaders use the same reply protocol. A reqType 0 call reads a value from "result" and
 * passes it back in a reqType 1 call. A non-200 first reply falls back to a reqType 2 call with an
 * empty string. Parsed lists go to a set…Data method that refills the section's list in place and
 * notifies its adapter, and are also saved to Realm, replacing the rows of that type. One
 * main-thread Handler drives carousel auto-advance, the visual pager reset and delayed
 * auto-refresh, and onDestroy releases it together with the fragment's Realm instance.
 */
package com.prirovel.zjsj.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.FamousListActivity;
import com.prirovel.zjsj.activity.HdDescActivity;
import com.prirovel.zjsj.activity.HdListActivity;
import com.prirovel.zjsj.activity.HotActivity;
import com.prirovel.zjsj.activity.ImgDetailActivity;
import com.prirovel.zjsj.activity.LoginActivity;
import com.prirovel.zjsj.activity.MainActivity;
import com.prirovel.zjsj.activity.NewsDetailActivity;
import com.prirovel.zjsj.activity.RecommentActivity;
import com.prirovel.zjsj.activity.SecondListActivity;
import com.prirovel.zjsj.activity.SpecialActivity;
import com.prirovel.zjsj.activity.VideoActivity;
import com.prirovel.zjsj.activity.VideoDetailActivity;
import com.prirovel.zjsj.activity.ZhuanTiPicActivity;
import com.prirovel.zjsj.adapter.CarouselAdapter;
import com.prirovel.zjsj.adapter.MainActivityAdapter;
import com.prirovel.zjsj.adapter.MainNewsAdapter;
import com.prirovel.zjsj.adapter.RecommentOrHotAdapter;
import com.prirovel.zjsj.bean.Carousle;
import com.prirovel.zjsj.bean.Carousle2;
import com.prirovel.zjsj.bean.Carousle3;
import com.prirovel.zjsj.bean.Carousle5;
import com.prirovel.zjsj.bean.Carousle6;
import com.prirovel.zjsj.bean.Famous;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.activity.ActivityInfo;
import com.prirovel.zjsj.bean.activity.Pages;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.CircleIndicator;
import com.prirovel.zjsj.view.CustomViewPager;
import com.prirovel.zjsj.view.FamousTurnPage;
import com.prirovel.zjsj.view.FixedSpeedScroller;
import com.prirovel.zjsj.view.ScaleTransformer;
import com.lzy.okgo.model.Response;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头条
 */

public class MainFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Message code for a delayed pull-to-refresh; autoRefresh posts it with a one-second delay and
     * the handler turns it into XRefreshView.startRefresh().
     */
    private final static int AUTO_REFRESH = 0x10;
    private View view;
    private ViewPager topViewPager;
    private XScrollView mScrollView;
    private XRefreshView mXRefreshView;
    private CircleIndicator circleIndicator;
    private CarouselAdapter carouselAdapter;
    /**
     * A handled TURN_NEXT_IMAGE posts the next one itself, so one pending message forms the whole
     * auto-advance loop; every sender removes pending copies first so two loops never run side by
     * side.
     */
    private static final int TURN_NEXT_IMAGE = 0x0A; // 轮播图
    private static final int VISUAL = 0x0B; // 视觉漫游
    /**
     * Gap in milliseconds between automatic advances and after a touch; the first start in
     * setCarousleData and the restart in onResume wait 5000 ms instead.
     */
    private static final int TURN_CAROUSEL_TIME = 3000;
    private LayoutInflater mInflater;
    /**
     * One inflated page per carousel entry, kept in the same order as carouselList so index i in
     * both lists refers to the same item; setCarousleData always rebuilds the two together.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    private ArrayList<Carousle> carouselList = new ArrayList<>();
    private MainActivity mainActivity;
    private RecyclerView hotOrEditRecyclerView;
    private LinearLayoutManager hotlinearLayoutManager;
    private RecommentOrHotAdapter hotOrEditAdapter;
    /**
     * Rebuilt by setSecondData with the same six fixed content codes each time.
     */
    private List<Integer> contentTypeList=new ArrayList<>();
    private Realm realm;
    /**
     * When filled from a reply, the last element is an empty Carousle3 placeholder; the strip's
     * click listener treats that last index as the "see more" cell.
     */
    private List<Carousle3> hotOrEditList =new ArrayList<>();
    private RadioGroup hot_recomment_rg;
    private RadioButton recomment_rb;
    private ImageView hot_recomment_iv;
    private LinearLayout secondtab1L1,secondtab1L5,secondtab1L6,secondtab1L9;
    private CustomViewPager mFamouCustomViewPager;      // 名人私塾轮播图
    /**
     * Celebrity page index (0 or 1) mapped to at most four entries; FamousViewPagerAdapter reads
     * this map, so it must be filled before the adapter is set.
     */
    private HashMap<Integer, List<Famous>> mFamousHashMap = new HashMap<>();
    private LinearLayout mDotLinearLayout;
    private LinearLayout famousLookMoreLl;
    /**
     * One dot per celebrity page, in page order, so a page index modulo this list's size is also a
     * dot index.
     */
    private List<ImageView> mDotImages = new ArrayList<>();
    /**
     * Index of the currently highlighted dot; -1 right after initFamousData rebuilds the dots,
     * meaning no page has been selected since.
     */
    private int mlastPostion = -1;

    // 视觉漫游轮播
    private ViewPager visualRoamingViewPager;
    private VisualPagerAdapter mVisualPagerAdapter;
    /**
     * One prebuilt page per entry of mCarousle5; VisualPagerAdapter reads both lists by the same
     * position, so they must always be the same size.
     */
    private List<View> visualViews = new ArrayList<>();

    /* 图文列表 */
    private RecyclerView newsRecyclerView;
    private MainNewsAdapter mainNewsAdapter;

    /**
     * Created in onCreateView on the main thread and emptied in onDestroy; every delayed UI action
     * of this fragment goes through it.
     */
    private Handler handler;
    /**
     * Set when a picture or live-video reply differs from the last known list; initDatas resets it
     * to false before each load.
     */
    private boolean secondDataChg;
    /**
     * Counts the non-empty picture and live-video replies since the last initDatas; each reply
     * pre-increments it and passes the result to setSecondData(int).
     */
    private int secondSize;
    /**
     * Set to true by the first setSecondData() call; nothing in this class clears it.
     */
    private boolean isOpenJustNow;
    /**
     * Scroll offset captured by goToTop to choose between refreshing and scrolling back up.
     */
    private int scrollHeight;
    private List<Carousle5> mCarousle5 = new ArrayList<>();

    private User user;
    private List<Carousle6> imgNewsList = new ArrayList<>();
    /**
     * Page number the next load-more request asks for; a reqType 1 image-news reply recomputes it,
     * and every non-empty image-news reply then adds one.
     */
    private int pageIndex = 1;
    /**
     * Last known picture list (content type 101), seeded from Realm on a cached start and replaced
     * when a reply differs; mCarousle6 plays the same role for the live-video list (content type
     * 105).
     */
    private List<Carousle2> mCarousle1;
    private List<Carousle2> mCarousle6;

    private RecyclerView mRvActivity;
    private LinearLayout mLlActivityMore;


    /**
     * Looks up every section's views, wires their listeners and adapters, creates the Handler and
     * opens the fragment's Realm, and only then calls initDatas(false), because the cache readers
     * and loaders write into the views, adapters, lists and handler prepared here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast makes MainActivity a precondition: hosting this fragment in any other activity
        // throws ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        mInflater = inflater;
        view = inflater.inflate(R.layout.fragment_main, container, false);

        topViewPager = (ViewPager) view.findViewById(R.id.viewpager);

        mRvActivity = (RecyclerView) view.findViewById(R.id.activity_rv);

        mRvActivity.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        // Activity cards get a 5 dp base spacing converted to pixels; ActiveItemDecoration doubles
        // it at the two outer edges.
        mRvActivity.addItemDecoration(new ActiveItemDecoration(DensityUtil.dip2px(getActivity(), 5)));
        //查看活动更多
        mLlActivityMore = (LinearLayout) view.findViewById(R.id.activityLookMoreLl);
        mLlActivityMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HdListActivity.launch(getActivity());
            }
        });

        // The adapter is given viewList, which setCarousleData clears and refills in place before
        // notifying.
        carouselAdapter = new CarouselAdapter(getActivity(), viewList);
        topViewPager.setAdapter(carouselAdapter);
        /**
         * 触摸轮播时暂停自动轮播，3秒后继续
         */
        topViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch event pushes the next automatic advance a full TURN_CAROUSEL_TIME
                // away, so the carousel stays still while the finger keeps moving.
                handler.removeMessages(TURN_NEXT_IMAGE);
                handler.sendEmptyMessageDelayed(TURN_NEXT_IMAGE, TURN_CAROUSEL_TIME);
                // Returning false leaves the event unconsumed, so the ViewPager still receives it
                // and swiping keeps working.
                return false;
            }
        });

        circleIndicator = (CircleIndicator) view.findViewById(R.id.indicator);
        mScrollView = (XScrollView) view.findViewById(R.id.observableScrollView);
        mXRefreshView = (XRefreshView) view.findViewById(R.id.XRefreshView);

        // Registration here pairs with the unregister in onDestroyView, so onLoginEvent only runs
        // while this view exists.
        EventBus.getDefault().register(this);
        // Called before the Handler exists; it only replaces the top pager's scroller so that page
        // changes animate over 1000 ms.
        setSliderTransformDuration(1000,null);
        /**
         * 用于自定义的handler
         */
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The Handler was created without a looper argument on the main thread, so these
                // cases run on the UI thread and may touch views directly.
                switch (msg.what) {
                    case TURN_NEXT_IMAGE:
                        handler.removeMessages(TURN_NEXT_IMAGE);
                        // With one page or none the message is not rescheduled, so the
                        // auto-advance loop ends until something posts TURN_NEXT_IMAGE again.
                        if (topViewPager.getAdapter().getCount() > 1) {
                            topViewPager.setCurrentItem(topViewPager.getCurrentItem() + 1);
                            handler.sendEmptyMessageDelayed(TURN_NEXT_IMAGE, TURN_CAROUSEL_TIME);
                        }
                        break;
                    case VISUAL:
                        // Undoes the jump to page 1 made by setVisualRoamingData half a second
                        // earlier.
                        visualRoamingViewPager.setCurrentItem(0);
                        break;
                    case AUTO_REFRESH:
                        mXRefreshView.startRefresh();
                        break;
                }
            }
        };
        secondtab1L1 = (LinearLayout) view.findViewById(R.id.secondtab1L1);
        secondtab1L5 = (LinearLayout) view.findViewById(R.id.secondtab1L5);
        secondtab1L6 = (LinearLayout) view.findViewById(R.id.secondtab1L6);
        secondtab1L9 = (LinearLayout) view.findViewById(R.id.secondtab1L9);
        // Reopens the default Realm when the fragment is recreated after onDestroy closed it; the
        // read methods below use this instance.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        // Only the first stored User is consulted; an empty result leaves user null and the
        // pic-live tab hidden.
        RealmResults<User> all = realm.where(User.class).findAll();
        if (all != null && all.size() != 0){
            user = all.get(0);
        }
        // At creation the pic-live tab shows only for a logged-in user whose stored source is 3;
        // onLoginEvent later decides visibility from the server instead.
        if (user != null && App.getInstance().isLogin()) {
            if (user.getSource() == 3) {
                secondtab1L9.setVisibility(View.VISIBLE);
            } else {
                secondtab1L9.setVisibility(View.GONE);
            }
        } else {
            secondtab1L9.setVisibility(View.GONE);
        }
        secondtab1L1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 101 and 105 are the same content types that initPic and initMeltedMediaCarousel
                // stamp on their items.
                Intent intent = new Intent(mainActivity, SecondListActivity.class).putExtra("contentType", 101);
                mainActivity.startActivity(intent);
            }
        });
        secondtab1L5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mainActivity, SecondListActivity.class).putExtra("contentType", 105);
                mainActivity.startActivity(intent);
            }
        });
        secondtab1L6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VideoActivity.class));
            }
        });
        secondtab1L9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked again at tap time, so a user logged out since creation is sent
                // to the login screen instead.
                if (App.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), ZhuanTiPicActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        hotOrEditRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        hotlinearLayoutManager = new LinearLayoutManager(getActivity());
        hotlinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotOrEditRecyclerView.setLayoutManager(hotlinearLayoutManager);
        hotOrEditRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 5)));
        hotOrEditAdapter = new RecommentOrHotAdapter(getActivity(), hotOrEditList);
        hotOrEditRecyclerView.setAdapter(hotOrEditAdapter);
        hotOrEditAdapter.setOnItemClickListener(new RecommentOrHotAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The last index is the placeholder appended by the loaders; for example, five
                // items plus the placeholder give size 6, so position 5 opens the full recommended
                // or hot list, chosen by the checked radio button.
                if (position == hotOrEditList.size() - 1) {
                    if (hot_recomment_rg.getCheckedRadioButtonId() == R.id.recomment_rb) {
                        MainFragment.this.startActivity(new Intent(MainFragment.this.getActivity(), RecommentActivity.class));
                    } else {
                        MainFragment.this.startActivity(new Intent(MainFragment.this.getActivity(), HotActivity.class));
                    }
                } else {
                    // Content type picks the destination: 2 or 7 image gallery, 4 video player, 1
                    // or 8 news article, 6 special topic; any other type does nothing.
                    if (hotOrEditList.get(position).getContentType() == 2 || hotOrEditList.get(position).getContentType() == 7) {
                        toImgDetail(hotOrEditList.get(position).getId());
                    } else if (hotOrEditList.get(position).getContentType() == 4) {
                        toVideoDetail(hotOrEditList.get(position).getTitle(),hotOrEditList.get(position).getDetailUrl(),hotOrEditList.get(position).getUrl());
                    } else if (hotOrEditList.get(position).getContentType() == 1 || hotOrEditList.get(position).getContentType() == 8) {
                        Intent intent = new Intent(MainFragment.this.getActivity(), NewsDetailActivity.class).putExtra("id", hotOrEditList.get(position).getId());
                        startActivity(intent);
                    } else if (hotOrEditList.get(position).getContentType() == 6) {
                        Intent intent = new Intent(MainFragment.this.getActivity(), SpecialActivity.class).putExtra("id", hotOrEditList.get(position).getId());
                        startActivity(intent);
                    }
                }
            }
        });
        // The group is looked up after the strip's listener was built; that listener reads it only
        // on a tap, which cannot happen before onCreateView returns.
        hot_recomment_rg = (RadioGroup) view.findViewById(R.id.hot_recomment_rg);
        recomment_rb = (RadioButton) view.findViewById(R.id.recomment_rb);

        // Switching tabs issues a fresh reqType 0 request; its reply replaces hotOrEditList and
        // the Realm rows, so the cache always holds whichever list was fetched last.
        hot_recomment_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.hot_rb:
                        hot_recomment_iv.setImageResource(R.mipmap.hot_icon);
                        initEditerRecommentOrHot("",false, 0);
                        break;
                    case R.id.recomment_rb:
                        initEditerRecommentOrHot("",true, 0);
                        hot_recomment_iv.setImageResource(R.mipmap.recommen_icont);
                        break;
                }
            }
        });

        // Looked up after the radio listener is set, but before initDatas calls setChecked, which
        // is the earliest moment that listener can run.
        hot_recomment_iv = (ImageView) view.findViewById(R.id.hot_recomment_iv);

        mFamouCustomViewPager = (CustomViewPager) view.findViewById(R.id.famouCustomViewPager);

        mFamouCustomViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //页面滑动时调用
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            //页面选中时调用，切换圆点
            @Override
            public void onPageSelected(int position) {
                // Guards the page listener against firing before initFamousData has built any
                // dots.
                if (mDotImages == null || mDotImages.size()<=0){
                    return;
                }
                // Maps the looping adapter position to a dot: with two dots, page 2501 gives dot
                // 1.
                position = position%mDotImages.size();
                mDotImages.get(position).setBackgroundResource(R.mipmap.dot2);
                // -1 means the dots were just rebuilt, and initFamousData drew dot 0 highlighted,
                // so dot 0 is reset to the plain image.
                if (mlastPostion == -1) {
                    mDotImages.get(0).setBackgroundResource(R.mipmap.dot1);
                } else {
                    mDotImages.get(mlastPostion).setBackgroundResource(R.mipmap.dot1);
                }
                mlastPostion = position;
            }
            //页面滑动状态改变时调用
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mDotLinearLayout = (LinearLayout) view.findViewById(R.id.dot_LinearLayout);

        famousLookMoreLl = (LinearLayout) view.findViewById(R.id.famousLookMoreLl);
        // Handled by the fragment's own onClick switch.
        famousLookMoreLl.setOnClickListener(this);


        // 视觉漫游轮播图
        visualRoamingViewPager = (ViewPager) view.findViewById(R.id.visualRoamingViewPager);
        // false keeps the normal drawing order of pages while ScaleTransformer changes their look
        // during scrolls.
        visualRoamingViewPager.setPageTransformer(false, new ScaleTransformer());

        // The adapter keeps these exact list objects, so setVisualRoamingData must refill them in
        // place rather than assign new lists.
        mVisualPagerAdapter = new VisualPagerAdapter(visualViews, mCarousle5);
        visualRoamingViewPager.setAdapter(mVisualPagerAdapter);


        // 图文news
        newsRecyclerView = (RecyclerView) view.findViewById(R.id.newsRecyclerView);
        // Vertical scrolling is turned off so the news list lays out all its rows inside the outer
        // XScrollView and scrolls with the page.
        LinearLayoutManager newsLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        newsRecyclerView.setLayoutManager(newsLayoutManager);
        mainNewsAdapter = new MainNewsAdapter(getActivity(), imgNewsList);
        newsRecyclerView.setAdapter(mainNewsAdapter);
        mainNewsAdapter.setOnItemClickListener(new MainNewsAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (imgNewsList.get(position).getContentType() == 2) {
                    toImgDetail(imgNewsList.get(position).getId());
                } else if (imgNewsList.get(position).getContentType() == 1 || imgNewsList.get(position).getContentType() == 8) {
                    Intent intent = new Intent(MainFragment.this.getActivity(), NewsDetailActivity.class).putExtra("id", imgNewsList.get(position).getId());
                    startActivity(intent);
                } else if (imgNewsList.get(position).getContentType() == 4) {
                    toVideoDetail(imgNewsList.get(position).getTitle(),imgNewsList.get(position).getDetailUrl(),imgNewsList.get(position).getUrl());
                } else if (imgNewsList.get(position).getContentType() == 6) {
                    Intent intent = new Intent(MainFragment.this.getActivity(), SpecialActivity.class).putExtra("id", imgNewsList.get(position).getId());
                    startActivity(intent);
                }
            }
        });

        initLoadMore(mXRefreshView);

        // Both lists must exist before initDatas, since readRealmObject2 fills them and the
        // second-screen loaders compare replies against them.
        mCarousle1 = new ArrayList<>();
        mCarousle6 = new ArrayList<>();
        initDatas(false);
        return view;
    }

    /**
     * Pull-to-refresh reloads every section and skips the Realm cache, because initDatas reads the
     * cache only when its argument is false.
     */
    @Override
    public void initOnRefresh(boolean noNetwork) {
        initDatas(true);
    }

    @Override
    public void initOnLoadMore(boolean noVisibleChange) {
        // Load-more requests page pageIndex with reqType 2; for any page other than 1 the reply is
        // appended to imgNewsList, not swapped in.
        initImgNews("", pageIndex, 2);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-advance stops while the fragment is paused; onResume decides whether to restart it.
        handler.removeMessages(TURN_NEXT_IMAGE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The carousel restarts only when it is likely on screen: with a 1920 px screen, a scroll
        // offset below 640 px restarts it after 5 s, while a larger offset leaves it stopped.
        if (mScrollView.getScrollY() < DensityUtil.getScreenHeight(getActivity()) / 3) {
            handler.removeMessages(TURN_NEXT_IMAGE);
            handler.sendEmptyMessageDelayed(TURN_NEXT_IMAGE, 5000);
        }
    }

    /**
     * 跳转图集详情页
     *
     * @param id
     */
    private void toImgDetail(String id){
        Intent intent = new Intent(getActivity(), ImgDetailActivity.class).putExtra("id", id);
        startActivity(intent);
    }

    /**
     * 跳转图集详情页
     *
     * @param id
     * @param location
     */
    private void toImgDetail(String id, int location){
        Intent intent = new Intent(getActivity(), ImgDetailActivity.class).putExtra("id", id);
        // Carousel taps are the only callers of this overload and always pass 1 as "location".
        intent.putExtra("location", location);
        startActivity(intent);
    }

    /**
     * 跳转视频详情页
     *
     * @param videoTitle
     * @param videoUrl
     * @param videoCoverUrl
     */
    private void toVideoDetail(String videoTitle, String videoUrl, String videoCoverUrl){
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.putExtra("videoTitle", videoTitle);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoCoverUrl", videoCoverUrl);
        startActivity(intent);
        // Zero enter and exit animations make the video screen appear without a transition.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message of every kind, so no carousel, visual or
        // refresh message runs after destruction.
        handler.removeCallbacksAndMessages(null);
        // Only the fragment's own instance is closed here; each write method opens and closes a
        // separate instance of its own.
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * 自动刷新
     */
    @Override
    public void autoRefresh(){
        // The refresh starts after one second through the AUTO_REFRESH case of the handler.
        handler.sendEmptyMessageDelayed(AUTO_REFRESH,1000);
    }

    /**
     * Resets the second-screen tracking, optionally paints every section from Realm, and then
     * fires all section requests together; the replies can arrive in any order because each one
     * updates only its own section.
     */
    private void initDatas(boolean isReflesh) {
        // 设置数据大小及是否已改变的基本属性值
        secondSize = 0;
        secondDataChg = false;
        // Selects the recommended tab before the requests go out, so the strip's placeholder cell
        // opens the recommended list.
        recomment_rb.setChecked(true);
        // The cache is used only on a normal load, not a refresh, and only when the
        // "firstTimeOpen" flag is stored as true; a missing flag reads as false and skips the
        // cache.
        if (!isReflesh && getActivity().getSharedPreferences("firstTimeOpenApp", Context.MODE_PRIVATE).getBoolean("firstTimeOpen", false)) {
            // 读取Realm存取的轮播图数据
            setCarousleData(readRealmObject());
            // 读取Realm存取的第二屏数据
            readRealmObject2();
            // Called directly after reading the cache, so the second-screen setup does not wait
            // for the 6-or-12 count that setSecondData(int) requires.
            setSecondData();
            // 读取Realm热门编辑推荐的数据
            setRecommentOrHotData(readRealmObject3());
            // 读取Realm名人私塾的数据
            initFamousData(readRealmObjectFamous());
            // 读取Realm视觉漫游的数据
            setVisualRoamingData(readRealmObject5());
            // 读取Realm图文新闻的数据
            setImgNewsData(readRealmObject6());
        }
        // Each reqType 0 call starts its section's two-step protocol; initImgNews passes the
        // current pageIndex, but its follow-up requests always ask for page 1.
        initMainCarousle("", 0);
        initPic("", 0);
        initMeltedMediaCarousel("", 0);
        initEditerRecommentOrHot("",true, 0);
        initActivityViewPagerData();
        initCelebrity();
        initVisualRoaming("", 0);
        initImgNews("", pageIndex, 0);
    }

    private void initActivityViewPagerData() {
        // A new adapter is built from each successful reply, so a refresh replaces the activity
        // list outright instead of appending to it.
        RequestManager.activityList(1, 5, this, new JsonCallback<Pages<ActivityInfo>>() {
            @Override
            public void onSuccess(Response<Pages<ActivityInfo>> response) {
                LogUtil.d("请求活动数据成功:" + response.body());
                if (response.body().getStatus() == 200) {
                    List<ActivityInfo> list = response.body().getList();
                    ArrayList<ActivityInfo> finalList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ActivityInfo data = list.get(i);
                        Integer progressState = data.getStatus();
                        // 只保留状态为2或3的活动
                        if (progressState == 2 || progressState == 3) {
                            finalList.add(data);
                        }
                    }
                    initActivityViewAdapter(finalList);
                }
            }

            @Override
            public void onError(Response<Pages<ActivityInfo>> response) {
                super.onError(response);
                LogUtil.d("请求活动数据失败:" + response.code());
            }
        });
    }

    /**
     * Kept as a field so the click listener can resolve the tapped position to its ActivityInfo
     * through the adapter.
     */
    MainActivityAdapter mainActivityAdapter;
    private void initActivityViewAdapter(List<ActivityInfo> list) {
        mainActivityAdapter = new MainActivityAdapter();
        mainActivityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                HdDescActivity.launch(getContext(),mainActivityAdapter.getItem(i).getId());
            }
        });
        mRvActivity.setAdapter(mainActivityAdapter);
        // The list is handed over after the adapter is attached, so the RecyclerView shows it at
        // once.
        mainActivityAdapter.setList(list);
    }

    /**
     * Runs on the main thread for every posted User event; when logged in, the server's
     * isShowPicLive flag decides the pic-live tab, and in any other case the tab is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(User user) {
        if (user != null && App.getInstance().isLogin()) {
            RequestManager.isShow(App.getInstance().getTokenId(), new com.lzy.okgo.callback.StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("dddddd", response.body());
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Only the exact string "1" shows the tab; any other value hides it.
                        if (TextUtils.equals("1", jsonObject.getString("isShowPicLive"))) {
                            secondtab1L9.setVisibility(View.VISIBLE);
                        } else {
                            secondtab1L9.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed, or lacks the flag, hides the tab rather
                        // than leaving its earlier state.
                        secondtab1L9.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            secondtab1L9.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the shared protocol: with reqType 0 a 200 reply whose "result" is present triggers a
     * reqType 1 request that carries it; a non-200 first reply triggers reqType 2 with an empty
     * string; reqType 1 and 2 replies carry the carousel items in "resultList".
     */
    public void initMainCarousle(String result, final int reqType) {
        RequestManager.getMainCarousel(result, reqType, new StringCallback() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                // A network error is the only failure in this class reported to the user with a
                // toast.
                Toast.makeText(getActivity(), "请检查网络连接，稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if ("200".equals(status)) {
                        if (reqType == 0) {
                            // A missing or JSON-null "result" ends the chain, so the carousel
                            // keeps whatever it already shows.
                            String data = jsonObject.isNull("result") ? null : jsonObject.getString("result");
                            if (data != null) {
                                initMainCarousle(data, 1);
                            }
                        } else {
                            // Any parse failure here, including a missing "resultList", is caught
                            // below and leaves the carousel and the cache unchanged.
                            String carouseles = jsonObject.getJSONArray("resultList").toString();
                            List<Carousle> carousles2 = new Gson().fromJson(carouseles, new TypeToken<List<Carousle>>() {
                            }.getType());
                            // An empty list neither clears the carousel nor overwrites the cache.
                            if (carousles2 != null && carousles2.size() > 0) {
                                setCarousleData(carousles2);
                                // The Realm write runs on the shared pool. It saves this reply,
                                // which setCarousleData has just copied into carouselList; the
                                // main thread may refill that list meanwhile.
                                App.getInstance().mCachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        deleteAndsaveRealmObject(carousles2);
                                    }
                                });
                            }
                        }
                    } else if (reqType == 0) {
                        // Only a first-step failure falls back; a failed reqType 1 or 2 reply
                        // stops the chain.
                        initMainCarousle("", 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the carousel from scratch: for three entries it makes three pages, binds a
     * three-dot indicator and starts auto-advance after 5 s; with two entries no new advance is
     * scheduled here, and with none the indicator is left unbound.
     */
    private void setCarousleData(List<Carousle> carousles) {
        carouselList.clear();
        carouselList.addAll(carousles);
        viewList.clear();
        for (int i = 0; i < carousles.size(); i++) {
            Carousle carousle = carousles.get(i);
            createCarousel(carousle);
        }
        if(viewList.size()>0) {
            circleIndicator.setViewPager(topViewPager, viewList.size());
        }
        carouselAdapter.notifyDataSetChanged();
        // The start condition here (more than two pages) is stricter than the handler's own
        // condition for continuing (more than one page).
        if (viewList.size()>2) {
            handler.removeMessages(TURN_NEXT_IMAGE);
            handler.sendEmptyMessageDelayed(TURN_NEXT_IMAGE, 5000);
        }
    }


    /**
     * 创建轮播图View
     *
     * @param carousle
     */
    private void createCarousel(Carousle carousle) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 得到View实例，及设置相应参数
        View view = mInflater.inflate(R.layout.carousel_imageview, null);
        // Each page fills the whole pager.
        view.setLayoutParams(layoutParams);
        ImageView carouselView = (ImageView) view.findViewById(R.id.imageView);

        ImageView videoFlagIv = (ImageView) view.findViewById(R.id.videoFlagIv);
        // Type 4 turns the video badge on; other types keep whatever visibility the inflated
        // layout gives the badge.
        if (carousle.getContentType() == 4) {
            videoFlagIv.setVisibility(View.VISIBLE);
        }
        // 加载轮播图到视图中
        Glide.with(getActivity()).load(carousle.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.4f).into(carouselView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap stops auto-advance, and nothing here restarts it; the next onResume or
                // touch does.
                handler.removeMessages(TURN_NEXT_IMAGE);
                // The entry is found from the pager's current position modulo the list size, not
                // from the captured carousle, which matters whenever the adapter reports more
                // pages than entries.
                if (carouselList.get(topViewPager.getCurrentItem()%carouselList.size()).getContentType() == 2) {
                    toImgDetail(carouselList.get(topViewPager.getCurrentItem()%carouselList.size()).getId(), 1);
                } else if (carouselList.get(topViewPager.getCurrentItem()%carouselList.size()).getContentType() == 4) {
                    // 视频类型不跳转
                } else if (carouselList.get(topViewPager.getCurrentItem()%carouselList.size()).getContentType() == 1 || carouselList.get(topViewPager.getCurrentItem()%carouselList.size()).getContentType() == 8) {
                    Intent intent = new Intent(MainFragment.this.getActivity(), NewsDetailActivity.class).putExtra("id", carouselList.get(topViewPager.getCurrentItem()%carouselList.size()).getId());
                    startActivity(intent);
                } else if (carouselList.get(topViewPager.getCurrentItem()%carouselList.size()).getContentType() == 6) {
                    Intent intent = new Intent(MainFragment.this.getActivity(), SpecialActivity.class).putExtra("id", carouselList.get(topViewPager.getCurrentItem()%carouselList.size()).getId());
                    startActivity(intent);
                }
            }
        });
        viewList.add(view);
    }

    /**
     * 首页第二屏 高清图片
     *
     * @param result 上次请求时间
     * @param reqType 0, 1, 2
     */
    public void initPic(String result, final int reqType) {
        // Picture step of the second screen; same protocol as initMainCarousle, but failures are
        // silent and only JSONException is caught.
        RequestManager.getPictureCarousel(result, reqType, new StringCallback() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {

            }

            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if ("200".equals(status)) {
                        if (reqType == 0) {
                            String data = jsonObject.isNull("result") ? null : jsonObject.getString("result");
                            if (data != null) {
                                initPic(data, 1);
                            }
                        } else {
                            String carouseles = jsonObject.getJSONArray("resultList").toString();
                            List<Carousle2> carousles2 = new Gson().fromJson(carouseles, new TypeToken<List<Carousle2>>() {
                            }.getType());
                            if (carousles2 != null && carousles2.size() > 0) {
                                // Every item is stamped with content type 101 and the reply's
                                // "number", so the Realm rows of this section can be selected and
                                // replaced by that type alone.
                                for (int i = 0; i < carousles2.size(); i++) {
                                    carousles2.get(i).setContentType(101);
                                    carousles2.get(i).setNumber(jsonObject.getInt("number"));
                                }
                                // 与先前数据比较是否有变化
                                boolean shouldAddDB = false; // 判断是否加入数据库
                                // Equal sizes lead to an element-by-element equals check;
                                // differing sizes count as a change at once, so a cached list of 3
                                // against a reply of 4 is always rewritten.
                                if (carousles2.size() == mCarousle1.size()) {
                                    for (int i = 0; i < carousles2.size(); i++) {
                                        if (!carousles2.get(i).equals(mCarousle1.get(i))) {
                                            secondDataChg = true;
                                            shouldAddDB = true;
                                        }
                                    }
                                } else {
                                    secondDataChg = true;
                                    shouldAddDB = true;

                                }
                                // Counts every non-empty reply, changed or not, before the 6-or-12
                                // check in setSecondData(int).
                                setSecondData(++secondSize);
                                // 根据判断参数加入数据库
                                if (shouldAddDB) {
                                    // The comparison list is replaced only on a change, and then
                                    // the 101 rows are rewritten on the callback's thread rather
                                    // than on the thread pool.
                                    mCarousle1.clear();
                                    mCarousle1.addAll(carousles2);
                                    deleteSaveRealmObject2(mCarousle1, 101);
                                }
                            }
                        }
                    } else if (reqType == 0) {
                        initPic("", 2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 首页第二屏 视频直播
     *
     * @param result  上次请求时间
     * @param reqType 0, 1, 2
     */
    public void initMeltedMediaCarousel(String result, final int reqType) {
        // Live-video twin of initPic: the same protocol and change check, but against mCarousle6,
        // with content type 105.
        RequestManager.getMeltedMediaCarousel(result, reqType, new StringCallback() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {

            }

            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if ("200".equals(status)) {
                        if (reqType == 0) {
                            String data = jsonObject.isNull("result") ? null : jsonObject.getString("result");
                            if (data != null) {
                                initMeltedMediaCarousel(data, 1);
                            }
                        } else {
                            String carouseles = jsonObject.getJSONArray("resultList").toString();
                            List<Carousle2> carousles2 = new Gson().fromJson(carouseles, new TypeToken<List<Carousle2>>() {
                            }.getType());
                            if (carousles2 != null && carousles2.size() > 0) {
                                for (int i = 0; i < carousles2.size(); i++) {
                                    // Content type 105 keeps these rows apart from the 101 picture
                                    // rows in the shared Carousle2 table.
                                    carousles2.get(i).setContentType(105);
                                    carousles2.get(i).setNumber(jsonObject.getInt("number"));
                                }
                                // 与先前数据比较是否有变化
                                boolean shouldAddDB = false; // 判断是否加入数据库
                                if (carousles2.size() == mCarousle6.size()) {
                                    for (int i = 0; i < carousles2.size(); i++) {
                                        if (!carousles2.get(i).equals(mCarousle6.get(i))) {
                                            secondDataChg = true;
                                            shouldAddDB = true;
                                        }
                                    }
                                } else {
                                    secondDataChg = true;
                                    shouldAddDB = true;

                                }
                                // Shares secondSize with initPic, so picture and live-video
                                // replies together advance the same counter.
                                setSecondData(++secondSize);
                                // 根据判断参数加入数据库
                                if (shouldAddDB) {
                                    mCarousle6.clear();
                                    mCarousle6.addAll(carousles2);
                                    deleteSaveRealmObject2(mCarousle6, 105);
                                }
                            }
                        }
                    } else if (reqType == 0) {
                        initMeltedMediaCarousel("", 2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 第二屏数据集组设置 (确定页面显示第几屏)
     *
     * @param number 请求数值
     */
    private void setSecondData(int number) {
        // Runs the setup only when the running count is exactly 6 or 12 and at least one reply
        // changed the data; any other count does nothing.
        if ((number == 6 || number == 12) && secondDataChg) {
            setSecondData();
        }
    }

    /**
     * 第二屏数据集组设置 (确定页面显示第几屏)
     */
    private void setSecondData() {
        // Always the same six codes in the same order; earlier contents are discarded first.
        contentTypeList.clear();
        contentTypeList.add(101);
        contentTypeList.add(102);
        contentTypeList.add(103);
        contentTypeList.add(104);
        contentTypeList.add(105);
        contentTypeList.add(1);
        if (!isOpenJustNow) {
            isOpenJustNow = true;
        }
    }



    /**
     * 首页第三屏 热门编辑推荐
     *
     * @param beginTime 上次请求时间
     * @param flag true表示编辑推荐、false表示热门
     * @param reqType 0, 1, 2
     */
    public void initEditerRecommentOrHot(String beginTime, boolean flag, final int reqType) {
        // true follows the recommended-list endpoint, false the hot-works endpoint; both branches
        // parse the same reply shape into Carousle3 items.
        if (flag) {
            RequestManager.getRecommendAtion(beginTime, reqType, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, okhttp3.Response response) {
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("status");
                        if ("200".equals(status)) {
                            if (reqType == 0) {
                                String data = jsonObject.isNull("result") ? null : jsonObject.getString("result");
                                if (data != null) {
                                    initEditerRecommentOrHot(data, true, 1);
                                }
                            } else {
                                String typeRecomments = jsonObject.getJSONArray("resultList").toString();
                                List<Carousle3> recomments = new Gson().fromJson(typeRecomments, new TypeToken<List<Carousle3>>() {
                                }.getType());
                                if (recomments != null && recomments.size() > 0) {
                                    // Appending the empty item makes the last cell the "see more"
                                    // entry that the strip's click listener expects.
                                    recomments.add(new Carousle3());
                                    setRecommentOrHotData(recomments);
                                    App.getInstance().mCachedThreadPool.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The saved list is this reply, which
                                            // setRecommentOrHotData has just copied into
                                            // hotOrEditList. The placeholder cell is therefore
                                            // stored as well.
                                            deleteSaveRealmObject3(recomments);
                                        }
                                    });
                                }
                            }
                        } else if (reqType == 0) {
                            // Fallback keeps flag true so the retry stays on the recommended list.
                            initEditerRecommentOrHot("", true, 2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, okhttp3.Response response, Exception e) {

                }
            });
        } else {
            // Hot-works branch; it differs from the one above only in the endpoint and in keeping
            // flag false through its follow-up calls.
            RequestManager.getPopularityWorks(beginTime, reqType, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, okhttp3.Response response) {
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("status");
                        if ("200".equals(status)) {
                            if (reqType == 0) {
                                String data = jsonObject.isNull("result") ? null : jsonObject.getString("result");
                                if (data != null) {
                                    initEditerRecommentOrHot(data, false, 1);
                                }
                            } else {
                                String typeRecomments = jsonObject.getJSONArray("resultList").toString();
                                List<Carousle3> recomments = new Gson().fromJson(typeRecomments, new TypeToken<List<Carousle3>>() {
                                }.getType());
                                if (recomments != null && recomments.size() > 0) {
                                    // Same placeholder as in the recommended branch, so both lists
                                    // end with the "see more" cell.
                                    recomments.add(new Carousle3());
                                    setRecommentOrHotData(recomments);
                                    App.getInstance().mCachedThreadPool.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            deleteSaveRealmObject3(recomments);
                                        }
                                    });
                                }
                            }
                        } else if (reqType == 0) {
                            initEditerRecommentOrHot("", false, 2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, okhttp3.Response response, Exception e) {

                }
            });
        }
    }

    private void setRecommentOrHotData(List<Carousle3> recomments) {
        // Scrolls back to the first cell before the swap, so a shorter new list never leaves the
        // strip past its end.
        hotlinearLayoutManager.scrollToPosition(0);
        hotOrEditList.clear();
        hotOrEditList.addAll(recomments);
        hotOrEditAdapter.notifyDataSetChanged();
    }

    /**
     * 首页第四屏 视觉漫游
     *
     * @param result 上次请求时间
     * @param reqType 0, 1, 2
     */
    public void initVisualRoaming(String result, final int reqType) {
        // Visual-roaming step; same protocol as the carousel, and on success it replaces both the
        // pager content and the Carousle5 rows.
        RequestManager.getVision(result, reqType, new StringCallback() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {

            }

            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if ("200".equals(status)) {
                        if (reqType == 0) {
                            String data = jsonObject.isNull("result") ? null : jsonObject.getString("result");
                            if (data != null) {
                                initVisualRoaming(data, 1);
                            }
                        } else {
                            String visual = jsonObject.getJSONArray("resultList").toString();
                            List<Carousle5> carousles5 = new Gson().fromJson(visual, new TypeToken<List<Carousle5>>() {
                            }.getType());
                            if (carousles5 != null && carousles5.size() > 0) {
                                setVisualRoamingData(carousles5);
                                App.getInstance().mCachedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        deleteSaveRealmObject5(carousles5);
                                    }
                                });
                            }
                        }
                    } else if (reqType == 0) {
                        initVisualRoaming("", 2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Inflates one fresh page per item and refills mCarousle5 in place, which is the same list
     * object the adapter counts, so notifyDataSetChanged sees the new size.
     */
    private void setVisualRoamingData(List<Carousle5> carousles5) {
        visualViews.clear();
        mCarousle5.clear();
        mCarousle5.addAll(carousles5);
        for (int i = 0; i < carousles5.size(); i++) {
            // 得到View实例，及设置相应参数
            View view = mInflater.inflate(R.layout.fragment_visualroaming2, null);
            visualViews.add(view);
        }
        if (carousles5.size()>0){
            mVisualPagerAdapter.notifyDataSetChanged();
            // Moves to page 1 and, through the VISUAL message 500 ms later, back to page 0.
            visualRoamingViewPager.setCurrentItem(1);
            handler.sendEmptyMessageDelayed(VISUAL, 500);
        }
    }

    /**
     * 首页第五屏 图文news
     *
     * @param result 上次请求时间
     * @param pageNo 页码
     * @param reqType 0, 1, 2
     */
    public void initImgNews(String result, final int pageNo, final int reqType) {
        // Image-news step; unlike the others it carries a page number, and both follow-up requests
        // (reqType 1 and the reqType 2 fallback) ask for page 1.
        RequestManager.getUnusual(result, reqType, pageNo, new StringCallback() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {

            }

            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if ("200".equals(status)) {
                        if (reqType == 0) {
                            String data = jsonObject.isNull("result") ? null : jsonObject.getString("result");
                            if (data != null) {
                                initImgNews(data, 1, 1);
                            }
                        } else {
                            String carouses6 = jsonObject.getJSONArray("resultList").toString();
                            List<Carousle6> carousles6 = new Gson().fromJson(carouses6, new TypeToken<List<Carousle6>>() {
                            }.getType());
                            if (carousles6 != null && carousles6.size() > 0) {
                                // With reqType 1 the list size and the reply's "number" give the
                                // pages already covered: with number 10, 25 items give 3 and 20
                                // items give 2, and 5 items give 0, raised to 1; the increment
                                // below then makes these 4, 3 and 2.
                                if (reqType == 1) {
                                    int anInt = jsonObject.getInt("number");
                                    // A zero "number" skips the division entirely and keeps the
                                    // previous pageIndex.
                                    if (anInt != 0) {
                                        if (carousles6.size() > anInt && carousles6.size() % anInt > 0) {
                                            pageIndex = carousles6.size() / anInt + 1;
                                        } else {
                                            pageIndex = carousles6.size() / anInt;
                                            if (pageIndex == 0) {
                                                pageIndex = 1;
                                            }
                                        }
                                    }
                                }
                                // Runs for every non-empty reply, so each load-more call asks for
                                // the page after the last one received.
                                pageIndex++;
                                // Only the reqType 1 reply replaces the Realm cache. It and the
                                // page-1 fallback replace the list; load-more appends to
                                // imgNewsList without touching the cache.
                                if (reqType == 1) {
                                    imgNewsList.clear();
                                    deleteSaveRealmObject6(carousles6);
                                } else if (pageNo == 1) {
                                    imgNewsList.clear();
                                }
                                setImgNewsData(carousles6);
                            } else if (pageNo != 1) {
                                Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (reqType == 0) {
                        // The fallback asks for page 1 with reqType 2; the pageNo == 1 branch
                        // above then clears the list before filling it.
                        initImgNews("", 1, 2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setImgNewsData(List<Carousle6> carousles6) {
        // Only appends; callers that mean to replace the list must clear imgNewsList first, as
        // initImgNews does for reqType 1 and page 1.
        imgNewsList.addAll(carousles6);
        mainNewsAdapter.notifyDataSetChanged();
    }

    /**
     * 名人私塾
     */
    public void initCelebrity() {
        // Unlike the other loaders this is a single request: success is "code" equal to "200" and
        // the entries come straight from the "result" array.
        RequestManager.getCelebrity(new StringCallback() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {

            }

            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if ("200".equals(jsonObject.getString("code"))) {
                        String famous = jsonObject.getJSONArray("result").toString();
                        final List<Famous> famouses = new Gson().fromJson(famous, new TypeToken<List<Famous>>() {
                        }.getType());
                        // The grid is rebuilt even for an empty list, leaving no pages and no
                        // dots, while deleteSaveRealmObjectFamous keeps the old rows when the list
                        // is empty.
                        initFamousData(famouses);
                        App.getInstance().mCachedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                deleteSaveRealmObjectFamous(famouses);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Splits the list into at most two pages of four and builds one dot per page; for six entries
     * page 0 gets entries 0 to 3, page 1 gets 4 and 5, and entries from index 8 onward are
     * dropped.
     */
    private void initFamousData(List<Famous> famouses) {
        mFamousHashMap.clear();
        mDotImages.clear();
        mlastPostion = -1;
        mDotLinearLayout.removeAllViews();

        List<Famous> mFamousList = new ArrayList<>();
        List<Famous> mFamousList2 = new ArrayList<>();
        for (int i = 0; i < famouses.size(); i++) {
            // Index bands: 0 to 3 go to the first page and 4 to 7 to the second.
            if (i<4){
                mFamousList.add(famouses.get(i));
            }else if (i<8){
                mFamousList2.add(famouses.get(i));
            }
        }

        // 添加轮播数据
        if (mFamousList.size()>0){
            mFamousHashMap.put(0, mFamousList);
            // 添加圆点
            ImageView pointView = new ImageView(getContext());
            pointView.setBackgroundResource(R.mipmap.dot2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the first dot gets layout margins, and its padding mirrors the second dot's,
            // which sets the spacing between the two.
            layoutParams.setMargins(10, 0, 10, 0);
            pointView.setLayoutParams(layoutParams);
            pointView.setPadding(5,5,10,5);
            mDotImages.add(pointView);
            mDotLinearLayout.addView(pointView);
        }
        if (mFamousList2.size()>0){
            mFamousHashMap.put(1, mFamousList2);
            // 添加圆点
            ImageView pointView = new ImageView(getContext());
            pointView.setBackgroundResource(R.mipmap.dot1);
            pointView.setPadding(10,5,5,5);
            mDotImages.add(pointView);
            mDotLinearLayout.addView(pointView);
        }
        // A new adapter each time makes the ViewPager rebuild its pages from the refilled map.
        mFamouCustomViewPager.setAdapter(new FamousViewPagerAdapter(mFamousHashMap));
    }

    /**
     * 查询realm中存取的轮播图数据
     */
    public RealmResults<Carousle> readRealmObject() {
        // 查询数据库
        RealmResults<Carousle> all = realm.where(Carousle.class).findAll();
        return all;
    }

    /**
     * 把数据增加、删除加入快照到realm
     *
     * @param carousles
     */
    public void deleteAndsaveRealmObject(List<Carousle> carousles) {
        // An empty or null list returns early, so an empty reply never wipes the cached carousel.
        if (carousles == null || carousles.size() == 0) {
            return;
        }
        // Realm instances belong to the thread that opened them, so this method runs on the pool
        // with its own instance and closes it after the commit.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Carousle> all = realm.where(Carousle.class).findAll();
        realm.beginTransaction();
        // Delete and insert share one transaction, so a reader sees either the whole old set or
        // the whole new set.
        all.deleteAllFromRealm();
        // 写入新数据
        realm.copyToRealm(carousles);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 查询realm中存取的第二屏数据
     */
    public void readRealmObject2() {
        // Copies of the cached rows, which outlive the realm, fill the comparison lists. Later
        // replies are compared against them to decide whether the cache must be rewritten.
        RealmResults<Carousle2> all = realm.where(Carousle2.class).equalTo("contentType", 101).findAll();
        for (Carousle2 carousle2 : all) {
            mCarousle1.add(realm.copyFromRealm(carousle2));
        }

        // The same query, restricted to the live-video content type, seeds mCarousle6.
        all = realm.where(Carousle2.class).equalTo("contentType", 105).findAll();
        for (Carousle2 carousle2 : all) {
            mCarousle6.add(realm.copyFromRealm(carousle2));
        }
    }

    /**
     * 把数据增加、删除加入快照到realm
     *
     * @param carousles
     * @param contentType 表示是图片还是视频
     */
    public void deleteSaveRealmObject2(List<Carousle2> carousles, int contentType) {
        if (carousles == null || carousles.size() == 0) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        // Only rows with the given content type are deleted, so the 101 and 105 sets are replaced
        // independently of each other.
        RealmResults<Carousle2> all = realm.where(Carousle2.class).equalTo("contentType", contentType).findAll();
        realm.beginTransaction();
        all.deleteAllFromRealm();
        realm.copyToRealm(carousles);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 查询realm中存取的热门编辑推荐的数据
     */
    public RealmResults<Carousle3> readRealmObject3() {
        // Live results from the fragment's Realm; setRecommentOrHotData copies their elements into
        // hotOrEditList, which still holds the Realm objects themselves.
        RealmResults<Carousle3> all = realm.where(Carousle3.class).findAll();// 查询数据库
        return all;
    }

    /**
     * 把数据删除加入新数据到realm
     *
     * @param carousles3
     */
    public void deleteSaveRealmObject3(List<Carousle3> carousles3) {
        // Same empty-list guard as the carousel write, keeping the last cached strip.
        if (carousles3 == null || carousles3.size() == 0) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Carousle3> realmResults = realm.where(Carousle3.class).findAll();
        realm.beginTransaction();
        realmResults.deleteAllFromRealm();
        // 写入新数据
        realm.copyToRealm(carousles3);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 查询realm中存取的名人私塾数据
     *
     * @return RealmResults<Famous>
     */
    public RealmResults<Famous> readRealmObjectFamous() {
        // Live results used directly by initFamousData, which slices them into the two pages.
        RealmResults<Famous> all = realm.where(Famous.class).findAll();// 查询数据库
        return all;
    }

    /**
     * 把数据删除加入新数据到realm
     *
     * @param famouses
     */
    public void deleteSaveRealmObjectFamous(List<Famous> famouses) {
        // An empty celebrity reply returns here and leaves the cached rows in place.
        if (famouses == null || famouses.size() == 0) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Famous> realmResults = realm.where(Famous.class).findAll();
        realm.beginTransaction();
        realmResults.deleteAllFromRealm();
        // 写入新数据
        realm.copyToRealm(famouses);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 查询realm中视觉漫游的数据
     */
    public RealmResults<Carousle5> readRealmObject5() {
        // Live results passed to setVisualRoamingData, which copies their elements into
        // mCarousle5.
        RealmResults<Carousle5> all = realm.where(Carousle5.class).findAll();// 查询数据库
        return all;
    }

    /**
     * 入realm视觉漫游的数据
     *
     * @param carousles5
     */
    public void deleteSaveRealmObject5(List<Carousle5> carousles5) {
        // Replaces every Carousle5 row in one transaction; an empty list keeps the old rows.
        if (carousles5 == null || carousles5.size() == 0) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Carousle5> realmResults = realm.where(Carousle5.class).findAll();
        realm.beginTransaction();
        realmResults.deleteAllFromRealm();
        realm.copyToRealm(carousles5);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 查询realm中图文新闻的数据
     */
    public RealmResults<Carousle6> readRealmObject6() {
        // Live results that setImgNewsData appends to imgNewsList on a cached start.
        RealmResults<Carousle6> all = realm.where(Carousle6.class).findAll();// 查询数据库
        return all;
    }

    /**
     * 入realm图文新闻的数据
     *
     * @param carousles5
     */
    public void deleteSaveRealmObject6(List<Carousle6> carousles5) {
        // Called only for reqType 1 replies, so load-more pages never reach the cache; an empty
        // list keeps the old rows.
        if (carousles5 == null || carousles5.size() == 0) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Carousle6> realmResults = realm.where(Carousle6.class).findAll();
        realm.beginTransaction();
        realmResults.deleteAllFromRealm();
        realm.copyToRealm(carousles5);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void onClick(View v) {
        // Only the celebrity "see more" view is registered with this listener; other ids fall
        // through silently.
        switch (v.getId()){
            case R.id.famousLookMoreLl:
                startActivity(new Intent(getActivity(), FamousListActivity.class));
                break;
        }
    }

    /**
     * Loops the celebrity pages by reporting many positions and reducing each one modulo the page
     * count.
     */
    class FamousViewPagerAdapter extends PagerAdapter {
        private Map<Integer,List<Famous>> famous;
        public FamousViewPagerAdapter(Map<Integer, List<Famous>> famous) {
            super();
            this.famous = famous;
        }
        /**
         * 5000 positions per page: two pages report 10000 and one page 5000, while an empty map
         * reports 0, so instantiateItem never runs with a zero divisor.
         */
        @Override
        public int getCount() {
            // 返回较大的值以实现循环滑动
            return famous.size()*1000*5;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // 把FamousTurnPage对应的布局加载进来
            //当前状态下，此ViewPager中item的页面
            int finalPosition = position%famous.size();
            // Each position gets a brand-new page view; destroyItem removes it again when it
            // scrolls out of range.
            FamousTurnPage mFamousTurnPage = new FamousTurnPage(getActivity());
            // Reads the fragment field rather than the constructor argument, but initFamousData
            // passes that same map, so both are one object.
            List<Famous> famouses = mFamousHashMap.get(finalPosition);
            for (int i = 0; i < famouses.size(); i++) {
                Famous famous = famouses.get(i);
                // At most four entries reach here, as initFamousData caps each page at four; a
                // page with fewer leaves the remaining slots as FamousTurnPage builds them.
                switch (i) {
                    case 0:
                        mFamousTurnPage.setFamousView1(famous);
                        break;
                    case 1:
                        mFamousTurnPage.setFamousView2(famous);
                        break;
                    case 2:
                        mFamousTurnPage.setFamousView3(famous);
                        break;
                    case 3:
                        mFamousTurnPage.setFamousView4(famous);
                }
            }

            // 把View添加到ViewPager中
            container.addView(mFamousTurnPage);
            return mFamousTurnPage;
        }

    }

    /**
     * 改变Viewpager滑动速度
     *
     * @param during
     * @param interpolator
     */
    public void setSliderTransformDuration(int during, Interpolator interpolator) {
        // Swaps the ViewPager's private mScroller field by reflection for a FixedSpeedScroller
        // with the given duration; any failure is swallowed and the default scroller stays.
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(topViewPager.getContext(), interpolator,during );
            mField.set(topViewPager, mScroller);
        } catch (Exception e) {
        }
    }


    /**
     * 添加item之间的距离
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Adds the same gap on both sides of each item, so neighbours sit twice the gap apart
            // and the ends get a single gap.
            outRect.left = space;
            outRect.right = space;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
        // Not shut down any more: the pool is the application's, and the callbacks of this view's
        // requests and the MainFragment of a recreated MainActivity still hand work to it.
    }

    /**
     * Near the top, with a scroll offset above -5 and below 10, a second tap refreshes; anywhere
     * else it scrolls to the top first, so 0 refreshes and 300 only scrolls.
     */
    public void goToTop(){
        scrollHeight = mScrollView.getScrollY();
        if (scrollHeight<10 && scrollHeight>-5) {
            mXRefreshView.startRefresh();
        } else {
            mScrollView.scrollTo(0, 0);
        }
    }

    /**
     * Shows the prebuilt visualViews pages and sets their content on each instantiation, using the
     * fragment's own lists.
     */
    public class VisualPagerAdapter extends PagerAdapter {
        //每页对应的View
        private List<View> mViews;
        private List<Carousle5> mCarousle5;

        public VisualPagerAdapter(List<View> views, List<Carousle5> carousles5){
            mViews = views;
            mCarousle5 = carousles5;
        }

        @Override
        public int getCount() {
            // The count comes from the data list, so mViews must hold at least as many pages or
            // instantiateItem fails on a missing index.
            return mCarousle5.size();
        }

        /**
         * 判断item与返回对象是否是同一个对象
         * @param arg0
         * @param arg1
         * @return true:page content
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Pages are inflated ahead of time by setVisualRoamingData; this reuses the view at
            // the same position instead of inflating one.
            View view = mViews.get(position);
            ImageView carouselView = (ImageView) view.findViewById(R.id.imageView);

            ImageView videoFlagIv = (ImageView) view.findViewById(R.id.videoFlagIv);
            carouselView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the item at tap time, so it follows the current contents
                    // of mCarousle5 at that position.
                    if (mCarousle5.get(position).getContentType() == 4) {
                        // 视频类型不跳转
                    } else if (mCarousle5.get(position).getContentType() == 2) {
                        Intent intent = new Intent(getActivity(), ImgDetailActivity.class).putExtra("id", mCarousle5.get(position).getId());
                        startActivity(intent);
                        // The gallery opens without a transition animation.
                        getActivity().overridePendingTransition(0, 0);
                    } else if (mCarousle5.get(position).getContentType() == 1 || mCarousle5.get(position).getContentType() == 8) {
                        Intent intent = new Intent(getActivity(), NewsDetailActivity.class).putExtra("id", mCarousle5.get(position).getId());
                        startActivity(intent);
                    }
                }
            });
            // The badge visibility is set both ways, since the same view can be instantiated again
            // for a different item after a refresh.
            if (mCarousle5.get(position).getContentType() == 4) {
                videoFlagIv.setVisibility(View.VISIBLE);
            } else {
                videoFlagIv.setVisibility(View.GONE);
            }
            // An empty URL skips the Glide load and leaves whatever image the view already shows.
            if (!TextUtils.isEmpty(mCarousle5.get(position).getUrl())) {
                // 加载轮播图到视图中
                Glide.with(getActivity()).load(mCarousle5.get(position).getUrl()).thumbnail(0.6f).into(carouselView);
            }
            container.addView(view);
            return view;
        }

        /** 刷新数据时重建所有页面 */
        @Override
        public int getItemPosition(Object object){
            return POSITION_NONE;
        }


    }

    /**
     * Doubles the margin at the two outer edges of the activity row: with a 5 dp space the first
     * card gets 10 dp on the left and the last card 10 dp on the right.
     */
    class ActiveItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ActiveItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Index of the last item; with a single item both this and position are 0, so the
            // first-item branch applies.
            int count = parent.getAdapter().getItemCount() - 1;
            int position = parent.getChildAdapterPosition(view);
            // The first-item check comes first, so a lone item ends up with a double left margin
            // and a single right margin.
            if (position == 0) {//第一个
                outRect.left = space * 2;
                outRect.right = space;
            } else if (position == count) {//最后一个
                outRect.left = space;
                outRect.right = space * 2;
            } else {//中间的
                outRect.left = space;
                outRect.right = space;
            }
        }
    }
}
