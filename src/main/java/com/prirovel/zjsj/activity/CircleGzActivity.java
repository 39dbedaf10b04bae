/*
 * Shows a list of users followed by the user whose id arrives in the launch intent, fetched page
 * by page from the server and extended by pull-to-refresh and load-more. launch packs the user id
 * and a StartType into the intent. initView reads them, builds the list and requests page 1.
 * getData then merges each response into the adapter and records the server's paging fields, which
 * initOnLoadMore reads to pick the next page. Follow-button clicks either drop a row or update it
 * in place depending on the StartType, onResume redraws the signed-in user's row, and onDestroy
 * cancels outstanding requests.
 */
package com.prirovel.zjsj.activity;

import android.content.Context;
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
import com.prirovel.zjsj.adapter.CircleUserGzAdapter;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.circle.FlowInfo;
import com.prirovel.zjsj.bean.circle.Pages;
import com.prirovel.zjsj.bean.circle.UserInfo;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.CommentDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.List;

public class CircleGzActivity extends BaseActivity {

    private ImageView replyIv;
    private XRefreshView mXRefreshView;
    private TextView replyNumTv;
    private String authorId;

    private RecyclerView mRecyclerView;
    private CircleUserGzAdapter mAdapter;
    private int pageNo = 1;
    /**
     * mTotal, mSize, mCurrent and mPages mirror the last successful page response. mSize starts at
     * 10 as the requested page size and is then replaced by the size the server reports, which
     * later requests and the load-more arithmetic use.
     */
    private int mTotal = 0;
    private int mSize = 10;
    private int mCurrent = 1;
    private int mPages = 1;
    private String mPhotoshowId;
    private String title;
    private String mUserId;
    private int clickPosition;

    CommentDialog commentDialog;
    AlertDialog alertDialog;
    private static final String PARAM_KEY_USER_ID="PARAM_KEY_USER_ID";

    /**
     * Chooses the screen mode. ALL titles the list 全部关注 and removes a row once its follow request
     * succeeds; any other value titles it TA的关注 and only updates the row's follow state. It is
     * Serializable so it can travel as an intent extra.
     */
    public enum  StartType implements Serializable {
        ALL,
        OTHER;
    }

