/*
 * Shows one user's profile page. The collapsing header holds a background, avatar, name, bio,
 * follow and fan counts, a level badge and a follow toggle, and sits above a two-tab pager of that
 * user's works and circles. onCreate reads the user ID from the launch intent, wires the listeners
 * and calls initData. On success, initData stores the UserInfo, fills the header through
 * updateNotice and builds the pager once through initViewPager. Pull-to-refresh and the delayed
 * refresh posted for requestCode 1 both end in onRefresh, which reloads the header and the visible
 * tab.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.circle.FlowInfo;
import com.prirovel.zjsj.bean.circle.UserInfo;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.fragment.CircleBaseFragment;
import com.prirovel.zjsj.fragment.CircleListForUserFragment;
import com.prirovel.zjsj.fragment.CircleProListFragment2;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.GlideCircleWithBorder;
import com.prirovel.zjsj.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import razerdp.widget.QuickPopup;

public class CircleUserActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Intent extra key under which launch stores, and onCreate reads, the ID of the user to show.
     */
    private static final String params_key = "authorId";

    private Toolbar mToolbar;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    private ImageView mIvTop;
    private ImageView mIvHead;
    private TextView mTvName;

    private AppBarLayout mAppBarLayout;

    private TabLayout mTabLayout;
    private ViewPager mViewPager2;

    FragmentPagerAdapter fragmentStateAdapter;

    private SwipeRefreshLayout mXRefreshView;
    private AppBarLayout mBarLayout;

    private QuickPopup quickPopup;

    private TextView mTvComment;
    private TextView mTvGz;
    private TextView mTvFs;

    private int state = 0;

    /**
     * Created with the activity so onActivityResult can post delayed refresh messages; onDestroy
     * removes any still pending.
     */
    private CircleUserActivity.MyHandler mHandler = new CircleUserActivity.MyHandler(this);

    /**
     * Holds the activity only weakly, so a pending delayed message does not keep a finished
     * activity alive; a message that arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {
        //持有弱引用HandlerActivity,GC回收时会被回收掉.
        private final WeakReference<CircleUserActivity> mActivity;

        public MyHandler(CircleUserActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CircleUserActivity activity = mActivity.get();
            if (activity != null) {
                // Only HANDLER_TYPE_REFRESH is acted on; any other message code is ignored.
                if (msg.what == CircleUserActivity.HANDLER_TYPE_REFRESH) {
                    activity.onRefresh();
                }
            }
        }
    }

    /**
     * Pager pages in fixed order: index 0 is the works list and index 1 the circles list. Tab
     * titles, onActivityResult forwarding and onRefresh all index into it by the same position. It
     * stays null until the first successful user info load.
     */
    private List<CircleBaseFragment> mFragmentList;


    private ImageView mIvGz;
    /**
     * Base tab labels. updateNotice overwrites them with counts appended, and getPageTitle returns
     * whatever they hold at call time.
     */
    private String mTabText1 = "作品";
    private String mTabText2 = "圈子";

    /**
     * Only looks views up; listeners are attached in onCreate and content is filled by
     * updateNotice once data arrives.
     */
    private void initView() {
        mCollapsingToolbarLayout = findViewById(R.id.circle_collapsingToolbarLayout);

        mIvTop = findViewById(R.id.user_iv_top);
        mIvHead = findViewById(R.id.user_iv_head);
        mTvName = findViewById(R.id.user_tv_name);

        mAppBarLayout = findViewById(R.id.circle_user_bar_layout);

        mToolbar = findViewById(R.id.toolbar);
        mTabLayout = findViewById(R.id.circle_user_tab_tab_layout);
        mViewPager2 = findViewById(R.id.circle_user_view_pager);
        mXRefreshView = findViewById(R.id.circle_user_refresh);
        mBarLayout = findViewById(R.id.circle_bar_layout);

        mTvComment = findViewById(R.id.user_tv_comment);
        mTvGz = findViewById(R.id.user_tv_gz);
        mTvFs = findViewById(R.id.user_tv_fs);

        mLevel = findViewById(R.id.user_tv_level);
        mClLevel = findViewById(R.id.user_layout_level);

        mIvGz = findViewById(R.id.user_iv_gz);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so the status bar is already
        // transparent when the layout with the collapsing header is set.
        BarUtils.transparentStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_user);

        initView();

        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar that was just installed as the action bar on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String userId = getIntent().getStringExtra(params_key);
        // Without an ID there is nothing to request, so the page closes at once; the return skips
        // all listener setup and the data load.
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(this, "获取用户ID失败", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        mUserId = userId;
        LogUtil.d("圈子详情页面 获取圈子ID成功:" + mUserId);
        User user = App.getInstance().getCurUserInfo();
        if (user != null) {
            String meId = user.getId();
            LogUtil.d("当前登录的用户ID:" + meId);
            LogUtil.d("当前显示的用户ID:" + mUserId);
            // On your own profile the follow button is hidden; INVISIBLE keeps its space so the
            // header does not shift. With no logged-in user the layout's visibility is kept, and a
            // tap is sent to login by the handler set in updateNotice.
            if (TextUtils.equals(meId, mUserId)) {
                mIvGz.setVisibility(View.INVISIBLE);
            } else {
                mIvGz.setVisibility(View.VISIBLE);
            }
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CircleGzActivity.launch(CircleUserActivity.this, mUserId, CircleGzActivity.StartType.OTHER);
            }
        });
        mTvFs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CircleFansActivity.launch(CircleUserActivity.this, mUserId);
            }
        });
        // verticalOffset runs from 0 when fully expanded to minus the total scroll range when
        // collapsed. For example, with a range of 400, an offset of -400 counts as collapsed and
        // anything from -399 to 0 as expanded.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) >= mAppBarLayout.getTotalScrollRange()) {
                    //折叠
                    BarUtils.setStatusBarLightMode(CircleUserActivity.this, true);
                    // Zeroes red, green and blue, and sets alpha to R+G+B+A plus an offset of 1,
                    // clamped to 255. An opaque pixel therefore becomes opaque black: a dark back
                    // arrow for the light status bar.
                    ColorMatrix matrix = new ColorMatrix(new float[]{
                            0, 0, 0, 0, 0,
                            0, 0, 0, 0, 0,
                            0, 0, 0, 0, 0,
                            1, 1, 1, 1, 1
                    });
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    mToolbar.getNavigationIcon().setColorFilter(filter);

                    // The name shows only once user info has loaded; an empty real name falls back
                    // to a generic title.
                    if (mUserInfo != null) {
                        String name = mUserInfo.getRealname();
                        if (TextUtils.isEmpty(name)) {
                            mToolbar.setTitle("用户信息");
                        } else {
                            mToolbar.setTitle(name);
                        }
                    }
                    // Title text goes black on the collapsed bar; the expanded branch clears the
                    // title, so the name appears only while collapsed.
                    mToolbar.setTitleTextColor(getResources().getColor(R.color.black));
                    //下拉刷新没必要开启
                    mXRefreshView.setEnabled(false);
                } else {
                    //展开
                    mXRefreshView.setEnabled(true);
                    BarUtils.setStatusBarLightMode(CircleUserActivity.this, false);
                    // Every output channel becomes R+G+B+A plus 1, clamped to 255, so any visible
                    // pixel turns white. For example, opaque black (0,0,0,255) gives
                    // (255,255,255,255), keeping the arrow readable over the header image.
                    ColorMatrix matrix = new ColorMatrix(new float[]{
                            1, 1, 1, 1, 1,
                            1, 1, 1, 1, 1,
                            1, 1, 1, 1, 1,
                            1, 1, 1, 1, 1
                    });
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    mToolbar.getNavigationIcon().setColorFilter(filter);

                    mToolbar.setTitle("");
                }
            }
        });
        mXRefreshView.setOnRefreshListener(this);

        // Horizontal swipes between tabs would otherwise also be read by the swipe-refresh layout,
        // so refresh is switched off until the pager settles.
        mViewPager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.d("viewPager2滑动监听:" + state);
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //结束闲置状态开启
                    mXRefreshView.setEnabled(true);
                } else {
                    //滑动状态下关闭
                    mXRefreshView.setEnabled(false);
                }
            }
        });


        // Runs last, so every listener is in place before the user info response can arrive.
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("圈子详情页面 requestCode:" + requestCode);
        LogUtil.d("圈子详情页面 onActivityResult:" + resultCode);
        // The refresh goes through the weakly held handler instead of calling onRefresh directly,
        // so it does not run on an activity that has gone; onDestroy also removes it.
        if (requestCode == 1) {
            if (resultCode == 200) {
                //延迟2秒刷新
                mHandler.sendEmptyMessageDelayed(HANDLER_TYPE_REFRESH, 2000);
            }
        }
        // requestCode 100 results belong to a tab's fragment, so they go to the mFragmentList
        // entry at the pager's current position. Any exception on the way is logged and swallowed.
        if (requestCode == 100) {
            CircleBaseFragment fragment;
            try {
                int currentViewPagerIndex = mViewPager2.getCurrentItem();
                LogUtil.d("当前viewpager位置:" + currentViewPagerIndex);
                fragment = mFragmentList.get(currentViewPagerIndex);
                if (fragment != null) {
                    LogUtil.d("获取到的圈子作品列表碎片不为空");
                    fragment.onActivityResult(requestCode, resultCode, data);
                } else {
                    LogUtil.d("获取到的圈子作品列表碎片为空");
                }
            } catch (Exception e) {
                LogUtil.d("传递评论页面返回事件失败");
                e.printStackTrace();
            }
        }
    }

    private void initViewPager() {

        // The null checks make repeat calls harmless. initData calls this after every successful
        // load, but the fragments and the adapter are created only the first time, and later
        // refreshes reuse them.
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
            CircleProListFragment2 circleProListFragment = CircleProListFragment2.newInstance(mUserId);
            mFragmentList.add(circleProListFragment);

            CircleListForUserFragment circleListForUserFragment = CircleListForUserFragment.newInstance(mUserId);
            mFragmentList.add(circleListForUserFragment);
        }

        if (fragmentStateAdapter == null) {
            // getItem hands back the stored instances, so the list order must stay in step with
            // the tab labels in getPageTitle and the type checks in onRefresh.
            fragmentStateAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return mFragmentList.get(position);
                }

                @Override
                public int getCount() {
                    return mFragmentList.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    String text;
                    // Positions 0 and 1 read the label fields at call time, so counts written by
                    // updateNotice appear whenever the tabs take their titles from the adapter;
                    // any other position gets an empty title.
                    switch (position) {
                        default:
                            text = "";
                            break;
                        case 0:
                            text = mTabText1;
                            break;
                        case 1:
                            text = mTabText2;
                            break;
                    }
                    return text;
                }
            };
            mViewPager2.setAdapter(fragmentStateAdapter);

            // Linked after the adapter is set, so one tab is created per page, titled from
            // getPageTitle.
            mTabLayout.setupWithViewPager(mViewPager2);
        }

    }


    public static final int HANDLER_TYPE_REFRESH = 1;


    private String mUserId;

    private UserInfo mUserInfo;

    /**
     * Loads the profile. On code 200 it fills the header, then builds the pager, then stops the
     * refresh spinner; any other code shows a toast and closes the page. onDestroy cancels OkGo
     * requests tagged with this activity.
     */
    private void initData() {

        RequestManager.circleGetUserInfo(mUserId, this, new JsonCallback<LzyResponse<UserInfo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UserInfo>> response) {
                if (response.body().code == 200) {
                    mUserInfo = response.body().data;
                    LogUtil.d("获取用户信息成功:" + mUserInfo);
                    // The header fill runs before initViewPager, so the label fields it rewrites
                    // are what getPageTitle reads when the tabs are set up.
                    updateNotice();

                    initViewPager();

                    if (mXRefreshView != null) {
                        mXRefreshView.setRefreshing(false);
                    }
                } else {
                    Toast.makeText(CircleUserActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });


    }

    /**
     * Needs mUserInfo set; its only caller is the 200 branch of initData, which assigns the field
     * just before.
     */
    private void updateNotice() {

        // With no background URL, the avatar image fills the top area instead. Both loads skip the
        // memory cache, so a refresh reads from disk or the network rather than memory.
        String toUrl = mUserInfo.getBackgroundpUrl();
        if (TextUtils.isEmpty(toUrl)) {
            Glide.with(this)
                    .load(mUserInfo.getHeadimg())
                    .placeholder(R.mipmap.app_default3)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)//不使用内存缓存
                    .into(mIvTop);
        } else {
            Glide.with(this)
                    .load(toUrl)
                    .placeholder(R.mipmap.app_default3)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)//不使用内存缓存
                    .into(mIvTop);
        }

        // The avatar is circle-cropped, then passed through GlideCircleWithBorder with 2 and
        // white; thumbnail(0.5f) loads a half-size version alongside the full image.
        Glide.with(this).load(mUserInfo.getHeadimg())
                .placeholder(R.mipmap.famous_head_icon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .transform(new GlideCircleWithBorder(this, 2, Color.parseColor("#ffffff")))
                .thumbnail(0.5f).into(mIvHead);


        mTvName.setText(mUserInfo.getRealname());
        // An empty bio leaves the text already in the view unchanged instead of clearing it.
        if (!TextUtils.isEmpty(mUserInfo.getComment())) {
            mTvComment.setText(mUserInfo.getComment());
        }

        mTvGz.setText(String.valueOf(mUserInfo.getFollowCount()));
        mTvFs.setText(String.valueOf(mUserInfo.getFansCount()));

        // Assigns the field and sets the tab in one step, so getPageTitle returns the counted
        // label too. For example, a circle count of 3 yields 圈子(3).
        mTabLayout.getTabAt(0).setText(mTabText1 = "作品(" + mUserInfo.getTopicCount() + ")");
        mTabLayout.getTabAt(1).setText(mTabText2 = "圈子(" + mUserInfo.getCircleCount() + ")");

        // The icon shows the loaded follow state; the click handler below replaces it with the
        // state the server reports.
        if (mUserInfo.getIsFlow() == 0) {//1 为已关注,0为未关注
            mIvGz.setImageResource(R.mipmap.icon_gz_normal);
        } else {
            mIvGz.setImageResource(R.mipmap.icon_gz_select);
        }

        // The listener is reattached on every load. It reads mUserId and mUserInfo when tapped, so
        // it acts on the latest loaded data.
        mIvGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are sent to login, and no follow request is made.
                if (!App.getInstance().isLogin()) {
                    LoginActivity.launch(CircleUserActivity.this);
                    return;
                }

                // The icon and mUserInfo are set from the isFlow value the server returns, not
                // flipped locally. A non-200 code and a network error each show their own toast
                // and leave the icon as it was.
                RequestManager.circleUserGz(mUserId, CircleUserActivity.this, new JsonCallback<LzyResponse<FlowInfo>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<FlowInfo>> response) {
                        if (response.body().code == 200) {
                            FlowInfo flowInfo = response.body().data;
                            Integer newIsFlow = flowInfo.getIsFlow();
                            mUserInfo.setIsFlow(newIsFlow);
                            if (newIsFlow == 0) {//取消关注成功
                                mIvGz.setImageResource(R.mipmap.icon_gz_normal);
                            } else {//关注成功
                                mIvGz.setImageResource(R.mipmap.icon_gz_select);
                            }
                        } else {
                            Toast.makeText(CircleUserActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<FlowInfo>> response) {
                        super.onError(response);
                        Toast.makeText(CircleUserActivity.this, "关注异常", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        // The level arrives as a server ID string. It is mapped first to an index from 0 to 5,
        // then the index to a title; an empty ID hides the badge.
        String levelId = mUserInfo.getLevel();
        if (TextUtils.isEmpty(levelId)) {
            mClLevel.setVisibility(View.INVISIBLE);
        } else {
            mClLevel.setVisibility(View.VISIBLE);
            String levelText = "";
            int leveTextId = 0;
            switch (levelId) {
                default:
                    leveTextId = -1;
                    break;
                case "8083834bb43a4cdfb701545d198671bc":
                    leveTextId = 0;
                    break;
                case "b0762a252b34449ca779242ed7463741":
                    leveTextId = 1;
                    break;
                case "b33c7176758f436096655b3589da9bcc":
                    leveTextId = 2;
                    break;
                case "d36c2438c3364f4fb84da53936c61feb":
                    leveTextId = 3;
                    break;
                case "dd6f568511bd47a98f73c56974a061ed":
                    leveTextId = 4;
                    break;
                case "e409aed4372e47b6b9ce16dcd5b2a1fa":
                    leveTextId = 5;
                    break;
            }
            // Index -1 from an unmatched ID hides the badge and returns. Since this is the last
            // step of updateNotice, the early return skips only the text update.
            switch (leveTextId) {
                default:
                    // unknown level: hide it and keep the previous text
                    mClLevel.setVisibility(View.INVISIBLE);
                    return;
                case 0:
                    levelText = "高级摄影师";
                    break;
                case 1:
                    levelText = "通讯员";
                    break;
                case 2:
                    levelText = "初级摄影师";
                    break;
                case 3:
                    levelText = "签约摄影师";
                    break;
                case 4:
                    levelText = "特约摄影师";
                    break;
                case 5:
                    levelText = "中级摄影师";
                    break;
            }
            mLevel.setText(levelText);
        }
    }

    /**
     * Entry point for other screens. It passes the user ID under params_key, and onCreate closes
     * the page if that ID is empty.
     */
    public static void launch(Context context, String toId) {
        Intent intent = new Intent(context, CircleUserActivity.class);
        intent.putExtra(params_key, toId);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // Removes any pending delayed refresh and cancels in-flight OkGo requests tagged with this
        // activity before teardown, so their callbacks do not run on the finished page.
        mHandler.removeMessages(HANDLER_TYPE_REFRESH);
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private ConstraintLayout mClLevel;
    private TextView mLevel;

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * Shared refresh path for the swipe gesture and the handler message. It reloads the header,
     * refreshes only the selected tab's fragment, and stops the spinner after 2 seconds even if
     * the load has not answered.
     */
    @Override
    public void onRefresh() {
        initData();
        try {
            // The selected tab position matches the pager index because the tabs were created by
            // setupWithViewPager.
            int currentViewPagerIndex = mTabLayout.getSelectedTabPosition();
            // The tabs are a CircleProListFragment2 (works) and a CircleListForUserFragment
            // (circles).
            CircleBaseFragment fragment = mFragmentList.get(currentViewPagerIndex);
            if (fragment instanceof CircleProListFragment2) {
                ((CircleProListFragment2) fragment).onRefresh();
            } else if (fragment instanceof CircleListForUserFragment) {
                ((CircleListForUserFragment) fragment).onRefresh();
            }
        } catch (Exception e) {
            // Any exception from the lookup or the fragment refresh is printed and ignored, so the
            // spinner reset below is still scheduled.
            e.printStackTrace();
        }
        // Fallback stop for the spinner; a successful initData response stops it sooner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRefreshView.setRefreshing(false);
            }
        },2000);
    }
}
