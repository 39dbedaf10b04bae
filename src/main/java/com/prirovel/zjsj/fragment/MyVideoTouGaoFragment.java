/*
 * Shows the user's video submissions in a vertical list that plays inline through GSYVideoManager,
 * and reuses the picture-submission layout. The fragment's pause, resume and destroy callbacks are
 * passed on to GSYVideoManager, and onBackPressed lets a full-screen player consume the back key.
 * A scroll listener releases playback once the playing row leaves the screen, unless the player is
 * in full screen. getData fetches pages into dataList, which the adapter holds, and shows the
 * empty-state text whenever that list ends up empty. The refresh, load-more and click overrides
 * have empty bodies.
 */
package com.prirovel.zjsj.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.VideoModel;
import com.prirovel.zjsj.adapter.ExpertSpaceAdapter3;
import com.prirovel.zjsj.adapter.RecyclerNormalAdapter2;
import com.prirovel.zjsj.bean.VideoListBean;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.GsonUtil;
import com.lzy.okgo.model.Response;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class MyVideoTouGaoFragment extends BaseFragment implements ExpertSpaceAdapter3.IMyViewHolderClicks {

    private View view;
    private RecyclerView videoList;
    private XRefreshView mXRefreshView;
    private TextView textView;
    private int pageIndex = 1;

    /**
     * This same list instance is handed to the adapter; getData changes it in place and then
     * notifies the adapter, so it must not be reassigned.
     */
    private List<VideoModel> dataList = new ArrayList<>();

    private int clickposition;

    private static final int REQUEST_CODE_CAMERA = 0;
    RecyclerNormalAdapter2 recyclerNormalAdapter;

    /**
     * Returns true when GSYVideoManager has handled the back key by leaving full screen, so the
     * caller should stop its own back handling.
     */
    public boolean onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as the picture fragment, so it must keep the recyclerView,
        // XRefreshView and textView ids.
        view = inflater.inflate(R.layout.fragment_my_pic_tougao, container, false);
        initView();
        return view;
    }

    private void initView() {
        videoList = view.findViewById(R.id.recyclerView);
        mXRefreshView = view.findViewById(R.id.XRefreshView);
        textView = view.findViewById(R.id.textView);
        textView.setText("还没有投稿视频哦");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        videoList.addItemDecoration(new ItemDecoration(DensityUtil.dip2px(getActivity(), 5)));
        videoList.setLayoutManager(linearLayoutManager);
        recyclerNormalAdapter = new RecyclerNormalAdapter2(getActivity(), dataList);
        videoList.setAdapter(recyclerNormalAdapter);
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Recomputed on every scroll event so that the play position can be compared with the
            // rows currently on screen.
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                //大于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("RecyclerView2List")
                            && (position < firstVisibleItem || position > lastVisibleItem)) {
                        //如果滑出去了上面和下面
                        //是否旋转了屏幕
                        if (!GSYVideoManager.isFullState(getActivity())) {
                            // Playback is released only when the player is not in full screen. A
                            // rotated full-screen player keeps running even though its row has
                            // scrolled away. Rebinding every row afterwards redraws the list
                            // without the released player.
                            GSYVideoManager.releaseAllVideos();
                            recyclerNormalAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });
        initLoadMore(mXRefreshView);
        getData(true);
    }

    @Override
    public void getData(boolean refresh) {
        // Reset to 1 on refresh; a load-more advances to the next page before the request, and
        // onError undoes that step.
        if (refresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        RequestManager.manuVideoListApp(pageIndex, new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A null body returns early; the empty-state text is not updated, and pageIndex
                // stays advanced.
                if (response.body() == null) {
                    return;
                }
                Log.e("ddddddddddddd", response.body());
                VideoListBean videoListBean = GsonUtil.GsonToBean(response.body(), VideoListBean.class);
                // Rows change only when total is above 0 and a list is present. A refresh that
                // returns total 0 therefore keeps the old rows instead of clearing them.
                if (videoListBean != null && videoListBean.getTotal() > 0 && videoListBean.getList() != null) {
                    if (refresh) {
                       dataList.clear();
                    }
                   dataList.addAll(videoListBean.getList());
                   recyclerNormalAdapter.notifyDataSetChanged();
                }
                // After any non-null response, the empty-state text is shown exactly when dataList
                // holds no rows.
                if (dataList.size() == 0) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only a failed load-more steps the counter back, so the same page is requested
                // again next time.
                if (!refresh) {
                    pageIndex--;
                }
            }
        });
    }

    @Override
    public void initOnRefresh(boolean refresh) {

    }

    @Override
    public void initOnLoadMore(boolean refresh) {

    }

    @Override
    public void onClick1(int position) {

    }

    @Override
    public void onClick2(int position) {

    }

    @Override
    public void onClick3(int position) {

    }

    @Override
    public void onClick4(int position) {

    }

    @Override
    public void onClickBg() {

    }

    /**
     * Spacing rules are the same as in the picture fragment: the first row gets space above and
     * below, middle rows get space below, and the last row gets nothing.
     */
    class ItemDecoration extends RecyclerView.ItemDecoration {


        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int total = parent.getAdapter().getItemCount() - 1;
            int childAdapterPosition = parent.getChildAdapterPosition(view);

            if (childAdapterPosition == 0) {
                outRect.top = space;
                outRect.bottom = space;
            } else if (childAdapterPosition != total) {
                outRect.bottom = space;
            }
        }
    }
}
