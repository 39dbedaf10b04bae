/*
 * Shows a paged list of curated content in a two-column staggered grid. The base class's refresh
 * and load-more callbacks, set up through initLoadMore, both go to getData. getData calls
 * RequestManager.getChoicenessList with pageIndex as the page number, parses the JSON reply into
 * Creative items and appends them to mDatas, the list the adapter also renders. A click opens a
 * different detail screen chosen by the item's content type.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.CreativeAdapter;
import com.prirovel.zjsj.bean.Creative;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.widget.LoadingDialog2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreativeListActivity extends BaseActivity {

    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    /**
     * The adapter is built on this same list instance, so getData changes it in place and then
     * calls notifyDataSetChanged instead of giving the adapter a new list.
     */
    private List<Creative> mDatas = new ArrayList<>();
    private List<String> tempList = new ArrayList<>();
    private CreativeAdapter adapter;
    /**
     * The next page to request. It starts at 1 and goes up by one only after a non-empty page
     * arrives: the first load asks for page 1 and leaves 2, and the next load-more asks for page
     * 2.
     */
    private int pageIndex = 1;

    @Override
    public void initOnRefresh(boolean isLoadMore) {
        // Refresh and load-more both use reqType 2 with an empty content id, so they differ only
        // in the page number and in whether the old items are replaced.
        getData(true,"",2);
    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {
        getData(false,"",2);
    }

    @Override
    public void initView() {
        setToolbarTitle("创意精选");
        // getSerializableExtra returns null when the extra is absent, so this can replace the
        // initial empty list with null.
        tempList = (List<String>) getIntent().getSerializableExtra("tempList");
        getData(false,"",2);
        mRecyclerView = findViewById(R.id.recyclerView);
        mXRefreshView = findViewById(R.id.XRefreshView);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Automatic gap handling is turned off, so span assignments are cleared on each
        // scroll-state change below and recomputed on the next layout pass.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }
        });
        // The spacing is half of 9dp, in whole pixels. At 3x density dip2px gives 27, so space is
        // 13: each item gets 13 px at its sides, and two neighbouring columns are 26 px apart.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(DensityUtil.dip2px(this, 9) / 2);
        mRecyclerView.addItemDecoration(spacesItemDecoration);
        adapter = new CreativeAdapter(CreativeListActivity.this, mDatas);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CreativeAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Content type decides the target: 2 opens an image detail, 4 a video, 1 or 8 a
                // news detail, and 6 a special page, each by item id. Any other type does nothing.
                if (mDatas.get(postion).getContentType() == 2) {
                    startActivity(new Intent(CreativeListActivity.this,ImgDetailActivity.class).putExtra("id",mDatas.get(postion).getId()));
                } else if (mDatas.get(postion).getContentType() == 4) {
                    //视频
                    toVideoDetail(mDatas.get(postion).getTitle(), mDatas.get(postion).getDetailUrl(), mDatas.get(postion).getUrl());
                } else if (mDatas.get(postion).getContentType() == 1||mDatas.get(postion).getContentType() == 8) {
                    startActivity(new Intent(CreativeListActivity.this,NewsDetailActivity.class).putExtra("id",mDatas.get(postion).getId()));
                }else if(mDatas.get(postion).getContentType() == 6){
                    startActivity(new Intent(CreativeListActivity.this,SpecialActivity.class).putExtra("id",mDatas.get(postion).getId()));
                }
            }
        });
        initLoadMore(mXRefreshView);
    }

    private void toVideoDetail(String videoTitle, String videoUrl, String videoCoverUrl) {
        //视频播放
        Intent intent = new Intent(this, VideoDetailActivity.class);
        //准备播放的视频url
        intent.putExtra("videoTitle", videoTitle);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoCoverUrl", videoCoverUrl);
        startActivity(intent);
        // Passing 0 for both animations turns off the transition into the video screen.
        overridePendingTransition(0, 0);
    }


    /**
     * reqType 0 expects a content id in "result" and chains a reqType 1 request with it. Other
     * types read "resultList". Refresh requests page 1, but pageIndex is reset and mDatas is
     * cleared only when a non-empty page arrives. A failed or empty refresh keeps the old items.
     */
    public void getData(boolean isRefresh,String contentId,int reqType) {
        // reqType 0 can chain a second request from its callback, so the dialog is shown only when
        // it is not already up, to avoid opening a second one.
        if (!LoadingDialog2.isShowing()) {
            LoadingDialog2.showDialogForLoading(this);
        }
        // A refresh always asks for page 1. Otherwise the current pageIndex is sent.
        RequestManager.getChoicenessList(contentId,reqType,isRefresh ? 1 : pageIndex, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialog2.cancelDialogForLoading();
                loadMoreGone();
                LogUtil.e("ex ", e.toString());
                Toast.makeText(CreativeListActivity.this, "网络异常,请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                LoadingDialog2.cancelDialogForLoading();
                // Both the refresh and load-more indicators are stopped whichever one started the
                // request, and this happens before the body is checked, so an empty reply also
                // ends the spinner.
                loadMoreGone();
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing "status" or "resultList" key throws JSONException, which is caught
                    // below and only printed.
                    if ("200".equals(jsonObject.getString("status"))) {
                        if(reqType==0){
                            String contentType = jsonObject.isNull("result") ? null : jsonObject.getString("result");
                            if(contentType!=null){
                                // The chained request passes isRefresh false, so its items are
                                // appended at the current pageIndex and do not replace the list.
                                getData(false,contentType,1);
                            }else{
                                Toast.makeText(CreativeListActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Gson gson = new Gson();
                            JSONArray resultList = jsonObject.getJSONArray("resultList");
                            List<Creative> list = gson.fromJson(resultList.toString(), new TypeToken<List<Creative>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                if(isRefresh){
                                    mDatas.clear();
                                    // The reset to 1 followed by the increment below leaves
                                    // pageIndex at 2 after any successful refresh.
                                    pageIndex = 1;
                                }
                                pageIndex = pageIndex+1;
                                mDatas.addAll(list);
                                adapter.notifyDataSetChanged();
                            }else{
                                if(isRefresh){
                                    Toast.makeText(CreativeListActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(CreativeListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        //没有结果再请求一次
                        if(reqType==0){
                            // Only a reqType 0 request falls back, to a plain reqType 2 request
                            // with no content id. A non-200 reply for any other type is dropped
                            // silently.
                            getData(false,"",2);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void loadMoreGone() {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_creative_list;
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

            // Adapter positions 0 and 1 are the first row of the two columns. They get a double
            // top inset, which matches the gap between later rows, where one item's bottom inset
            // meets the next item's top inset.
            if (parent.getChildAdapterPosition(view) <= 1) {
                outRect.top = space * 2;
            } else {
                outRect.top = space;
            }
        }
    }
}
