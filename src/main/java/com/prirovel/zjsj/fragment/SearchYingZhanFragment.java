/*
 * Searches picture-show entries for the keyword held by MainActivity's searchFragment and lists
 * the results in a two-column staggered grid; a tap opens YingZhanDetailActivity with the entry's
 * id, title and cover. onCreateView sets up the grid and adapter and then calls getData(true),
 * which is also the path taken by refresh, while load-more calls getData(false) to ask for the
 * next page. Page state is kept in pageIndex and mDatas, and a blank keyword clears the list and
 * shows the textView hint in place of sending any request.
 */
package com.prirovel.zjsj.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.MainActivity;
import com.prirovel.zjsj.activity.YingZhanDetailActivity;
import com.prirovel.zjsj.adapter.YingzhanListAdapter;
import com.prirovel.zjsj.bean.YingZhanSearch;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchYingZhanFragment extends BaseFragment {

    private List<YingZhanSearch> mDatas = new ArrayList<>();

    private RecyclerView mRecyclerView;

    private YingzhanListAdapter adapter;

    private int pageIndex = 1;
    private XRefreshView mXRefreshView;
    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_ying_zhang, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mXRefreshView = view.findViewById(R.id.XRefreshView);
        //设置布局管理器
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Re-running span assignment on each scroll state change lets the grid re-place
                // items of differing heights, because GAP_HANDLING_NONE does not move them by
                // itself.
                layoutManager.invalidateSpanAssignments();//解决部分item错位问题

            }


        });
        // This hint view is shown only while the search key is blank.
        textView = view.findViewById(R.id.textView);
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 9) / 2);
        mRecyclerView.addItemDecoration(decoration);
        adapter = new YingzhanListAdapter(getActivity(), mDatas);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new YingzhanListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(getActivity(), YingZhanDetailActivity.class)
                        .putExtra("id", mDatas.get(position).getPhotoshowId())
                        .putExtra("title", mDatas.get(position).getTitle())
                        .putExtra("imgUrl", mDatas.get(position).getCoverUrl())
                );
            }
        });

        // Hooks the refresh view up to the refresh and load-more handlers below.
        initLoadMore(mXRefreshView);

        getData(true);
        return view;
    }

    @Override
    public void initOnRefresh(boolean isReflush) {
        getData(true);
    }

    @Override
    public void initOnLoadMore(boolean isReflush) {
        getData(false);
    }

    /**
     * Requires the host activity to be MainActivity, because it reads the keyword through a cast
     * on each call.
     */
    @Override
    public void getData(final boolean isShowLoadingDialog) {
        if (isShowLoadingDialog) {
            pageIndex = 1;
        }
        // Both empty and spaces-only keys count as blank: "  " becomes "" after the replace and
        // takes this branch.
        if (TextUtils.isEmpty(((MainActivity) getActivity()).searchFragment.getKey()) || TextUtils.isEmpty(((MainActivity) getActivity()).searchFragment.getKey().replace(" ", ""))) {
            // 为空
            textView.setVisibility(View.VISIBLE);
            mDatas.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        textView.setVisibility(View.GONE);
        // The raw key is sent as typed; spaces are removed only for the blank check above.
        RequestManager.photoshowssearch(pageIndex, ((MainActivity) getActivity()).searchFragment.getKey(), new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failures only show a toast, so pageIndex and the current list stay as they were.
                Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(String response, Call call, Response response2) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // This endpoint reports success in a "code" field with the items under
                    // "result", unlike the status and resultList fields of the discovery list.
                    if ("200".equals(object.getString("code"))) {
                        Gson gson = new Gson();
                        List<YingZhanSearch> list = gson.fromJson(object.getJSONArray("result").toString(), new TypeToken<List<YingZhanSearch>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            if (isShowLoadingDialog) {
                                mDatas.clear();
                            }
                            // The page counter advances only when items arrive, so an empty last
                            // page is asked for again on the next load-more.
                            pageIndex++;
                            mDatas.addAll(list);
                            // The whole list is rebound even when items are only appended at the
                            // end.
                            adapter.notifyDataSetChanged();

                        } else {
                            // An empty first page clears old results and tells the user nothing
                            // was found; an empty later page keeps the list and reports no more
                            // data.
                            if (isShowLoadingDialog) {
                                mDatas.clear();
                                adapter.notifyDataSetChanged();
                                showMsg("抱歉，没有找到您搜索的内容");
                            } else {
                                showMsg("没有更多数据");
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Every side gets the same space, so neighbouring items are separated by twice that
            // value, and the first row gets no extra top gap.
            outRect.top = space;
        }
    }

    private void showMsg(String msg) {
        // Uses the application context and centers the message; it still requires the fragment to
        // be attached.
        Toast toast = Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
