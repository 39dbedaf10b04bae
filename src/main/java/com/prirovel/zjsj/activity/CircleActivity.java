/*
 * Shows one circle's detail page, whose ID arrives as the "circleId" extra: a collapsing header
 * with cover, logo, name, counts and join state, above two tabbed lists of works. initData fires
 * two independent network calls, one for the circle detail and one for the member list, and the
 * detail callback fills the header through updateNotice and builds the pager once. The app bar
 * offset listener and the pager state listener share mHeaderCollapsed to decide when
 * swipe-to-refresh may be enabled. Clicks open the detail dialog, join or leave the circle, list
 * members, or publish a work, and each action that needs an account sends logged-out users to
 * login.
 */
package com.prirovel.zjsj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.CirCleDesc;
import com.prirovel.zjsj.bean.circle.CircleInfo;
import com.prirovel.zjsj.bean.circle.Member;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.fragment.CircleProListFragment;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.circle.CircleDescDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

//圈子详情页
public class CircleActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ImageView mIvHead, mIvJoin;
    private Toolbar mToolbar;
    private AppBarLayout mBarLayout, mAppBarLayout;
    private TextView mTvTitleZk, mTvMemberCount, mTvProCount, mTvDesc;
    private TabLayout mTabLayout;
    private ViewPager mViewPager2;
    private SwipeRefreshLayout mXRefreshView;
    private ImageView mIvTop;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private FloatingActionButton mFloatingActionButton;
    private int state = 0;
    /**
     * True while the app bar is fully collapsed; the pager listener reads it so that finishing a
     * swipe never re-enables refresh in that state.
     */
    private boolean mHeaderCollapsed = false;
    /**
     * Stays null until the first successful detail response, so any code that indexes it before
     * then throws.
     */
    private List<CircleProListFragment> mFragmentList;//圈子作品列表碎片
    private QuickPopup quickPopup;//退出圈子确认弹窗
    /**
     * Null until the detail request succeeds; every click path checks it, and circleJoinOrExit
     * updates it in place after a join or leave.
     */
    private CirCleDesc mCirCleDesc;//圈子详情
    /**
     * Set to the first member whose isAdmin is "1"; it stays null if that request hasn't returned
     * or finds no match, and a later refresh that finds none keeps the old value.
     */
    private Member mCircleAdmin;//圈主信息
    /**
     * Created on first use and then refreshed with setNewData, so only one dialog instance exists.
     */
    private CircleDescDialog mCircleDescDialog;//圈子详情弹窗
    /**
     * The validated ID from the intent, used for the member list and publish screens.
     */
    private String mCircleId;
    private LinearLayout mLlMember;//成员按钮
    /**
     * Built once in initViewPager; later refreshes reuse it together with the same fragment list.
     */
    FragmentPagerAdapter fragmentStateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is made transparent before super.onCreate so that the header image can
        // draw beneath it.
        BarUtils.transparentStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        mCollapsingToolbarLayout = findViewById(R.id.circle_collapsingToolbarLayout);
        mIvHead = findViewById(R.id.circle_iv_head);
        // These click listeners are attached before the ID check below, but the activity finishes
        // at once if that check fails.
        mIvHead.setOnClickListener(this::onClick);
        mAppBarLayout = findViewById(R.id.circle_bar_layout);
        mToolbar = findViewById(R.id.toolbar);
        mTvTitleZk = findViewById(R.id.circle_tv_name);
        mTvTitleZk.setOnClickListener(this::onClick);
        mTvMemberCount = findViewById(R.id.circle_tv_member_count);
        mTvProCount = findViewById(R.id.circle_tv_product_count);
        mTvDesc = findViewById(R.id.circle_tv_desc);
        mTvDesc.setOnClickListener(this::onClick);
        mIvJoin = findViewById(R.id.circle_iv_join);
        mTabLayout = findViewById(R.id.circle_tab_tab_layout);
        mViewPager2 = findViewById(R.id.circle_view_pager);
        mXRefreshView = findViewById(R.id.circle_refresh);
        mFloatingActionButton = findViewById(R.id.circle_pro_add);
        mFloatingActionButton.setOnClickListener(this::onClick);
        mLlMember = findViewById(R.id.circle_member_group);
        mLlMember.setOnClickListener(this::onClick);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing or empty ID ends the activity right away, so none of the later listeners or
        // initData ever run without an ID.
        String circleId = getIntent().getStringExtra("circleId");
        if (TextUtils.isEmpty(circleId)) {
            Toast.makeText(this, "获取圈子ID失败", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        mCircleId = circleId;
        LogUtil.d("圈子详情页面 获取圈子ID成功:" + circleId);
        mBarLayout = findViewById(R.id.circle_bar_layout);
        mIvTop = findViewById(R.id.circle_iv_top);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The header counts as collapsed once the absolute offset reaches the total scroll range;
        // for example, with a range of 600 px an offset of -600 collapses it and -599 does not.
        // When collapsed, the status bar gets dark icons, the circle name appears in the toolbar
        // and pull-to-refresh is switched off; when expanded, all of these are reversed.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //收缩
                if (Math.abs(verticalOffset) >= mAppBarLayout.getTotalScrollRange()) {
                    BarUtils.setStatusBarLightMode(CircleActivity.this, true);
                    // With this matrix every colour channel becomes 0 while alpha saturates for
                    // opaque pixels, so the back arrow is drawn black on the light collapsed
                    // toolbar.
                    ColorMatrix cm = new ColorMatrix(new float[]{
                            0, 0, 0, 0, 0,
                            0, 0, 0, 0, 0,
                            0, 0, 0, 0, 0,
                            1, 1, 1, 1, 1
                    });
                    // 修改颜色过滤器
                    ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
                    mToolbar.getNavigationIcon().setColorFilter(cf);
                    // The name shows only once the detail has loaded; before that the collapsed
                    // toolbar has an empty title.
                    if (mCirCleDesc != null) {
                        mToolbar.setTitle(mCirCleDesc.getName());
                    } else {
                        mToolbar.setTitle("");
                    }
                    mToolbar.setTitleTextColor(getResources().getColor(R.color.black));
                    mHeaderCollapsed = true;
                    mXRefreshView.setEnabled(false);
                    //展开
                } else {
                    mHeaderCollapsed = false;
                    mXRefreshView.setEnabled(true);
                    BarUtils.setStatusBarLightMode(CircleActivity.this, false);
                    // Each output channel here is the sum of the inputs, which saturates opaque
                    // pixels to white so the arrow stays visible over the cover image.
                    ColorMatrix cm = new ColorMatrix(new float[]{
                            1, 1, 1, 1, 1,
                            1, 1, 1, 1, 1,
                            1, 1, 1, 1, 1,
                            1, 1, 1, 1, 1
                    });
                    // 修改颜色过滤器
                    ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
                    mToolbar.getNavigationIcon().setColorFilter(cf);
                    mToolbar.setTitle("");
                }
            }
        });
        // The join icon uses the activity's onClick, the same handler as the header views.
        mIvJoin.setOnClickListener(this);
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
                LogUtil.d("viewPager2滑动监听:" + state);
                // State 0 is the idle state, so refresh is allowed only while the pager is not
                // being dragged or settling. This listener and the header listener both write the
                // same flag, but this one leaves it off while the header is collapsed.
                mXRefreshView.setEnabled(state == 0 && !mHeaderCollapsed ? true : false);
            }
        });
        // Starts loading only after every view and listener exists, because the callbacks write
        // into those views.
        initData();
    }

    /**
     * Handles two request codes: one schedules a full refresh, and the other is passed on to the
     * tab list currently showing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("圈子详情页面 requestCode:" + requestCode);
        LogUtil.d("圈子详情页面 onActivityResult:" + resultCode);
        // A result of 200 for request 1 schedules a refresh 2000 ms later through mHandler rather
        // than refreshing at once.
        if (requestCode == 1 && resultCode == 200) {
            mHandler.sendEmptyMessageDelayed(HANDLER_TYPE_REFRESH, 2000);
        }
        if (requestCode == 100) {
            try {
                int currentItem = mViewPager2.getCurrentItem();
                LogUtil.d("当前viewpager位置:" + currentItem);
                // The fragment is looked up by pager position; if the list hasn't been built yet,
                // the resulting exception is caught and only logged.
                CircleProListFragment circleProListFragment = mFragmentList.get(currentItem);
                if (circleProListFragment != null) {
                    LogUtil.d("获取到的圈子作品列表碎片不为空");
                    circleProListFragment.onActivityResult(requestCode, resultCode, data);
                } else {
                    LogUtil.d("获取到的圈子作品列表碎片为空");
                }
            } catch (Exception e) {
                LogUtil.d("传递评论页面返回事件失败");
                e.printStackTrace();
            }
        }
    }

    public static final int HANDLER_TYPE_REFRESH = 1;
    /**
     * Runs onRefresh on the main thread for delayed refresh messages; onDestroy clears its queue
     * so that no refresh fires after the activity is gone.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_TYPE_REFRESH:
                    onRefresh();
                    break;
            }
        }
    };

    /**
     * 初始化CircleProListFragment
     */
    private void initViewPager() {
        // Guarded so that repeated successful detail responses during refreshes don't create new
        // fragments or a second adapter.
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
            // Position 0 holds the fragment created with argument 1 and position 1 the one created
            // with 2, both tied to the ID returned in the detail response.
            CircleProListFragment circleProNewFragment = CircleProListFragment.newInstance(1, mCirCleDesc.getId());
            mFragmentList.add(circleProNewFragment);
            CircleProListFragment circleProHotFragment = CircleProListFragment.newInstance(2, mCirCleDesc.getId());
            mFragmentList.add(circleProHotFragment);
        }
        if (fragmentStateAdapter == null) {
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
                    // Titles follow list order, so position 0 reads "最新" and position 1 "最热"; any
                    // other position gets an empty title.
                    switch (position) {
                        case 0:
                            return "最新";
                        case 1:
                            return "最热";
                        default:
                            return "";
                    }
                }
            };
            mViewPager2.setAdapter(fragmentStateAdapter);
            mTabLayout.setupWithViewPager(mViewPager2);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Reads the ID from the intent again rather than from mCircleId. The two requests run
        // independently and may finish in either order, so the detail dialog can open before the
        // admin is known.
        String circleId = getIntent().getStringExtra("circleId");
        //1 获取圈子详情
        RequestManager.circleDesc(circleId, this, new JsonCallback<LzyResponse<CirCleDesc>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CirCleDesc>> response) {
                LogUtil.d("圈子详情页面 获取圈子详情成功:" + response.body());
                // Only a body code of 200 updates the screen; any other code leaves the previous
                // data and the refresh spinner unchanged until onRefresh's timer clears it.
                if (response.body().code == 200) {
                    //更新UI
                    mCirCleDesc = response.body().data;
                    updateNotice();
                    initViewPager();
                    // Stops the spinner as soon as fresh data is drawn, ahead of the 2000 ms
                    // fallback in onRefresh.
                    if (mXRefreshView != null) {
                        mXRefreshView.setRefreshing(false);
                    }
                }
            }
        });
        //2 圈主信息
        RequestManager.circleFindMemberById(circleId, this, new JsonCallback<LzyResponse<List<Member>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<Member>>> response) {
                if (response.body().code == 200) {
                    List<Member> members = response.body().data;
                    LogUtil.d("获取到圈子成员数:" + members.size());
                    //找到圈主
                    for (int i = 0; i < members.size(); i++) {
                        Member member = members.get(i);
                        // Takes the first member marked "1" and stops there, so if several are
                        // marked, the earliest one in the list wins.
                        if (TextUtils.equals("1", member.getIsAdmin())) {//是圈主
                            mCircleAdmin = member;
                            LogUtil.d("找到圈主信息了:" + mCircleAdmin);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 更新UI
     */
    private void updateNotice() {
        // Callbacks can arrive after the activity is destroyed, and Glide refuses to load for a
        // destroyed activity, so the update is skipped.
        if (isDestroyed()) {
            return;
        }
        // The cover is cached on disk but skips the memory cache.
        Glide.with(this)
                .load(mCirCleDesc.getCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(mIvTop);
        // The 5 dp radius is converted to pixels for the screen; at a density of 3 it becomes 15
        // px.
        int radius = ConvertUtils.dp2px(5);
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners);
        // The logo is centre-cropped first and then rounded, so the corners are cut from the
        // cropped square rather than from the source image.
        Glide.with(this)
                .load(mCirCleDesc.getLogo())
                .apply(requestOptions)
                .transform(new MultiTransformation<>(new CenterCrop(), roundedCorners))
                .into(mIvHead);
        mTvTitleZk.setText(mCirCleDesc.getName());
        mTvMemberCount.setText(String.valueOf(mCirCleDesc.getUserNum()));
        mTvProCount.setText(String.valueOf(mCirCleDesc.getTopicNum()));
        mTvDesc.setText(mCirCleDesc.getDescription());
        // A code of 1 means the user has joined, which shows the joined icon; any other value
        // shows the join icon.
        if (mCirCleDesc.getCode() == 1) {
            mIvJoin.setImageResource(R.mipmap.joined);
        } else {
            mIvJoin.setImageResource(R.mipmap.join);
        }
    }

    /**
     * Entry point for other screens; it sets the "circleId" extra that onCreate requires.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, CircleActivity.class);
        intent.putExtra("circleId", id);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests tagged with this activity, so their callbacks don't touch
        // views that no longer exist.
        OkGo.getInstance().cancelTag(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        // Name, description and logo share a single branch that opens the circle detail dialog.
        switch (view.getId()) {
            case R.id.circle_tv_name://点击圈子名
            case R.id.circle_tv_desc://点击圈子简介
            case R.id.circle_iv_head://点击圈子头像
                if (mCirCleDesc != null) {
                    // Nothing happens before the detail loads; the admin passed in may still be
                    // null.
                    if (mCircleDescDialog == null) {
                        mCircleDescDialog = new CircleDescDialog(this, mCirCleDesc, mCircleAdmin);
                    } else {
                        mCircleDescDialog.setNewData(mCirCleDesc, mCircleAdmin);
                    }
                    if (!mCircleDescDialog.isShowing()) {
                        mCircleDescDialog.showPopupWindow();
                    }
                }
                break;
            case R.id.circle_iv_join://加入退出圈子
                if (App.getInstance().isLogin()) {
                    if (mCirCleDesc != null) {
                        // Leaving asks for confirmation in a centred popup, while joining is sent
                        // right away.
                        if (mCirCleDesc.getCode() == 1) {
                            quickPopup = QuickPopupBuilder.with(this)
                                    .contentView(R.layout.dialog_exit_circle)
                                    .config(new QuickPopupConfig()
                                            .gravity(Gravity.CENTER)
                                            .withClick(R.id.dialog_btn_ok, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The request is sent first and the popup is
                                                    // dismissed whether or not it succeeds.
                                                    circleJoinOrExit();
                                                    if (quickPopup != null)
                                                        quickPopup.dismiss();
                                                }
                                            })
                                            .withClick(R.id.dialog_btn_cancel, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (quickPopup != null)
                                                        quickPopup.dismiss();
                                                }
                                            })
                                    ).build();
                            quickPopup.showPopupWindow();
                        } else {
                            circleJoinOrExit();
                        }
                    }
                } else {
                    LoginActivity.launch(this);
                }
                break;
            case R.id.circle_member_group://点击成员
                if (App.getInstance().isLogin()) {
                    // Passes the current user's ID along with the circle ID to the member list.
                    CircleMemberActivity.launch(this, App.getInstance().getCurUserInfo().getId(), mCircleId);
                } else {
                    LoginActivity.launch(this);
                }
                break;
            case R.id.circle_pro_add://添加作品
                if (App.getInstance().isLogin()) {
                    // Publishing is allowed only when the loaded detail says the user has joined;
                    // otherwise a toast asks them to join first.
                    if (mCirCleDesc != null && mCirCleDesc.getCode() == 1) {//已经加入圈子
                        CircleProPublishActivity.launch(this, mCircleId);
                    } else {
                        Toast.makeText(this, "请加入圈子后在试!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LoginActivity.launch(this);
                }
                break;
        }
    }

    /**
     * 加入或者退出圈子
     */
    private void circleJoinOrExit() {
        // A single endpoint toggles membership, and the server's reply gives the new state.
        RequestManager.circleJoinOrExit(mCirCleDesc.getId(), this, new JsonCallback<LzyResponse<CircleInfo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CircleInfo>> response) {
                if (response.body().code == 200) {
                    // The returned code replaces the local join state, so the icon follows the
                    // server and not the button that was pressed.
                    Integer code = response.body().data.getCode();
                    mCirCleDesc.setCode(code);
                    // The member count is adjusted locally without a reload; for example, 10
                    // becomes 11 on a join and 9 on a leave.
                    if (code == 1) {
                        mCirCleDesc.setUserNum(mCirCleDesc.getUserNum() + 1);
                    } else {
                        // A leave at a count of 0 leaves it at 0, so the displayed count never
                        // goes negative.
                        if (mCirCleDesc.getUserNum() != 0)
                            mCirCleDesc.setUserNum(mCirCleDesc.getUserNum() - 1);
                    }
                    // Redraws the header, including the icon and count, from the updated local
                    // detail.
                    updateNotice();
                } else {
                    LogUtil.d("请求失败:" + response.body());
                    Toast.makeText(CircleActivity.this, "请求失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRefresh() {//刷新
        // Reloads the header and member data, then refreshes only the list in the selected tab.
        initData();
        try {
            // The tab position is used as the fragment index; if no tab is selected (-1) or the
            // list isn't built yet, the exception is caught and printed.
            int currentItem = mTabLayout.getSelectedTabPosition();
            CircleProListFragment circleProListFragment = mFragmentList.get(currentItem);
            if (circleProListFragment != null) {
                circleProListFragment.onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the spinner after 2000 ms whether or not the requests have finished, so a failed
        // load never leaves it spinning.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRefreshView.setRefreshing(false);
            }
        }, 2000);

    }
}
