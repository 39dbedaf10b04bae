/*
 * Shows the user's collected works of contentType 101 in a two-column staggered grid, loads them
 * page by page through RequestManager.workCollect, and opens ImgDetailActivity when an item is
 * tapped. onCreateView reads the first stored User id, builds the grid over secondLists and calls
 * initSecond(true), and initOnRefresh and initOnLoadMore call initSecond(true) and
 * initSecond(false). Each reply's result array is parsed into SecondList2 items, copied into
 * SecondList items with their expandData JSON parsed into ExpandData, and then either replaces or
 * is appended to secondLists.
 */
package com.prirovel.zjsj.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.ImgDetailActivity;
import com.prirovel.zjsj.adapter.SecondListAdapter;
import com.prirovel.zjsj.bean.ExpandData;
import com.prirovel.zjsj.bean.SecondList;
import com.prirovel.zjsj.bean.SecondList2;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.widget.LoadingDialog;
import com.lzy.okgo.model.Response;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TuPianFragment extends BaseFragment {
    private View view;
    private RecyclerView recyclerView;
    private List<SecondList> secondLists = new ArrayList<>();
    private SecondListAdapter secondListAdapter;
    private TextView textView;
    /**
     * Content type sent with every workCollect request, fixed at 101 here.
     */
    private int contentType = 101;
    private Realm realm;
    /**
     * Read once in onCreateView. When Realm holds no User it stays null and is sent to workCollect
     * that way.
     */
    private String userId;
    private XRefreshView mXRefreshView;
    /**
     * Page of the latest request. It is raised before a load-more is sent and lowered again if
     * that request fails.
     */
    private int pageIndex = 1;   //页码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_comment, container, false);
        realm = Realm.getDefaultInstance();
        RealmResults<User> users = realm.where(User.class).findAll();
        if (users != null && users.size() != 0) {
            userId = users.get(0).getId();
        }
        // The Realm is needed only for this one lookup, so it is closed at once.
        realm.close();
        textView = (TextView) view.findViewById(R.id.textView);
        mXRefreshView = (XRefreshView) view.findViewById(R.id.XRefreshView);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        secondListAdapter = new SecondListAdapter(getActivity(), secondLists);
        recyclerView.setAdapter(secondListAdapter);
        // Two columns. GAP_HANDLING_NONE stops the layout manager from moving items around to fill
        // gaps.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(mLayoutManager);
        // Half of 9dp goes on each side, because two neighbouring items each add their own inset.
        // E.g. if dip2px gives 27 px, integer division makes space 13.
        int space = DensityUtil.dip2px(getActivity(), 9.0F) / 2;
        SpacesItemDecoration decoration = new SpacesItemDecoration(space);
        recyclerView.addItemDecoration(decoration);
        secondListAdapter.setOnItemClickListener(new SecondListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the item's id, a fixed type of 1 and its isunite flag. Request code 102
                // tags this launch.
                Intent intent = new Intent(getActivity(), ImgDetailActivity.class);
                intent.putExtra("id", secondLists.get(position).getId());
                intent.putExtra("type", 1);
                intent.putExtra("isunite", secondLists.get(position).getIsunite());
                startActivityForResult(intent, 102);
            }
        });
        initLoadMore(mXRefreshView);
        initSecond(true);
        return view;
    }

    /**
     * 刷新
     */
    @Override
    public void initOnRefresh(boolean isRefresh) {
        initSecond(true);
    }

    /**
     * 初始化上拉加载回调
     */
    @Override
    public void initOnLoadMore(boolean isLoadMore) {
        initSecond(false);
    }

    public void initSecond(final boolean isRefresh) {
        // The dialog is shown on every call. The success and error paths below both dismiss it.
        LoadingDialog.showDialogForLoading(getActivity());
        // pageIndex moves before the request is sent: a refresh resets it to 1, and a load-more
        // raises it, e.g. from 2 to 3.
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }

        RequestManager.workCollect(userId, contentType, pageIndex, new com.prirovel.zjsj.net.StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                Log.e("ddddddddddd", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Success here is judged by the status field being "200".
                    if ("200".equals(jsonObject.getString("status"))) {
                        Gson gson = new Gson();
                        // result must be a JSON array. If it is missing, getJSONArray throws
                        // JSONException, which is logged, and the list is left unchanged.
                        List<SecondList2> lists = gson.fromJson(jsonObject.getJSONArray("result").toString(),
                                new TypeToken<List<SecondList2>>() {
                                }.getType());
                        List<SecondList> secondLists2 = new ArrayList<>();
                        if (lists != null) {
                            for (int i = 0; i < lists.size(); i++) {
                                String json = lists.get(i).getExpandData();
                                // Items with empty expandData are skipped, so a page with items
                                // can still add no rows and be treated as empty below.
                                if (!TextUtils.isEmpty(json)) {
                                    ExpandData expandData = GsonUtil.GsonToBean(json, ExpandData.class);
                                    SecondList secondList = new SecondList();
                                    secondList.setContentType(lists.get(i).getContentType());
                                    secondList.setDetailUrl(lists.get(i).getDetailUrl());
                                    secondList.setGroupName(lists.get(i).getGroupName());
                                    secondList.setTag(lists.get(i).getTag());
                                    secondList.setHeigth(lists.get(i).getHeigth());
                                    secondList.setId(lists.get(i).getId());
                                    secondList.setName(lists.get(i).getName());
                                    secondList.setUrl(lists.get(i).getUrl());
                                    secondList.setWidth(lists.get(i).getWidth());
                                    secondList.setIsunite(lists.get(i).getIsunite());
                                    secondList.setIsgroup(lists.get(i).getIsgroup());
                                    secondList.setCollect(lists.get(i).isCollect());
                                    secondList.setThumb(lists.get(i).getThumb());
                                    secondList.setExpandData(expandData);
                                    secondLists2.add(secondList);
                                }
                            }
                        }
                        if (secondLists2.size() > 0) {
                            if (isRefresh) {
                                // Old rows are cleared only once a refresh brings at least one
                                // usable item.
                                pageIndex = 1;
                                secondLists.clear();
                            }
                            // Every new item is marked collected, overriding the collect value
                            // copied from the server item above.
                            for (int i = 0; i < secondLists2.size(); i++) {
                                secondLists2.get(i).setCollect(true);
                            }
                            secondLists.addAll(secondLists2);
                            secondListAdapter.notifyDataSetChanged();
                            textView.setVisibility(View.GONE);
                        } else {
                            // An empty refresh clears the grid and shows the empty-state text. An
                            // empty load-more only shows a toast, and pageIndex is not rolled back
                            // here.
                            if (isRefresh) {
                                secondLists.clear();
                                secondListAdapter.notifyDataSetChanged();
                                textView.setVisibility(View.VISIBLE);
                            } else if (getActivity() != null) {
                                Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e("searchSecondList ", e.toString());
                }

            }

            @Override
            public void onError(Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                // Undoes the load-more increment so the same page is asked for next time. A failed
                // refresh leaves pageIndex at 1.
                if (!isRefresh) {
                    pageIndex -= 1;
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络异常,请稍候再试!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Insets each item by space on every side, and doubles the top inset for adapter positions 0
     * and 1, the first item of each column. That makes the top edge gap equal to the 2*space gap
     * between rows: with space 13, the first row sits 26 px down and rows are 26 px apart.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space = 0;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) <= 1) {
                outRect.top = space * 2;
            } else {
                outRect.top = space;
            }
        }

    }

}
