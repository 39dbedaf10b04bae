/*
 * Shows a paged list of comments for the topic whose id arrives in the "topicId" extra, lets a
 * logged-in user post a new comment, and reports the comment total back to the launching screen.
 * getData fetches one page and copies the server's paging fields (total, size, current, pages)
 * into the activity's fields, so load-more always asks for mCurrent + 1. A first-page response
 * replaces the list and any later page is appended. A comment posted through the DialogInput
 * listener reloads page 1 on success. Leaving through the toolbar arrow or the back key sets
 * result 200 with "replyNum" before the screen closes.
 */
package com.prirovel.zjsj.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.CircleCommentAdapter;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.circle.Comment;
import com.prirovel.zjsj.bean.circle.Pages;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.CommentDialog;
import com.prirovel.zjsj.view.DialogInput;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

/**
 * Implements DialogInput.InputListener so the dialog opened from the reply icon hands the typed
 * text to submit.
 */
public class CircleCommentActivity extends BaseActivity implements DialogInput.InputListener {


    private String topicId;
    private RecyclerView mRecyclerView;
    private String mTokenId;
    private CircleCommentAdapter mAdapter;
    private int pageNo = 1;
    private int mTotal = 0;
    /**
     * Page size sent with each request; it starts at 10 and is then overwritten by the size the
     * server reports.
     */
    private int mSize = 10;
    /**
     * mCurrent and mPages both start at 1, so load-more before any successful response only shows
     * the "no more" toast.
     */
    private int mCurrent = 1;
    private int mPages = 1;
    private XRefreshView mXRefreshView;
    private TextView mTvCommentCount;
    private ImageView replyIv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_comment;
    }

    @Override
    public void setToolbarTitle(String title) {
        findViewById(R.id.toolbar_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish so the launcher gets the count when this
                // screen closes.
                setResultConfig();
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
        // Reloads the stored user id each time the screen becomes visible, for example after
        // returning from LoginActivity opened with request code 101.
        getUserId_2();
    }

    @Override
    public void initOnRefresh(boolean isReplease) {
        LogUtil.d("触发刷新:" + isReplease);
        // A refresh always restarts at page 1, and that response replaces the adapter's list.
        getData(1);
    }

    public static void launch(final Activity context, String topicId) {
        LogUtil.d("启动评论页面");
        Intent intent = new Intent(context, CircleCommentActivity.class);
        intent.putExtra("topicId", topicId);
        // Request code 100 pairs with result code 200 from setResultConfig, which carries the
        // comment total under "replyNum".
        context.startActivityForResult(intent, 100);
    }

    private void setResultConfig() {
        Intent intent = new Intent();
        // mTotal is the total from the last successful page response, or 0 if none has arrived
        // yet.
        intent.putExtra("replyNum", mTotal);
        setResult(200, intent);
    }


    @Override
    public void initOnLoadMore(boolean isLoaderMore) {
        LogUtil.d("触发加载更多:" + isLoaderMore);
        // Example: with mCurrent 2 and mPages 3, page 3 is requested; once it loads, mCurrent
        // becomes 3 and the next load-more only shows the toast.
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

    private void initEvent() {
        replyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest is sent to the login screen and no input dialog opens.
                if (!App.getInstance().isLogin()) {
                    startActivityForResult(new Intent(CircleCommentActivity.this, LoginActivity.class), 101);
                    return;
                }

                clickPosition = -1;
                DialogInput dialogInput = new DialogInput(CircleCommentActivity.this);
                dialogInput.show();
                dialogInput.setInputListener(CircleCommentActivity.this);
            }
        });
    }

    @Override
    public void initView() {
        setToolbarTitle("评论");
        replyIv = findViewById(R.id.replyIv);
        mXRefreshView = findViewById(R.id.XRefreshView);
        replyNumTv = findViewById(R.id.replyNumTv);
        getUserId_2();
        topicId = getIntent().getStringExtra("topicId");
        LogUtil.d("进入评论页面");
        mTokenId = App.getInstance().getTokenId();
        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CircleCommentAdapter();
        // The header is built after mRecyclerView is assigned so the inflater has a parent for its
        // layout params; the header holds the count view updated by getData.
        View headerView = getHeaderView();
        mAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mAdapter);
        initEvent();
        initLoadMore(mXRefreshView);
        LogUtil.d("第一次加载数据");
        // The first page loads only after the adapter, listeners and load-more view are set up.
        getData(1);
    }

    private View getHeaderView() {
        // Passing the list as parent with attachToRoot false gives the header proper layout params
        // without attaching it.
        View headerView = getLayoutInflater().inflate(R.layout.item_circle_comment_head, mRecyclerView, false);
        mTvCommentCount = headerView.findViewById(R.id.comment_top_count);
        return headerView;
    }


    private void getUserId_2() {
        // Realm runs on a new worker thread with its own default instance, which it closes there.
        // It takes the first stored User, and if none is stored, mUserId keeps its previous value.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Realm realm = Realm.getDefaultInstance();
                RealmResults<User> users = realm.where(User.class).findAll();
                if (users != null && users.size() != 0) {
                    User user = users.get(0);
                    mUserId = user.getId();
                }
                realm.close();
            }
        }.start();
    }


    private void getData(int pageNum) {
        RequestManager.circleCommentList(topicId, pageNum, mSize, this, new JsonCallback<LzyResponse<Pages<Comment>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Pages<Comment>>> response) {
                LogUtil.d("请求评论列表成功 结束码:" + response.code());
                LogUtil.d("请求评论列表成功 结果:" + String.valueOf(response.body()));
                // A non-200 response or a missing body or data leaves the list, the count and the
                // paging fields unchanged.
                if (response.code() == 200 && response.body() != null && response.body().data != null) {
                    Pages<Comment> data = response.body().data;
                    mTotal = data.getTotal();
                    mSize = data.getSize();
                    mCurrent = data.getCurrent();
                    mPages = data.getPages();
                    List<Comment> records = data.getRecords();
                    // The page number comes from the response, not from the request: page 1
                    // replaces the rows and pages 2 and up append to them.
                    if (mCurrent == 1) {
                        mAdapter.setList(records);
                    } else {
                        mAdapter.addData(records);
                    }
                    if (mTvCommentCount != null) {
                        mTvCommentCount.setText(String.valueOf(mTotal));
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<Pages<Comment>>> response) {
                super.onError(response);
                LogUtil.d("请求评论列表失败");

            }

        });
    }


    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * @param content 评论内容
     */
    @Override
    public void submit(String content) {
        //发送评论
        String mUserId = null;
        // The local mUserId shadows the field and is read from Realm on the calling thread only
        // when logged in. Otherwise the comment is sent with a null reply user.
        if (App.getInstance().isLogin()) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<User> users = realm.where(User.class).findAll();
            if (users != null && users.size() != 0) {
                User user = users.get(0);
                mUserId = user.getId();
            }
            realm.close();
        }
        Comment comment = new Comment();
        comment.setReplyContent(content);
        comment.setTopicId(topicId);
        comment.setUserReply(mUserId);
        RequestManager.circleProPublishComment(comment, this, new JsonCallback<LzyResponse<Comment>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Comment>> response) {
                LogUtil.d("请求发布评论接口成功  结束码:" + response.code());
                LogUtil.d("请求发布评论接口成功  结果:" + String.valueOf(response.body()));
                if (response.code() == 200) {
                    // Reloading page 1 shows the new comment and refreshes mTotal and the header
                    // count.
                    getData(1);
                    Toast.makeText(CircleCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CircleCommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<LzyResponse<Comment>> response) {
                // A failed post is only logged, and no toast is shown.
                super.onError(response);
                LogUtil.d("发布评论失败");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets the result, then lets the default key handling close the screen.
            setResultConfig();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void cancle() {

    }

    @Override
    public boolean addTag(String str, boolean isCheck, int id) {
        // Always returns true.
        return true;
    }
}
