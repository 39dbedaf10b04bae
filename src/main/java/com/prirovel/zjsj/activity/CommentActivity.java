/*
 * Shows a paged list of comments for one article (type 0) or one work (type 1), identified by the
 * "id" intent extra, and lets the user post a comment, reply to one, or delete their own. initView
 * first asks the server for comment permissions (login requirement, is_comment, isCheck,
 * is_shield) and loads page one through getData only after that answer or error arrives; the
 * pull-to-refresh and load-more hooks also drive getData. mUserId is filled from the first stored
 * Realm User on a background thread and compared with each comment's owner to choose between the
 * delete dialog and the reply dialog. A tap stores clickPosition, which submit later reads to
 * decide whether the new text is a reply. On leaving, the latest comment count is handed back as
 * the activity result.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.CommentAdapter;
import com.prirovel.zjsj.bean.Comment;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.CommentDialog;
import com.prirovel.zjsj.view.DialogInput;
import com.prirovel.zjsj.widget.LoadingDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DialogInput.InputListener so the input dialogs opened here report back through
 * submit, cancle and addTag.
 */
public class CommentActivity extends BaseActivity implements DialogInput.InputListener {
    /**
     * Volatile because getUserId_2 writes it on a worker thread while the item click reads it on
     * the UI thread; it stays null until that read finishes or if no user is stored.
     */
    private volatile String       mUserId;//用户ID
    private RecyclerView          mRecyclerView;//评论列表
    private CommentAdapter        commentAdapter;
    private XRefreshView mXRefreshView;
    private List<Comment>         mDatas      = new ArrayList<>();
    /**
     * -1 means a comment on the content itself; any other value is the mDatas index of the comment
     * being replied to or deleted.
     */
    private int                   clickPosition;//点击的位置
    /**
     * Only ever set to true, when the permission reply says is_login is false; it lets replying
     * skip the login checks.
     */
    private boolean noNeedLoginToReply;
    /**
     * Next page to request: reset to 1 on refresh and advanced after each non-empty page.
     */
    private int    pageIndex   = 1;    // 页数
    private TextView titleTv;
    private TextView replyNumTv;
    private String title;
    private String              contentId;
    private ImageView           replyIv;
    /**
     * Text form of the server's commentNum; null until the first list reply arrives, and returned
     * by finishResult.
     */
    private String              commentNum;
    /**
     * Defaults to false, so replying is refused until a permission reply reports true.
     */
    private boolean is_comment;
    /**
     * A value of 1 makes submit announce that the posted comment is under review.
     */
    private int isCheck;
    /**
     * When true, getData returns at once, so the list is never loaded.
     */
    private boolean is_shield;
    /**
     * 0 for an article, 1 for a work; it picks the permission and delete endpoints and is passed
     * to the list and post requests.
     */
    private int type;

    /**
     * Runs again when returning from LoginActivity, so a login made there updates mUserId.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserId_2();
    }


    /**
     * Pull-to-refresh hook wired by initLoadMore; reloads from page one.
     */
    @Override
    public void initOnRefresh(boolean enablePullRefresh) {
        getData(true);
    }

    /**
     * Load-more hook; appends the page at pageIndex.
     */
    @Override
    public void initOnLoadMore(boolean enablePullLoad) {
        getData(false);
    }

