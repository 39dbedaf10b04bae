/*
 * Shows a paged comment list for one target, either a photoshow when the "type" extra is "1" or a
 * topic otherwise. It lets a logged-in user comment, reply to a tapped comment, delete their own
 * comment and report the target. initView reads the extras, loads page 1 and wires the listeners;
 * refresh and load-more call the same two loaders, and both hand their JSON to
 * getComentListResult, which fills mDatas, the list the adapter draws, and sets the count label. A
 * tap stores clickPosition, then DialogInput calls back submit, which reads clickPosition to
 * choose between a top-level comment and a reply. Leaving by the toolbar back icon or the back key
 * returns the count text with result code 200.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.CommunityCommentAdapter;
import com.prirovel.zjsj.bean.CommentChild;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the DialogInput.InputListener itself, so every input dialog opened here sends its text
 * to submit.
 */
public class CommunityCommentActivity extends BaseActivity implements DialogInput.InputListener {

    private ImageView replyIv;
    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    private TextView replyNumTv;
    /**
     * The same list instance is given to CommunityCommentAdapter in initView; it is only changed
     * in place, each time followed by notifyDataSetChanged, and never reassigned.
     */
    private List<CommentChild> mDatas = new ArrayList<>();
    private CommunityCommentAdapter commentAdapter;
    /**
     * Id of the first stored User, written by the background thread in getUserId_2; it stays null
     * when no user is stored, and item taps then do nothing.
     */
    private String mUserId;
    /**
     * -1 means the input dialog is for a new top-level comment; any other value is the index in
     * mDatas of the tapped comment, read later by the submit helpers.
     */
    private int clickPosition;
    /**
     * Page last requested; refresh resets it to 1 and load-more adds one before requesting, so
     * after a refresh the first load-more asks for page 2.
     */
    private int pageNo = 1;
    /**
     * Set only in topic mode; the report handler falls back to mPhotoshowId when it is null.
     */
    private String topicId;
    private TextView titleTv;
    private TextView reportTv;
    /**
     * Kept as a field so the confirm callback, which runs after the report request returns, can
     * dismiss the report dialog shown last.
     */
    AlertDialog alertDialog;
    CommentDialog commentDialog;
    private String mPhotoshowId;
    private String mTokenId;
    /**
     * "1" selects the photoshow endpoints in every branch; null or any other value selects the
     * topic endpoints.
     */
    private String mType;
    private String title;
    private String authorId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_comment;
    }

    @Override
    public void setToolbarTitle(String title) {
        // The listener reads replyNumTv when clicked, not now, so it works even though initView
        // calls this method before replyNumTv is assigned.
        ImageView backIv = findViewById(R.id.toolbar_left_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("replyNum", replyNumTv.getText().toString());
                // Same result code 200 and "replyNum" extra as onKeyDown, so the caller gets the
                // count whichever way the user leaves.
                setResult(200, intent);
                finish();
            }
        });
        TextView toolbarTitleTv = findViewById(R.id.toolbar_title_tv);
        toolbarTitleTv.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored user id and token each time the screen returns, for example after
        // LoginActivity, so the own-comment check and requests see the current user.
        getUserId_2();
        mTokenId = App.getInstance().getTokenId();
    }


    @Override
    public void initOnRefresh(boolean isReflash) {
        // Refresh always restarts at page 1, and getComentListResult replaces the list for page 1.
        pageNo = 1;
        if (mType != null && mType.equals("1")) {
            initOtherNotVipCommentList(1);
        } else {
            getData(1);
        }

    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {
        // The loaders pass this value on as page, so any value above 1 makes getComentListResult
        // append instead of replace.
        pageNo = pageNo + 1;
        if (mType != null && mType.equals("1")) {
            initOtherNotVipCommentList(pageNo);
        } else {
            getData(pageNo);
        }
    }

    private void initEvent() {
        replyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without login this opens LoginActivity with request code 101 instead of the
                // input dialog.
                if (!App.getInstance().isLogin()) {
                    Intent intent = new Intent(CommunityCommentActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    // -1 tells submitNotVipComment and submitComment to send no parent id.
                    clickPosition = -1;
                    DialogInput dialogInput = new DialogInput(CommunityCommentActivity.this);
                    dialogInput.show();
                    dialogInput.setInputListener(CommunityCommentActivity.this);
                }
            }
        });
        commentAdapter.setOnItemClickListener(new CommunityCommentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (!App.getInstance().isLogin()) {
                    Intent intent = new Intent(CommunityCommentActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    clickPosition = position;
                    // The item is captured now, so the delete request uses this comment's replyId
                    // even if the list changes before the user confirms.
                    final CommentChild data = mDatas.get(clickPosition);
                    if (mUserId != null) {
                        // A comment whose getUserReply matches the stored user id offers deletion;
                        // any other comment opens a reply dialog instead.
                        if (mUserId.equals(data.getUserReply())) {
                            CommentDialog dialog = new CommentDialog(CommunityCommentActivity.this, new CommentDialog.CommentBtnClick() {
                                @Override
                                public void rightClick(String msg) {
                                    if (mType != null && mType.equals("1")) {
                                        RequestManager.delrepps(mTokenId, data.getReplyId(), new StringCallback() {
                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                Log.e("tag", "==========影展删除品论失败===========>" + e.getMessage());
                                                return;
                                            }

                                            @Override
                                            public void onSuccess(String result, Call call, Response response) {
                                                // Removes the index captured at tap time. The
                                                // counter then drops the server's replyCount by
                                                // one.
                                                mDatas.remove(position);
                                                commentAdapter.notifyDataSetChanged();
                                                // The label is parsed as an integer, so it must hold
                                                // digits; with "12" shown it becomes "11".
                                                replyNumTv.setText("" + (Integer.parseInt(replyNumTv.getText().toString()) - 1));
                                                Log.e("tag", "==========影展删除品论成功===========>" + result);
                                            }
                                        });

                                    } else {
                                        RequestManager.delrep(mTokenId, data.getReplyId(), new StringCallback() {
                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                Log.e("tag", "==========删除品论失败===========>" + e.getMessage());
                                            }

                                            @Override
                                            public void onSuccess(String result, Call call, Response response) {
                                                mDatas.remove(position);
                                                commentAdapter.notifyDataSetChanged();
                                                replyNumTv.setText("" + (Integer.parseInt(replyNumTv.getText().toString()) - 1));
                                                Log.e("tag", "==========删除品论成功===========>" + result);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void lerfClick() {

                                }

                            }, 2);
                            dialog.setTitle("删除评论");
                            dialog.setContent("确定要删除评论?");
                            dialog.show();
                        } else {
                            DialogInput dialogInput = new DialogInput(CommunityCommentActivity.this);
                            dialogInput.show();
                            dialogInput.setHit("回复" + mDatas.get(clickPosition).getUsername() + ":");
                            dialogInput.setInputListener(CommunityCommentActivity.this);
                        }
                    }
                }
            }
        });
        reportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(CommunityCommentActivity.this).inflate(R.layout.dialog_report, null);
                // A new dialog is built on each tap; an empty report only shows a toast and leaves
                // the dialog open.
                alertDialog = new AlertDialog.Builder(CommunityCommentActivity.this).setView(view).create();
                alertDialog.show();
                final EditText report_edt = view.findViewById(R.id.report_edt);
                TextView cancle_tv = view.findViewById(R.id.cancle_tv);
                TextView confirm_tv = view.findViewById(R.id.confirm_tv);
                cancle_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();

                    }
                });
                confirm_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(report_edt.getText().toString())) {
                            Toast.makeText(CommunityCommentActivity.this, "请输入举报内容", Toast.LENGTH_SHORT).show();
                        } else {
                            // topicId is null only in photoshow mode, so the report targets the
                            // topic when one exists and the photoshow otherwise.
                            String targetId = null;
                            if(topicId == null){
                                targetId = mPhotoshowId;
                            }else{
                                targetId = topicId;
                            }
                            // This uses the token read now, unlike the delete and photoshow reply
                            // calls, which use mTokenId cached in initView and onResume.
                            RequestManager.insertReport(App.getInstance().getTokenId(), targetId, report_edt.getText().toString(), "2", new StringCallback() {
                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    LogUtil.e("tag","举报--------------》》》"+ e.getMessage());
                                }

                                @Override
                                public void onSuccess(String result, Call call, Response response) {
                                    LogUtil.e("tag","举报--------------》》》"+ result);
                                    Toast.makeText(CommunityCommentActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                                    // Dismissed only on success; on error the dialog stays open
                                    // and only a log line is written.
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        // Called first; besides the title it installs the back-icon listener that returns the
        // count.
        setToolbarTitle("评论");

        replyIv = findViewById(R.id.replyIv);
        mXRefreshView = findViewById(R.id.XRefreshView);
        replyNumTv = findViewById(R.id.replyNumTv);
        titleTv = findViewById(R.id.titleTv);
        // Starts the background read of the user id; taps handled before it finishes see mUserId
        // as null.
        getUserId_2();
        // The extras decide the mode once; mType is not changed afterwards, and every later branch
        // tests it.
        mType = getIntent().getStringExtra("type");
        if (mType != null && mType.equals("1")) {
            mPhotoshowId = getIntent().getStringExtra("photoshowId");
            title = getIntent().getStringExtra("title");
            initOtherNotVipCommentList(1);
        } else {
            topicId = getIntent().getStringExtra("topicId");
            authorId = getIntent().getStringExtra("authorId");
            title = getIntent().getStringExtra("title");
            getData(1);
        }
        // Read again in onResume, so a login made after this point is reflected.
        mTokenId = App.getInstance().getTokenId();

        // title is read from the extras in both branches, so it is shown once here after the
        // branch.
        titleTv.setText(title);
        reportTv = findViewById(R.id.toolbar_right_tv);
        reportTv.setText("举报");
        reportTv.setVisibility(View.VISIBLE);
        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        commentAdapter = new CommunityCommentAdapter(this, mDatas);
        mRecyclerView.setAdapter(commentAdapter);
        // initEvent must run after commentAdapter and reportTv are assigned, because it attaches
        // listeners to both.
        initEvent();
        initLoadMore(mXRefreshView);
    }

    /**
     * The parameter shadows the pageNo field; the loading dialog is cancelled on both error and
     * success.
     */
    private void initOtherNotVipCommentList(final int pageNo) {
        LoadingDialog.showDialogForLoading(this);
        RequestManager.psreplyContent(pageNo, mPhotoshowId, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialog.cancelDialogForLoading();
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                LoadingDialog.cancelDialogForLoading();
                Log.e("tag", "--------->非VIP 的评论列表" + result);
                getComentListResult(result, pageNo);
            }
        });
    }

    /**
     * 开启线程，在线程中进行数据库操作
     */
    private void getUserId_2() {
        // Realm instances are bound to the thread that opened them, so this thread opens and
        // closes its own; the early return also closes it when no User is stored.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Realm realm = Realm.getDefaultInstance();
                RealmResults<User> userRealmResults = realm.where(User.class).findAll();
                if (userRealmResults == null || userRealmResults.size() == 0) {
                    realm.close();
                    return;
                }
                // Only the first stored User is read; the id is written from this worker thread
                // into a field that UI callbacks read.
                mUserId = userRealmResults.get(0).getId();
                realm.close();
            }
        }.start();
    }

    /**
     * 获取作品的评论
     */
    private void getData(final int page) {
        // Topic counterpart of initOtherNotVipCommentList: no loading dialog, and an error is only
        // logged, leaving the list as it was.
        RequestManager.replyContent(topicId, page, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
               LogUtil.e("ex ", e.toString());
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.e("tag", result);
                getComentListResult(result, page);

            }

        });
    }


    /**
     * Shared parser for both list sources. Page 1 replaces the list, later pages append, and an
     * empty later page only shows a toast, so the previous items stay; an empty page 1 clears it.
     */
    private void getComentListResult(String result, int page) {
        if (result == null) {
            return;
        }
        String status = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            status = jsonObject.getString("code");
            // A code other than "200" returns before touching anything, so the list and the count
            // keep their old values.
            if (!"200".equals(status)) {
                return;
            }
            // The count is set before the array is read, so if "result" is missing the
            // JSONException is caught with the new count already shown.
            replyNumTv.setText(jsonObject.getInt("replyCount") + "");
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            Gson gson = new Gson();
            List<CommentChild> allValues = gson.fromJson(jsonArray.toString(), new TypeToken<List<CommentChild>>() {
            }.getType());
            // Example: page 1 with 10 items clears the list and shows those 10; page 2 with 10
            // more appends to 20; page 3 with none shows "没有更多数据" and keeps the 20.
            if (allValues == null || allValues.size() <= 0) {
                if (page == 1) {
                    mDatas.clear();
                    commentAdapter.notifyDataSetChanged();
                    Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (page == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(allValues);
                commentAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入框 回复
     */
    @Override
    public void submit(String msg) {
        // Reads Realm directly on the calling thread instead of using mUserId, and returns
        // silently when not logged in or when no User is stored.
        String userId = null;
        if (App.getInstance().isLogin()) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<User> results = realm.where(User.class).findAll();
            if (results != null && results.size() != 0) {
                userId = results.get(0).getId();
            }
            realm.close();
        }
        if (userId == null) {
            return;
        }
        if (mDatas == null) {
            return;
        }

        // The mode picks the endpoint; both helpers read the clickPosition stored when the dialog
        // was opened.
        if(mType!=null&&mType.equals("1")){
            submitNotVipComment(msg,mPhotoshowId);
        }else{
            submitComment(msg);
        }
    }

    private void submitNotVipComment(String msg,String photoshowId) {
        String commentId = null;
        // For a reply, the tapped comment's getUserReply value is sent as the parent id; for a new
        // comment it stays null.
        if (clickPosition != -1) {
            //点击 某一条评论的时候 展开 输入弹窗
            CommentChild data = mDatas.get(clickPosition);
            commentId = data.getUserReply();
        }
        RequestManager.replypsbyPid(commentId, photoshowId, msg, mTokenId, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {

            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.e("tag", "-----------》非VIP的评论列表" + result);
                if (result == null) {
                    return;
                }
                String status = null;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    status = jsonObject.getString("code");
                    if (!"200".equals(status)) {
                        // On failure the server's "status" field is shown as the toast text.
                        Toast.makeText(CommunityCommentActivity.this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Success reloads page 1, which replaces the list and refreshes the count from
                    // replyCount, so the new comment appears without a local insert.
                    pageNo = 1;
                    initOtherNotVipCommentList(1);
                    Toast.makeText(CommunityCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 按返回键时把评论数返回给上一页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the result is set here; super.onKeyDown still handles the key, so the activity
        // closes as usual with this result attached.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("replyNum", replyNumTv.getText().toString());
            setResult(200, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 评论
     */
    private void submitComment(final String msg) {
        // Same rule as submitNotVipComment: null parent for a top-level comment, otherwise the
        // tapped item's getUserReply value.
        String commentId = null;
        if (clickPosition != -1) {
            //点击 某一条评论的时候 展开 输入弹窗
            CommentChild data = mDatas.get(clickPosition);
            commentId = data.getUserReply();
        }
        RequestManager.replytopicbyPid(commentId, msg, App.getInstance().getTokenId(), topicId, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("ex ", e.toString());
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                LogUtil.e("replytopicbyPid", result);

                if (result == null) {
                    return;
                }
                String status = null;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    status = jsonObject.getString("code");
                    if (!"200".equals(status)) {
                        Toast.makeText(CommunityCommentActivity.this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // As in the photoshow path, page 1 is reloaded so the list and the count come
                    // from the server.
                    pageNo = 1;
                    getData(1);
                    Toast.makeText(CommunityCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Required by DialogInput.InputListener; this screen takes no action on tags and always
     * returns true.
     */
    @Override
    public boolean addTag(String tag, boolean is, int position) {
        return true;
    }

    @Override
    public void cancle() {

    }
}
