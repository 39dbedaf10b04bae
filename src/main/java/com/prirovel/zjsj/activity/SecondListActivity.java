/*
 * Shows one content category, chosen by the contentType intent extra, as a paged two-column
 * staggered grid with an optional category filter popup. initView builds the grid and the click
 * routing, then initData starts the first page load and the filter group load. Both loaders follow
 * the same request chain: a requestType 0 reply carries a "result" URL that is fetched again with
 * requestType 1, while the default path uses requestType 2 with an empty URL. Paging state lives
 * in pageIndex and mDatas, and filter state lives in groupId and secondPopList. initSecond reads
 * groupId, so any change of filter must be followed by a reload with isInitData true.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.SecondListAdapter;
import com.prirovel.zjsj.adapter.SecondPopAdapter;
import com.prirovel.zjsj.bean.SecondList;
import com.prirovel.zjsj.bean.SecondPop;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.widget.LoadingDialog2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondListActivity extends BaseActivity implements View.OnClickListener {

    private int contentType;
    private List<SecondList> mDatas = new ArrayList<>();
    private SecondListAdapter adapter;
    private RecyclerView mRecyclerView;//瀑布流
    private XRefreshView mXRefreshView;
    private ImageView toolbarRightIv;
    /**
     * Next page to request. A fresh load resets it to 1, and it rises only after a non-empty page
     * arrives.
     */
    private int pageIndex = 1;
    PopupWindow popupWindow;
    private SecondPopAdapter secondPopAdapter;
    private List<SecondPop> secondPopList = new ArrayList<>();
    /**
     * Selected filter id. It stays null until the group list loads or the user picks an entry, and
     * "" means no filter.
     */
    private String groupId;

    @Override
    public void initView() {
        // A missing extra falls back to 101. Titles are mapped only for 101–105, and any other
        // value leaves the title null.
        contentType = getIntent().getIntExtra("contentType", 101);
        String title = null;
        switch (contentType) {
            case 101:
                title = "图片";
                break;
            case 102:
                title = "图解";
                break;
            case 103:
                title = "VR";
                break;
            case 104:
                title = "二次元";
                break;
            case 105:
                title = "融媒体";
                break;
        }
        setToolbarTitle(title, R.mipmap.shaixuan, this);
        toolbarRightIv = (ImageView) findViewById(R.id.toolbar_right_iv);
        // The filter icon is shown only for contentType 101 and hidden for every other type, so
        // showPop can be reached only there.
        if (contentType != 101) {
            toolbarRightIv.setVisibility(View.GONE);
        }

        mXRefreshView = (XRefreshView) findViewById(R.id.XRefreshView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, items are not moved between columns on their own. The listener
        // below calls invalidateSpanAssignments on each scroll state change so the spans are
        // recomputed.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);//解决item变换位置
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }
        });
        // Gives each side half of 9dp. For example, 9dp is 27px at 3x density, and 27/2 = 13 by
        // integer division, so two neighbouring items leave 26px between them.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(DensityUtil.dip2px(this, 9) / 2);
        mRecyclerView.addItemDecoration(spacesItemDecoration);
        adapter = new SecondListAdapter(this, mDatas);
        // Lists of type 103 are flagged as VR for the adapter, matching the "VR" title above.
        if (contentType == 103)
            adapter.setIsVR(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SecondListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Routes by each item's own contentType: 103 opens the video player, 105 the news
                // detail, 102 the long image detail and anything else the image detail. The type
                // extra is 0 when isunite is empty and 1 otherwise, and isunite itself is passed
                // along as well.
                if (mDatas.get(position).getContentType() != 103) {
                    Intent intent;
                    if (mDatas.get(position).getContentType() == 105) {
                        intent = new Intent(SecondListActivity.this, NewsDetailActivity.class).
                                putExtra("id", mDatas.get(position).getId()).
                                putExtra("title", mDatas.get(position).getName());
                        if (TextUtils.isEmpty(mDatas.get(position).getIsunite())) {
                            intent.putExtra("type", 0);//融媒体本地
                        } else {
                            intent.putExtra("type", 1);//融媒体第三方
                        }
                        intent.putExtra("isunite", mDatas.get(position).getIsunite());
                        // The url extra is sent only when expandData exists, and its value is used
                        // as the third-party link.
                        if (mDatas.get(position).getExpandData() != null) {
                            intent.putExtra("url", mDatas.get(position).getExpandData().getValue());//融媒体第三方链接地址
                        }
                    } else if (mDatas.get(position).getContentType() == 102) {
                        intent = new Intent(SecondListActivity.this, ImgDetailLongActivity.class);
                        intent.putExtra("id", mDatas.get(position).getId());
                        if (TextUtils.isEmpty(mDatas.get(position).getIsunite())) {
                            intent.putExtra("type", 0);
                        } else {
                            intent.putExtra("type", 1);
                        }
                        intent.putExtra("title", mDatas.get(position).getName());
                        intent.putExtra("isunite", mDatas.get(position).getIsunite());
                    } else {
                        intent = new Intent(SecondListActivity.this, ImgDetailActivity.class);
                        intent.putExtra("id", mDatas.get(position).getId());
                        if (TextUtils.isEmpty(mDatas.get(position).getIsunite())) {
                            intent.putExtra("type", 0);
                        } else {
                            intent.putExtra("type", 1);
                        }
                        intent.putExtra("isunite", mDatas.get(position).getIsunite());
                    }
                    startActivity(intent);
                } else {
                    // The name becomes the video title, detailUrl the video URL and url the cover,
                    // following toVideoDetail's parameter order.
                    toVideoDetail(mDatas.get(position).getName(), mDatas.get(position).getDetailUrl(), mDatas.get(position).getUrl());
                }
            }
        });

        initLoadMore(mXRefreshView);
        // The first load passes isInitData false and relies on pageIndex starting at 1 with mDatas
        // empty, so appending works as a fresh load.
        initData();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动时停止加载图片
                try {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(SecondListActivity.this).resumeRequests();
                    } else {
                        Glide.with(SecondListActivity.this).pauseRequests();
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void initOnRefresh(boolean isPullDown) {
        // Refresh restarts at page one with the current groupId. isPullDown is unused here and in
        // initOnLoadMore.
        initSecond(true, "", 2);
    }

    @Override
    public void initOnLoadMore(boolean isPullDown) {
        // Load-more requests the current pageIndex without resetting it and appends what comes
        // back.
        initSecond(false, "", 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_second_list;
    }

    private void toVideoDetail(String videoTitle, String videoUrl, String videoCoverUrl) {
        Intent intent = new Intent(this, VideoDetailActivity.class);
        intent.putExtra("videoTitle", videoTitle);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoCoverUrl", videoCoverUrl);
        startActivity(intent);
        // Zero animation ids turn off the transition into the video screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_iv:
                showPop();
                break;
        }
    }

    private void showPop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_choise_type, null);
        // A new full-screen window is built on every tap, and tapping the container outside the
        // list dismisses it.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popView.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ListView listView = popView.findViewById(R.id.listview);
        // The adapter shares secondPopList, so if the group list has not arrived yet the popup
        // shows no choices.
        secondPopAdapter = new SecondPopAdapter(this, secondPopList);
        listView.setAdapter(secondPopAdapter);
        secondPopAdapter.setGrounpId(groupId);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking any entry, including the leading "全部" entry with id "", reloads from
                // page one under that filter.
                groupId = secondPopList.get(position).getId();
                initSecond(true, "", 2);
                popupWindow.dismiss();
            }
        });
        secondPopAdapter.notifyDataSetChanged();
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // window on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(toolbarRightIv);
    }

    private void initData() {
        initSecond(false, "", 2);//加载列表
        // Both requests are started back to back, and neither waits for the other's reply.
        initSecondGroup("", 2);//加载筛选文本列表
    }

    /**
     * 获取分类列表
     */
    private void initSecondGroup(String url, int requestType) {
        RequestManager.getSecondgroup(url, contentType, requestType, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("ex ", e.toString());
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                LogUtil.e("getSecondgroup ", result);
                if (TextUtils.isEmpty(result))
                    return;
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    if ("200".equals(status)) {
                        // With requestType 0 the "result" field is the URL to fetch next with
                        // requestType 1. A missing or null value only shows an error toast.
                        if (requestType == 0) {
                            String redirectUrl = object.isNull("result") ? null : object.getString("result");
                            if (!TextUtils.isEmpty(redirectUrl))
                                initSecondGroup(redirectUrl, 1);
                            else
                                Toast.makeText(SecondListActivity.this, "返回数据出错", Toast.LENGTH_SHORT).show();
                        } else {
                            // A parsed list replaces the choices, with a "全部" entry of empty id in
                            // front, and groupId is reset to "". A group reply that arrives late
                            // therefore clears any filter chosen before it.
                            List<SecondPop> list = new Gson().fromJson(object.getJSONArray("classification").toString(), new TypeToken<List<SecondPop>>() {
                            }.getType());
                            if (list != null) {
                                secondPopList.clear();
                                SecondPop secondPop = new SecondPop();
                                secondPop.setName("全部");
                                secondPop.setId("");
                                groupId = "";
                                secondPopList.add(secondPop);
                                secondPopList.addAll(list);
                            }
                        }
                    } else {
                        // A non-200 reply to a requestType 0 call falls back once to the default
                        // path, with an empty URL and type 2. Other request types stop here.
                        if (requestType == 0) {
                            initSecondGroup("", 2);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化请求数据
     */
    public void initSecond(final boolean isInitData, String url, int requestType) {
        // The dialog is shown only if it is not already up, and each callback cancels it, so a
        // chained request shows it again.
        if (!LoadingDialog2.isShowing()) {
            LoadingDialog2.showDialogForLoading(SecondListActivity.this);
        }
        if (isInitData) {
            // Only a fresh load resets the page, while load-more keeps the index advanced by the
            // last success.
            pageIndex = 1;
        }
        RequestManager.getSecondList(url, contentType, requestType, groupId, pageIndex, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialog2.cancelDialogForLoading();
                Toast.makeText(SecondListActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                LoadingDialog2.cancelDialogForLoading();
                if (TextUtils.isEmpty(result))
                    return;
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    if (!"200".equals(status)) {
                        // Uses the same fallback as the group loader: a failed requestType 0 call
                        // is retried on the default path, here as a non-initial load.
                        if (requestType == 0) {
                            initSecond(false, "", 2);
                        }
                    } else {
                        if (requestType == 0) {
                            String redirectUrl = object.isNull("result") ? null : object.getString("result");
                            if (!TextUtils.isEmpty(redirectUrl))
                                initSecond(false, redirectUrl, 1);
                            else
                                Toast.makeText(SecondListActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                        } else {
                            // Expects a "resultList" array. A missing key raises JSONException,
                            // which is only printed, and the list stays unchanged.
                            List<SecondList> list = new Gson().fromJson(object.getJSONArray("resultList").toString(), new TypeToken<List<SecondList>>() {
                            }.getType());
                            // A fresh load replaces the list wholesale, while an append notifies
                            // only the new range. For example, 20 old rows plus 10 new ones give
                            // size 30 and an insert of 10 items at position 20.
                            if (list != null && list.size() > 0) {
                                if (isInitData) {
                                    mDatas.clear();
                                    mDatas.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    mDatas.addAll(list);
                                    adapter.notifyItemRangeInserted(mDatas.size() - list.size(), list.size());
                                }
                                // Advanced only for non-empty pages, so an empty page leaves the
                                // same index for the next attempt.
                                pageIndex++;
                            } else {
                                // An empty fresh load clears the grid and reports whether the
                                // whole category or only the chosen filter is empty. An empty
                                // append only reports that there is no more data.
                                if (isInitData) {
                                    mDatas.clear();
                                    adapter.notifyDataSetChanged();
                                    if (groupId == null || "".equals(groupId))
                                        Toast.makeText(SecondListActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                                    else
                                        Toast.makeText(SecondListActivity.this, "该分类暂无数据", Toast.LENGTH_SHORT).show();
                                } else
                                    Toast.makeText(SecondListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置Item间距，首行顶部间距加倍
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Pixel gap applied to each side of every item.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Positions 0 and 1 form the first row of the two-column grid. Doubling their top
            // matches the bottom-plus-top gap between later rows, so a space of 13 gives 26px
            // above the first row and 26px between rows.
            if (parent.getChildAdapterPosition(view) <= 1)
                outRect.top = space * 2;
            else
                outRect.top = space;
        }
    }


}
