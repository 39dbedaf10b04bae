/*
 * Shows paged news search results in a vertical list. Pull-to-refresh and load-more both call
 * getData. It reads the search key from MainActivity's searchFragment, requests one page with
 * contentType 106 and parses resultList with Gson into mDatas, the list the adapter also holds.
 * pageIndex tracks the next page to fetch. Tapping a row opens ImgDetailActivity when the item's
 * contentType is 2, and NewsDetailActivity otherwise. A blank key clears the list and shows the
 * total view instead of querying.
 */
package com.prirovel.zjsj.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.ImgDetailActivity;
import com.prirovel.zjsj.activity.MainActivity;
import com.prirovel.zjsj.activity.NewsDetailActivity;
import com.prirovel.zjsj.adapter.SearchNewsAdapter;
import com.prirovel.zjsj.bean.News;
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

public class SearchNewsFragment extends BaseFragment {
    private View view;
    private RecyclerView mRecyclerView;
    private XRefreshView mXRefreshView;

    /**
     * This same list object is given to the adapter, so it must be changed in place and followed
     * by notifyDataSetChanged, never replaced.
     */
    private List<News> mDatas = new ArrayList<News>();

    private SearchNewsAdapter adapter;

    private TextView textView;


    /**
     * Next page to request: it is reset to 1 on refresh and raised only after a non-empty page
     * arrives, so an error or an empty result leaves it unchanged for the next attempt.
     */
    private int pageIndex = 1;
    private int contentType = 106;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_province_city, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.scale);
        mXRefreshView = (XRefreshView) view.findViewById(R.id.XRefreshView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        textView = view.findViewById(R.id.total);
        adapter = new SearchNewsAdapter(getActivity(), mDatas);
        // The 15dp gap is converted to pixels once, and SpacesItemDecoration splits it into side,
        // bottom and first-row top margins.
        RecyclerView.ItemDecoration spaceItemDecoration = new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 15));//item间隔

        mRecyclerView.addItemDecoration(spaceItemDecoration);
        adapter.setOnItemClickListener(new SearchNewsAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // contentType 2 为图集
                if (mDatas.get(position).getContentType() == 2) {
                    Intent intent = new Intent(getActivity(), ImgDetailActivity.class).putExtra("id", mDatas.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class).putExtra("id", mDatas.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        initLoadMore(mXRefreshView);
        return view;
    }

    @Override
    public void initOnRefresh(boolean pullToRefresh) {
        getData(true);
    }

    @Override
    public void initOnLoadMore(boolean silence) {
        getData(false);
    }

    /**
     * When isRefresh is true this is a refresh that restarts at page 1 and replaces the list. When
     * isRefresh is false it appends the next page.
     */
    public void getData(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        }
        // The key must be non-empty and still non-empty after spaces are removed; for example "  "
        // becomes "" and falls to the else branch. The cast requires the host activity to be
        // MainActivity.
        if(!TextUtils.isEmpty(((MainActivity) getActivity()).searchFragment.getKey())&&!TextUtils.isEmpty(((MainActivity) getActivity()).searchFragment.getKey().replace(" ",""))) {
            textView.setVisibility(View.GONE);
            // The unstripped key is sent, together with the current pageIndex.
            RequestManager.searchSecondList(((MainActivity) getActivity()).searchFragment.getKey(), contentType, pageIndex, new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    // On failure the list and pageIndex are left as they were, and a toast is
                    // shown only while the fragment is attached.
                    LogUtil.e("ex ", e.toString());
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e("tag", "-------------咨询搜索------------>>>" + s);
                    // An empty body is ignored without a message.
                    if (TextUtils.isEmpty(s))
                        return;
                    try {
                        JSONObject object = new JSONObject(s);
                        // Only status "200" is handled; any other status is dropped silently. A
                        // missing key makes getString throw, which is caught below.
                        if ("200".equals(object.getString("status"))) {
                            // If resultList is present but not a JSON array, getJSONArray throws
                            // and the catch swallows it.
                            if (!TextUtils.isEmpty(object.getString("resultList"))) {
                                List<News> list = new Gson().fromJson(object.getJSONArray("resultList").toString(), new TypeToken<List<News>>() {
                                }.getType());
                                if (list != null && list.size() > 0) {
                                    // Example: a refresh that returns 10 items clears the old
                                    // rows, moves pageIndex from 1 to 2 and shows those 10.
                                    if (isRefresh) mDatas.clear();
                                    pageIndex++;
                                    mDatas.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // With an empty page, a refresh clears the list and reports
                                    // nothing found, while a load-more keeps the current rows and
                                    // reports there is no more data.
                                    if (isRefresh) {
                                        mDatas.clear();
                                        adapter.notifyDataSetChanged();
                                        showMsg("抱歉，没有找到您搜索的内容");
                                    } else showMsg("没有更多数据");
                                }
                            } else {
                                if (isRefresh) {
                                    mDatas.clear();
                                    adapter.notifyDataSetChanged();
                                    showMsg("抱歉，没有找到您搜索的内容");
                                } else showMsg("没有更多数据");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            // With no usable key, the total view is shown and any earlier results are cleared.
            textView.setVisibility(View.VISIBLE);
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * 左右item的间隔
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {

            outRect.left = space;
            outRect.right = space;
            // Only the bottom margin is set between rows, so consecutive items sit half a space
            // apart; with space 30px that gives left and right 30, bottom 15.
            outRect.bottom = space / 2;

            // 由于每行都只有一个，所以第一个都是true
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space * 2 / 3;
            }
        }
    }

    private void showMsg(String msg) {
        // Uses the application context. Nothing is shown once the fragment is detached.
        if (getActivity() == null) return;
        Toast toast = Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
