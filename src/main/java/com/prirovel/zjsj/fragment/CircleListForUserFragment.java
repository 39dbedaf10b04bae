/*
 * Shows one user's circles as a paged list. onCreate reads the user id set by newInstance.
 * onCreateView builds the adapter with a header spacer, item-button handling and manual load-more,
 * then calls refresh. refresh resets to page 1 and loadMore advances the page; both go through
 * request, whose callback replaces or appends rows and keeps load-more on only while pages remain.
 * Joining or leaving a circle updates that row's member count in place.
 */
package com.prirovel.zjsj.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.CircleActivity;
import com.prirovel.zjsj.activity.LoginActivity;
import com.prirovel.zjsj.adapter.CircleAdapter;
import com.prirovel.zjsj.bean.circle.CircleInfo;
import com.prirovel.zjsj.bean.circle.Pages;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.recyclerview.loadingmore.NestRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 我的个人主页 圈子作品列表
 */
public class CircleListForUserFragment extends CircleProBaseFragment {

    private NestRecyclerView mRecyclerView;
    private CircleAdapter adapter;

    /**
     * 1-based page last asked for. It is set to the server's current page on success and stepped
     * back by one when a later page fails.
     */
    private int mPageCurIndex = 1; //当前页码
    /**
     * Starts at 10 and is replaced by the server's page count on each successful reply; request
     * refuses any page above it.
     */
    private int mPageCount = 10;   //总页数

    /**
     * Rows asked for per page, passed to each list request.
     */
    private int pageSize = 10;

    /**
     * 当前用户ID
     */
    private String mUserId;

    /**
     * Argument key written by newInstance and read by onCreate, so the user id survives in the
     * fragment's arguments.
     */
    private static final String PARAM_USER_ID = "PARAM_USER_ID";
    private static final String PARAM_TYPE = "PARAM_TYPE";

