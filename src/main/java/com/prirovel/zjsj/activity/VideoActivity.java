/*
 * Shows a paged list of videos whose rows each hold a player, and keeps the GSYVideoManager player
 * in step with scrolling and with this screen's lifecycle. getData asks for one page, parses the
 * reply with GsonUtil into a VideoListBean and fills dataList. The adapter holds dataList by
 * reference, so every change to it is followed by notifyDataSetChanged. pageIndex records the last
 * page that brought rows. Both refresh spinners are stopped on every reply, success or error.
 */
package com.prirovel.zjsj.activity;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.VideoModel;
import com.prirovel.zjsj.adapter.RecyclerNormalAdapter;
import com.prirovel.zjsj.bean.VideoListBean;
import com.prirovel.zjsj.holder.RecyclerItemNormalHolder;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.GsonUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The video channel (home "video" entry): a paged list of videos (getVideoList), each row with its
 * own player; a row's title opens VideoDetailActivity2. Pull down reloads page 1, pull up loads
 * the next page.
 */
public class VideoActivity extends BaseActivity {

    /**
     * Shared by reference with the adapter and only cleared or appended in place, never replaced,
     * so the adapter always sees the current rows.
     */
    private final List<VideoModel> dataList = new ArrayList<>();
    private RecyclerNormalAdapter adapter;
    private XRefreshView mXRefreshView;
    private LinearLayoutManager layoutManager;
    /**
     * The last page that delivered rows; the next load-more asks for pageIndex + 1.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void initView() {
        setToolbarTitle("视频");
        mXRefreshView = findViewById(R.id.XRefreshView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerNormalAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A row that plays and scrolls out of sight stops, unless it is full screen.
                int position = GSYVideoManager.instance().getPlayPosition();
                // Releases playback only when all four checks hold. A row is playing (position >=
                // 0). The player belongs to this list's holders (tag check). It lies outside the
                // visible range. It is not full screen. For example, with row 3 playing and rows 5
                // to 9 visible, row 3 is released.
                if (position >= 0 && RecyclerItemNormalHolder.TAG.equals(GSYVideoManager.instance().getPlayTag())
                        && (position < layoutManager.findFirstVisibleItemPosition()
                        || position > layoutManager.findLastVisibleItemPosition())
                        && !GSYVideoManager.isFullState(VideoActivity.this)) {
                    GSYVideoManager.releaseAllVideos();
                    // Rebinds the rows so the released row is redrawn.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        initLoadMore(mXRefreshView);
        // The first load is a refresh, so page 1 fills the empty list.
        getData(true);
    }

    @Override
    public void initOnRefresh(boolean isPullDown) {
        getData(true);
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
        getData(false);
    }

    /**
     * Page 1 replaces the list; a later page is appended and the page number moves on only when
     * it brings rows.
     */
    private void getData(final boolean isRefresh) {
        // A refresh always asks for page 1. A load-more asks for the page after the last one that
        // brought rows: with pageIndex 3 it asks for 4. pageIndex only moves on success with rows,
        // so a failed or empty load-more asks for the same page again next time.
        final int page = isRefresh ? 1 : pageIndex + 1;
        RequestManager.getVideoList(page, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both spinners are stopped because either kind of load can end here.
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
                // An empty body counts as no data, like a reply with total 0 or an empty list.
                VideoListBean bean = TextUtils.isEmpty(response.body())
                        ? null : GsonUtil.GsonToBean(response.body(), VideoListBean.class);
                if (bean != null && bean.getTotal() > 0 && bean.getList() != null && !bean.getList().isEmpty()) {
                    if (isRefresh) {
                        dataList.clear();
                        // Re-enables load-more after an earlier "no more data" state set below.
                        mXRefreshView.setLoadComplete(false);
                    }
                    pageIndex = page;
                    dataList.addAll(bean.getList());
                    adapter.notifyDataSetChanged();
                } else if (isRefresh) {
                    // An empty first page clears the old rows instead of leaving them shown.
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(VideoActivity.this, "暂无视频", Toast.LENGTH_SHORT).show();
                } else {
                    // The list and pageIndex stay as they were; only further loading is switched
                    // off.
                    mXRefreshView.setLoadComplete(true);
                    Toast.makeText(VideoActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
                // The list and page number are left unchanged, so a later pull can retry the same
                // page.
                Toast.makeText(VideoActivity.this, "网络异常,请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key first leaves the full-screen player if one is showing; only then does it
        // close the screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released on destroy so that no video keeps playing once the screen is gone.
        GSYVideoManager.releaseAllVideos();
    }
}
