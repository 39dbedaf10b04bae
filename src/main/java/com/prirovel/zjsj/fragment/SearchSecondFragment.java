/*
 * Shows search results for one content category in a two-column staggered grid, using the search
 * key from MainActivity's searchFragment and the category from the "contentType" argument. The
 * inherited refresh and load-more hooks both call initSecond, which first moves pageIndex and then
 * requests that page through RequestManager.searchSecondList. A blank key, a network error, a
 * non-200 status or unparsable JSON each step a load-more bump back. Results replace or extend
 * mDatas, the list given to SecondListAdapter, and a tap opens a video, news, long-image or image
 * detail screen chosen by the tapped item's own content type.
 */
package com.prirovel.zjsj.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import com.prirovel.zjsj.activity.ImgDetailActivity;
import com.prirovel.zjsj.activity.ImgDetailLongActivity;
import com.prirovel.zjsj.activity.MainActivity;
import com.prirovel.zjsj.activity.NewsDetailActivity;
import com.prirovel.zjsj.activity.VideoDetailActivity;
import com.prirovel.zjsj.adapter.SecondListAdapter;
import com.prirovel.zjsj.bean.SecondList;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片
 * */
public class SearchSecondFragment extends BaseFragment {

    private View view;
    private TextView textView;
    private RecyclerView mRecyclerView;
    private SecondListAdapter adapter;
    /**
     * List handed to the adapter and read by position in the click listener; cleared on refresh or
     * a blank key, appended to on load-more, with notifyDataSetChanged after each change.
     */
    private List<SecondList> mDatas = new ArrayList<>();
    /**
     * One-based page number for the next request; initSecond sets or bumps it before sending and
     * undoes the bump when the request cannot go through.
     */
    private int pageIndex = 1;
    private XRefreshView mXRefreshView;
    /**
     * Category taken from the arguments, 0 when there are none; it is sent with every search
     * request, and the value 103 also calls setIsVR(true) on the adapter.
     */
    private int contentType;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created without a bundle, and getInt returns
        // 0 when the key is missing.
        Bundle bundle = getArguments();
        if (bundle != null)
        contentType = bundle.getInt("contentType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_second, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mXRefreshView = (XRefreshView)view.findViewById(R.id.XRefreshView);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout manager does not move items between spans on its own,
        // so the scroll listener below forces span reassignment instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                layoutManager.invalidateSpanAssignments();//防止第一行到顶部有空白区域
            }
        });
        textView = (TextView) view.findViewById(R.id.textView);
        // Each item gets this space on its sides and bottom and at least this on top, so two
        // neighbours sit twice as far apart; if dip2px returns 27, space is 13 after integer
        // division and the gap is 26px.
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 9) / 2);
        mRecyclerView.addItemDecoration(decoration);

        adapter = new SecondListAdapter(getActivity(), mDatas);
        if(contentType == 103){
            adapter.setIsVR(true);
        }
        mRecyclerView.setAdapter(adapter);
        initLoadMore(mXRefreshView);
        adapter.setOnItemClickListener(new SecondListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // content types 103 and 4 open the video player
                if (mDatas.get(postion).getContentType() == 103 || mDatas.get(postion).getContentType() == 4){
                    toVideoDetail(mDatas.get(postion).getName(),mDatas.get(postion).getDetailUrl(),mDatas.get(postion).getUrl());
                    return;
                }
                // Every other type opens a detail screen with the item id, its isunite string and
                // a type flag that is 0 when isunite is null or empty and 1 otherwise.
                Intent intent;
                // Type 105 also sends the title, and sends expandData's value as url only when
                // expandData is present, so a null expandData just leaves url out.
                if (mDatas.get(postion).getContentType() == 105) {
                    intent = new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("id", mDatas.get(postion).getId());
                    intent.putExtra("title", mDatas.get(postion).getName());
                    if (TextUtils.isEmpty(mDatas.get(postion).getIsunite())){
                        intent.putExtra("type", 0);
                    } else {
                        intent.putExtra("type", 1);
                    }
                    intent.putExtra("isunite", mDatas.get(postion).getIsunite());
                    if (mDatas.get(postion).getExpandData() != null)
                    intent.putExtra("url", mDatas.get(postion).getExpandData().getValue());
                } else if (mDatas.get(postion).getContentType() == 102) {
                    // Type 102 goes to the long-image screen with the title; any other type goes
                    // to ImgDetailActivity without a title.
                    intent = new Intent(getActivity(), ImgDetailLongActivity.class);
                    intent.putExtra("id", mDatas.get(postion).getId());
                    if (TextUtils.isEmpty(mDatas.get(postion).getIsunite())){
                        intent.putExtra("type", 0);
                    } else {
                        intent.putExtra("type", 1);
                    }
                    intent.putExtra("isunite", mDatas.get(postion).getIsunite());
                    intent.putExtra("title", mDatas.get(postion).getName());
                } else{
                    intent = new Intent(getActivity(), ImgDetailActivity.class);
                    intent.putExtra("id", mDatas.get(postion).getId());
                    if (TextUtils.isEmpty(mDatas.get(postion).getIsunite())){
                        intent.putExtra("type", 0);
                    } else {
                        intent.putExtra("type", 1);
                    }
                    intent.putExtra("isunite", mDatas.get(postion).getIsunite());
                }
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void initOnRefresh(boolean isRefresh) {
        // The flag argument is ignored: refresh always restarts at page 1 and replaces the list.
        initSecond(true);
    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {
        initSecond(false);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Centred toast on the application context, skipped once the fragment has no activity, since
     * network callbacks can arrive after it detaches.
     */
    private void showMsg(String msg){
        if (getActivity() == null) {
            return;
        }
        Toast toast = Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The second argument is sent as the videoUrl extra and the third as videoCoverUrl; the click
     * listener passes the item's detail URL and url in that order, and the zero transition shows
     * the screen without an animation.
     */
    private void toVideoDetail(String title,String detailUrl, String videoUrl) {
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.putExtra("videoTitle",title);
        intent.putExtra("videoUrl",detailUrl);
        intent.putExtra("videoCoverUrl",videoUrl);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * true restarts at page 1 and replaces the results; false asks for the next page and appends.
     * For example, after two successful load-mores pageIndex is 3; a third that fails on the
     * network moves it to 4 and back to 3, so the retry asks for page 4 again.
     */
    public void initSecond(boolean isRush) {
        if (isRush) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        if (getActivity() == null){
            return;
        }
        // A null, empty or spaces-only key counts as blank. replace removes only ' ', so a key
        // made only of tabs still searches. A blank key shows textView and empties the list
        // without any request.
        if (TextUtils.isEmpty(((MainActivity) getActivity()).searchFragment.getKey()) || TextUtils.isEmpty(((MainActivity) getActivity()).searchFragment.getKey().replace(" ", ""))) {
            textView.setVisibility(View.VISIBLE);
            if (!isRush) {
                pageIndex--;
            }
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }else{
            textView.setVisibility(View.GONE);
            RequestManager.searchSecondList(((MainActivity) getActivity()).searchFragment.getKey(), contentType, pageIndex, new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                    // A failed load-more gives its page number back; a failed refresh leaves
                    // pageIndex at 1.
                    if (!isRush) {
                        pageIndex--;
                    }
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e("tag", "图片搜索分类--------------->>" + s);
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getString turns a numeric status into text, so both 200 and "200" match;
                        // any other status undoes a load-more bump.
                        if ("200".equals(jsonObject.getString("status"))) {
                            List<SecondList> secondListList = new Gson().fromJson(jsonObject.getJSONArray("resultList").toString(),
                                    new TypeToken<List<SecondList>>(){}.getType());
                            // A non-empty page replaces the list on refresh and extends it on
                            // load-more. An empty or null page clears the list with the not-found
                            // toast on refresh; on load-more it only shows the no-more-data toast
                            // and keeps pageIndex advanced.
                            if (secondListList != null && secondListList.size() > 0) {
                                if (isRush) {
                                    mDatas.clear();
                                }
                                mDatas.addAll(secondListList);
                                adapter.notifyDataSetChanged();
                            } else {
                                if (isRush) {
                                    mDatas.clear();
                                    adapter.notifyDataSetChanged();
                                    showMsg("抱歉，没有找到您搜索的内容");
                                } else {
                                    showMsg("没有更多数据");
                                }
                            }
                        } else if (!isRush) {
                            pageIndex--;
                        }
                    } catch (JSONException e) {
                        // A missing status or resultList, or a body that is not a JSON object,
                        // ends here, and the list stays unchanged.
                        if (!isRush) {
                            pageIndex--;
                        }
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Spaces grid items evenly. Every item gets space on its left, right and bottom, and also on
     * its top, where the first row gets double, so the top edge matches the gap of 2 × space
     * between rows.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Adapter positions 0 and 1 form the first row of this two-span grid; a view without
            // an adapter position reports -1 and also gets the double top.
            if (parent.getChildAdapterPosition(view) > 1) {
                outRect.top = space;
            } else {
                outRect.top = 2 * space;
            }
        }
    }
}
