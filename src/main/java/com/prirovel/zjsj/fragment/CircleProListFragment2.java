/*
 * Shows a paged list of circle posts for one user id, fetched with
 * RequestManager.circleProListByUserId and fed into a CircleProAdapter whose load-more module
 * drives paging. refresh and loadMore set the shared page counter and call request, whose callback
 * replaces or appends rows and then ends, completes or fails the load-more state. Taps on a row's
 * child views open the author's page, toggle a like through a second request, open media, or open
 * the comment screen. When the comment screen returns, onActivityResult updates the reply count of
 * the row remembered at launch. Both requests are tagged with the fragment, and onDestroy cancels
 * them by that tag.
 */
package com.prirovel.zjsj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.CircleCommentActivity;
import com.prirovel.zjsj.activity.CircleUserActivity;
import com.prirovel.zjsj.activity.LoginActivity;
import com.prirovel.zjsj.adapter.CircleProAdapter;
import com.prirovel.zjsj.bean.CirclePro;
import com.prirovel.zjsj.bean.CircleProList;
import com.prirovel.zjsj.bean.circle.Favor;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.recyclerview.loadingmore.NestRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/***
 * @des:圈子作品列表
 */
public class CircleProListFragment2 extends CircleProBaseFragment {
    /**
     * Bundle key under which newInstance stores the user id and onCreate reads it back.
     */
    private static final String PARAM_USER_ID = "PARAM_USER_ID";//用户id
    private static final String PARAM_TYPE = "PARAM_TYPE";//当前账号还是其他账号
    /**
     * Expected page length: a first page whose reported size is below this ends paging at once.
     */
    private static final int PAGE_SIZE = 10;

    private NestRecyclerView mRecyclerView;

    /**
     * Page being requested. loadMore advances it before the request, failures step it back, and a
     * successful reply overwrites it with the server's current page.
     */
    private int mPageCurIndex = 1;
    /**
     * Total page count from the last successful reply; the starting value only matters until the
     * first page arrives.
     */
    private int mPageCount = 10;
    private int pageSize = PAGE_SIZE;

    private CircleProAdapter adapter;
    private String mUserId;//当前账号或其他用户账号