    private void initToolBarTitle(String title) {
        ImageView iv = findViewById(R.id.toolbar_left_iv);
        iv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finishResult();
                finish();
            }
        });
        TextView tv = findViewById(R.id.toolbar_title_tv);
        tv.setText(title);
    }

    /**
     * Sets result code 2 with the count under the key "coumentNum"; both the toolbar back icon and
     * the back key call it before finishing so the caller receives the count.
     */
    private void finishResult() {
        Intent data = new Intent();
        data.putExtra("coumentNum", commentNum);
        setResult(2, data);
    }

    @Override
    public void initView() {

        initToolBarTitle("评论");

        // contentId identifies the item in the permission, list and post requests.
        contentId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);

        // 获取用户id
        getUserId_2();
        // The first page is requested once the permission call has answered, so is_shield is known.

        mRecyclerView = findViewById(R.id.recyclerView);
        mXRefreshView = findViewById(R.id.XRefreshView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        commentAdapter = new CommentAdapter(this, mDatas);
        titleTv = findViewById(R.id.titleTv);
        replyIv = findViewById(R.id.replyIv);
        replyNumTv = findViewById(R.id.replyNumTv);
        titleTv.setText(title);
        replyIv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(!is_comment){
                    Toast.makeText(CommentActivity.this,"没有评论权限",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Login is demanded unless the server waived it; LoginActivity is opened with
                // request code 101.
                if (!noNeedLoginToReply && !App.getInstance().isLogin()) {
                    startActivityForResult(new Intent(CommentActivity.this, LoginActivity.class), 101);
                    return;
                }
                // -1 marks a top-level comment, so submit sends no pid.
                clickPosition = -1;
                DialogInput dialogInput = new DialogInput(CommentActivity.this);
                dialogInput.show();
                dialogInput.setInputListener(CommentActivity.this);
            }
        });
        mRecyclerView.setAdapter(commentAdapter);

        commentAdapter.setOnItemClickListener(new CommentAdapter.OnRecyclerViewItemClickListener(){
            @Override public void onItemClick(View view, int position) {

                if (!noNeedLoginToReply && !App.getInstance().isLogin()) {
                    startActivityForResult(new Intent(CommentActivity.this, LoginActivity.class), 101);
                    return;
                }

                clickPosition = position;
                // The adapter position indexes mDatas directly, since the adapter was built on the
                // same list.
                final Comment comment = mDatas.get(clickPosition);

                //自己的评论：删除评论

                if(mUserId != null && mUserId.equals(comment.getUserId())){
                    // Reached only when the tapped comment's userId equals mUserId; while mUserId
                    // is still null every tap falls to the reply branch.
                    CommentDialog mCommentDialog = new CommentDialog(CommentActivity.this, new CommentDialog.CommentBtnClick() {
                        @Override
                        public void rightClick(String des) {
                            // Type 1 deletes through the work endpoint, keyed by workId; otherwise
                            // the article endpoint keyed by contentId.
                            if(type == 1){
                                deleteGoods(comment, clickPosition);
                            }else {
                                deleteArticle(comment, clickPosition);
                            }


                        }

                        @Override
                        public void lerfClick() {

                        }
                    }, 2);
                    mCommentDialog.setTitle("删除评论");
                    mCommentDialog.setContent("确定要删除评论?");
                    mCommentDialog.show();
                }else {
                    //弹出dialog  回复评论
                    if(!is_comment){
                        Toast.makeText(CommentActivity.this,"没有评论权限",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // clickPosition keeps the tapped row, so submit sends that comment's id as
                    // pid; the hint names its author.
                    DialogInput dialogInput = new DialogInput(CommentActivity.this);
                    dialogInput.show();
                    dialogInput.setHit("回复" + mDatas.get(clickPosition).getUserName() + ":");
                    dialogInput.setInputListener(CommentActivity.this);

                }



            }
        });

        // Connects the refresh view to initOnRefresh and initOnLoadMore.
        initLoadMore(mXRefreshView);

        // Type 0 asks allowedComment, other types workallowedComment; both replies are read the
        // same way.
        if(type == 0){
            RequestManager.allowedComment(contentId, new StringCallback() {
                @Override public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                    // On a network error the flags keep their defaults (is_shield false,
                    // is_comment false), so the list still loads but replying is refused.
                    getData(true);
                }

                @Override public void onSuccess(String result, Call call, Response response) {
                    LogUtil.e("allowedComment", result);
                    if (result == null) return;
                    // Parse errors are swallowed; fields read before a missing key keep their new
                    // values, and getData runs anyway.
                    try {
                        JSONObject json = new JSONObject(result);

                        if ("200".equals(json.getString("status"))) {
                            // is_login false means the server accepts replies without a login.
                            if(!json.getBoolean("is_login")){
                                noNeedLoginToReply = true;
                            }
                            is_comment = json.getBoolean("is_comment");
                            isCheck = json.getInt("isCheck");
                            is_shield = json.getBoolean("is_shield");

                        }

                    } catch (Exception e) {
                    }
                    getData(true);
                }
            });
        }else {
            RequestManager.workallowedComment(contentId, new StringCallback() {
                @Override public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                    getData(true);
                }

                @Override public void onSuccess(String result, Call call, Response response) {
                    LogUtil.e("workallowedComment", result);
                    // A null body returns here, before getData, so no list request is made in that
                    // case.
                    if (result == null) return;
                    try {
                        JSONObject json = new JSONObject(result);

                        if ("200".equals(json.getString("status"))) {

                            if(!json.getBoolean("is_login")){
                                noNeedLoginToReply = true;
                            }
                            is_comment = json.getBoolean("is_comment");
                            isCheck = json.getInt("isCheck");
                            is_shield = json.getBoolean("is_shield");

                        }
                    } catch (Exception e) {
                    }
                    getData(true);
                }
            });
        }

    }

    /**
     * Sends the delete for an article comment with its contentId, id and userId; the reply is
     * handled by deleteComent.
     */
    private void deleteArticle(Comment comment, final int clickPosition) {

        RequestManager.delcontentcomment(comment.getContentId(), comment.getId(), comment.getUserId(), new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failure is only logged; the list is left as it is.
                LogUtil.e("tag", "删除文章失败-------->>>"+e.getMessage());
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {

                LogUtil.e("tag", "删除文章成功-------->>>"+result);
                deleteComent(result, clickPosition);
            }

        });

    }

    /**
     * On status 200 the list is reloaded from page one, which drops the deleted row; any other
     * status or unparsable body leaves the list unchanged.
     */
    private void deleteComent(String result, int clickPosition) {

        try {
            JSONObject object = new JSONObject(result);
            if(object.getString("status").equals("200")){
                getData(true);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as deleteArticle but for a work comment, keyed by workId.
     */
    private void deleteGoods(final Comment comment, final int clickPosition) {

        RequestManager.delworkComment(comment.getWorkId(),comment.getId(), comment.getUserId(), new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("tag", "删除商品失败-------->>>" + e.getMessage());
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                LogUtil.e("tag", "删除商品成功-------->>>" + result);
                deleteComent(result, clickPosition);
            }
        });
    }



    /**
     * Runs the Realm query on a new thread and opens and closes its own Realm instance there,
     * since Realm instances are tied to the thread that opened them; only the first stored user
     * counts, and with none mUserId keeps its previous value.
     */
    private void getUserId_2() {
        new Thread() {
            @Override public void run() {
                super.run();
                Realm realm = Realm.getDefaultInstance();
                try {
                    RealmResults<User> results = realm.where(User.class).findAll();
                    if (results == null || results.size() == 0) return;
                    User user = results.get(0);
                    mUserId = user.getId();
                } finally {
                    realm.close();
                }
            }
        }.start();
    }


    /**
     * Refresh requests page 1 and replaces the rows; load-more requests pageIndex and appends.
     * Example: a refresh returns 10 rows so pageIndex becomes 2; load-more asks for page 2, gets 0
     * rows, pageIndex stays 2 and the "no more data" toast shows.
     */
    private void getData(final boolean isRefresh) {
        // Returns before the loading dialog, so a shielded item shows nothing.
        if(is_shield){
            return;
        }
        LoadingDialog.showDialogForLoading(this);
        if(isRefresh){
            pageIndex = 1;
        }
        RequestManager.getArticleCommentList(contentId, pageIndex, type,new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("ex ", e.toString());
                // Error only hides the dialog; rows and pageIndex are untouched.
                LoadingDialog.cancelDialogForLoading();
            }

            @Override public void onSuccess(String result, Call call, Response response) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.e("tag", "-------》Cms评论列表" + result);
                if (result == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if ("200".equals(json.getString("status"))) {
                        List<Comment> resultList = new Gson().fromJson(json.getJSONArray("resultList").toString(), new TypeToken<List<Comment>>() {}.getType());
                        // The server total, shown in replyNumTv and later returned by
                        // finishResult.
                        commentNum = json.getInt("commentNum")+"";
                        replyNumTv.setText(commentNum);
                        // Old rows are cleared on every refresh; the page counter moves on only
                        // when a non-empty page comes back. An empty refresh leaves pageIndex at 1.
                        if (isRefresh){
                            mDatas.clear();
                        }
                        // Notifies right after clearing so the adapter shows the empty list even
                        // when the new page is empty.
                        commentAdapter.notifyDataSetChanged();
                        if (resultList != null && resultList.size() > 0) {
                            pageIndex++;
                            mDatas.addAll(resultList);
                            commentAdapter.notifyDataSetChanged();

                        } else {
                            if (isRefresh){
                                Toast.makeText(CommentActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(CommentActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override public int getLayoutId() {
        return R.layout.activity_comment;
    }

    /**
     * When logged in, reads the user id from Realm again on the UI thread.
     */
    @Override
    public void submit(String content) {
        String userId = null;
        if (App.getInstance().isLogin()) {
            RealmResults<User> results = Realm.getDefaultInstance().where(User.class).findAll();
            if (results != null && results.size() != 0) {
                User user = results.get(0);
                userId = user.getId();
            }
        }
        // With the login waived, userId may stay null and the comment is still sent.
        if (!noNeedLoginToReply && userId == null) {
            startActivity(new Intent(CommentActivity.this, LoginActivity.class));
            return;
        }

        String pid = null;
        // pid is the id of the comment being replied to; null for a top-level comment.
        if (clickPosition != -1) {
            pid = mDatas.get(clickPosition).getId();
        }

        RequestManager.doArticleComment(content, pid, contentId, userId, type, new StringCallback() {
            @Override public void onError(Call call, Response response, Exception e) {
                LogUtil.e("ex ", e.toString());
                Toast.makeText(CommentActivity.this, "网络异常，请稍候重试", Toast.LENGTH_SHORT).show();
            }

            @Override public void onSuccess(String result, Call call, Response response) {
                LogUtil.e("doComment", result);
                if (result == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if ("200".equals(json.getString("status"))) {
                        // isCheck comes from the permission reply; 1 means the comment waits for
                        // review.
                        if(1 == isCheck){
                            Toast.makeText(CommentActivity.this, "您的评论正在审核中!", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(CommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        }

                        //重新刷新评论
                        getData(true);
                    } else {
                        // Any status other than 200 shows a failure toast; parse exceptions end
                        // silently with no toast.
                        Toast.makeText(CommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Closing the dialog needs no action; clickPosition keeps its last value.
     */
    @Override
    public void cancle() {

    }

    /**
     * Always returns true, so every tag passed by the input dialog is accepted.
     */
    @Override
    public boolean addTag(String tag, boolean isPicLive, int bizScene) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Stores the result first; super then handles the back key and finishes the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finishResult();
        }
        return super.onKeyDown(keyCode, event);
    }

}