    private StartType mStartType=StartType.ALL;
    private static final String PARAM_KEY_TYPE="PARAM_KEY_TYPE";

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_user_gz;
    }


    @Override
    public void setToolbarTitle(String toolbarTitle) {
        ImageView leftIv=findViewById(R.id.toolbar_left_iv);
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView titleTv=findViewById(R.id.toolbar_title_tv);
        titleTv.setText(toolbarTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            User user = App.getInstance().getCurUserInfo();
            if(user!=null){
                String userId = user.getId();
                if(mAdapter!=null){
                    List<UserInfo> fans = mAdapter.getData();
                    for(int i=0;i<fans.size();i++){
                        UserInfo userInfo = fans.get(i);
                        String uid = userInfo.getUserId();
                        if(TextUtils.equals(uid,userId)){
                            mAdapter.updateUserId(userId);
                            mAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initOnRefresh(boolean refresh) {
        LogUtil.d("触发刷新:" + refresh);
        getData(1);
    }

    /**
     * Callers supply both extras: initView uses the user id for every list request and the type
     * for the title and the follow-click behaviour.
     */
    public static void launch(Context context, String userId, StartType type) {
        LogUtil.d("启动关注列表页面");
        Intent mIntent = new Intent(context, CircleGzActivity.class);
        mIntent.putExtra(PARAM_KEY_USER_ID, userId);
        mIntent.putExtra(PARAM_KEY_TYPE,type);
        context.startActivity(mIntent);
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
        LogUtil.d("触发加载更多:" + isSilence);
        // mCurrent and mPages change only after a successful response. Until the first page
        // arrives, both are 1, so load-more only shows the toast. Example: with current 2,
        // pages 5 and no rows removed, page 3 is requested.
        if (mCurrent >= mPages) {
            Toast.makeText(this, "已经没有更多了", Toast.LENGTH_SHORT).show();
            LogUtil.d("已经没有更多了");
            return;
        } else {
            LogUtil.d("开始加载更多");
            // Dividing the row count, rather than using mCurrent + 1, accounts for rows removed
            // after unfollowing. With size 10 and 30 loaded rows of which 5 were removed, 25 / 10
            // + 1 = 3 re-requests page 3, and getData then skips its first 5 records.
            getData(mAdapter.getData().size() / mSize + 1);
        }

    }


    @Override
    public void initView() {

        // A launch without the type extra leaves mStartType null, which takes the else branch here
        // and, on a follow click, the in-place update path.
        mStartType = (StartType) getIntent().getSerializableExtra(PARAM_KEY_TYPE);
        if(mStartType==StartType.ALL){
            setToolbarTitle("全部关注");
        }else{
            setToolbarTitle("TA的关注");
        }

        replyIv = findViewById(R.id.replyIv);
        mXRefreshView = findViewById(R.id.XRefreshView);
        replyNumTv = findViewById(R.id.replyNumTv);
        mUserId = getIntent().getStringExtra(PARAM_KEY_USER_ID);

        LogUtil.d("进入关注页面");
        mRecyclerView= findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter =new CircleUserGzAdapter();
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Both child clicks require a logged-in user; otherwise the login screen opens and
                // the click goes no further.
                if(!App.getInstance().isLogin()){
                    LoginActivity.launch(CircleGzActivity.this);
                    return;
                }

                UserInfo userInfo = (UserInfo) mAdapter.getItem(position);
                switch (view.getId()){
                    case R.id.user_iv_gz:
                        RequestManager.circleUserGz(userInfo.getUserId(), CircleGzActivity.this, new JsonCallback<LzyResponse<FlowInfo>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<FlowInfo>> response) {
                                // With code 200, ALL mode removes the row by object rather than by
                                // position, whatever isFlow the server returns. The other mode
                                // stores the returned isFlow on the row and redraws the clicked
                                // position. Any other code shows a failure toast.
                                if(response.body().code == 200){
                                    Integer isFlow = response.body().data.getIsFlow();

                                    if(mStartType==StartType.ALL){
                                        adapter.remove(userInfo);
                                    }else{
                                        userInfo.setIsFlow(isFlow);
                                        mAdapter.notifyItemChanged(position);
                                    }
                                }else{
                                    Toast.makeText(CircleGzActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Response<LzyResponse<FlowInfo>> response) {
                                super.onError(response);
                                Toast.makeText(CircleGzActivity.this, "关注异常", Toast.LENGTH_SHORT).show();
                            }
                        });

                        break;
                    case R.id.user_iv_head:
                        CircleUserActivity.launch(view.getContext(),userInfo.getUserId());
                        break;
                    default:
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        initLoadMore(mXRefreshView);
        LogUtil.d("第一次加载数据");
        getData(1);
    }

    /**
     * Requests one page of followed users for mUserId using the current mSize. Errors are only
     * logged, so the list keeps its existing rows.
     */
    private void getData(int page) {
        RequestManager.circleUserGzList(mUserId,page, mSize, this, new JsonCallback<LzyResponse<Pages<UserInfo>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Pages<UserInfo>>> response) {
                LogUtil.d("请求评论列表成功 结束码:" + response.code());
                LogUtil.d("请求评论列表成功 结果:" + response.body());
                // Only the HTTP status and the presence of data are checked here. A body with a
                // non-200 code still reaches the paging fields when it carries data.
                if (response.code() == 200 && response.body().data != null) {
                    Pages<UserInfo> pages = response.body().data;
                    mTotal = pages.getTotal();
                    mSize = pages.getSize();
                    mCurrent = pages.getCurrent();
                    mPages = pages.getPages();
                    List<UserInfo> records = pages.getRecords();
                    // Page 1 replaces the list, which is how a refresh clears rows from an earlier
                    // load.
                    if (mCurrent == 1) {//第一页
                        mAdapter.setList(records);
                    } else {
                        // shown counts the rows of this page that are already on screen: rows held
                        // minus the rows of all earlier pages. Example: size 10, current 3 and 25
                        // rows held give 25 - 20 = 5, so records from index 5 onward are appended.
                        // The clamp keeps the start between 0 and the record count.
                        int shown = mAdapter.getData().size() - (mCurrent - 1) * mSize;
                        mAdapter.addData(records.subList(Math.max(0, Math.min(shown, records.size())), records.size()));
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<Pages<UserInfo>>> response) {
                super.onError(response);
                LogUtil.d("请求关注列表失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels OkGo requests tagged with this activity object before the base class tears down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


}