    private static final int PAGE_SIZE = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mUserId stays null, and request passes that null on.
        if (getArguments() != null) {
            mUserId = getArguments().getString(PARAM_USER_ID);
        }
    }

    /**
     * 按用户ID创建实例
     */
    public static CircleListForUserFragment newInstance(String userID) {
        // The id travels in the arguments Bundle, not a constructor, so it is restored when the
        // system re-creates the fragment.
        CircleListForUserFragment fragment = new CircleListForUserFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_USER_ID, userID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public entry point that reloads from page 1.
     */
    public void onRefresh() {
        refresh();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels OkGo requests tagged with this fragment. The fragment is the object handed to
        // RequestManager both in request and in the join/exit call.
        OkGo.getInstance().cancelTag(CircleListForUserFragment.this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_list, container, false);
        mRecyclerView = view.findViewById(R.id.fragment_circle_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created before refresh runs at the end of this method, since refresh and request use its
        // load-more module.
        adapter = new CircleAdapter();


        // A plain white View of fixed height, set as the adapter header, puts a gap above the
        // first row and scrolls with the list.
        View headerView = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 20));
        headerView.setBackgroundColor(Color.parseColor("#ffffff"));
        headerView.setLayoutParams(layoutParams);


        adapter.setHeaderView(headerView);

        adapter.setAnimationEnable(true);


        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.d("onItemChildClick 触发了  position:" + position);
                LogUtil.d("onItemChildClick 触发了  view:" + view.getResources().getResourceName(view.getId()));
                // The clicked row is read back and type-checked; rows that are not CircleInfo are
                // ignored.
                Object bean = adapter.getItem(position);
                LogUtil.d("内容:" + bean);
                if (bean instanceof CircleInfo) {
                    CircleInfo item = (CircleInfo) bean;
                    final int ID = view.getId();
                    // Dispatches on which child view was tapped: the join/exit button or the top
                    // area. Any other id does nothing.
                    switch (ID) {
                        case R.id.item_iv_btn: {
                            //圈子 加入或退出的按钮点击
                            boolean isLogin = App.getInstance().isLogin();
                            // Only a logged-in user sends the join/exit request; otherwise the
                            // login screen opens and nothing is sent.
                            if (isLogin) {
                                LogUtil.d("拿到的普通圈子数据:" + item);
                                //使用请求类
                                RequestManager.circleJoinOrExit(item.getId(), CircleListForUserFragment.this, new JsonCallback<LzyResponse<CircleInfo>>() {
                                    @Override
                                    public void onSuccess(Response<LzyResponse<CircleInfo>> response) {
                                        LogUtil.d("请求成功");
                                        // A 200 body code means the toggle was applied. The
                                        // returned code is copied onto the row; 1 adds one member
                                        // and any other value removes one.
                                        if (response.body().code == 200) {
                                            CircleInfo responseCricleInfo = response.body().data;
                                            Integer responseCode = responseCricleInfo.getCode();
                                            // Copying the server's code onto the row item lets the
                                            // redraw below show the new state.
                                            item.setCode(responseCode);
                                            if (responseCode == 1) {
                                                //+1
                                                item.setUserNum(item.getUserNum() + 1);
                                            } else {
                                                // The count never goes below zero: 5 becomes 4 on
                                                // leave, while 0 stays 0.
                                                if (item.getUserNum() != 0) {
                                                    //-1
                                                    item.setUserNum(item.getUserNum() - 1);
                                                }
                                            }
                                            //刷新数据适配器
                                            adapter.notifyItemChanged(position);
                                        } else {
                                            // Any other body code leaves the row untouched and
                                            // only shows a short toast.
                                            Toast.makeText(getContext(), "请求失败!", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Response<LzyResponse<CircleInfo>> response) {
                                        LogUtil.d("请求失败");
                                        Toast.makeText(getContext(), "数据异常", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                LoginActivity.launch(getActivity());
                            }
                        }
                        break;
                        case R.id.item_iv_top: {
                            // Opening the circle page needs no login, unlike joining.
                            CircleActivity.launch(getContext(), item.getId());
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        });


        // Load-more is manual: the footer must be tapped. It also stays off when the first page
        // does not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(false);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Each load-more trigger goes through loadMore, which advances the page before requesting.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mRecyclerView.setAdapter(adapter);


        LogUtil.d("当前用户ID:" + mUserId);
        LogUtil.d("圈子作品列表");

        // Loads page 1 as soon as the view exists.
        refresh();
        return view;
    }

    /**
     * 界面返回操作的回调处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("圈子作品列表碎片  onActivityResult  requestCode:" + requestCode);
        LogUtil.d("圈子作品列表碎片  onActivityResult  resultCode:" + resultCode);
        // Acts only on request code 100 with result code 200, reading replyNum (default 0) from
        // the returned Intent.
        if (requestCode == 100 && resultCode == 200) {
            int replyNum = data.getIntExtra("replyNum", 0);
            // mJumpTopicId must be non-empty and mJumpTopicIndex not -1 before anything is done
            // with the result.
            if (!TextUtils.isEmpty(mJumpTopicId)) {
                if (mJumpTopicIndex != -1) {
                }
            }
        }
    }

    /**
     * Shared by refresh and loadMore. It fetches page mPageCurIndex unless that page lies past the
     * last known page.
     */
    private void request() {
        LogUtil.d("加载第" + mPageCurIndex + "页数据");
        // Page 1 always passes, so a refresh works even after a reply reporting 0 pages. A later
        // page passes only while it is no greater than mPageCount: with 3 pages, page 3 is fetched
        // and page 4 stops with a toast.
        if (mPageCurIndex > 1 && mPageCurIndex > mPageCount) {
            LogUtil.d("没有更多数据了");
            Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
            return;
        }


        // Sends the user id, the current page and pageSize, with this fragment handed along as
        // well.
        RequestManager.circleListByUserId(mUserId, mPageCurIndex, pageSize
                , CircleListForUserFragment
                        .this, new JsonCallback<LzyResponse<Pages<CircleInfo>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Pages<CircleInfo>>> response) {
                        LogUtil.d("请求圈子作品列表接口成功" + response);
                        // Any other body code leaves the list unchanged and undoes a load-more page
                        // step.
                        if (200 == response.body().code) {
                            Pages<CircleInfo> body = response.body().data;

                            LogUtil.d("一页圈子个数:" + body.getSize());
                            LogUtil.d("圈子总数:" + body.getTotal());
                            LogUtil.d("实际拿到的圈子数:" + body.getRecords().size());

                            List<CircleInfo> dataList = body.getRecords();

                            // Page index and count come from the server reply, not local state, so
                            // the server's current page decides below whether rows are replaced or
                            // appended.
                            mPageCurIndex = body.getCurrent();
                            mPageCount = body.getPages();
                            // Page 1 replaces every row, as after a refresh; any later page is
                            // appended after the existing rows.
                            if (mPageCurIndex == 1) {
                                adapter.setList(dataList);
                            } else {
                                adapter.addData(dataList);
                            }
                            // Load-more stays on only while pages remain: at page 2 of 3 it stays
                            // enabled, at 3 of 3 it turns off.
                            adapter.getLoadMoreModule().setEnableLoadMore(mPageCurIndex < mPageCount);
                            // loadMoreComplete readies the footer for the next tap. It is skipped
                            // on the last page because load-more was just disabled.
                            if (mPageCurIndex < mPageCount) {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                        } else if (mPageCurIndex > 1) {
                            mPageCurIndex--;
                            // loadMoreFail puts the footer in its failed state. Because the index
                            // was stepped back, a retry asks for the same page again.
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Pages<CircleInfo>>> response) {
                        super.onError(response);
                        LogUtil.d("请求圈子作品列表失败");
                        // Same rollback as a non-200 reply: a failed page 3 resets the index to 2,
                        // so the retry requests page 3 again. A failed page 1 leaves the list as
                        // it was.
                        if (mPageCurIndex > 1) {
                            mPageCurIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }

                    }


                });
    }

    /**
     * Position of the row an onActivityResult reply refers to; -1 means none.
     */
    private int mJumpTopicIndex = -1;
    private String mJumpTopicId;

    /**
     * Disables load-more before requesting, so the footer cannot start a second request while page
     * 1 loads. A successful reply turns it back on if more pages exist.
     */
    private void refresh() {
        //先设置不能上拉加载
        mPageCurIndex = 1;
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        request();
    }

    private void loadMore() {
        // If the bound check in request stops this page, the index stays advanced until the next
        // refresh resets it to 1.
        mPageCurIndex++;
        request();
    }
}
