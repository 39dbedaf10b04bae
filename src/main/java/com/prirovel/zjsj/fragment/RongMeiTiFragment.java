/*
 * Shows the current user's collected items in a two-column staggered grid, fetched page by page
 * from workCollect with a fixed content type. The user id is read from the first User row in the
 * default Realm. That Realm is opened in onCreateView and closed in onDestroyView. initSecond is
 * the single loader for refresh and load-more. It converts each returned SecondList2 that has
 * non-empty expandData into a SecondList, marks every kept row as collected, and either replaces
 * or extends the shared secondLists before notifying the adapter. Tapping an item opens
 * NewsDetailActivity, except for content type 103.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.NewsDetailActivity;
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

public class RongMeiTiFragment extends BaseFragment {


    private View view;

    private TextView textView;

    /**
     * Opened in onCreateView and closed in onDestroyView, so the two calls always come as a pair
     * for each view.
     */
    private Realm realm;

    /**
     * Stays null when Realm holds no User row; the request is still sent with that value.
     */
    private String userId;

    private XRefreshView mXRefreshView;

    private RecyclerView recyclerView;

    private SecondListAdapter secondListAdapter;

    private int contentType = 105;

    private int pageIndex = 1;


    /**
     * This list instance is held by the adapter and changed in place by initSecond, so it must not
     * be reassigned.
     */
    private List<SecondList> secondLists = new ArrayList<>();    // 数据集合


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_comment, container, false);
        realm = Realm.getDefaultInstance();
        RealmResults<User> results = realm.where(User.class).findAll();
        if (results != null && results.size() != 0) {
            // Only the first stored User is used.
            userId = results.get(0).getId();
        }

        textView = view.findViewById(R.id.textView);

        mXRefreshView = view.findViewById(R.id.XRefreshView);

        recyclerView = view.findViewById(R.id.recyclerView);

        // 设置布局管理器
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        // With gap handling turned off, span assignments are invalidated on every scroll-state
        // change so the grid can recompute its columns.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                layoutManager.invalidateSpanAssignments();
            }
        });

        secondListAdapter = new SecondListAdapter(getActivity(), secondLists);

        // Each side of an item gets half the 9dp gap, so two neighbours together are a full gap
        // apart. If dip2px returns 18, each side gets 9 and adjacent cards sit 18 apart.
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 9) / 2);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(secondListAdapter);
        secondListAdapter.setOnItemClickListener(new SecondListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Items of content type 103 ignore clicks. Others open the detail screen with the
                // item's id, name and isunite and type 1, and add the expandData value as url when
                // expandData is present.
                if(secondLists.get(postion).getContentType()!=103) {
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class)
                            .putExtra("id", secondLists.get(postion).getId())
                            .putExtra("type", 1)
                            .putExtra("title", secondLists.get(postion).getName())
                            .putExtra("isunite", secondLists.get(postion).getIsunite());
                    if (secondLists.get(postion).getExpandData() != null) {
                        intent.putExtra("url", secondLists.get(postion).getExpandData().getValue());
                    }
                    // The detail screen is started for a result with request code 102.
                    startActivityForResult(intent, 102);
                }
            }
        });

        initLoadMore(mXRefreshView);
        initSecond(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers onDestroyView running when onCreateView never opened the Realm.
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void initOnRefresh(boolean refresh) {
        initSecond(true);
    }

    @Override
    public void initOnLoadMore(boolean refresh) {
        initSecond(false);
    }

    /**
     * Loads one page. refresh resets to page 1 and replaces the rows; otherwise the next page is
     * requested and appended. The loading dialog is dismissed on both success and error.
     */
    public void initSecond(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        } else {
            // Advanced before the request; onError and a non-200 status step it back.
            pageIndex++;
        }
        RequestManager.workCollect(userId, contentType, pageIndex, new com.prirovel.zjsj.net.StringCallback() {
            @Override
            public void onError(Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                if (!refresh) {
                    pageIndex--;
                }
                // The toast is shown only while the fragment is attached, because getActivity
                // returns null after detach.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络异常,请稍候再试!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                Log.e("dddddddd", response.body());

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // status is compared as the string "200". Any other value shows a toast and
                    // keeps the list.
                    if ("200".equals(jsonObject.getString("status"))) {
                        Gson gson = new Gson();
                        // The result array is read as a whole list of SecondList2 through a
                        // TypeToken.
                        List<SecondList2> temp = gson.fromJson(jsonObject.getJSONArray("result").toString(),
                                new TypeToken<List<SecondList2>>() {
                                }.getType());
                        List<SecondList> lists = new ArrayList<>();
                        if (temp != null) {
                            for (int i = 0; i < temp.size(); i++) {

                                String expandData = temp.get(i).getExpandData();
                                // An entry with empty expandData is dropped, so a page can yield
                                // fewer rows than the server sent. A page where every entry is
                                // dropped is handled the same as an empty page.
                                if (!TextUtils.isEmpty(expandData)) {
                                    ExpandData expandData1 = GsonUtil.GsonToBean(expandData, ExpandData.class);
                                    SecondList secondList = new SecondList();


                                    secondList.setContentType(temp.get(i).getContentType());
                                    secondList.setDetailUrl(temp.get(i).getDetailUrl());
                                    secondList.setGroupName(temp.get(i).getGroupName());
                                    secondList.setTag(temp.get(i).getTag());
                                    secondList.setHeigth(temp.get(i).getHeigth());
                                    secondList.setId(temp.get(i).getId());
                                    secondList.setName(temp.get(i).getName());
                                    secondList.setUrl(temp.get(i).getUrl());
                                    secondList.setWidth(temp.get(i).getWidth());
                                    secondList.setIsunite(temp.get(i).getIsunite());
                                    secondList.setIsgroup(temp.get(i).getIsgroup());      //是否多文件
                                    secondList.setCollect(temp.get(i).isCollect());        //是否收藏
                                    secondList.setThumb(temp.get(i).getThumb());
                                    secondList.setExpandData(expandData1);

                                    lists.add(secondList);
                                }

                            }
                        }

                        if (lists.size() > 0) {
                            if (refresh) {
                                pageIndex = 1;
                                secondLists.clear();
                            }

                            for (int i = 0; i < lists.size(); i++) {
                                // Every kept row is forced to collected, which overrides the
                                // isCollect value copied from the response.
                                lists.get(i).setCollect(true);
                            }

                            secondLists.addAll(lists);
                            secondListAdapter.notifyDataSetChanged();
                            textView.setVisibility(View.GONE);
                        } else {
                            // A refresh with no usable rows clears the grid and shows the
                            // empty-state text. A load-more with none leaves the rows as they are
                            // and only shows a toast.
                            if (refresh) {
                                secondLists.clear();
                                secondListAdapter.notifyDataSetChanged();
                                textView.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Any status other than "200" steps a load-more back, so the same page is
                        // requested again.
                        if (!refresh) {
                            pageIndex--;
                        }
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Only JSONException is caught here; it is logged, and the rows and pageIndex
                    // are left as they were.
                    e.printStackTrace();
                    LogUtil.e("searchSecondList ", e.toString());
                }
            }


        });
    }

    /**
     * Every item gets space on the left, right and bottom, and a top offset that depends on its
     * position. Inner gaps are the sum of two neighbouring offsets, so the top edge of the first
     * row is doubled to match them. With space 9, the first row has 18 above it, and later rows
     * also sit 18 apart (9 bottom plus 9 top).
     */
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
            // Positions 0 and 1 form the first row of the two-column grid and get the doubled top
            // offset.
            if (parent.getChildAdapterPosition(view) <= 1) {
                outRect.top = space * 2;
            } else {

                outRect.top = space;
            }
        }
    }
}
