/*
 * Shows posts from followed users as a paged list with an empty-state view. Rows load and update
 * as in the discovery list, but there is no follow-button case. getData moves mPageCurIndex, calls
 * RequestManager.FollowList, and on a good response stores the server's page numbers and replaces
 * or appends rows. On any failure, onLoadFailed stops the refresh or load-more indicator and
 * undoes the page step. The first load starts from onCreateView once the adapter is set; after
 * that, getData runs only through initOnRefresh, initOnLoadMore and autoRefresh.
 */
package com.prirovel.zjsj.fragment.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.CircleCommentActivity;
import com.prirovel.zjsj.activity.CircleUserActivity;
import com.prirovel.zjsj.activity.LoginActivity;
import com.prirovel.zjsj.adapter.FollowAdapter;
import com.prirovel.zjsj.bean.CirclePro;
import com.prirovel.zjsj.bean.CircleProList;
import com.prirovel.zjsj.bean.circle.Favor;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Use the {@link FollowFragment#newInstance()} factory method to
 * create an instance of this fragment.
 * 关注页面
 */
public class FollowFragment extends BaseCommunityFragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    /**
     * Read from the arguments in onCreate; newInstance puts no values in the bundle, so through it
     * both stay null.
     */
    private String mParam2;
    private RecyclerView mRecyclerView;
    private FollowAdapter adapter;
    private XRefreshView mXRefreshView;
    /**
     * Page last asked for, or the page the server reported in its last good response; onLoadFailed
     * moves it back after a failed load-more.
     */
    private int mPageCurIndex = 1;
    /**
     * Server's total page count; it is 10 until the first good response, so load-more can reach
     * page 10 before the real count is known.
     */
    private int mPageCount = 10;
    private int pageSize = 10;

    public FollowFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FollowFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static FollowFragment newInstance() {
        FollowFragment fragment = new FollowFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        mXRefreshView = (XRefreshView) view.findViewById(R.id.XRefreshView);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        //设置recycylerView显示布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //添加分割线
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px
                (getActivity(),5)));

        initLoadMore(mXRefreshView);

        //初始化adapter
        adapter = new FollowAdapter(getContext());
        //设置空页面
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_follow, null);
        adapter.setEmptyView(emptyView);
        //设置item动画
        adapter.setAnimationEnable(true);
        //设置item点击
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Row object for the tapped position; the like case edits it in place before
                // notifying the adapter.
                CirclePro item = (CirclePro) adapter.getItem(position);
                switch (id) {
                    case R.id.pro_layout_zan:
                        // Like and comment send a user who is not logged in to the login screen
                        // and stop; avatar and image taps need no login.
                        if (!App.getInstance().isLogin()) {
                            LoginActivity.launch(getActivity());
                            return;
                        }
                        //点赞
                        RequestManager.circleProZan(item.getTopicId(),
                                FollowFragment.this, new JsonCallback<LzyResponse<Favor>>() {
                                    @Override
                                    public void onSuccess(Response<LzyResponse<Favor>> response) {
                                        // Success is judged by the HTTP status and non-null data.
                                        if (response.code() == 200 && response.body().data != null){
                                            //点赞成功
                                            LogUtil.d("点赞成功"+response.body());
                                            Integer isFavor = response.body().data.getIsFavor();
                                            item.setIsFavor(isFavor);
                                            // The count is adjusted locally: isFavor 1 means now
                                            // liked, so 7 becomes 8; any other value means
                                            // unliked, so 7 becomes 6.
                                            if (isFavor == 1){
                                                //喜欢了
                                                item.setFavorCount(item.getFavorCount() + 1);
                                            }else {
                                                //取消点赞
                                                item.setFavorCount(item.getFavorCount() - 1);
                                            }
                                            //刷新item项
                                            adapter.notifyItemChanged(position);
                                        }else {
                                            Toast.makeText(getContext(), "点赞失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Response<LzyResponse<Favor>> response) {
                                        super.onError(response);
                                        Toast.makeText(getContext(), "点赞异常", Toast.LENGTH_SHORT).show();
                                    }
                                });
                        break;
                    case R.id.pro_layout_comment:
                        if (!App.getInstance().isLogin()) {
                            LoginActivity.launch(getActivity());
                            return;
                        }
                        //评论
                        LogUtil.d("评论按钮被点击了:"+item.getTopicId());
                        CircleCommentActivity.launch(getActivity(),item.getTopicId());
                        break;
                    case R.id.pro_iv_head:
                        //头像被点击
                        LogUtil.d("头像被点击了:"+item);
                        String authorId = item.getAuthorId();
                        CircleUserActivity.launch(getActivity(),authorId);
                        break;
                    case R.id.pro_iv_image_1:
                        List<CirclePro.TopicTnListDTO> topicTnList = item.getTopicTnList();
                        // Only the first thumbnail is checked: type 2 opens the video detail with
                        // the post title and both URLs, and any other type opens the big-image
                        // viewer at index 0.
                        CirclePro.TopicTnListDTO topicTnListDTO = topicTnList.get(0);
                        if (topicTnListDTO.getType() == 2){
                            //类型是视频,点击进入 播放详情
                            toVideoDetail(getActivity(),item.getTitle() ,topicTnListDTO.getTopicUrl(), topicTnListDTO.getTnUrl());
                            return;
                        }
                        //图片 点击查看大图
                        toBigImage(getActivity(),item,0);
                        break;
                    // The remaining image views always open the big-image viewer, at index 1, 2 or
                    // 3.
                    case R.id.pro_iv_image_2:
                        //图片 点击查看大图
                        toBigImage(getActivity(),item,1);
                        break;
                    case R.id.pro_iv_image_3:
                        //图片 点击查看大图
                        toBigImage(getActivity(),item,2);

                        break;
                    case R.id.pro_iv_image_4:
                        //图片 点击查看大图
                        toBigImage(getActivity(),item,3);

                        break;
                }

            }
        });
        //给列表控件设置条目布局适配器
        mRecyclerView.setAdapter(adapter);
        // The first load is started here, so the list is fetched each time the view is created,
        // not each time the fragment resumes.
        getData(true);

        return view;
    }

    @Override
    public void initOnRefresh(boolean refresh) {
        LogUtil.d("发现页面 方法执行  initOnLoadMore :" + refresh);
        getData(refresh);
    }

    @Override
    public void autoRefresh() {
        LogUtil.d("发现页面 方法执行  autoRefresh");
        getData(true);
    }


    @Override
    public void getData(boolean onRefresh) {
        LogUtil.d("发现页面 方法执行  getData :" + onRefresh);
        if (onRefresh) {
            // A refresh restarts from page 1 and re-enables the load-more that reaching the last
            // page had switched off.
            mPageCurIndex = 1;
            mXRefreshView.setLoadComplete(false);
        } else {
            //加载更多
            LogUtil.d("加载更多数据:"+mPageCurIndex+"|"+mPageCount);
            // Stops before sending when the next page would pass the total: with page 4 of 4
            // loaded, 4 + 1 > 4, so load-more is marked complete and a toast is shown.
            if (mPageCurIndex + 1 > mPageCount) {//当前页码+1 > 总页码数  就没有更多数据了
                mXRefreshView.setLoadComplete(true);
                Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                return;
            }
            // Advanced before the request so it names the page being fetched; onLoadFailed undoes
            // this step if the request fails.
            mPageCurIndex++;
        }
        RequestManager.FollowList(this.mPageCurIndex, pageSize, this, new JsonCallback<LzyResponse<CircleProList>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CircleProList>> response) {
                // The list and counters change only when the HTTP status and the body code are
                // both 200. Anything else shows a message and undoes the page step.
                if (response.code() == 200 && response.body().code == 200){
                        LogUtil.d("拿到发现页面的数据个数:"+response.body().data.getRecords().size());
                        CircleProList data = response.body().data;
                        List<CirclePro> records = data.getRecords();
                        //记录当前页
                        mPageCurIndex = data.getCurrent();//当前请求的数据页
                        LogUtil.d("当前数据页码:"+mPageCurIndex);
                        //记录总页数
                        mPageCount = data.getPages();
                        LogUtil.d("当前数据页总数:"+mPageCount);
                        //判断是刷新还是加载
                        if(mPageCurIndex == 1){
                            //刷新
                            adapter.setList(records);
                        }else {
                            //加载
                            adapter.addData(records);
                        }
                }else {
                    // The toast appears only for a non-200 answer; onError goes to onLoadFailed
                    // without one.
                    Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                    onLoadFailed(onRefresh);
                }
            }

            @Override
            public void onError(Response<LzyResponse<CircleProList>> response) {
                super.onError(response);
                onLoadFailed(onRefresh);
            }
        });
    }

    /**
     * A failed refresh only stops the pull indicator and leaves the index at 1. A failed load-more
     * moves mPageCurIndex back one page, for example 3 to 2, so the next attempt asks for the same
     * page, and stops the load-more indicator.
     */
    private void onLoadFailed(boolean onRefresh) {
        if (onRefresh) {
            mXRefreshView.stopRefresh();
        } else {
            mPageCurIndex--;
            mXRefreshView.stopLoadMore();
        }
    }

    @Override
    public void initOnLoadMore(boolean refresh) {
        // Forwards the flag unchanged, as initOnRefresh does: true reloads page 1, false asks for
        // the next page.
        LogUtil.d("发现页面 方法执行  initOnLoadMore :" + refresh);
        getData(refresh);
    }
}
