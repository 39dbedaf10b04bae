/*
 * Shows a two-column staggered grid of discovery items, loaded page by page for the category
 * passed in the "type" argument. getData asks RequestManager for the current page, then either
 * replaces or extends mDatas, which the DiscoveryAdapter displays directly, and notifies the
 * adapter. A tap opens a video, news, image-set or single-image screen depending on the item's
 * contentType. Once a page comes back short or empty, flag is set, and reaching the bottom of the
 * list reveals footIv, which opens SecondListActivity with contentType 101. Glide requests are
 * paused while the list scrolls and resumed when it stops.
 */
package com.prirovel.zjsj.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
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

public class DiscoveryViewPagerFragment extends BaseFragment {

/**
 * Category id read from the arguments in onCreate and sent with every list request.
 */
private int type;
    private String groupId;
    private View view;
    private RecyclerView mRecyclerView;
    private List<Discovery> mDatas = new ArrayList<>();
    private XRefreshView mXRefreshView;
    /**
     * Becomes true once a load-more page brings fewer than 10 items or any page comes back empty.
     * A refresh that returns items clears it. While it is true, scrolling to the bottom reveals
     * footIv.
     */
    private boolean flag;
    private ImageView footIv;
    private DiscoveryAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be set before the fragment is created. If it has no "type"
        // key, getInt yields 0.
        type = getArguments().getInt("type");
        mlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void autoRefresh() {
        // mXRefreshView is assigned in onCreateView, so this can only run after the view has been
        // created.
        mXRefreshView.startRefresh();
    }

