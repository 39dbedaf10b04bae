/*
 * Shows a two-column staggered grid of discovery items for the category passed in the "type"
 * argument, loading pages from RequestManager.getDiscoveryList and opening a detail screen chosen
 * by each item's content type. onCreateView builds the list, wires the adapter, click and scroll
 * listeners, and then calls getData(true) for the first page. Refresh and load-more both go
 * through getData, which keeps pageIndex, mDatas and flag in step with what the server has
 * returned. The flag field records that no further pages are expected, and the scroll listener
 * uses it to show the bottom footIv with extra list padding once the user reaches the end.
 */
package com.prirovel.zjsj.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.ImgDetailActivity;
import com.prirovel.zjsj.activity.ImgDetailLongActivity;
import com.prirovel.zjsj.activity.NewsDetailActivity;
import com.prirovel.zjsj.activity.SecondListActivity;
import com.prirovel.zjsj.activity.VideoDetailActivity;
import com.prirovel.zjsj.adapter.DiscoveryAdapter;
import com.prirovel.zjsj.bean.Discovery;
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

public class SearchViewPagerFragment extends BaseFragment {

    private List<Discovery> mDatas = new ArrayList<>();
    private int type;

    private RecyclerView mRecyclerView;
    private DiscoveryAdapter adapter;

    private int pageIndex = 1;
    private XRefreshView mXRefreshView;

    private ImageView footIv;
    private boolean flag;
    private String groupId;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires fragment arguments to be set, since getArguments() is dereferenced directly; a
        // missing "type" key yields 0.
        type = getArguments().getInt("type");
        mlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    RelativeLayout.LayoutParams mlp;

