/*
 * Lists celebrities in a vertical list, one page at a time, with pull-to-refresh and load-more
 * wired through initLoadMore to getData. getData sends pageIndex to
 * RequestManager.getCuerycelebrityList. When "code" is "200" it parses the "result" array into
 * FamousList entries, then appends them, or replaces the list on a refresh, and advances the page.
 * Tapping a celebrity opens one of two profile screens depending on isVip. Tapping a nested entry
 * opens a photo-show detail screen.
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
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.FamousListAdapter;
import com.prirovel.zjsj.bean.FamousChild;
import com.prirovel.zjsj.bean.FamousList;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamousListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private FamousListAdapter adapter;
    /**
     * This instance is handed to the adapter and changed in place, followed by
     * notifyDataSetChanged.
     */
    private List<FamousList> famousList = new ArrayList<>();
    private XRefreshView mXRefreshView;
    /**
     * The next page to request. A refresh sets it back to 1 before sending, and each non-empty
     * reply advances it by one.
     */
    private int pageIndex = 1;

    @Override
    public void initOnRefresh(boolean isLoadMore) {
        getData(true);
    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {
        getData(false);
    }

    @Override
    public void initView() {
        setToolbarTitle("名家展厅");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mXRefreshView = (XRefreshView) findViewById(R.id.XRefreshView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(DensityUtil.dip2px(this, 15));
        recyclerView.addItemDecoration(spacesItemDecoration);
        adapter = new FamousListAdapter(FamousListActivity.this, famousList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new FamousListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // VIP entries open the member space keyed by getId. All other values open the
                // non-member space keyed by getCelebrityId, so the two screens use different
                // identifiers.
                if(famousList.get(postion).getIsVip()==1){
                    startActivity(new Intent(FamousListActivity.this, OtherSpaceActivity.class).putExtra("id", famousList.get(postion).getId()));
                }else{
                    startActivity(new Intent(FamousListActivity.this, OtherNotVipSpaceActivity.class).putExtra("id", famousList.get(postion).getCelebrityId()));
                }
            }

            @Override
            public void onItemClick2(View view, int pos, int postion) {
                // pos selects the celebrity and postion selects the entry inside its getData()
                // list. The entry's photo-show id, title and cover URL are passed along.
                startActivity(new Intent(FamousListActivity.this, YingZhanDetailActivity.class)
                        .putExtra("id",famousList.get(pos).getData().get(postion).getPhotoshowId())
                        .putExtra("title",famousList.get(pos).getData().get(postion).getTitle())
                        .putExtra("imgUrl", famousList.get(pos).getData().get(postion).getCoverUrl())
                );
            }
        });
        initLoadMore(mXRefreshView);
        // The first load runs with isRefresh false while pageIndex is still 1, so it fetches page
        // 1 and leaves pageIndex at 2.
        getData(false);
    }

    private void getData(boolean isRefresh) {
        // The dialog is shown on every request with no check for whether it is already visible.
        LoadingDialog.showDialogForLoading(this);
        if(isRefresh){
            // Reset before the request goes out, while the old items are cleared only when a
            // non-empty page comes back. For example, after two loads pageIndex is 3. A refresh
            // sets it to 1, page 1 arrives, the list is cleared and refilled, and pageIndex
            // becomes 2.
            pageIndex = 1;
        }
        RequestManager.getCuerycelebrityList(pageIndex, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("ex ", e.toString());
                LoadingDialog.cancelDialogForLoading();
                Toast.makeText(FamousListActivity.this, "网络异常,请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Success here is read from "code" and not "status". A reply with any other
                    // code is ignored without a message.
                    if ("200".equals(jsonObject.getString("code"))) {
                        Gson gson = new Gson();
                        // A missing "result" array throws JSONException, which is caught below and
                        // only printed.
                        JSONArray resultList = jsonObject.getJSONArray("result");
                        List<FamousList> list = gson.fromJson(resultList.toString(), new TypeToken<List<FamousList>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            if (isRefresh) {
                                famousList.clear();
                            }
                            pageIndex = pageIndex + 1;
                            famousList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page does not change pageIndex or the current list. Only
                            // the message differs between refresh and load-more.
                            if (isRefresh) {
                                Toast.makeText(FamousListActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(FamousListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activitiy_famous_list;
    }


    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Left and right get the full space and the top gets half. At 3x density 15dp gives 45
            // px, so each item has 22 px above it from integer division, and nothing is added
            // below.
            outRect.left = space;
            outRect.right = space;
            outRect.top = space / 2;
        }
    }
}