    /**
     * Next page to request. A refresh resets it to 1, and only a status-200 response advances it,
     * so a failed request asks for the same page again.
     */
    private int pageIndex = 1;
    RelativeLayout.LayoutParams mlp;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_discovery_page, container, false);
        footIv = view.findViewById(R.id.footIv);
        footIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SecondListActivity.class);
                intent.putExtra("contentType", 101);
                startActivity(intent);
            }
        });
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mXRefreshView = view.findViewById(R.id.XRefreshView);
        // Two columns stacked vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Each item gets half the 9dp gap on every side, so two neighbours add up to the full gap.
        // For example, if dip2px returns 27, space is 13 by integer division and adjacent cards
        // sit 26px apart.
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 9) / 2);
        mRecyclerView.addItemDecoration(decoration);
        adapter = new DiscoveryAdapter(getActivity(), mDatas);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                /**
                 * StaggeredGridLayoutManager 设置 GAP_HANDLING_NONE 后，滚动时重新分配列
                 */
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // position indexes mDatas directly, because that is the same list the adapter was built
        // with.
        adapter.setOnItemClickListener(new DiscoveryAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //103视频  102组图  105新闻详情  其余为图片详情
                if (mDatas.get(position).getContentType() == 103) {
                    toVideoDetail(mDatas.get(position).getTitle(), mDatas.get(position).getDetailUrl(), mDatas.get(position).getDetailUrl());
                } else {
                    Intent intent = null;
                    // For news, "type" is written three times and the last write wins. It is 0
                    // when isunite is empty and 1 otherwise. "url" is added only when expandData
                    // is present.
                    if (mDatas.get(position).getContentType() == 105) {
                        intent = new Intent(getActivity(), NewsDetailActivity.class);
                        intent.putExtra("id", mDatas.get(position).getId());
                        intent.putExtra("type", 1);
                        intent.putExtra("title", mDatas.get(position).getTitle());
                        if (TextUtils.isEmpty(mDatas.get(position).getIsunite())){
                            intent.putExtra("type", 0);
                        }else {
                            intent.putExtra("type", 1);
                        }
                        intent.putExtra("isunite", mDatas.get(position).getIsunite());
                        if (mDatas.get(position).getExpandData() != null)
                            intent.putExtra("url", mDatas.get(position).getExpandData().getValue());
                    } else if (mDatas.get(position).getContentType() == 102) {
                        // Image sets use the same type rule as news and also carry the title.
                        intent = new Intent(getActivity(), ImgDetailLongActivity.class);
                        intent.putExtra("id", mDatas.get(position).getId());
                        if (TextUtils.isEmpty(mDatas.get(position).getIsunite())){
                            intent.putExtra("type", 0);
                        }else {
                            intent.putExtra("type", 1);
                        }
                        intent.putExtra("title", mDatas.get(position).getTitle());
                        intent.putExtra("isunite", mDatas.get(position).getIsunite());
                    } else {
                        // Any other content type opens the single-image screen with type fixed at
                        // 1 and no title.
                        intent = new Intent(getActivity(), ImgDetailActivity.class);
                        intent.putExtra("id", mDatas.get(position).getId());
                        intent.putExtra("type", 1);
                        intent.putExtra("isunite", mDatas.get(position).getIsunite());
                    }
                    startActivity(intent);
                }
            }
        });
        // Hands the refresh view to BaseFragment. The initOnRefresh and initOnLoadMore overrides
        // below both route into getData.
        initLoadMore(mXRefreshView);

        // When the list is at the bottom and flag is set, the footer is shown and 35dp of bottom
        // padding keeps the last row clear of it. Anywhere else, the footer is hidden and the
        // padding is removed. The 6px side padding is in raw pixels.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSlideToBottom(recyclerView)) {
                    if (flag) {
                        footIv.setVisibility(View.VISIBLE);
                        mRecyclerView.setPadding(6, 0, 6, DensityUtil.dip2px(getContext(), 35));
                    }
                } else {
                    mRecyclerView.setPadding(6, 0, 6, 0);
                    footIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // State 0 is SCROLL_STATE_IDLE. Image loads resume when scrolling stops and pause
                // during both drag and fling.
                if (newState == 0) {
                    Glide.with(getContext()).resumeRequests();
                } else {
                    Glide.with(getContext()).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The first page loads immediately as a refresh, so pageIndex starts at 1.
        getData(true);
        return view;
    }

    /**
     * Pull-to-refresh and load-more share getData and differ only in the isRefresh flag.
     */
    @Override
    public void initOnRefresh(boolean save) {
        getData(true);
    }

    @Override
    public void initOnLoadMore(boolean applyNoMore) {
        getData(false);
    }


    //点击跳转视频详情
    private void toVideoDetail(String title, String videoUrl, String videoCoverUrl) {
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.putExtra("videoTitle", title);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoCoverUrl", videoCoverUrl);
        startActivity(intent);
        // Zero enter and exit animations make the video screen appear without a transition.
        getActivity().overridePendingTransition(0, 0);
    }


    /**
     * Gives every item space on its left, right and bottom, and space on its top too. Items in a
     * shared gap therefore sum to 2 × space, and the doubled top on the first row makes the top
     * edge match.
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
            // The first row (positions 0 and 1) gets a double top margin

            if (parent.getChildAdapterPosition(view) <= 1) {
                // getChildAdapterPosition returns -1 for a view with no adapter position, and that
                // case also falls into this branch.
                outRect.top = space * 2;
            } else {
                outRect.top = space;
            }
        }
    }


    protected boolean isSlideToBottom(RecyclerView recyclerView) {    //判断RecyclerView 是否已滑动到底部
        if (recyclerView == null) return false;
        // The visible window reaches the end when extent + offset ≥ range. For example, range
        // 2000, extent 800 and offset 1200 gives true. Content shorter than the view also returns
        // true, because offset 0 plus extent equals range.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    @Override
    public void getData(boolean isRefresh) {

        // A refresh shows no dialog. A load-more opens the loading dialog unless one is already
        // up. Both callbacks cancel it.
        if (isRefresh) {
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
                // A failed request only logs and closes the dialog. The list and pageIndex stay as
                // they were.
                LoadingDialog2.cancelDialogForLoading();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                LoadingDialog2.cancelDialogForLoading();
                LogUtil.e("tag ", "发现------------>>" + s);
                // An empty body leaves everything unchanged.
                if (TextUtils.isEmpty(s))
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // status is read as a string and compared with "200". Any other status is
                    // ignored. A missing key or malformed JSON throws JSONException, which is
                    // caught below and leaves the list untouched.
                    if ("200".equals(jsonObject.getString("status"))) {

                        if (pageIndex == 1) {
                            // picBigHeight is read only on the first page. If the key is absent
                            // there, the JSONException skips the whole page.
                            adapter.setPicBigHeight(jsonObject.getInt("picBigHeight"));
                        }
                        // pageIndex is advanced before the result is checked, so an empty page
                        // still moves the index on.
                        pageIndex++;
                        List<Discovery> result = new Gson().fromJson(jsonObject.getJSONArray("resultList").toString(), new TypeToken<List<Discovery>>() {
                        }.getType());
                        if (result != null && result.size() > 0) {


                            // A refresh replaces the whole list and clears flag. A load-more
                            // appends instead.
                            if (isRefresh) {
                                flag = false;
                                mDatas.clear();
                                mDatas.addAll(result);
                                adapter.notifyDataSetChanged();

                            } else {
                                mDatas.addAll(result);
                                // The insert range starts at the old size. For example, 20 items
                                // plus 10 new gives an insert at 20 with count 10.
                                adapter.notifyItemRangeInserted(mDatas.size() - result.size(), result.size());

                                // A page shorter than 10 items is treated as the last one.
                                if (result.size() < Integer.valueOf("10")) {
                                    flag = true;
                                }
                            }
                        } else {


                            // A null or empty result sets flag and shows the footer right away,
                            // with the same 35dp padding the scroll listener uses.
                            if (isRefresh) {
                                Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                            }

                            flag = true;
                            footIv.setVisibility(View.VISIBLE);
                            mRecyclerView.setPadding(6, 0, 6, DensityUtil.dip2px(getContext(), 35));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches the image synchronously at its original size, caching both the source and
     * transformed data on disk. get() blocks the calling thread until the image is ready, so this
     * belongs on a background thread. Any failure is printed and null is returned.
     */
    public static Bitmap load(Context context, String url) {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    //磁盘缓存原图和转换后的图
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    //这里表示加载原图的大小
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


}
