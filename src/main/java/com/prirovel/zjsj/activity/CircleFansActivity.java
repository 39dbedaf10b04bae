/*
 * Shows a paged list of fans for the user whose id arrives in the PARAM_KEY_USER_ID extra. Paging
 * works like the comment screen: server paging fields replace local state, page 1 replaces the
 * rows and later pages append. In each row, the follow icon sends a follow request that requires
 * login and stores the returned isFlow in that row, while the avatar opens CircleUserActivity.
 * onResume finds the first row whose user id matches the logged-in user and rebinds it. The screen
 * is opened with startActivity, so no result is returned to the caller.
 */
package com.prirovel.zjsj.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.CircleUserFansAdapter;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.circle.FansInfo;
import com.prirovel.zjsj.bean.circle.FlowInfo;
import com.prirovel.zjsj.bean.circle.Pages;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.CommentDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 圈子 粉丝
 * 我的/用户的粉丝列表
 */
public class CircleFansActivity extends BaseActivity {

    /**
     * The same key is used by launch to write the user id and by initView to read it back.
     */
    private static final String PARAM_KEY_USER_ID = "PARAM_KEY_USER_ID";
    /**
     * Holds the user id read from PARAM_KEY_USER_ID, which getData sends as the id whose fans are
     * listed.
     */
    private String topicId;
    private RecyclerView mRecyclerView;
    private String mTokenId;
    private CircleUserFansAdapter mAdapter;
    private int pageNo = 1;
    private int mTotal = 0;
    /**
     * Page size for requests, starting at 10 and then overwritten by the size the server reports.
     */
    private int mSize = 10;
    private int mCurrent = 1;
    private int mPages = 1;
    private XRefreshView mXRefreshView;
    private ImageView replyIv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_user_fans;
    }

    @Override
    public void setToolbarTitle(String title) {
        findViewById(R.id.toolbar_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title_tv)).setText(title);
    }

    private TextView replyNumTv;
    private String mPhotoshowId;
    private String authorId;
    private String title;
    private String mUserId;
    private int clickPosition;

    @Override
    protected void onResume() {
        super.onResume();
        //刷新列表中与当前用户ID相同的条目
        try {
            User curUserInfo = App.getInstance().getCurUserInfo();
            if (curUserInfo != null) {
                String userId = curUserInfo.getId();
                // The null check covers a resume that happens before initView has created the
                // adapter.
                if (mAdapter != null) {
                    List<FansInfo> data = mAdapter.getData();
                    for(int i = 0;i < data.size(); i++) {
                        FansInfo fansInfo = data.get(i);
                        if (TextUtils.equals(fansInfo.getUserId(), userId)) {
                            // The adapter gets the id before notifyItemChanged so the rebind can
                            // see it. The return means only the first matching row is refreshed.
                            mAdapter.updateUserId(userId);
                            mAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed so this lookup cannot break onResume.
            e.printStackTrace();
        }
    }

    @Override
    public void initOnRefresh(boolean isReplease) {
        LogUtil.d("触发刷新:" + isReplease);
        getData(1);
    }

    public static void launch(final Activity mActivity, String userId) {
        LogUtil.d("启动评论页面");
        Intent intent = new Intent(mActivity, CircleFansActivity.class);
        intent.putExtra(PARAM_KEY_USER_ID, userId);
        mActivity.startActivity(intent);
    }

    private void setResultConfig() {
        Intent intent = new Intent();
        intent.putExtra("replyNum", mTotal);
        setResult(200, intent);
    }


    @Override
    public void initOnLoadMore(boolean isLoaderMore) {
        LogUtil.d("触发加载更多:" + isLoaderMore);
        // Example: with mCurrent 1 and mPages 2, page 2 is requested; after it loads, mCurrent is
        // 2 and later load-more calls only show the toast.
        if (mCurrent >= mPages) {

            Toast.makeText(this, "已经没有更多了", Toast.LENGTH_SHORT).show();
            LogUtil.d("已经没有更多了");
        } else {
            LogUtil.d("开始加载更多");
            getData(mCurrent + 1);

        }
    }


    CommentDialog commentDialog;
    AlertDialog alertDialog;


    @Override
    public void initView() {
        setToolbarTitle("TA的粉丝");
        replyIv = findViewById(R.id.replyIv);
        mXRefreshView = findViewById(R.id.XRefreshView);
        replyNumTv = findViewById(R.id.replyNumTv);
        topicId = getIntent().getStringExtra(PARAM_KEY_USER_ID);
        LogUtil.d("进入关注页面");
        mTokenId = App.getInstance().getTokenId();
        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CircleUserFansAdapter();

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's item is looked up once and used by both click cases, including the
                // async follow callback.
                FansInfo info = (FansInfo) mAdapter.getItem(position);
                switch (view.getId()) {
                    //关注
                    case R.id.user_iv_gz:
                        // A guest is sent to login and no follow request is made.
                        if (!App.getInstance().isLogin()) {
                            LoginActivity.launch(CircleFansActivity.this);
                            return;
                        }
                        RequestManager.circleUserGz(info.getUserId(), CircleFansActivity.this, new JsonCallback<LzyResponse<FlowInfo>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<FlowInfo>> response) {
                                // This checks the code inside the response body rather than the
                                // HTTP code. On 200, the server's isFlow is written into the same
                                // FansInfo and only that row is rebound.
                                if (response.body().code == 200) {
                                    Integer isFlow = response.body().data.getIsFlow();
                                    info.setIsFlow(isFlow);
                                    mAdapter.notifyItemChanged(position);
                                }else {
                                    Toast.makeText(CircleFansActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Response<LzyResponse<FlowInfo>> response) {
                                super.onError(response);
                                // A transport or parse failure shows a separate "exception" toast,
                                // distinct from the one for a non-200 body code.
                                Toast.makeText(CircleFansActivity.this, "关注异常", Toast.LENGTH_SHORT).show();
                            }
                        });

                        break;
                    case R.id.user_iv_head:
                        // Opening the profile needs no login and uses the row's user id.
                        CircleUserActivity.launch(view.getContext(), info.getUserId());
                        break;

                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Load-more and refresh are wired only after the adapter is attached, and the first page
        // follows.
        initLoadMore(mXRefreshView);
        LogUtil.d("第一次加载数据");
        getData(1);
    }



    private void getData(int pageNum) {
        RequestManager.circleUserFansList(topicId, pageNum, mSize, this, new JsonCallback<LzyResponse<Pages<FansInfo>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Pages<FansInfo>>> response) {
                LogUtil.d("请求评论列表成功 结束码:" + response.code());
                LogUtil.d("请求评论列表成功 结果:" + String.valueOf(response.body()));
                // A non-200 response or missing data leaves the list and the paging fields
                // unchanged.
                if (response.code() == 200 && response.body() != null && response.body().data != null) {
                    Pages<FansInfo> data = response.body().data;
                    mTotal = data.getTotal();
                    mSize = data.getSize();
                    mCurrent = data.getCurrent();
                    mPages = data.getPages();
                    List<FansInfo> records = data.getRecords();
                    // mCurrent comes from the response: page 1 replaces the rows and later pages
                    // append them.
                    if (mCurrent == 1) {
                        mAdapter.setList(records);
                    } else {
                        mAdapter.addData(records);
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<Pages<FansInfo>>> response) {
                super.onError(response);
                LogUtil.d("请求关注列表失败");

            }

        });
    }


    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity so their callbacks do not run against a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates; no result is set here, unlike the back key on the comment screen.
        return super.onKeyDown(keyCode, event);
    }
}
