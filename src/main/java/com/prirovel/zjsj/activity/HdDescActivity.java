/*
 * Shows the detail page for one activity. onCreate reads the activity id from the launch intent
 * and finishes if it is empty. It then wires up the collapsing header, pull-to-refresh and the
 * pager, and calls initData. A successful detail response runs updateNotice (banner, status,
 * dates, organizer), then initTabLayout (new fragments and tab titles), then initViewPager (pager
 * contents), in that order, because each step reads fields the one before it set. mCollapsed is
 * shared by the app-bar and page-scroll listeners and decides when pull-to-refresh may run. The
 * pull gesture and a delayed handler message both go through onRefresh, which reloads the page and
 * the selected fragment.
 */
package com.prirovel.zjsj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.activity.ActiveDescResult;
import com.prirovel.zjsj.bean.activity.ActivityDesInfo;
import com.prirovel.zjsj.fragment.active.ActiveBaseFragment;
import com.prirovel.zjsj.fragment.active.DescFragment;
import com.prirovel.zjsj.fragment.active.TopicFragment;
import com.prirovel.zjsj.fragment.active.TrophyFragment;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.nest.NestSwipeRefreshLayout;
import com.prirovel.zjsj.widget.ActiveButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import razerdp.widget.QuickPopup;

/**
 * @description: 活动详情页
 */