    @Override
    public void autoRefresh() {
        // Uses the view found in onCreateView, so this only works after the view has been created.
        mXRefreshView.startRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_discovery_page, container, false);
        footIv = view.findViewById(R.id.footIv);
        footIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer image opens a secondary list fixed to content type 101, whatever this
                // page's own type is.
                startActivity(new Intent(getActivity(), SecondListActivity.class).putExtra("contentType", 101));
            }
        });

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mXRefreshView = view.findViewById(R.id.XRefreshView);
        //设置布局管理器
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 9) / 2);
        mRecyclerView.addItemDecoration(decoration);
        adapter = new DiscoveryAdapter(getActivity(), mDatas);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Re-running span assignment on every scroll state change lets the grid re-place
                // items whose heights differ, because GAP_HANDLING_NONE does not move them by
                // itself.
                layoutManager.invalidateSpanAssignments();//解决部分item错位问题

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter.setOnItemClickListener(new DiscoveryAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Content type 103 goes to the video player; 105 opens the news page, 102 the
                // long-image page, and every other type the standard image detail.
                if (mDatas.get(position).getContentType() != 103) {
                    Intent intent;
                    if (mDatas.get(position).getContentType() == 105) {
                        intent = new Intent(getActivity(), NewsDetailActivity.class)
                                .putExtra("id", mDatas.get(position).getId())
                                .putExtra("type", 1)
                                .putExtra("title", mDatas.get(position).getTitle());
                        // Overwrites the "type" extra set just above: 0 when isunite is empty or
                        // null, 1 otherwise.
                        if (TextUtils.isEmpty(mDatas.get(position).getIsunite())) {
                            intent.putExtra("type", 0);
                        } else {
                            intent.putExtra("type", 1);
                        }
                        intent.putExtra("isunite", mDatas.get(position).getIsunite());
                        // The url extra is only added when expandData is present, so the news
                        // screen may receive no url.
                        if (mDatas.get(position).getExpandData() != null) {
                            intent.putExtra("url", mDatas.get(position).getExpandData().getValue());
                        }
                    } else if (mDatas.get(position).getContentType() == 102) {
                        intent = new Intent(getActivity(), ImgDetailLongActivity.class);
                        intent.putExtra("id", mDatas.get(position).getId());
                        if (TextUtils.isEmpty(mDatas.get(position).getIsunite())) {
                            intent.putExtra("type", 0);
                        } else {
                            intent.putExtra("type", 1);
                        }
                        intent.putExtra("title", mDatas.get(position).getTitle());
                        intent.putExtra("isunite", mDatas.get(position).getIsunite());
                    } else {
                        intent = new Intent(getActivity(), ImgDetailActivity.class);
                        intent.putExtra("id", mDatas.get(position).getId());
                        intent.putExtra("type", 1);
                        intent.putExtra("isunite", mDatas.get(position).getIsunite());
                    }
                    startActivity(intent);
                } else {
                    toVideoDetail(mDatas.get(position).getTitle(), mDatas.get(position).getDetailUrl(), mDatas.get(position).getDetailUrl());
                }
            }
        });

        initLoadMore(mXRefreshView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Image loading is paused while the list moves and resumed once it settles, so
                    // scrolling does not start many loads.
                    Glide.with(getContext()).resumeRequests();
                } else {
                    Glide.with(getContext()).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (isSlideToBottom(recyclerView)) {
                    // The footer only appears at the bottom after a page has signalled the end of
                    // the data; leaving the bottom always hides it and removes the extra 35dp
                    // padding.
                    if (flag) {
                        footIv.setVisibility(View.VISIBLE);
                        mRecyclerView.setPadding(6, 0, 6, DensityUtil.dip2px(getContext(), 35));
                    }
                } else {
                    mRecyclerView.setPadding(6, 0, 6, 0);
                    footIv.setVisibility(View.GONE);
                }
            }
        });
        getData(true);
        return view;
    }

    @Override
    public void initOnRefresh(boolean isReflush) {
        // Refresh always starts again from page 1.
        getData(true);
    }

    @Override
    public void initOnLoadMore(boolean isReflush) {
        // Load-more asks for the page held in pageIndex, which getData advanced after the last
        // successful response.
        getData(false);
    }


    private void toVideoDetail(String coverTitle, String videoUrl, String coverUrl) {
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.putExtra("videoTitle", coverTitle);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoCoverUrl", coverUrl);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Treats the list as at the bottom when the visible extent plus the scroll offset reaches the
     * full range, for example extent 800 and offset 1200 against range 2000; a list shorter than
     * its view also counts as at the bottom.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public void getData(final boolean isShowLoadingDialog) {
        // The parameter does double duty: true means a fresh load from page 1 without the dialog,
        // false means a next-page load that shows the loading dialog if one is not already up.
        if (isShowLoadingDialog) {
            pageIndex = 1;
        } else {
            if (!LoadingDialog2.isShowing()) {
                LoadingDialog2.showDialogForLoading(getActivity());
            }
        }
        RequestManager.getDiscoveryList(type, groupId, pageIndex, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("ex ", e.toString());
                // On failure only the dialog is closed; the list and pageIndex keep their values,
                // so the same page is asked for again next time.
                LoadingDialog2.cancelDialogForLoading();
            }

            @Override
            public void onSuccess(String response, Call call, Response response2) {
                LoadingDialog2.cancelDialogForLoading();
                // Stops before touching any views when the body is empty or the fragment is no
                // longer attached to an activity.
                if (TextUtils.isEmpty(response) || getActivity() == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    if ("200".equals(object.getString("status"))) {
                        if (pageIndex == 1) {
                            // The shared large-picture height comes only with the first page and
                            // is passed to the adapter before any items are added.
                            adapter.setPicBigHeight(object.getInt("picBigHeight"));
                        }
                        // Advanced for every response with status "200", including one whose list
                        // turns out to be empty.
                        pageIndex++;
                        Gson gson = new Gson();
                        List<Discovery> list = gson.fromJson(object.getJSONArray("resultList").toString(), new TypeToken<List<Discovery>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            if (isShowLoadingDialog) {
                                flag = false;
                                mDatas.clear();
                                mDatas.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                mDatas.addAll(list);
                                // Only the newly added range is announced; with 20 items present
                                // and 10 appended, that is positions 20 to 29.
                                adapter.notifyItemRangeInserted(mDatas.size() - list.size(), list.size());
                                //如果请求回来的数据小于指定数目就显示“无更多数据”
                                if (list.size() < Integer.valueOf("10")) {
                                    // A page with fewer than 10 items is taken as the last one,
                                    // for example 7 items sets flag.
                                    flag = true;
                                }
                            }


                        } else {
                            if (isShowLoadingDialog) {
                                mDatas.clear();
                                adapter.notifyDataSetChanged();
                                showMsg("抱歉，没有找到您搜索的内容");
                            } else {
                                showMsg("没有更多数据");
                            }
                            // An empty result always marks the end and shows the footer right
                            // away, without waiting for a scroll to the bottom.
                            flag = true;
                            footIv.setVisibility(View.VISIBLE);

                            mRecyclerView.setPadding(6, 0, 6, DensityUtil.dip2px(getContext(), 35));

                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Blocks the calling thread until Glide returns the bitmap at its original size
     * (Integer.MIN_VALUE is Glide's original-size value), caching both the source and the decoded
     * result on disk, and returns null if any exception is thrown.
     */
    public static Bitmap load(Context context, String path) {
        try {
            Bitmap bitmap =
                    Glide.with(context).asBitmap()
                            .load(path)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pads each item on all sides by space, so neighbouring items are separated by twice that
     * value.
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

            // Adapter positions 0 and 1 make up the first row of the two-column grid and get twice
            // the top space, which matches the gap found between later rows.
            if (parent.getChildAdapterPosition(view) <= 1) {
                outRect.top = space * 2;
            } else {
                outRect.top = space;
            }
        }
    }

    private void showMsg(String msg) {
        // Uses the application context and centers the message; it still needs the fragment to be
        // attached, because getActivity() is dereferenced.
        Toast toast = Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
