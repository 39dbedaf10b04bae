/*
 * Shows a paged list of community posts in a RecyclerView inside an XRefreshView, and handles taps
 * on each row's like, comment, avatar, image and follow controls. getData is the single loader.
 * initOnRefresh, initOnLoadMore, autoRefresh and onResume all pass it a refresh flag; it moves
 * mPageCurIndex and calls RequestManager.discoverList, and its callback replaces or appends the
 * adapter's rows and stores the server's page numbers. Like and follow taps require a login, send
 * a request, and on success edit the row objects in place before notifying the adapter. onResume
 * relies on the views and adapter built in onCreateView, which the fragment lifecycle runs first.
 */
package com.prirovel.zjsj.fragment.community;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.prirovel.zjsj.adapter.DiscoveryAdapter2;
import com.prirovel.zjsj.bean.CirclePro;
import com.prirovel.zjsj.bean.CircleProList;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.circle.Favor;
import com.prirovel.zjsj.bean.circle.FlowInfo;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Use the {@link DiscoveryFragment#newInstance} factory method to
 * create an instance of this fragment.
 * //发现页面
 */
public class DiscoveryFragment extends BaseCommunityFragment {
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
    private XRefreshView mXRefreshView;
    /**
     * Page last asked for, or the page number the server reported in its last good response;
     * starts at 1.
     */
    private int mPageCurIndex = 1;
    /**
     * Total page count from the server's last good response. Until one arrives it is 10, so
     * load-more can step up to page 10 without knowing the real count.
     */
    private int mPageCount = 10;//默认总页数
    /**
     * Rows requested per page, sent with every discoverList call.
     */
    private int pageSize = 10;//每页加载数据10条
    private RecyclerView mRecyclerView;
    private DiscoveryAdapter2 adapter;
    /**
     * User read once in onCreateView to seed the adapter's user id; onResume reads the current
     * user again into a local, not into this field.
     */
    private User curUserInfo;

    public DiscoveryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment DiscoveryFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static DiscoveryFragment newInstance() {
        DiscoveryFragment fragment = new DiscoveryFragment();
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

        //显示用户id
        curUserInfo = App.getInstance().getCurUserInfo();
        // With no logged-in user the adapter starts with an empty id; onResume replaces it once a
        // current user exists.
        String uid = (curUserInfo != null) ? curUserInfo.getId() : "";

        //初始化adapter
        adapter = new DiscoveryAdapter2(getContext(), uid);
        //设置item动画
        adapter.setAnimationEnable(true);
        //设置item点击
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Row object for the tapped position; the cases below edit it in place so the next
                // rebind shows the new values.
                CirclePro item = (CirclePro) adapter.getItem(position);
                switch (id) {
                    case R.id.pro_layout_zan:
                        // Like, comment and follow each send a user who is not logged in to the
                        // login screen and stop there; avatar and image taps need no login.
                        if (!App.getInstance().isLogin()) {
                            LoginActivity.launch(getActivity());
                            return;
                        }
                        //点赞
                        RequestManager.circleProZan(item.getTopicId(),
                                DiscoveryFragment.this, new JsonCallback<LzyResponse<Favor>>() {
                                    @Override
                                    public void onSuccess(Response<LzyResponse<Favor>> response) {
                                        // Only the HTTP status is checked here, not the body's own
                                        // code; a null data field leaves the row unchanged and
                                        // shows no message.
                                        if (response.code() == 200){
                                            //点赞成功
                                            LogUtil.d("点赞成功"+response.body());
                                            Favor data = response.body().data;
                                            if (data != null){
                                                Integer isFavor = data.getIsFavor();
                                                item.setIsFavor(isFavor);
                                                // The count is adjusted locally, not reloaded:
                                                // isFavor 1 means now liked, so 12 becomes 13; any
                                                // other value means unliked, so 12 becomes 11.
                                                if (isFavor == 1){
                                                    //喜欢了
                                                    item.setFavorCount(item.getFavorCount() + 1);
                                                }else {
                                                    //取消点赞
                                                    item.setFavorCount(item.getFavorCount() - 1);
                                                }
                                                //刷新item项
                                                adapter.notifyItemChanged(position);
                                            }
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
                        LogUtil.d("头像被点击了:"+item);
                        //头像被点击
                        String authorId = item.getAuthorId();
                        CircleUserActivity.launch(getActivity(),authorId);
                        break;
                    case R.id.pro_iv_image_1:
                        List<CirclePro.TopicTnListDTO> topicTnList = item.getTopicTnList();
                        // Only the first thumbnail decides between video and image: the first
                        // image view opens the video detail when that entry's type is 2, and the
                        // big-image viewer at index 0 otherwise.
                        CirclePro.TopicTnListDTO topicTnListDTO = topicTnList.get(0);
                        if (topicTnListDTO.getType() == 2){
                            //类型是视频,点击进入 播放详情
                            toVideoDetail(getActivity(),item.getTitle() ,topicTnListDTO.getTopicUrl(), topicTnListDTO.getTnUrl());
                            return;
                        }
                        //图片 点击查看大图
                        toBigImage(getActivity(),item,0);
                        break;
                    // The other three image views always open the big-image viewer, at index 1, 2
                    // or 3 of the post's pictures.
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
                    case R.id.pro_tv_gz:
                        if (!App.getInstance().isLogin()) {
                            LoginActivity.launch(getActivity());
                            return;
                        }
                        //关注
                        LogUtil.d("关注按钮被点击了"+position);
                        RequestManager.circleUserGz(item.getAuthorId(),DiscoveryFragment.this, new JsonCallback<LzyResponse<FlowInfo>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<FlowInfo>> response) {
                                // Here success is judged by the body code, not the HTTP status.
                                if (response.body().code == 200){
                                    Integer isFlow = response.body().data.getIsFlow();
                                    //关注成功->刷新所有
                                    List<CirclePro> data = adapter.getData();
                                    String authorId = item.getAuthorId();

                                    // Following is per author, so every loaded row by the same
                                    // author gets the new state, not only the tapped one;
                                    // TextUtils.equals also treats two null ids as equal.
                                    for(CirclePro pro: data){
                                        //同一作者的条目都更新关注状态
                                        if (TextUtils.equals(authorId, pro.getAuthorId())){
                                            // Each matching row is then notified at the position
                                            // the adapter reports for that object, since the loop
                                            // keeps no index of its own.
                                            pro.setIsFollow(isFlow);
                                            //拿到改变的item 真正position 序号
                                            int itemPosition = adapter.getItemPosition(pro);
                                            //刷新item项
                                            adapter.notifyItemChanged(itemPosition);
                                        }
                                    }

                                    // Returning here skips the failure toast below.
                                    return;
                                }
                                Toast.makeText(getContext(), "关注失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(Response<LzyResponse<FlowInfo>> response) {
                                super.onError(response);
                                Toast.makeText(getContext(), "关注异常", Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                }

            }
        });
        //给列表控件设置条目布局适配器
        mRecyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("发现碎片的 onResume执行了");
        // Reloads page 1 every time the fragment resumes, so coming back to it replaces the list
        // instead of keeping the pages already loaded.
        getData(true);

        User curUserInfo = App.getInstance().getCurUserInfo();
        if (curUserInfo != null){
            //重新拿到新的userid
            adapter.updateUserId(curUserInfo.getId());
        }
    }


    @Override
    public void initOnRefresh(boolean refresh) {
        LogUtil.d("发现页面 方法执行  initOnLoadMore :" + refresh);
        // Forwards the flag unchanged: true reloads page 1, false requests the next page.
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
            // A refresh always restarts from page 1 and re-enables the load-more that reaching the
            // last page had switched off.
            mPageCurIndex = 1;
            mXRefreshView.setLoadComplete(false);
        } else {
            //加载更多
            LogUtil.d("加载更多数据:"+mPageCurIndex+"|"+mPageCount);
            // Stops before sending when the next page would pass the known total: with page 3 of 3
            // loaded, 3 + 1 > 3, so load-more is marked complete and a toast is shown.
            if (mPageCurIndex + 1 > mPageCount) {//当前页码+1 > 总页码数  就没有更多数据了
                mXRefreshView.setLoadComplete(true);
                Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                return;
            }
            // The index is advanced before the request, so it already names the page being
            // fetched.
            mPageCurIndex++;
        }
        // Page this call asked for; the callbacks compare it with mPageCurIndex to tell whether
        // another response has moved the index since.
        final int requestedPage = mPageCurIndex;
        RequestManager.discoverList(this.mPageCurIndex, pageSize, this, new JsonCallback<LzyResponse<CircleProList>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CircleProList>> response) {
                // The list changes only when the HTTP status and the body code are both 200. Any
                // other answer leaves it as it was and undoes a load-more page step, with no
                // message.
                if (response.code() == 200){
                    if (response.body().code == 200){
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
                        return;
                    }
                }
                // A failed load-more steps back so the same page is asked for next time: the index
                // moved from 2 to 3, the request fails, and it returns to 2. If another response
                // has already changed the index, it is left alone.
                if (!onRefresh && mPageCurIndex == requestedPage) {
                    mPageCurIndex--;
                }
            }

            @Override
            public void onError(Response<LzyResponse<CircleProList>> response) {
                super.onError(response);
                // Same step-back as the non-200 path above, under the same guard.
                if (!onRefresh && mPageCurIndex == requestedPage) {
                    mPageCurIndex--;
                }
            }
        });
    }

    @Override
    public void initOnLoadMore(boolean refresh) {
        LogUtil.d("发现页面 方法执行  initOnLoadMore :" + refresh);
        // Same forwarding as initOnRefresh, so either entry point can start a refresh or a
        // load-more.
        getData(refresh);
    }
}
