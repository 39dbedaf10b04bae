/*
 * Keeps one list that the adapter shows and that both paging and unfollowing change in place.
 * getData fetches with the session token from App and either replaces the list (refresh) or
 * appends to it (load-more), tracking the last page that returned rows. unfollow removes a row
 * only after the server replies with code 200. Each change to the list is followed by
 * notifyDataSetChanged and an update of the empty-state text.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.MyFollowAdapter;
import com.prirovel.zjsj.bean.Follow;
import com.prirovel.zjsj.net.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The users I follow, ten a page: a row opens the user's space, its button unfollows.
 */
public class MyFollowActivity extends BaseActivity {

    private XRefreshView mXRefreshView;
    private TextView emptyTv;
    private MyFollowAdapter adapter;
    /**
     * Shared with the adapter, so it is changed in place and never replaced.
     */
    private final List<Follow> followList = new ArrayList<>();
    /**
     * The last page loaded; it only advances when a page arrives.
     */
    private int pageNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_users;
    }

    @Override
    public void initView() {
        setToolbarTitle("我的关注");
        mXRefreshView = findViewById(R.id.XRefreshView);
        emptyTv = findViewById(R.id.textView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyFollowAdapter(this, followList);
        adapter.setOnItemClickListener(new MyFollowAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The space screen gets the followed user's id as extra "id".
                startActivity(new Intent(MyFollowActivity.this, OtherSpaceActivity.class)
                        .putExtra("id", followList.get(position).getId()));
            }

            @Override
            public void onClick(View view, int position) {
                unfollow(followList.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        initLoadMore(mXRefreshView);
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
     * Loads the first page (refresh) or the one after the last page loaded. The reply is
     * {code:"200", result:[Follow]}; an empty page ends load-more.
     */
    private void getData(final boolean refresh) {
        // With pageNo 3, load-more asks for page 4 and refresh asks for page 1.
        final int page = refresh ? 1 : pageNo + 1;
        RequestManager.querymyfollow(page, App.getInstance().getTokenId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject js = new JSONObject(response.body());
                    // optString turns a numeric 200 into "200" as well; any other code leaves the
                    // list as it was.
                    if (!"200".equals(js.optString("code"))) {
                        return;
                    }
                    // A reply without a result array throws JSONException, caught below, and the
                    // list stays unchanged.
                    List<Follow> list = new Gson().fromJson(js.getJSONArray("result").toString(),
                            new TypeToken<List<Follow>>() {}.getType());
                    if (refresh) {
                        followList.clear();
                        // A refresh clears the no-more flag so load-more works again after the end
                        // was reached.
                        mXRefreshView.setLoadComplete(false);
                    }
                    if (!list.isEmpty()) {
                        // An empty page leaves pageNo where it was, so a later load-more asks for
                        // the same page again.
                        pageNo = page;
                        followList.addAll(list);
                    } else if (!refresh) {
                        mXRefreshView.setLoadComplete(true);
                    }
                    adapter.notifyDataSetChanged();
                    emptyTv.setVisibility(followList.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(MyFollowActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // Runs after success or error, stopping whichever indicator was showing.
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
            }
        });
    }

    private void unfollow(final Follow follow) {
        RequestManager.deleteFollow(follow.getId(), App.getInstance().getTokenId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject js = new JSONObject(response.body());
                    if ("200".equals(js.optString("code"))) {
                        Toast.makeText(MyFollowActivity.this, "取消关注", Toast.LENGTH_SHORT).show();
                        // Removes the entry handed in from the tapped row.
                        followList.remove(follow);
                        adapter.notifyDataSetChanged();
                        emptyTv.setVisibility(followList.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        // On any other code, the server's status field is shown as the message.
                        Toast.makeText(MyFollowActivity.this, js.optString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
