/*
 * Shows a paged list of recommended users fetched through getQtuserList. A pull-to-refresh
 * requests page 1 and replaces the list, while load-more requests pageIndex and appends. pageIndex
 * moves forward only when a page returns items. When a child screen returns result 200 for request
 * 121, onActivityResult flips that row's follow flag. Rows get side padding and a half-size top
 * gap from SpacesItemDecoration.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.ExpertListAdapter;
import com.prirovel.zjsj.bean.ExpertList;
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
 * Description: 达人推荐
 */
public class ExpertListActivity extends BaseActivity{

    /**
     * Next page to request: set to the page after the last one that returned items.
     */
    private int pageIndex = 1;
    /**
     * The adapter is given this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<ExpertList> mDatas = new ArrayList<>();
    private RecyclerView recyclerView;
    private XRefreshView mXRefreshView;
    private ExpertListAdapter expertListAdapter;

    @Override
    public void initView() {
        setToolbarTitle("达人推荐");
        recyclerView = (RecyclerView) findViewById(R.id.scale);
        mXRefreshView = (XRefreshView) findViewById(R.id.XRefreshView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(mLayoutManager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(this, 15));

        recyclerView.addItemDecoration(decoration);
        expertListAdapter = new ExpertListAdapter(this, mDatas);
        recyclerView.setAdapter(expertListAdapter);

        initLoadMore(mXRefreshView);
        getData(true);
    }

    @Override
    public void initOnRefresh(boolean isUp) {
        getData(true);
    }

    @Override
    public void initOnLoadMore(boolean down) {
        getData(false);
    }

    private void getData(boolean isUp) {
        LoadingDialog.showDialogForLoading(this);
        // The requested page is captured so the callback computes the next page from what was
        // actually asked for. After page 1 returns items, pageIndex is 2, so the next load-more
        // asks for 2. If page 2 comes back empty, pageIndex stays 2 and a later load-more asks for
        // 2 again.
        final int page = isUp ? 1 : pageIndex;
        RequestManager.getQtuserList(page, App.getInstance().getTokenId(), new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialog.cancelDialogForLoading();
                // Called on both failure and success so the refresh and load-more indicators
                // always stop.
                loadMoreGone();
                LogUtil.e("ex ", e.toString());
                Toast.makeText(ExpertListActivity.this, "网络异常,请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                loadMoreGone();

                if (TextUtils.isEmpty(response.body())) return;
                try {
                    JSONObject object = new JSONObject(response.body());
                    if ("200".equals(object.getString("code"))) {
                        Gson gson = new Gson();
                        List<ExpertList> resultList = gson.fromJson(object.getJSONArray("data").toString(), new TypeToken<List<ExpertList>>() {
                        }.getType());
                        if (resultList != null && resultList.size() > 0) {
                            // The list is cleared only after a refresh returns items, so an empty
                            // refresh leaves the old rows on screen.
                            if (isUp) mDatas.clear();
                            // Computed from the captured page rather than incremented, so a
                            // refresh result resets the next page to 2.
                            pageIndex = page + 1;
                            mDatas.addAll(resultList);
                            expertListAdapter.notifyDataSetChanged();
                        } else if (isUp)
                            Toast.makeText(ExpertListActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(ExpertListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(ExpertListActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void loadMoreGone() {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 121 && resultCode == 200) {
            // Position comes from the returned extras and defaults to -1 when absent.
            int position = data.getIntExtra("position", -1);
            // Flips "0" to "1"; any other value, including null, becomes "0".
            mDatas.get(position).setIsFollow("0".equals(mDatas.get(position).getIsFollow()) ? "1" : "0");
            expertListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_idcard;
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            // The top gets half the space by integer division: with space 45 px, left and right
            // are 45 and top is 22.
            outRect.top = space / 2;
        }
    }
}