public class HdDescActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private ImageView mIvHead;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager2;
    private NestSwipeRefreshLayout mXRefreshView;
    private int state = 0;
    /**
     * Tab titles in display order, rebuilt by initTabLayout; the adapter also uses them as page
     * titles, so their order must match mCurFragmentList.
     */
    ArrayList<String> mTabItems;
    /**
     * 传活动id的key
     */
    private static final String PARAMS_KEY_ACTIVITY_ID = "PARAMS_KEY_ACTIVITY_ID";
    private String mActiveId;
    private AppBarLayout mBarLayout;
    private QuickPopup quickPopup;
    private ImageView mIvTop;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvProvider;
    private ActiveButton mBtnSubmit;
    /**
     * Last loaded detail; stays null until a response with status 200 arrives.
     */
    private ActivityDesInfo mActiveDesInfo;
    /**
     * Message code that makes mHandler call onRefresh; sent from onActivityResult.
     */
    public static final int HANDLER_TYPE_REFRESH = 0x01;

    /**
     * Fragments keyed by their tab title, so initViewPager can find each one from mTabItems;
     * filled with new instances on every successful load.
     */
    private HashMap<String, ActiveBaseFragment> mAllFragmentList;
    /**
     * Fragments actually shown, in the same order as mTabItems; the adapter reads this field on
     * every call.
     */
    private List<ActiveBaseFragment> mCurFragmentList;

    private TextView mTvStatus;
    /**
     * Created while the activity is being built, so it uses the main looper and onRefresh runs on
     * the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_TYPE_REFRESH) {
                onRefresh();
            }
        }
    };
    /**
     * Status from the server: 1 not started, 2 in progress; updateNotice treats any other value,
     * including the initial 0, as ended.
     */
    private int mActiveStatus = 0;
    /**
     * Days left until the deadline as sent by the server; shown only while the status is 2.
     */
    private int mCount;
    /**
     * Incremented on each pager rebuild and packed into the item ids, so fragments from an earlier
     * load are never reused.
     */
    private int mPagerGeneration;
    /**
     * True while the app bar is fully collapsed; written by the offset listener and read by the
     * page-scroll listener.
     */
    private boolean mCollapsed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        BarUtils.transparentStatusBar(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_desc);
        mCollapsingToolbarLayout = findViewById(R.id.circle_collapsingToolbarLayout);
        mIvHead = findViewById(R.id.circle_iv_head);
        mAppBarLayout = findViewById(R.id.circle_bar_layout);
        mToolbar = findViewById(R.id.toolbar);
        mTabLayout = findViewById(R.id.circle_tab_tab_layout);
        mViewPager2 = findViewById(R.id.circle_view_pager);
        mXRefreshView = findViewById(R.id.circle_refresh);

        //初始化
        mTvStatus = findViewById(R.id.active_tv_status);
        mTvTitle = findViewById(R.id.active_tv_title);
        mTvTime = findViewById(R.id.active_tv_time);
        mBtnSubmit = findViewById(R.id.active_btn_submit);
        mBtnSubmit.setOnClickListener(this::onClick);

        mTvProvider = findViewById(R.id.active_tv_provider);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing or empty id ends the activity at once; the return skips all listener setup and
        // the network request.
        String circleId = getIntent().getStringExtra(PARAMS_KEY_ACTIVITY_ID);
        if (TextUtils.isEmpty(circleId)) {
            Toast.makeText(this, "获取活动ID失败", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        mActiveId = circleId;

        mBarLayout = findViewById(R.id.circle_bar_layout);
        mIvTop = findViewById(R.id.active_iv_top);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset is 0 when fully expanded and reaches minus the total scroll range
                // when fully collapsed; for example, with a range of 400 px, -400 counts as
                // collapsed and -399 does not.
                mCollapsed = Math.abs(offset) >= mAppBarLayout.getTotalScrollRange();
                if (Math.abs(offset) >= mAppBarLayout.getTotalScrollRange()) {
                    BarUtils.setStatusBarLightMode(HdDescActivity.this, true);
                    //toolbar折叠了,设置toolbar颜色为黑色
                    // 动态设置返回按钮颜色
                    ColorMatrix matrix1 = new ColorMatrix(new float[]{
                            0f, 0f, 0f, 0f, 0f,
                            0f, 0f, 0f, 0f, 0f,
                            0f, 0f, 0f, 0f, 0f,
                            1f, 1f, 1f, 1f, 1f
                    });
                    // The matrix sets the red, green and blue outputs to zero, so the visible
                    // pixels of the back arrow are drawn black.
                    ColorMatrixColorFilter filter2 = new ColorMatrixColorFilter(matrix1);
                    mToolbar.getNavigationIcon().setColorFilter(filter2);


                    mToolbar.setTitle("活动详情");
                    mToolbar.setTitleTextColor(getResources().getColor(R.color.black));
                    // Pull-to-refresh is turned off while collapsed; the else branch turns it back
                    // on as soon as the bar opens again.
                    mXRefreshView.setActivated(false);
                    mXRefreshView.setEnabled(false);
                } else {
                    mXRefreshView.setEnabled(true);
                    BarUtils.setStatusBarLightMode(HdDescActivity.this, false);
                    // 动态设置返回按钮颜色
                    ColorMatrix matrix1 = new ColorMatrix(new float[]{
                            1f, 1f, 1f, 1f, 1f,
                            1f, 1f, 1f, 1f, 1f,
                            1f, 1f, 1f, 1f, 1f,
                            1f, 1f, 1f, 1f, 1f
                    });
                    // Each row adds all four channels plus one, so every opaque pixel saturates to
                    // white over the expanded header.
                    ColorMatrixColorFilter filter2 = new ColorMatrixColorFilter(matrix1);
                    mToolbar.getNavigationIcon().setColorFilter(filter2);
                    mToolbar.setTitle("");
                }
            }
        });

        mXRefreshView.setOnRefreshListener(this);



        mViewPager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Refresh is allowed only while the pager is idle and the bar is not collapsed, so
                // a sideways swipe between tabs cannot start a refresh.
                mXRefreshView.setEnabled(state == ViewPager.SCROLL_STATE_IDLE && !mCollapsed);

            }
        });

        // The tabs and the pager stay empty until this request succeeds.
        initData();

    }


    /**
     * 初始化全部所有fragment
     */
    private void initAllFragments() {
        // Builds new instances on every call and drops those from the previous load; initTabLayout
        // calls this first so that initViewPager finds the current fragments.
        mAllFragmentList = new HashMap<>();
        ActiveBaseFragment trophyFragment = ActiveBaseFragment.newInstance(mActiveDesInfo, TrophyFragment.class);
        mAllFragmentList.put("获奖公示", trophyFragment);
        ActiveBaseFragment descFragment = ActiveBaseFragment.newInstance(mActiveDesInfo, DescFragment.class);
        mAllFragmentList.put("活动简介", descFragment);
        ActiveBaseFragment topicFragment = ActiveBaseFragment.newInstance(mActiveDesInfo, TopicFragment.class);
        mAllFragmentList.put("全部作品", topicFragment);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("圈子详情页面 requestCode:" + requestCode);
        LogUtil.d("圈子详情页面 onActivityResult:" + resultCode);
        // Request code 1 with result code 200 schedules a full refresh two seconds later;
        // onDestroy removes that message if the activity ends first.
        if (requestCode == 1 && resultCode == 200) {
            mHandler.sendEmptyMessageDelayed(HANDLER_TYPE_REFRESH, 2000);
        }
        if (requestCode == 100) {
            try {
                LogUtil.d("当前viewpager位置:" + mViewPager2.getCurrentItem());
            } catch (Exception e) {
                LogUtil.d("传递评论页面返回事件失败");
                e.printStackTrace();
            }
        }


    }

    /**
     * Created on the first successful load; later loads only notify it.
     */
    FragmentPagerAdapter fragmentStateAdapter;

    private void initViewPager() {

        if (mCurFragmentList == null) {
            mCurFragmentList = new ArrayList<>();
        }


        // Cleared and refilled in place, because the adapter's getCount and getItem read this list
        // directly.
        mCurFragmentList.clear();
        // A new generation makes getItemId return ids not seen before, so FragmentPagerAdapter,
        // which tags each attached fragment by its item id, adds the new fragments instead of
        // reattaching the old ones.
        mPagerGeneration++;

        // A title with no entry in mAllFragmentList is skipped; every title that initTabLayout
        // adds has an entry.
        for (int i = 0; i < mTabItems.size(); i++) {
            String title = mTabItems.get(i);
            ActiveBaseFragment curFragment = mAllFragmentList.get(title);
            if (curFragment != null) {
                mCurFragmentList.add(curFragment);
            }
        }

        if (fragmentStateAdapter == null) {
            fragmentStateAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return mCurFragmentList.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return mCurFragmentList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    // Generation in the upper 32 bits, position in the lower 32: generation 2 at
                    // position 1 gives 8589934593.
                    return ((long) mPagerGeneration << 32) | position;
                }

                @Override
                public int getItemPosition(Object object) {
                    // POSITION_NONE makes notifyDataSetChanged discard every page and ask the
                    // adapter again, rather than keep the old fragments in place.
                    return POSITION_NONE;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return mTabItems.get(position);
                }
            };

            mViewPager2.setAdapter(fragmentStateAdapter);
            // Done once; after this the tabs take their titles from the adapter's getPageTitle.
            mTabLayout.setupWithViewPager(mViewPager2);

        } else {
            fragmentStateAdapter.notifyDataSetChanged();
        }

    }

    private void initData() {
        RequestManager.activityDesc(mActiveId, this, new JsonCallback<ActiveDescResult<ActivityDesInfo>>() {

            @Override
            public void onSuccess(Response<ActiveDescResult<ActivityDesInfo>> response) {
                LogUtil.d("活动详情页面 获取活动详情成功:" + response.body());
                // Only a body status of 200 changes the page. Any other status leaves the old
                // content, and after a pull refresh the spinner is stopped by the two-second timer
                // in onRefresh.
                if (response.body().getStatus() == 200) {//成功了
                    mActiveDesInfo = response.body().getActivity();//获取到活动详情数据
                    mActiveStatus = response.body().getActivityStatus(); //活动状态:1未开始　2进行中 3已结束
                    mCount = response.body().getCount();
                    // updateNotice and initTabLayout read mActiveDesInfo, and initViewPager needs
                    // the titles and fragments that initTabLayout has just built.
                    updateNotice();
                    initTabLayout();
                    initViewPager();
                    if (mXRefreshView != null) {
                        mXRefreshView.setRefreshing(false);//停止刷新
                    }

                }
            }

            @Override
            public void onError(Response<ActiveDescResult<ActivityDesInfo>> response) {
                // Failures are only logged; the page keeps what it already showed.
                super.onError(response);
                LogUtil.d("活动详情页面 获取活动详情失败" + response.code());
                LogUtil.d("活动详情页面 获取活动详情失败" + response.body());
                LogUtil.d("活动详情页面 获取活动详情失败" + response.getException());
            }
        });
    }

    private void initTabLayout() {
        //初始化所有的fragments
        initAllFragments();

        mTabItems = new ArrayList<>();

        LogUtil.d("当前活动状态:" + mActiveStatus);
        LogUtil.d("当前活动获奖公示状态:" + mActiveDesInfo.getPublicityStatus());

        //根据活动公示状态添加显示的Fragment
        if (TextUtils.equals(mActiveDesInfo.getPublicityStatus(), "1")) {//1是公示可见的
            //获奖公示
            mTabItems.add("获奖公示");
            if (mActiveDesInfo != null) {
                // The cast relies on newInstance returning a TrophyFragment for that class; the
                // publicity text is set before the pager shows the fragment.
                TrophyFragment trophyFragment = (TrophyFragment) mAllFragmentList.get("获奖公示");
                trophyFragment.setPublicityContent(mActiveDesInfo.getPublicityContent());
            }
        }

        //活动简介
        mTabItems.add("活动简介");
        //全部作品
        mTabItems.add("全部作品");
        // Tabs are rebuilt by hand: three when the publicity status is "1", otherwise two; passing
        // i == 0 selects the first tab.
        mTabLayout.removeAllTabs();
        for (int i = 0; i < mTabItems.size(); i++) {
            String title = mTabItems.get(i);
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(title);
            mTabLayout.addTab(tab, i, i == 0);
        }

    }

    private void updateNotice() {
        // The banner is darkened with a semi-transparent black filter and skips the memory cache,
        // so each reload fetches it from the disk cache or the network.
        Glide.with(this)
                .load(mActiveDesInfo.getActivityUrl())
                .placeholder(R.mipmap.app_default3)//默认背景图
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new ColorFilterTransformation(Color.parseColor("#77000000")))  //半透明黑色滤镜
                .skipMemoryCache(true) // 不使用内存缓存
                .into(mIvTop);



        // Example: status 2 with mCount 5 shows "距截稿: 5天" and the submit button; status 1 or any
        // unknown value hides the button.
        if (mActiveStatus == 1) {//状态未开始隐藏立即报名按钮
            mBtnSubmit.setVisibility(View.GONE);
            mTvStatus.setText("敬请期待");
        } else if (mActiveStatus == 2) {//状态进行中
            mTvStatus.setText("距截稿: "+mCount+"天");
            mBtnSubmit.setVisibility(View.VISIBLE);
        } else {//已结束
            mTvStatus.setText("已结束");
            mBtnSubmit.setVisibility(View.GONE);
        }

        mTvTitle.setText(mActiveDesInfo.getTitle());

        // Both times are turned into milliseconds and formatted as yyyy-MM-dd for the time line.
        Date createTime = mActiveDesInfo.getCreateTime();
        Date endTime = mActiveDesInfo.getEndTime();

        Long startTimeLong = createTime.getTime();
        Long endTimeLong = endTime.getTime();

        String startTime = TimeUtils.millis2String(startTimeLong, "yyyy-MM-dd");
        String endTime1 = TimeUtils.millis2String(endTimeLong, "yyyy-MM-dd");


        // An empty or null organizer falls back to the fixed default name.
        if (TextUtils.isEmpty(mActiveDesInfo.getOrganizer())){
            mTvProvider.setText("大赛主办方:  示例传媒");//主办方
        }else{
            mTvProvider.setText("大赛主办方:  "+ mActiveDesInfo.getOrganizer());//主办方
        }

        mTvTime.setText("活动时间: " + startTime + " -- " + endTime1);//活动时间


    }


    /**
     * Entry point for other screens; onCreate reads the id back under PARAMS_KEY_ACTIVITY_ID.
     */
    public static void launch(Context context, String circleId) {
        Intent intent = new Intent(context, HdDescActivity.class);
        intent.putExtra(PARAMS_KEY_ACTIVITY_ID, circleId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Removes a pending delayed refresh and cancels OkGo requests tagged with this activity.
        mHandler.removeMessages(HANDLER_TYPE_REFRESH);
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }


    @Override
    public void onRefresh() {
        //下拉刷新数据
        initData();
        // The selected tab index is also the fragment index, since both follow mTabItems. The
        // catch covers the list still being null before the first load and an index of -1 when no
        // tab is selected.
        try {
            int currentItem = mTabLayout.getSelectedTabPosition();
            ActiveBaseFragment curFragment = mCurFragmentList.get(currentItem);
            if (curFragment != null) {
                curFragment.onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The spinner is forced off after two seconds even if the reload has not answered, because
        // initData stops it only on a status-200 response.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRefreshView.setRefreshing(false);
            }
        }, 2000);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.active_btn_submit) {

            // A logged-out user is sent to the login screen and the click ends there.
            if (!App.getInstance().isLogin()) {
                startActivity(new Intent(HdDescActivity.this, LoginActivity.class));
                return;
            }

            // Uses the id and title of the loaded detail, so mActiveDesInfo must have been set by
            // a successful load.
            ActiveInCompeteActivity.launch(this, mActiveDesInfo.getId(), mActiveDesInfo.getTitle());
        }

    }
}
