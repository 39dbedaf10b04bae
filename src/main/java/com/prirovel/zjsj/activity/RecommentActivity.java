/*
 * Shows the editor-recommended feed as a two-column grid, with a carousel header row followed by
 * paged list rows. Loading is a callback chain: getColum with type 0 asks for a column id, then
 * getColum with type 1 (or 2 as fallback) fetches the carousel, clears mDatas, inserts the header
 * and calls getData to request page 1. Pull-down reruns the whole chain, while load-more only
 * calls getData for the next page. All rows share mDatas, and a click on a row opens a detail
 * screen chosen by its content type.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑推荐
 */

public class RecommentActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private XRefreshView mXRefreshView;
    private RecommentOrHotListAdapter adapter;
    /**
     * Grid rows handed to the adapter. When a carousel was returned, index 0 is the header row and
     * list pages follow in arrival order. Rows are cleared only when a carousel response arrives.
     */
    private ArrayList<RecommentOrHot> mDatas = new ArrayList<>();
    /**
     * Header row that carries the whole carousel list inside one item, marked with layout mode 0.
     */
    private RecommentOrHot mrecommentOrHotHead;

    /**
     * One-based number of the last list page requested. The refresh path resets it to 1, load-more
     * advances it before the request, and failures roll it back.
     */
    private int pageIndex = 1;



    @Override
    public int getLayoutId() {
        return R.layout.activity_recomment_hot;
    }

    @Override
    public void initView() {
        setToolbarTitle("编辑推荐");
        mRecyclerView = findViewById(R.id.recyclerView);
        mXRefreshView = findViewById(R.id.XRefreshView);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        adapter = new RecommentOrHotListAdapter(RecommentActivity.this, mDatas);
        mRecyclerView.setAdapter(adapter);
        // The adapter decides per position how many of the two columns a row spans, so this lookup
        // must be set for the header to lay out differently from list rows.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        adapter.setOnItemClickListener(new RecommentOrHotListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions index straight into mDatas, so the header row at 0 goes through the
                // same type checks. Content types other than 1, 2, 4, 6 and 8 do nothing.
                if (mDatas.get(position).getContentType() == 2) {
                    toImgDetail(mDatas.get(position).getId());
                } else if (mDatas.get(position).getContentType() == 4) {
                    // The detail URL is passed as the video URL and the plain URL as the cover
                    // image.
                    toVideoDetail(mDatas.get(position).getTitle(), mDatas.get(position).getDetailUrl(), mDatas.get(position).getUrl());
                } else if (mDatas.get(position).getContentType() == 1 || mDatas.get(position).getContentType() == 8) {
                    Intent intent = new Intent(RecommentActivity.this, NewsDetailActivity.class).putExtra("id", mDatas.get(position).getId());
                    startActivity(intent);
                } else if (mDatas.get(position).getContentType() == 6) {
                    Intent intent = new Intent(RecommentActivity.this, SpecialActivity.class).putExtra("id", mDatas.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        initLoadMore(mXRefreshView);
        // The first page is not requested here; it comes at the end of the getColum chain.
        getColum("", 0);
    }

    @Override
    public void initOnRefresh(boolean isPullDown) {
        // Restarts from the column-id step instead of calling getData directly, so the carousel is
        // refetched and the old rows are cleared before page 1 returns.
        getColum("", 0);

    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
        // Plain list request with an empty plate id and type 2; isRefresh false makes getData
        // advance pageIndex.
        getData(false, "", 2);
    }

    /**
     * @param type type=0请求版块id，其他请求版块轮播图
     */
    private void getColum(String plateId, int type) {
        RequestManager.getRecommendAtioncolumn(plateId, type, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("ex ", e.toString());
                Toast.makeText(RecommentActivity.this, "网络异常,请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                LogUtil.e("tag ", "编辑推荐轮播图--------------------》》" + result);
                if (TextUtils.isEmpty(result)) return;
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    // On a non-200 status, the type 0 call falls back to a carousel request with
                    // an empty plate id (type 2). Any other type stops here and leaves the rows
                    // untouched.
                    if (!"200".equals(status)) {
                        if (type == 0) {
                            getColum("", 2);
                        }
                        return;
                    }
                    if (type == 0) {
                        // A null result means no column exists: a toast is shown and no list page
                        // is loaded.
                        String columnId = obj.isNull("result") ? null : obj.getString("result");
                        if (columnId != null) {
                            getColum(columnId, 1);
                        } else {
                            Toast.makeText(RecommentActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String str = obj.getJSONArray("resultCarousel").toString();
                        Gson gson = new Gson();
                        List<RecommentOrHot> recommentOrHots = gson.fromJson(str, new TypeToken<List<RecommentOrHot>>() {
                        }.getType());
                        // Clearing happens here rather than in getData, so a refresh swaps out the
                        // old rows, and the header is added before page 1 is requested so list
                        // rows land after it.
                        mDatas.clear();
                        if (recommentOrHots != null && recommentOrHots.size() > 0) {
                            mrecommentOrHotHead = new RecommentOrHot();
                            mrecommentOrHotHead.setLayoutModle(0);
                            mrecommentOrHotHead.setRecommentOrHots(recommentOrHots);
                            mDatas.add(0, mrecommentOrHotHead);
                            getData(true, "", 2);
                        } else {
                            getData(true, "", 2);
                        }
                        adapter.notifyDataSetChanged();
                    }

                } catch (
                        JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * type=0请求版块id，其他请求版块新闻列表
     */
    private void getData(boolean isRefresh, String plateId, int type) {
        // Checking first keeps chained requests from opening a second dialog; both callbacks close
        // it.
        if (!LoadingDialog2.isShowing()) {
            LoadingDialog2.showDialogForLoading(this);
        }
        // Example: with page 3 loaded, load-more moves to 4; a refresh sets 1 no matter what was
        // loaded.
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        RequestManager.getRecommendAtionlist(plateId, pageIndex, type, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialog2.cancelDialogForLoading();
                // Undoes the increment so the next load-more retries the same page, e.g. 4 fails
                // and returns to 3.
                if (!isRefresh) pageIndex--;

                LogUtil.e("ex ", e.toString());
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                LoadingDialog2.cancelDialogForLoading();
                LogUtil.e("tag", "编辑推荐图片列表------->>>>" + result);
                if (TextUtils.isEmpty(result)) return;
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    if (!"200".equals(status)) {
                        if (!isRefresh) pageIndex--;
                        //如果plateId请求失败，直接请求数据
                        if (type == 0) {
                            getData(false, "", 2);
                        }
                        return;
                    }
                    if (type == 0) {
                        String columnId = obj.isNull("result") ? null : obj.getString("result");
                        if (columnId != null) {
                            // This follow-up passes isRefresh false, so pageIndex advances once
                            // more for that call.
                            getData(false, columnId, 1);
                        } else {
                            Toast.makeText(RecommentActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String str = obj.getJSONArray("resultList").toString();
                        Gson gson = new Gson();
                        List<RecommentOrHot> recommentOrHots = gson.fromJson(str, new TypeToken<List<RecommentOrHot>>() {
                        }.getType());
                        if (recommentOrHots != null && recommentOrHots.size() > 0) {
                            // Pages are appended, never replaced; only the carousel step clears
                            // the list.
                            mDatas.addAll(recommentOrHots);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page and an empty later page produce different
                            // messages; pageIndex is not rolled back for an empty later page.
                            if (isRefresh) {
                                Toast.makeText(RecommentActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RecommentActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                } catch (
                        JSONException e) {
                    // A malformed body also rolls the page back so it can be requested again.
                    if (!isRefresh) pageIndex--;
                    e.printStackTrace();
                }
            }
        });
    }

    //图片详情
    private void toImgDetail(String id) {
        startActivity(new Intent(RecommentActivity.this, ImgDetailActivity.class).putExtra("id", id));
    }

    //视频详情
    private void toVideoDetail(String videoTitle, String videoUrl, String videoCoverUrl) {
        Intent intent = new Intent(RecommentActivity.this, VideoDetailActivity.class);
        intent.putExtra("videoTitle", videoTitle);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoCoverUrl", videoCoverUrl);
        startActivity(intent);
        // Passing zero for both animations opens the video screen with no transition.
        overridePendingTransition(0, 0);
    }
}
