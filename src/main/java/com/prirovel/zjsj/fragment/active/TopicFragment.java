/*
 * Lists an activity's entries in a two-column grid, fetched ten at a time. onCreateView builds the
 * adapter, makes a cover click open that entry, makes load-more ask for page mCurrent + 1, and
 * then requests page 1. The page number in each reply decides whether the list is replaced or
 * extended and whether more can load. Requests carry the fragment as their tag and are cancelled
 * with its view.
 */
package com.prirovel.zjsj.fragment.active;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.HdProDescActivity;
import com.prirovel.zjsj.adapter.ActiveTopicAdapter;
import com.prirovel.zjsj.bean.activity.TopicInfo;
import com.prirovel.zjsj.bean.circle.Pages;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;

/**
 * The "全部作品" page of an activity's detail screen: the entries' covers, two a row, ten a
 * page; a cover opens the entry with its vote button.
 */
public class TopicFragment extends ActiveBaseFragment {

    /**
     * The list type sent with every page: all entries.
     */
    private static final int TYPE_ALL = 0;
    private static final int PAGE_SIZE = 10;

    private ActiveTopicAdapter adapter;
    /**
     * The last page the server reported; it starts at 1, so the first load-more asks for page 2.
     */
    private int mCurrent = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_topic, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new ActiveTopicAdapter();
        adapter.setEmptyView(R.layout.view_empty);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                HdProDescActivity.launch(getContext(), (TopicInfo) adapter.getItem(position));
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for one past the last page the server confirmed; after a failed request
                // mCurrent is unchanged, so retrying asks for the same page again.
                getData(mCurrent + 1);
            }
        });
        recyclerView.setAdapter(adapter);
        getData(1);
        return view;
    }

    @Override
    public void onRefresh() {
        // The adapter exists only after onCreateView, so a refresh before that is skipped.
        if (adapter != null) {
            getData(1);
        }
    }

    /**
     * Loads one page; the reply is {code:200, data:{records, current, pages}}. Page 1 replaces
     * the list, later pages are appended.
     */
    private void getData(int page) {
        // Without the activity there is no id to query, so nothing is sent and the load-more state
        // stays as it was.
        if (mActiveDesInfo == null) {
            return;
        }
        RequestManager.activityTopicList(mActiveDesInfo.getId(), TYPE_ALL, page, PAGE_SIZE, this,
                new JsonCallback<LzyResponse<Pages<TopicInfo>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Pages<TopicInfo>>> response) {
                LzyResponse<Pages<TopicInfo>> body = response.body();
                // A missing body, a code other than 200 or absent data all count as failure, which
                // shows the load-more retry state.
                if (body == null || body.code != 200 || body.data == null) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                // Paging follows the current value in the reply, not the page that was requested:
                // current 1 or less replaces the list, anything higher appends to it.
                mCurrent = body.data.getCurrent();
                if (mCurrent <= 1) {
                    adapter.setList(body.data.getRecords());
                } else {
                    adapter.addData(body.data.getRecords());
                }
                // Example: current 3 of pages 3 ends loading, while current 2 of 3 lets the next
                // scroll request page 3; a reply with pages 0 also ends it.
                if (mCurrent >= body.data.getPages()) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }

            @Override
            public void onError(Response<LzyResponse<Pages<TopicInfo>>> response) {
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels every request tagged with this fragment once its view is torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }
}