    /**
     * Topic and row recorded when the comment screen is opened, so the result can be matched to
     * the row; -1 means no row was recorded.
     */
    private String mJumpTopicId;//正在跳转的topicId
    private int mJumpTopicIndex = -1;//跳转的资讯索引

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is built through newInstance; otherwise mUserId
        // stays null and is passed as is to the list request.
        if (getArguments()!=null){
            mUserId = getArguments().getString(PARAM_USER_ID);

        }
    }

    public static CircleProListFragment2 newInstance(String userId) {
        CircleProListFragment2 fragment = new CircleProListFragment2();
        Bundle args = new Bundle();
        args.putString(PARAM_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public hook for callers to reload from the first page.
     */
    public void onRefresh(){
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Both the list and the like requests pass this fragment as their tag, so this cancels
        // whichever of them are still in flight.
        OkGo.getInstance().cancelTag(CircleProListFragment2.this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_list, container, false);
        mRecyclerView = view.findViewById(R.id.fragment_circle_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration( new SpaceItemDecoration( DensityUtil.dip2px(getActivity(), 5)));
        adapter = new CircleProAdapter(getContext());
        adapter.setAnimationEnable(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtil.d("触发加载更多");
                loadMore();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LogUtil.d("onItemChildClick 触发了  position:"+position);
                LogUtil.d("onItemChildClick 触发了  view:"+ view.getResources().getResourceName(view.getId()));
                // Only CirclePro rows are handled; the switch maps the clicked child view id to an
                // action.
                Object item = adapter.getItem(position);
                LogUtil.d("内容:"+item);
                if (item instanceof CirclePro){
                    int id = view.getId();
                    CirclePro itemData = (CirclePro) item;
                    switch (id){
                        case R.id.pro_iv_head:  //头像被点击了
                            LogUtil.d("头像被点击了:"+itemData);
                            String authorId = itemData.getAuthorId();
                            // The profile is not opened when the author is the user whose list is
                            // already being shown.
                            if (!TextUtils.equals(mUserId,authorId)){
                                CircleUserActivity.launch(getActivity(),authorId);
                            }
                            break;
                        case R.id.pro_layout_zan:
                            //检测登录
                            if (!App.getInstance().isLogin()){
                                LoginActivity.launch(getActivity());
                                return;
                            }
                            //点赞接口
                            RequestManager.circleProZan(itemData.getTopicId(), CircleProListFragment2.this, new JsonCallback<LzyResponse<Favor>>() {
                                @Override
                                public void onSuccess(Response<LzyResponse<Favor>> response) {
                                    // The server's isFavor sets the direction: 1 means now liked,
                                    // so a count of 5 becomes 6; any other value takes 5 to 4.
                                    // Only the clicked row is rebound.
                                    if (response.code() == 200 && response.body().data != null){
                                        LogUtil.d("点赞成功"+response.body());
                                        Integer isFavor = response.body().data.getIsFavor();
                                        itemData.setIsFavor(isFavor);
                                        if (isFavor==1){
                                            itemData.setFavorCount(itemData.getFavorCount()+1);
                                        }else {
                                            itemData.setFavorCount(itemData.getFavorCount()-1);
                                        }
                                        adapter.notifyItemChanged(position);
                                    }else {
                                        Toast.makeText(getContext(),"点赞失败",Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(Response<LzyResponse<Favor>> response) {
                                    super.onError(response);
                                    Toast.makeText(getContext(),"点赞异常",Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        case R.id.pro_iv_image_1://视频
                            //判断是否是视频
                            CirclePro.TopicTnListDTO dto = itemData.getTopicTnList().get(0);
                            if (dto.getType()==2){
                                toVideoDetail(getActivity(),itemData.getTitle(),dto.getTopicUrl(),dto.getTnUrl());
                                return;
                            }
                            toBigImage(getActivity(),itemData,0);
                            break;
                        case R.id.pro_layout_comment:   //评论
                            if (!App.getInstance().isLogin()){
                                LoginActivity.launch(getActivity());
                                return;
                            }
                            LogUtil.d("评论按钮被点击了:"+itemData.getTopicId());
                            // Saved so onActivityResult can find this row again.
                            mJumpTopicId = itemData.getTopicId();
                            mJumpTopicIndex = position;
                            CircleCommentActivity.launch(getActivity(),itemData.getTopicId());
                            break;
                        case R.id.pro_iv_image_2:   //点击图片2
                            toBigImage(getActivity(),itemData,1);
                            break;
                        case R.id.pro_iv_image_3:   //点击图片3
                            toBigImage(getActivity(),itemData,2);
                            break;
                        case R.id.pro_iv_image_4:   //点击图片4
                            toBigImage(getActivity(),itemData,3);
                            break;
                    }
                }
            }
        });
        // Asks for the next page by itself when the list is scrolled to its end.
        adapter.getLoadMoreModule().setAutoLoadMore(true);//是否初始化自动加载
        mRecyclerView.setAdapter(adapter);
        LogUtil.d("当前用户ID:"+mUserId);
        LogUtil.d("圈子作品列表");
        // Runs after the adapter exists, because request works through the adapter's load-more
        // module.
        refresh();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtil.d("圈子作品列表碎片  onActivityResult  requestCode:"+requestCode);
        LogUtil.d("圈子作品列表碎片  onActivityResult  resultCode:"+resultCode);
        // Request code 100 with result 200 is treated as the comment screen returning; the new
        // total comes in the replyNum extra.
        if (requestCode==100&&resultCode==200){//评论
            int replyCount = data.getIntExtra("replyNum", 0);
            if (!TextUtils.isEmpty(mJumpTopicId)){
                // The count is applied only when it is non-zero and the row at the saved index
                // still holds the saved topic, so a list refreshed in between is not written to
                // the wrong row.
                if (mJumpTopicIndex!=-1 && replyCount!=0){
                    CirclePro item = adapter.getItem(mJumpTopicIndex);
                    if (item!=null){
                        if (item.getTopicId().equals(mJumpTopicId)){
                            item.setReplyCount(replyCount);
                            adapter.notifyItemChanged(mJumpTopicIndex);
                            LogUtil.d("更新"+mJumpTopicIndex+"的评论数:"+replyCount);
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads page mPageCurIndex, or ends paging if that page is past the known total.
     */
    private void request() {
        LogUtil.d("加载第"+mPageCurIndex+"页数据");
        // With 3 pages, index 4 ends here. The toast appears only from index 3 on, so a
        // single-page list ends without it.
        if (mPageCurIndex>1 && mPageCurIndex>mPageCount){
            LogUtil.d("没有更多数据了");
            adapter.getLoadMoreModule().loadMoreEnd();
            if (mPageCurIndex>=3){
                Toast.makeText(getContext(),"没有更多数据了",Toast.LENGTH_SHORT).show();
            }
            return;
        }
        RequestManager.circleProListByUserId(mUserId, mPageCurIndex, pageSize, this, new JsonCallback<LzyResponse<CircleProList>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CircleProList>> response) {
                LogUtil.d("请求圈子作品列表接口成功"+response);
                if (200==response.body().code){
                    CircleProList data = response.body().data;
                    LogUtil.d("圈子作品总数:"+data.getTotal());
                    LogUtil.d("实际拿到的圈子数:"+data.getRecords().size());
                    // Paging state follows the server's reply rather than the local counter.
                    mPageCurIndex = data.getCurrent();
                    mPageCount = data.getPages();
                    List<CirclePro> records = data.getRecords();
                    // Load-more is turned back on here because refresh turns it off.
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                    if (mPageCurIndex==1){
                        adapter.setList(records);
                        // The size the reply reports is compared with 10; fewer means there is
                        // nothing beyond page 1.
                        if (data.getSize()<PAGE_SIZE){//当前页数据小于10条，代表数据都加载完了
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }else {

                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }else {
                        // Later pages are appended, and reaching the reported last page ends
                        // paging.
                        adapter.addData(records);
                        if (mPageCount==mPageCurIndex){
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }else {

                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                }else {
                    // On a bad code the counter steps back, so a failed page 3 returns it to 2 and
                    // the next load-more asks for 3 again; loadMoreFail leaves retry to the user.
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                    if (mPageCurIndex>1){
                        mPageCurIndex--;
                    }
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onError(Response<LzyResponse<CircleProList>> response) {
                super.onError(response);
                LogUtil.d("请求圈子作品列表失败");
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                if (mPageCurIndex>1){
                    mPageCurIndex--;
                }
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * Load-more is off while page 1 reloads, so the adapter can't request page 2 at the same time.
     */
    private void refresh(){
        mPageCurIndex = 1;
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        request();
    }

    /**
     * The increment happens before the request; request or its failure paths correct it.
     */
    private void loadMore(){
        mPageCurIndex++;
        request();
    }

}
