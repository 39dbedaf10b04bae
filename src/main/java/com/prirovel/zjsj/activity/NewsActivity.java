/*
 * Shows the news feed: a carousel header followed by paged list items. Each load is a chain.
 * getColum first calls the carousel-column endpoint with type 0, then calls it again with type 1,
 * passing the returned "result" string. That second reply clears the list, inserts a layoutMode-0
 * header at index 0 when "resultCarousel" has entries, and then calls getData with type 2. getData
 * chains from type 0 to type 1 in the same way, or takes type 2 directly, and appends pages while
 * marking each change of layout mode. Refresh reruns the whole chain; load-more calls getData
 * alone with type 2.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.NewsAdapter;
import com.prirovel.zjsj.bean.News;
import com.prirovel.zjsj.bean.NewsCarousle;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯
 */
public class NewsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the carousel header at index 0 when one exists, followed by the list items in page
     * order.
     */
    private List<News> mDatas = new ArrayList<>();
    private NewsActivity mContext;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private NewsAdapter adapter;
    private News mHeadNews;
    private ImageView mFullPlayImageView;
    private FrameLayout mhalfFrameLayout;
    private RelativeLayout mFullScreen;
    /**
     * Reset to 1 by getData on refresh and incremented after each page that returns items.
     */
    private int pageIndex = 1;
    /**
     * Starts at 0 and is replaced only by the "number" field of a type-1 list reply.
     */
    private int pageSize;
    private XRefreshView mXRefreshView;
    private int postion = -1;
    private int mItmPostion = -1;
    private int lastPostion = -1;
    private boolean isFullScrren = false;

    @Override
    public void initOnRefresh(boolean isUp) {
        // A refresh restarts from the carousel step, which clears and rebuilds the whole list.
        getColum(true, "", 0);
    }

    @Override
    public void initOnLoadMore(boolean down) {
        // Load-more skips the carousel step and the type-0 request, and keeps the current
        // pageIndex.
        getData(false, "", 2);
    }

    @Override
    public void initView() {
        setToolbarTitle("资讯");
        mContext = this;
        initPlayer();
        // The callback of this request uses adapter, which is assigned further down in this
        // method.
        getColum(true, "", 0);
        mXRefreshView = (XRefreshView) findViewById(R.id.XRefreshView);
        mRecyclerView = (RecyclerView) findViewById(R.id.scale);
        mFullPlayImageView = (ImageView) findViewById(R.id.gif);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(mLayoutManager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(this, 12));

        mRecyclerView.addItemDecoration(decoration);
        adapter = new NewsAdapter(this, mDatas);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewsAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Types 2 and 7 open ImgDetailActivity, 6 opens SpecialActivity, and 4 is handed
                // to the adapter's video handling. Any other type, including 0, opens
                // NewsDetailActivity. No task flag is needed because mContext is this Activity.
                int contentType = mDatas.get(position).getContentType();
                switch (contentType) {
                    case 2:
                    case 7:
                        Intent imgs = new Intent(mContext, ImgDetailActivity.class).putExtra("id", mDatas.get(position).getId());
                        mContext.startActivity(imgs);
                        break;
                    case 6:
                        LogUtil.e("tag", " --------------------" + position + "========" + contentType);
                        Intent intent = new Intent(mContext, SpecialActivity.class).putExtra("id", mDatas.get(position).getId());
                        mContext.startActivity(intent);
                        break;
                    case 4:
                        adapter.toVideoDetail(mDatas.get(position).getTitle(), mDatas.get(position).getDetailUrl(), mDatas.get(position).getUrl());
                        break;
                    default:
                        Intent detailIntent = new Intent(mContext, NewsDetailActivity.class).putExtra("id", mDatas.get(position).getId());
                        mContext.startActivity(detailIntent);
                        break;
                }
                isMinePaly = true;
            }
        });
        initLoadMore(mXRefreshView);
    }

    /**
     * 消除item选中状态
     */
    private void stopReset() {
        RecyclerView.ViewHolder itemHolder = mRecyclerView.findViewHolderForAdapterPosition(mItmPostion);
        View rootView = itemHolder.itemView;
        FrameLayout mfl = (FrameLayout) rootView.findViewById(R.id.agree_iv);
        mfl.setVisibility(View.GONE);
        RelativeLayout mRel = (RelativeLayout) rootView.findViewById(R.id.add);
        mRel.setVisibility(View.VISIBLE);
        ImageView mIm = (ImageView) rootView.findViewById(R.id.agree_msg);
        mIm.setVisibility(View.VISIBLE);
        ImageView mIv = (ImageView) rootView.findViewById(R.id.push_notification_style_1_title);
        mIv.setVisibility(View.VISIBLE);

        Glide.with(mContext).load(mDatas.get(postion).getUrl()).placeholder(R.mipmap.app_default).into(mIm);
    }

    /**
     * 轮播图
     */
    private void getColum(boolean isUp, String result, int type) {
        // Shown on every call, including the chained type-1 call, and dismissed in each callback.
        LoadingDialog.showDialogForLoading(NewsActivity.this);
        RequestManager.getnewsCarouselcolumn(result, type, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.e("tag ", "咨询列表轮播图------------>>" + s);
                if (TextUtils.isEmpty(s))
                    return;
                try {
                    JSONObject object = new JSONObject(s);
                    // Success here is read from "status", not the "code" field used by other
                    // screens.
                    if ("200".equals(object.getString("status"))) {
                        // Example chain: getColum(true, "", 0) receives "result" and calls
                        // getColum(true, result, 1). A null "result" stops the chain with an error
                        // toast.
                        if (type == 0) {
                            String bodyDatabase = object.isNull("result") ? null : object.getString("result");
                            if (bodyDatabase != null) {
                                getColum(true, bodyDatabase, 1);
                            } else {
                                Toast.makeText(NewsActivity.this, "返回数据出错", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The list is cleared only in the second step, so old items stay
                            // visible until that reply arrives.
                            mDatas.clear();
                            adapter.notifyDataSetChanged();
                            // Without a carousel field, the list loads directly with no header.
                            if (!object.has("resultCarousel")) {
                                getData(isUp, "", 2);
                            } else {
                                Gson gson = new Gson();
                                List<NewsCarousle> newsCarouselList = gson.fromJson(object.getJSONArray("resultCarousel").toString(), new TypeToken<List<NewsCarousle>>() {
                                }.getType());
                                if (newsCarouselList != null && newsCarouselList.size() > 0) {
                                    mHeadNews = new News();
                                    mHeadNews.setLayoutMode(0);  // 轮播图铺层编号
                                    mHeadNews.setNewsCarousleList(newsCarouselList);
                                    // The header is added before any list page, so appended pages
                                    // always follow it.
                                    mDatas.add(0, mHeadNews);
                                    getData(isUp, "", 2);
                                } else
                                    getData(isUp, "", 2);
                            }
                        }

                    } else {
                        // A failed type-0 call retries once with type 2 and an empty result;
                        // failures of other types do nothing.
                        if (type == 0)
                            getColum(true, "", 2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.e("ex ", e.toString());
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void getData(boolean isUp, String result, int type) {
        if (isUp)
            pageIndex = 1;
        // Unlike getColum, this request shows no loading dialog.
        RequestManager.getnewsCarousellist(result, pageIndex, pageSize, type, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.e("tag ", "咨询列表-------------》》" + s);
                if (TextUtils.isEmpty(s)) return;
                try {
                    JSONObject object = new JSONObject(s);
                    if ("200".equals(object.getString("status"))) {
                        if (type == 0) {
                            String bodyDatabase = object.isNull("result") ? null : object.getString("result");
                            if (bodyDatabase != null) {
                                // As in getColum, a type-0 reply only supplies the "result" value
                                // passed into a type-1 request.
                                getData(isUp, bodyDatabase, 1);
                            } else {
                                Toast.makeText(NewsActivity.this, "返回数据出错", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Gson gson = new Gson();
                            List<News> newsList = gson.fromJson(object.getJSONArray("resultList").toString(), new TypeToken<List<News>>() {
                            }.getType());
                            if (newsList != null && newsList.size() > 0) {
                                // Advances only on a non-empty page, so an empty load-more asks
                                // for the same page next time.
                                pageIndex++;
                                if (type == 1) {
                                    int number = object.getInt("number");
                                    pageSize = number;
                                }
                                // layoutType restarts at 0 for each page. For modes [0,3,3,5],
                                // index 0 is unmarked, index 1 is marked, index 2 is unmarked and
                                // index 3 is marked. A page's first item is marked whenever its
                                // mode is not 0, even if it matches the previous page's last item.
                                int layoutType = 0;
                                for (int i = 0; i < newsList.size(); i++) {
                                    if (layoutType != newsList.get(i).getLayoutMode())   // 1 为视觉上不同布局的第一个item
                                        newsList.get(i).setIsNewLayoutType(1);

                                    layoutType = newsList.get(i).getLayoutMode();
                                }
                                mDatas.addAll(newsList);
                            } else if (isUp)
                                Toast.makeText(NewsActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(NewsActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                            // Runs even when nothing was added, so a list just cleared by getColum
                            // is redrawn.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A failed type-0 call retries with type 2 as a non-refresh load, so
                        // pageIndex is not reset.
                        if (type == 0)
                            getData(false, "", 2);
                    }
                } catch (JSONException e) {
                    // A malformed or incomplete reply is reported to the user as having no more
                    // data.
                    Toast.makeText(NewsActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failures are only logged; no toast is shown and no dialog needs dismissing.
                LogUtil.e("ex ", e.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the full-screen flag is set, Back swaps the full-screen view for the half-size
        // frame and returns without calling super, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScrren) {
            mFullScreen.setVisibility(View.GONE);
            mhalfFrameLayout.setVisibility(View.VISIBLE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isMinePaly = false;

    private void initPlayer() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom edge is spaced, so items are separated vertically by 12 dp converted
            // to pixels in initView.
            outRect.bottom = space;
        }
    }

}
