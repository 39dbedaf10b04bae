/*
 * Shows the popular-works screen as a two-column grid: an optional carousel header row comes
 * first, followed by paged list items. initView sets up the grid, the span lookup and tap routing,
 * then calls getColum. getColum first asks for a column id with reqType 0, then requests again
 * with the returned id, rebuilds mDatas with the carousel header, and finally calls getData to
 * load list page 1. Pull-to-refresh repeats that whole chain, while load-more calls getData alone
 * to append the next page. mDatas is the list the adapter reads, so each change to it is followed
 * by notifyDataSetChanged.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.RecommentOrHotListAdapter;
import com.prirovel.zjsj.bean.RecommentOrHot;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.widget.LoadingDialog2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门页面
 */
public class HotActivity extends BaseActivity {
    private XRefreshView mXRefreshView;
    /**
     * Page number sent with the latest list request. getData resets it to 1 when down is true,
     * adds 1 on load-more, and takes 1 back if a load-more request fails. For example, a refresh
     * gives 1 and two load-mores give 3; if the second load-more fails it goes back to 2.
     */
    private int pageIndex = 1;

    private RecyclerView mRecyclerView;
    private RecommentOrHotListAdapter adapter;
    /**
     * Handed to the adapter by reference. getColum clears it and may insert the carousel header at
     * index 0, and getData appends list pages after it.
     */
    private ArrayList<RecommentOrHot> mDatas = new ArrayList<>();
    /**
     * Built row with layoutModle 0 that carries the whole carousel list instead of a single work.
     */
    private RecommentOrHot mrecommentOrHotHead;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recomment_hot;
    }

    @Override
    public void initView() {
        setToolbarTitle("人气作品");
        mXRefreshView = findViewById(R.id.XRefreshView);
        mRecyclerView = findViewById(R.id.recyclerView);

        final GridLayoutManager manager = new GridLayoutManager(this,2);
        mRecyclerView.setLayoutManager(manager);
        adapter = new RecommentOrHotListAdapter(this, mDatas);
        mRecyclerView.setAdapter(adapter);

        //设置占比
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // The adapter decides the span for each position. With 2 columns, a return of 2
                // fills the whole row and 1 fills half of it.
                return adapter.getSpanSize(i);
            }
        });

        //注册item点击事件
        adapter.setOnItemClickListener(new RecommentOrHotListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Routes by contentType: 2 and 7 open the image detail, 4 opens the video screen,
                // 1 and 8 open the news detail, and 6 opens the special page. Any other value does
                // nothing on tap.
                if (mDatas.get(position).getContentType() == 2 || mDatas.get(position).getContentType() == 7) {
                    toImgDetail(mDatas.get(position).getId());
                } else if (mDatas.get(position).getContentType() == 4) {
                    // getDetailUrl is passed as the video address and getUrl as the cover image.
                    toVideoDetail(mDatas.get(position).getTitle(), mDatas.get(position).getDetailUrl(), mDatas.get(position).getUrl());
                } else if (mDatas.get(position).getContentType() == 1 || mDatas.get(position).getContentType() == 8) {
                    Intent intent = new Intent(HotActivity.this, NewsDetailActivity.class)
                            .putExtra("id", mDatas.get(position).getId());
                    startActivity(intent);
                } else if (mDatas.get(position).getContentType() == 6) {
                        Intent intent = new Intent(HotActivity.this, SpecialActivity.class)
                                .putExtra("id",mDatas.get(position).getId());

                    startActivity(intent);
                }
            }
        });
        // The first load is the same call that a pull-to-refresh makes, so both start with the
        // column request.
        initLoadMore(mXRefreshView);
        getColum("",0);
    }


    @Override
    public void initOnRefresh(boolean refresh) {
        getColum("",0);
    }

    @Override
    public void initOnLoadMore(boolean loadMore) {
        // Load-more skips the carousel. It asks for the next page with reqType 2 and an empty
        // column id, and the results are appended to mDatas.
        getData(false, "", 2);
    }

    /**
     * reqType 0 asks for a column id. A 200 response with a result re-requests with that id and
     * reqType 1, a non-200 response retries once with reqType 2, and a null result shows a toast.
     * Any other reqType parses resultCarousel, rebuilds mDatas and then loads list page 1. A
     * non-200 response for reqType 1 or 2 ends the chain with no message.
     */
    private void getColum(String columnId,int reqType) {
        RequestManager.getpopularityWorkscolumn(columnId,reqType, new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                // An empty body ends the chain silently: no toast and no list load.
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!"200".equals(jsonObject.getString("status"))) {
                        if (reqType==0) {
                            getColum("",2);
                        }
                    } else {

                        if (reqType==0) {
                            // isNull is true both for an absent key and for a JSON null, and both
                            // cases count as no data.
                            String result = jsonObject.isNull("result") ? null : jsonObject.getString("result");
                            if (result != null) {
                                getColum(result, 1);
                            } else {
                                Toast.makeText(HotActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<RecommentOrHot>>() {
                            }.getType();
                            // getJSONArray throws JSONException when resultCarousel is absent. The
                            // catch then skips the clear below and the list load.
                            List<RecommentOrHot> recommentOrHots = gson.fromJson(jsonObject.getJSONArray("resultCarousel").toString(), type);
                            // Cleared before rebuilding so a refresh replaces rows instead of
                            // duplicating them; the adapter is notified of the clear at once.
                            mDatas.clear();
                            adapter.notifyDataSetChanged();
                            // A non-empty carousel becomes one header row at index 0, while an
                            // empty one leaves no header. Both branches then call getData with
                            // down true, which resets pageIndex to 1 so the list restarts under
                            // the header.
                            if(recommentOrHots != null && recommentOrHots.size() > 0){
                                mrecommentOrHotHead = new RecommentOrHot();
                                mrecommentOrHotHead.setLayoutModle(0);
                                mrecommentOrHotHead.setRecommentOrHots(recommentOrHots);
                                mDatas.add(0,mrecommentOrHotHead);
                                getData(true, "", 2);
                            }else {
                                getData(true, "", 2);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                // A network failure of the column request logs the error and tells the user, and
                // the list is not loaded.
                LogUtil.e("ex ", e.toString());
                Toast.makeText(HotActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Shows the shared loading dialog only if it is not already up, sets pageIndex, then requests
     * that page. Each callback cancels the dialog first. reqType 0 follows the same two-step
     * pattern as getColum, and each follow-up passes down as false, so pageIndex advances again.
     * Other reqType values append resultList to mDatas.
     */
    private void getData(boolean down, String columnId,final int reqType) {

        if (!LoadingDialog2.isShowing()) {
            LoadingDialog2.showDialogForLoading(HotActivity.this);
        }

        if (down) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        RequestManager.getpopularityWorkslist(columnId,pageIndex, reqType, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LoadingDialog2.cancelDialogForLoading();
                LogUtil.e("getRecommendAtionlist ", s);
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (!"200".equals(jsonObject.getString("status"))) {
                        if (reqType == 0) {
                            getData(false, "", 2);
                        }
                    } else {

                        if (reqType == 0) {
                            String result = jsonObject.isNull("result") ? null : jsonObject.getString("result");
                            if (result != null) {
                                getData(false, result, 1);
                            } else {
                                Toast.makeText(HotActivity.this, "返回数据出错", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<RecommentOrHot>>() {
                            }.getType();
                            List<RecommentOrHot> recommentOrHots = gson.fromJson(jsonObject.getJSONArray("resultList").toString(), type);

                            // Items are only appended, never replacing rows. An empty page on
                            // load-more shows "no more data", while an empty first page stays
                            // silent.
                            if(recommentOrHots != null && recommentOrHots.size() > 0){
                                mDatas.addAll(recommentOrHots);
                                adapter.notifyDataSetChanged();
                            }else{
                                if(!down) {
                                    Toast.makeText(HotActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                // A failed list request closes the dialog, steps back a load-more page and logs;
                // unlike getColum, no message is shown.
                LoadingDialog2.cancelDialogForLoading();
                if (!down) {
                    pageIndex--;
                }
                LogUtil.e("ex ", e.toString());

            }
        });
    }


    private void toImgDetail(String id) {
        startActivity(new Intent(HotActivity.this, ImgDetailActivity.class).putExtra("id", id));

    }

    private void toVideoDetail(String title, String videoUrl, String coverUrl) {
        Intent intent = new Intent(HotActivity.this, VideoDetailActivity.class);
        intent.putExtra("videoTitle", title);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoCoverUrl", coverUrl);
        startActivity(intent);
        // Zero for both animations removes the transition into the video screen.
        overridePendingTransition(0, 0);
    }
}
