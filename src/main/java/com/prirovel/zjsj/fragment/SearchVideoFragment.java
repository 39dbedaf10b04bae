/*
 * Shows video search results in a vertical list backed by RecyclerNormalAdapter, reusing the
 * category search layout. Refresh and load-more both go to getData, which reads the key from
 * MainActivity's searchFragment, moves pageIndex and requests that page through
 * RequestManager.searchVideoList with an OkGo string callback. The reply body is parsed into
 * VideoListBean, whose list replaces or extends dataList. The shared GSY player is paused whenever
 * the fragment pauses.
 */
package com.prirovel.zjsj.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.VideoModel;
import com.prirovel.zjsj.activity.MainActivity;
import com.prirovel.zjsj.adapter.RecyclerNormalAdapter;
import com.prirovel.zjsj.bean.VideoListBean;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.GsonUtil;
import com.lzy.okgo.model.Response;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频
 * */
public class SearchVideoFragment extends BaseFragment {
    private View view;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    RecyclerNormalAdapter recyclerNormalAdapter;
    /**
     * Models given to the adapter; a refresh replaces them and a load-more appends to them.
     */
    List<VideoModel> dataList = new ArrayList<>();
    private TextView textView;

    private XRefreshView mXRefreshView;
    /**
     * Page being requested: set to 1 on refresh, bumped before a load-more, and stepped back when
     * the key is blank or the request fails.
     */
    private int pageIndex = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the bundle has no contentType entry.
            contentType = bundle.getInt("contentType");
        }
    }

    /**
     * Category taken from the arguments, 0 when none are given.
     */
    private int contentType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses fragment_search_second, so that layout has to keep the recyclerView, XRefreshView
        // and textView ids looked up below.
        view = inflater.inflate(R.layout.fragment_search_second, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mXRefreshView = (XRefreshView)view.findViewById(R.id.XRefreshView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        textView = (TextView) view.findViewById(R.id.textView);

        recyclerNormalAdapter = new RecyclerNormalAdapter(getActivity(), dataList);
        mRecyclerView.setAdapter(recyclerNormalAdapter);
        initLoadMore(mXRefreshView);
        return view;
    }

    @Override
    public void initOnRefresh(boolean isRefresh) {
        getData(true);

    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {
        getData(false);
    }

    private void showMsg(String msg) {
        if (getActivity() == null) {
            return;
        }
        Toast toast = Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void getData(boolean isRush) {
        // For example, pageIndex is 2 after one load-more; the next load-more asks for page 3, and
        // if it errors, onError puts it back to 2.
        if (isRush) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // Without an activity there is no MainActivity to read the search key from.
        if (getActivity() == null ){
            return;
        }

        // Blank key (null, empty or only spaces): show textView, undo a load-more bump, empty the
        // list and send nothing.
        if (TextUtils.isEmpty(((MainActivity) getActivity()).searchFragment.getKey()) || TextUtils.isEmpty(((MainActivity) getActivity()).searchFragment.getKey().replace(" ", ""))) {
            textView.setVisibility(View.VISIBLE);
            if (!isRush) {
                pageIndex--;
            }
            dataList.clear();
            recyclerNormalAdapter.notifyDataSetChanged();
        } else {
            textView.setVisibility(View.GONE);
            RequestManager.searchVideoList(pageIndex, ((MainActivity) getActivity()).searchFragment.getKey(),
                    new com.lzy.okgo.callback.StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // A null body ends the callback with nothing changed, pageIndex
                            // included.
                            if (response.body() == null) {
                                return;
                            }
                            Log.e("ddddddddddddd", response.body());
                            // The page counts as results only when total is above 0 and list is
                            // non-null, so a reply with total 0 goes to the no-results branch even
                            // when it carries items.
                            VideoListBean videoListBean = GsonUtil.GsonToBean(response.body(), VideoListBean.class);

                            if (videoListBean != null && videoListBean.getTotal() > 0 && videoListBean.getList() != null) {
                                if (isRush) {
                                    dataList.clear();
                                }
                                dataList.addAll(videoListBean.getList());
                                recyclerNormalAdapter.notifyDataSetChanged();

                            } else {
                                // With no results, a refresh clears the list and shows the
                                // not-found toast; a load-more only shows the no-more-data toast
                                // and keeps its bumped page.
                                if (isRush) {
                                    dataList.clear();
                                    recyclerNormalAdapter.notifyDataSetChanged();
                                    showMsg("抱歉，没有找到您搜索的内容");
                                } else {
                                    showMsg("没有更多数据");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Beyond the library default, the list stays as it is and a load-more
                            // page counter steps back so the same page is asked for again.
                            super.onError(response);
                            if (!isRush) {
                                pageIndex--;
                            }
                        }

                    });

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }
}
