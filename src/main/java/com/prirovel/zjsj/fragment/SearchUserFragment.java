/*
 * Lists users found for the search key held by MainActivity's searchFragment, one per row, and
 * opens OtherSpaceActivity for the tapped user. The inherited refresh and load-more hooks both
 * call getData, which requests pageIndex through RequestManager.userssearch. On a code-200 reply
 * it advances pageIndex, then replaces or extends followList before notifying SearchUseAdapter.
 * The counter moves only after such a reply, so an error or bad JSON leaves it where it was.
 */
package com.prirovel.zjsj.fragment;

import android.content.Intent;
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
import com.prirovel.zjsj.activity.MainActivity;
import com.prirovel.zjsj.activity.OtherSpaceActivity;
import com.prirovel.zjsj.adapter.SearchUseAdapter;
import com.prirovel.zjsj.bean.Follow;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户
 * */
public class SearchUserFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private SearchUseAdapter adapter;
    private TextView textView;
    /**
     * List given to the adapter and indexed by the click listener; cleared on refresh, on a blank
     * key, or when the first page comes back empty.
     */
    private List<Follow> followList = new ArrayList<>();
    /**
     * Page sent with the next request. Refresh asks for page 1 and a code-200 reply leaves it at
     * 2, so the first load-more asks for page 2 and then leaves it at 3.
     */
    private int pageIndex = 1;
    private XRefreshView mXRefreshView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_user, container, false);
        textView = (TextView) view.findViewById(R.id.textView);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SearchUseAdapter(getActivity(), followList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SearchUseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The tapped row's Follow id is the only extra.
                startActivity(new Intent(getActivity(), OtherSpaceActivity.class).putExtra("id", followList.get(postion).getId()));
            }
        });
        mXRefreshView = (XRefreshView)view.findViewById(R.id.XRefreshView);
        initLoadMore(mXRefreshView);
        return view;
    }

    @Override
    public void initOnRefresh(boolean isRefresh) {
        getData(true);
    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {
        getData(false);
    }

    @Override
    public void getData(boolean isRush) {
        // Load-more does not bump the page here; it reuses the value left by the last code-200
        // reply.
        if (isRush) {
            pageIndex = 1;
        }
        // A null, empty or spaces-only key shows textView and empties the list without sending a
        // request.
        if (TextUtils.isEmpty(((MainActivity) getActivity()).searchFragment.getKey()) || TextUtils.isEmpty(((MainActivity) getActivity()).searchFragment.getKey().replace(" ", ""))) {
            textView.setVisibility(View.VISIBLE);
            followList.clear();
            adapter.notifyDataSetChanged();
        } else {
            textView.setVisibility(View.GONE);
            RequestManager.userssearch(pageIndex, ((MainActivity) getActivity()).searchFragment.getKey(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e("tag", "---------->>搜索用户》》" + s);
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Success is judged by the code field, read as text so a numeric 200
                        // matches too. The users come from result, and a missing field throws the
                        // JSONException caught below, which changes nothing on screen.
                        if ("200".equals(jsonObject.getString("code"))) {
                            // The page advances for any code-200 reply, before the list is
                            // checked, so an empty page moves it too.
                            pageIndex++;
                            List<Follow> list = new Gson().fromJson(jsonObject.getJSONArray("result").toString(), new TypeToken<List<Follow>>() {}.getType());
                            // Refresh replaces the rows and load-more appends. An empty page
                            // clears the list with the not-found toast on refresh; on load-more it
                            // only shows the no-more-data toast.
                            if (list != null && list.size() > 0) {
                                if (isRush) {
                                    followList.clear();
                                }
                                followList.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                if (isRush) {
                                    followList.clear();
                                    adapter.notifyDataSetChanged();
                                    showMsg("抱歉，没有找到您搜索的内容");
                                } else {
                                    showMsg("没有更多数据");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Errors only log and toast; the list and pageIndex stay as they were.
                    LogUtil.e("ex ", e.toString());
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Centred toast on the application context, skipped when the fragment has no activity.
     */
    private void showMsg(String msg){
        if (getActivity() == null) {
            return;
        }
        Toast toast = Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
