/*
 * Shows one circle's works as a paged list, filtered by the type and circle id given to
 * newInstance and read back in onCreate. onCreateView builds the list and adapter and starts the
 * first load. refresh and loadMore only set mPageCurIndex and then call request, which fetches
 * that page and stores the server's current page and page count for the next call. Row clicks open
 * the author, the media or the comment screen, or toggle a like. The comment screen's result
 * updates one row's reply count through mJumpTopicId and mJumpTopicIndex. Requests are tagged with
 * the fragment and cancelled in onDestroy.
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

public class CircleProListFragment extends CircleProBaseFragment {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String PARAM_TYPE = "PARAM_TYPE";
    private static final String PARAM_CIRCLE_ID = "PARAM_CIRCLE_ID";
    private NestRecyclerView mRecyclerView;
    private CircleProAdapter adapter;
    /**
     * List type passed to the server when requesting this fragment's works
     */
    private int type;
    private String circleId;

    /**
     * One-based page that request will fetch next; after a successful response it is overwritten
     * with the page number the server reports.
     */
    private int mPageCurIndex = 1;
    /**
     * Total page count from the last response; it starts at 10 only so the end-of-list check in
     * request cannot stop a load before any response has arrived.
     */
    private int mPageCount = 10;
    private static final int PAGE_SIZE = 10;
    /**
     * Number of records asked for per page, also compared with the response size to detect a short
     * first page.
     */
    private int pageSize = 10;

    /**
     * Stays true until the first onResume, so a visibility change before then does not reload;
     * onCreateView already makes the first load.
     */
    private boolean isFirstRefresh = true;
    /**
     * Topic opened in the comment screen, used to update its reply count on return
     */
    private String mJumpTopicId;
    /**
     * List position of the topic opened in the comment screen
     */
    private int mJumpTopicIndex = -1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(PARAM_TYPE);
            circleId = getArguments().getString(PARAM_CIRCLE_ID);
        }
    }

    /**
     * Puts the arguments in a Bundle rather than in fields, so the framework can restore them when
     * it recreates the fragment and onCreate reads them again.
     */
    public static CircleProListFragment newInstance(int type, String circleId) {
        CircleProListFragment fragment = new CircleProListFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        args.putString(PARAM_CIRCLE_ID, circleId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Public entry point that lets the hosting screen force a reload from page one.
     */
    public void onRefresh() {
        LogUtil.d("\u5708\u5b50\u5217\u8868\u788e\u7247\u89e6\u53d1\u5237\u65b0\u52a8\u4f5c\u4e86" + type);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("\u5708\u5b50\u4f5c\u54c1\u5217\u8868\u788e\u7247 onResume \u6267\u884c\u4e86");
        isFirstRefresh = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("\u5708\u5b50\u4f5c\u54c1\u5217\u8868\u788e\u7247  setUserVisibleHint \uff1a" + isVisibleToUser);
        // Each time the fragment becomes visible after its first resume, the list is reloaded from
        // page one.
        if (isVisibleToUser && !isFirstRefresh) {
            refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels every request tagged with this fragment, both list and like requests, so their
        // callbacks do not run against a destroyed view.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_list, container, false);

        mRecyclerView = view.findViewById(R.id.fragment_circle_recycler_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Row spacing is 5dp converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 5f)));

        adapter = new CircleProAdapter(getContext());
        adapter.setAnimationEnable(true);

        // Inflated with no parent; the adapter shows this view whenever its list is empty.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        adapter.setEmptyView(emptyView);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtil.d("\u89e6\u53d1\u52a0\u8f7d\u66f4\u591a");
                loadMore();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LogUtil.d("onItemChildClick \u89e6\u53d1\u4e86  position:" + position);
                LogUtil.d("onItemChildClick \u89e6\u53d1\u4e86  view:" + view.getResources().getResourceName(view.getId()));

                // The adapter used here is the listener's parameter, which hides the field of the
                // same name.
                Object item = adapter.getItem(position);
                LogUtil.d("\u5185\u5bb9:" + item);
                if (item instanceof CirclePro) {
                    CirclePro itemData = (CirclePro) item;
                    switch (view.getId()) {
                        case R.id.pro_iv_head:
                            LogUtil.d("\u5934\u50cf\u88ab\u70b9\u51fb\u4e86:" + itemData);
                            String authorId = itemData.getAuthorId();
                            CircleUserActivity.launch(getActivity(),authorId);
                            break;
                        case R.id.pro_iv_image_1:
                            // Expects the topic to carry at least one thumbnail entry; only the
                            // first entry decides between the video and the image path.
                            CirclePro.TopicTnListDTO tnListDTO = itemData.getTopicTnList().get(0);
                            // Type 2 is a video, anything else opens the image viewer
                            if (tnListDTO.getType() == 2) {
                                toVideoDetail(getActivity(), itemData.getTitle(), tnListDTO.getTopicUrl(), tnListDTO.getTnUrl());
                            } else {
                                toBigImage(getActivity(), itemData, 0);
                            }
                            break;
                        // The second to fourth image views open the viewer at indexes 1 to 3 of
                        // the same topic.
                        case R.id.pro_iv_image_2:
                            toBigImage(getActivity(), itemData, 1);
                            break;
                        case R.id.pro_iv_image_3:
                            toBigImage(getActivity(), itemData, 2);
                            break;
                        case R.id.pro_iv_image_4:
                            toBigImage(getActivity(), itemData, 3);
                            break;


                        case R.id.pro_layout_zan:
                            // A guest is sent to login and no like request is made; the same check
                            // guards the comment button.
                            if (!App.getInstance().isLogin()) {
                                LoginActivity.launch(getActivity());
                                return;
                            }

                            RequestManager.circleProZan(itemData.getTopicId(), CircleProListFragment.this, new JsonCallback<LzyResponse<Favor>>() {

                                @Override
                                public void onSuccess(Response<LzyResponse<Favor>> response) {
                                    // Needs both an HTTP 200 and a non-null payload; anything else
                                    // shows a failure toast and leaves the row unchanged.
                                    if (response.code() == 200 && response.body().data != null) {
                                        LogUtil.d("\u70b9\u8d5e\u6210\u529f" + response.body() + "");


                                        // The server returns the new like state, and the local
                                        // count is adjusted to match: with count 5, isFavor 1
                                        // gives 6 and any other value gives 4.
                                        Integer isFavor = response.body().data.getIsFavor();
                                        itemData.setIsFavor(isFavor);

                                        if (isFavor == 1) {
                                            itemData.setFavorCount(itemData.getFavorCount() + 1);
                                        } else {
                                            itemData.setFavorCount(itemData.getFavorCount() - 1);
                                        }
                                        // Redraws only the clicked row instead of the whole list.
                                        adapter.notifyItemChanged(position);

                                    } else {
                                        Toast.makeText(getContext(), "\u70b9\u8d5e\u5931\u8d25", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(Response<LzyResponse<Favor>> response) {
                                    super.onError(response);
                                    Toast.makeText(getContext(), "\u70b9\u8d5e\u5f02\u5e38", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;

                        case R.id.pro_layout_comment:
                            if (!App.getInstance().isLogin()) {
                                LoginActivity.launch(getActivity());
                                return;
                            }
                            LogUtil.d("\u8bc4\u8bba\u6309\u94ae\u88ab\u70b9\u51fb\u4e86:" + itemData.getTopicId());
                            // Remembers which topic and row were opened, so onActivityResult can
                            // update that row when the comment screen returns.
                            mJumpTopicId = itemData.getTopicId();
                            mJumpTopicIndex = position;
                            CircleCommentActivity.launch(getActivity(), itemData.getTopicId());
                            break;
                    }
                }
            }
        });
        // Load-more fires by itself when the list is scrolled to its end.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        mRecyclerView.setAdapter(adapter);
        LogUtil.d("\u5f53\u524d\u788e\u7247\u7684\u7c7b\u578b:" + type);

        LogUtil.d("\u5f53\u524d\u5708\u5b50\u7684ID:" + circleId);
        LogUtil.d("\u5708\u5b50\u4f5c\u54c1\u5217\u8868");
        // First load for this view; isFirstRefresh stops setUserVisibleHint from starting a second
        // one before onResume.
        refresh();
        return view;

    }

    /**
     * Gives callers outside the fragment access to the list adapter.
     */
    public CircleProAdapter getAdapter(){
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtil.d("\u5708\u5b50\u4f5c\u54c1\u5217\u8868\u788e\u7247 " + " onActivityResult " + " \u7c7b\u578b:" + type);
        LogUtil.d("\u5708\u5b50\u4f5c\u54c1\u5217\u8868\u788e\u7247 " + " onActivityResult " + " requestCode:" + requestCode);
        LogUtil.d("\u5708\u5b50\u4f5c\u54c1\u5217\u8868\u788e\u7247 " + " onActivityResult " + " resultCode:" + resultCode);
        // Returning from the comment screen: refresh the reply count of the opened topic
        if (requestCode == 100 && resultCode == 200) {
            // A missing extra reads as 0, and a count of 0 is treated as nothing to update.
            int replyNum = data.getIntExtra("replyNum", 0);
            if (!TextUtils.isEmpty(mJumpTopicId) && mJumpTopicIndex != -1 && replyNum != 0) {
                CirclePro item = adapter.getItem(mJumpTopicIndex);
                // The saved position is trusted only if the row there still holds the same topic
                // id, since a refresh in between may have replaced or reordered the list.
                if (item != null && item.getTopicId().equals(mJumpTopicId)) {
                    item.setReplyCount(replyNum);
                    adapter.notifyItemChanged(mJumpTopicIndex);
                    LogUtil.d("\u66f4\u65b0" + mJumpTopicIndex + "\u7684\u8bc4\u8bba\u6570:" + replyNum);
                }
            }

        }
    }

    /**
     * Requests the page at mPageCurIndex, or ends loading when past the last page
     */
    private void request() {

        LogUtil.d("\u52a0\u8f7d\u7b2c" + mPageCurIndex + "\u9875\u6570\u636e");
        // Page one is always requested; a later page past the known count ends loading without a
        // request. With 3 pages, loadMore from page 3 asks for 4, so loading ends and the toast
        // shows. A one-page list reaches page 2 and ends without the toast.
        if (mPageCurIndex > 1 && mPageCurIndex > mPageCount) {
            LogUtil.d("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
            adapter.getLoadMoreModule().loadMoreEnd();
            if (mPageCurIndex >= 3) {
                Toast.makeText(getContext(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // The fragment is passed as the request tag so onDestroy can cancel it.
        RequestManager.circleProListByType(type, circleId, mPageCurIndex, pageSize, this, new JsonCallback<LzyResponse<CircleProList>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CircleProList>> response) {
                LogUtil.d("\u8bf7\u6c42\u5708\u5b50\u4f5c\u54c1\u5217\u8868\u63a5\u53e3\u6210\u529f" + response);
                // The body's own code must be 200; any other code is handled like a network error.
                if (200 == response.body().code) {
                    CircleProList data = response.body().data;
                    LogUtil.d("\u5708\u5b50\u4f5c\u54c1\u603b\u6570:" + data.getTotal());
                    LogUtil.d("\u5b9e\u9645\u62ff\u5230\u7684\u5708\u5b50\u6570:" + data.getRecords().size());
                    // The server's values replace the local ones, so the next end-of-list check
                    // uses the page count from the server.
                    mPageCurIndex = data.getCurrent();
                    mPageCount = data.getPages();
                    List<CirclePro> records = data.getRecords();

                    // Turns load-more back on after refresh disabled it.
                    adapter.getLoadMoreModule().setEnableLoadMore(true);

                    // Page one replaces the whole list; if the response size is below pageSize
                    // there is no second page, so loading ends at once.
                    if (mPageCurIndex == 1) {
                        adapter.setList(records);
                        if (data.getSize() < pageSize) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }

                    } else {
                        adapter.addData(records);
                        // Last page reached
                        if (mPageCount == mPageCurIndex) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }

                    }

                } else {
                    // Undoes the increment made by loadMore so the next attempt asks for the same
                    // page again: a failed page 3 sets the index back to 2, and the next loadMore
                    // asks for 3. Page one is never decremented.
                    if (mPageCurIndex > 1) {
                        mPageCurIndex--;
                    }
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                    // Marks the load as failed so the load-more footer leaves the current list in
                    // place.
                    adapter.getLoadMoreModule().loadMoreFail();
                }

            }

            @Override
            public void onError(Response<LzyResponse<CircleProList>> response) {
                super.onError(response);
                LogUtil.d("\u8bf7\u6c42\u5708\u5b50\u4f5c\u54c1\u5217\u8868\u5931\u8d25");
                if (mPageCurIndex > 1) {
                    mPageCurIndex--;
                }
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * Reloads from the first page, with load-more disabled until the response arrives
     */
    private void refresh() {
        // The null check covers calls from onRefresh or setUserVisibleHint that can arrive before
        // onCreateView has created the adapter.
        mPageCurIndex = 1;
        if (adapter != null) {
            // Disables load-more while page one is loading, so a scroll cannot start a second page
            // request at the same time.
            adapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        request();

    }

    /**
     * Moves to the next page before requesting it; request itself decides whether that page is
     * past the end.
     */
    private void loadMore() {
        mPageCurIndex++;
        request();
    }

}
