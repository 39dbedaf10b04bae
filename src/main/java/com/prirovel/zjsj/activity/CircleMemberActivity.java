/*
 * Shows the members of one circle, whose id arrives in the launch intent, and lets a logged-in
 * user follow them or open their profile. launch packs a user id and the circle id. initView reads
 * both, builds the list and calls getData, which fetches the whole member list in one request and
 * replaces the adapter's contents. Refresh reruns that same fetch, load-more never fetches, follow
 * clicks update one row in place, and onResume redraws the signed-in user's row.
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
import com.prirovel.zjsj.adapter.CircleMemberAdapter;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.circle.FlowInfo;
import com.prirovel.zjsj.bean.circle.Member;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.CommentDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class CircleMemberActivity extends BaseActivity {

    private ImageView replyIv;
    private XRefreshView mXRefreshView;
    private TextView replyNumTv;
    private String authorId;

    private RecyclerView mRecyclerView;
    private CircleMemberAdapter mAdapter;
    private int pageNo = 1;
    private int mTotal = 0;
    /**
     * These paging fields keep their initial values in this class, because getData does not read a
     * page response; mCurrent and mPages therefore stay 1.
     */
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
    private static final String PARAM_KEY_CIRCLE_ID="PARAM_KEY_CIRCLE_ID";
    private String circleId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_member_list;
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
                    List<Member> fans = mAdapter.getData();
                    for(int i=0;i<fans.size();i++){
                        Member Member = fans.get(i);
                        String uid = Member.getUserId();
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
     * circleId selects which members getData loads.
     */
    public static void launch(Context context, String userId, String circleId) {
        LogUtil.d("启动圈子成员列表页面");
        Intent mIntent = new Intent(context, CircleMemberActivity.class);
        mIntent.putExtra(PARAM_KEY_USER_ID, userId);
        mIntent.putExtra(PARAM_KEY_CIRCLE_ID, circleId);
        context.startActivity(mIntent);
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
        LogUtil.d("触发加载更多:" + isSilence);
        // Because mCurrent and mPages both stay 1, this test holds on every call. Load-more
        // therefore only shows the no-more toast, and getData(mCurrent + 1) is not reached.
        if (mCurrent >= mPages) {
            Toast.makeText(this, "已经没有更多了", Toast.LENGTH_SHORT).show();
            LogUtil.d("已经没有更多了");
            return;
        } else {
            LogUtil.d("开始加载更多");
            getData(mCurrent + 1);
        }

    }


    @Override
    public void initView() {

        setToolbarTitle("圈子成员");

        // circleId must be read before the getData call at the end of this method, which sends it
        // with the request.
        circleId = getIntent().getStringExtra(PARAM_KEY_CIRCLE_ID);
        replyIv = findViewById(R.id.replyIv);
        mXRefreshView = findViewById(R.id.XRefreshView);
        replyNumTv = findViewById(R.id.replyNumTv);
        mUserId = getIntent().getStringExtra(PARAM_KEY_USER_ID);

        LogUtil.d("进入圈子成员列表页面");
        mRecyclerView= findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter =new CircleMemberAdapter();
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Both child clicks need a logged-in user; otherwise the login screen opens and
                // the click does nothing more.
                if(!App.getInstance().isLogin()){
                    LoginActivity.launch(CircleMemberActivity.this);
                    return;
                }

                Member Member = (Member) mAdapter.getItem(position);
                switch (view.getId()){
                    case R.id.user_iv_gz:
                        RequestManager.circleUserGz(Member.getUserId(), CircleMemberActivity.this, new JsonCallback<LzyResponse<FlowInfo>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<FlowInfo>> response) {
                                // On code 200 the server's isFlow is stored on the clicked Member
                                // and only that row is redrawn. The row stays in the list either
                                // way, and any other code shows a failure toast.
                                if(response.body().code == 200){
                                    Integer isFlow = response.body().data.getIsFlow();
                                    Member.setIsFlow(isFlow);
                                    mAdapter.notifyItemChanged(position);
                                } else {
                                    Toast.makeText(CircleMemberActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Response<LzyResponse<FlowInfo>> response) {
                                super.onError(response);
                                Toast.makeText(CircleMemberActivity.this, "关注异常", Toast.LENGTH_SHORT).show();
                            }
                        });

                        break;
                    case R.id.user_iv_head:
                        CircleUserActivity.launch(view.getContext(),Member.getUserId());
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
     * The page argument is not sent; the request carries only the circle id. Each call therefore
     * fetches the full member list, and setList replaces whatever is shown. Only a body code of
     * 200 updates the list, other codes leave the current rows in place, and no onError override
     * is given here.
     */
    private void getData(int page) {
        RequestManager.circleFindMemberByIdApp(circleId , this, new JsonCallback<LzyResponse<List<Member>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<Member>>> response) {
                if (response.body().code == 200) {
                    List<Member> list = response.body().data;
                    LogUtil.d("获取到圈子成员数:" + list.size());
                    mAdapter.setList(list);
                }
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
