/*
 * Lists activities page by page and opens HdDescActivity for the tapped item. initView sets up the
 * toolbar, the list and the load-more control, then requests page 1. Pull-to-refresh also requests
 * page 1, and load-more requests the page after mCurrent. Each successful response overwrites the
 * paging fields with values from the server, then either replaces the list (page 1) or appends to
 * it.
 */
package com.prirovel.zjsj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.MainActivityAdapter;
import com.prirovel.zjsj.bean.activity.ActivityInfo;
import com.prirovel.zjsj.bean.activity.Pages;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.utils.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * @description: 活动首页
 */
public class HdListActivity extends BaseActivity {

    private ImageView replyIv;

    private MainActivityAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private int mTotal = 0;
    /**
     * Page size sent with each request; starts at 10, then takes the page size the server reports.
     */
    private int mSize = 10;
    /**
     * Page number of the last response; load-more asks for the page after this one.
     */
    private int mCurrent = 1;
    /**
     * Total page count; because it starts at 1, load-more reports no more data until the first
     * response arrives.
     */
    private int mPages = 1;
    private XRefreshView mXRefreshView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hd;
    }

    @Override
    public void setToolbarTitle(String title) {
        // The left icon finishes the activity; the given title goes into the centred text view.
        ImageView leftIv = findViewById(R.id.toolbar_left_iv);
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView centerTitleTv = findViewById(R.id.toolbar_title_tv);
        centerTitleTv.setText(title);
    }

    private TextView replyNumTv;


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initOnRefresh(boolean isPullDown) {
        LogUtil.d("触发刷新:" + isPullDown);
        getData(1);
    }

    public static void launch(Activity from) {
        LogUtil.d("启动评论页面");
        Intent intent = new Intent(from, HdListActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
        LogUtil.d("触发加载更多:" + isSilence);

        // Example: after page 2 of 3 the next call requests page 3; once mCurrent reaches mPages,
        // only a toast is shown and nothing is requested.
        if (mCurrent >= mPages) {
            Toast.makeText(this, "已经没有更多了", Toast.LENGTH_SHORT).show();
            LogUtil.d("已经没有更多了");
        } else {
            LogUtil.d("开始加载更多");
            getData(mCurrent + 1);
        }
    }

    @Override
    public void initView() {

        setToolbarTitle("活动");
        replyIv = findViewById(R.id.replyIv);
        mXRefreshView = findViewById(R.id.XRefreshView);
        replyNumTv = findViewById(R.id.replyNumTv);

        LogUtil.d("进入活动页面");
        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MainActivityAdapter(R.layout.item_hd_list_recycler);


        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(DensityUtil.dip2px(this, 9.0F));
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, Color.parseColor("#00000000"));
        mRecyclerView.addItemDecoration(divider);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The item is cast to ActivityInfo; its id is what HdDescActivity needs to load
                // the detail.
                ActivityInfo item = (ActivityInfo) mAdapter.getItem(position);
                LogUtil.d("活动信息:" + item);
                String id = item.getId();
                HdDescActivity.launch(HdListActivity.this, id);
            }
        });
        mRecyclerView.setAdapter(mAdapter);


        //初始化加载更多
        initLoadMore(mXRefreshView);

        LogUtil.d("第一次加载数据");
        getData(1);
    }

    private void getData(int current) {
        RequestManager.activityList(current, mSize, this, new JsonCallback<Pages<ActivityInfo>>() {


            @Override
            public void onSuccess(Response<Pages<ActivityInfo>> response) {
                LogUtil.d("请求活动列表成功 结束码:" + response.code());
                LogUtil.d("请求活动列表成功 结果:" + response.body());
                // Only HTTP 200 updates the state; errors are logged and leave the list unchanged.
                if (response.code() == 200) {//请求成功了
                    Pages<ActivityInfo> reply = response.body();
                    mTotal = reply.getTotal();
                    mSize = reply.getPageSize();
                    // mCurrent comes from the response rather than from the request, so load-more
                    // continues from the page the server says it returned.
                    mCurrent = reply.getPageNo();//获取当前页码
                    mPages = reply.getPages();//总页数
                    List<ActivityInfo> replies = reply.getList();//得到数据

                    // Page 1 replaces the whole list, so a pull refresh drops any pages that were
                    // appended; later pages are added to the end.
                    if (mCurrent == 1){//首页数据
                        mAdapter.setList(replies);
                    }else{//加载更多
                        mAdapter.addData(replies);
                    }

                }
            }

            @Override
            public void onError(Response<Pages<ActivityInfo>> response) {
                super.onError(response);
                LogUtil.d("请求活动列表失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels OkGo requests tagged with this activity before the screen is torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }


    /**
     * Gives every item a bottom gap of space, and adds a top gap when getChildAdapterPosition is 1
     * or less. That covers positions 0 and 1, and also -1, which is returned for a view no longer
     * in the adapter.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int h) {
            space = h;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) <= 1) {
                outRect.top = space;
            }

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
