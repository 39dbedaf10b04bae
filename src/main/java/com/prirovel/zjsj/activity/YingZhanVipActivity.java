/*
 * Shows a profile header and a paged list of photo shows for the id in the intent, fetched through
 * elsephotoshow, and opens a tapped show in YingZhanDetailActivity. The layout, adapter and view
 * wiring match the other photo-show list screen. The avatar leads to OtherSpaceActivity, and the
 * refresh and load-more hooks call getData with true or false. getData's callback shares pageIndex
 * and mDatas. It fills the header on page 1 and then replaces the list on a pull-down or appends
 * to it on load-more.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.YinZhanAdapter;
import com.prirovel.zjsj.bean.YinZhan;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影展
 */
public class YingZhanVipActivity extends BaseActivity {

    /**
     * Profile id from the "id" extra, used for both the list request and the avatar's target
     * screen.
     */
    private String id;

    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    private List<YinZhan> mDatas = new ArrayList<>();
    private YinZhanAdapter adapter;
    private ImageView headImgIv;
    private TextView textView1,textView2;
    /**
     * Next page to request; a pull-down resets it to 1 and each "200" reply that carries a result
     * array raises it.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ying_zhan;
    }

    @Override
    public void initView() {

        setToolbarTitle("影展");
        id = getIntent().getStringExtra("id");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        mXRefreshView = findViewById(R.id.XRefreshView);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(manager);
        headImgIv = (ImageView) findViewById(R.id.headImgIv);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);

        headImgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Tapping the avatar opens OtherSpaceActivity for the same id.
                 startActivity(new Intent(YingZhanVipActivity.this,OtherSpaceActivity.class).putExtra("id",id));
            }
        });

        adapter = new YinZhanAdapter(this, mDatas);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new YinZhanAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The tapped row's show id, title and cover URL go to the detail screen, which
                // uses the cover as its header image.
                startActivity(new Intent(YingZhanVipActivity.this, YingZhanDetailActivity.class)
                        .putExtra("id",mDatas.get(position).getPhotoshowId())
                        .putExtra("title",mDatas.get(position).getTitle())
                        .putExtra("imgUrl", mDatas.get(position).getCoverUrl())

                );
            }
        });

        initLoadMore(mXRefreshView);

        // The first load counts as a pull-down, so page 1 is requested and the header is filled.
        getData(true);
    }

    @Override
    public void initOnRefresh(boolean isPullDown) {
        getData(true);
    }

    @Override
    public void initOnLoadMore(boolean isPullDown) {
        getData(false);
    }

    private void getData(boolean isPullDown) {

        // Both callbacks close this dialog, including on the early return for an empty body.
        LoadingDialog.showDialogForLoading(YingZhanVipActivity.this);

        if (isPullDown){
            // A pull-down restarts paging; for example, after three loads pageIndex moves from 4
            // back to 1.
            pageIndex=1;
        }

        RequestManager.elsephotoshow(pageIndex,id, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception ex) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.e("ex ",ex.toString());

                Toast.makeText(YingZhanVipActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(String data, Call call, Response response) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.e("tag","---------------->影展详情Vip"+data);

                if (TextUtils.isEmpty(data)){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.getString("code");
                    if("200".equals(code)){

                        // Here "headimg" is required and loaded without cropping; a missing header
                        // key throws before the list is read.
                        if (pageIndex==1){
                            //头像
                            Glide.with(YingZhanVipActivity.this).load(jsonObject.getString("headimg"))
                                    .into(headImgIv);
                            //个人名字
                            textView1.setText(jsonObject.getString("username"));
                            //个人描述
                            textView2.setText(jsonObject.getString("comment"));
                        }

                        // pageIndex advances once the result array is read, even if this page turns
                        // out empty; an empty page 3 leaves it at 4.
                        JSONArray array = jsonObject.getJSONArray("result");

                        //页数++
                        pageIndex++;
                        Gson gson = new Gson();
                        List<YinZhan> list = gson.fromJson(array.toString(), new TypeToken<List<YinZhan>>() {
                        }.getType());

                        // A non-empty page replaces the rows on a pull-down and adds to them on
                        // load-more.
                        if (list != null&&list.size()>0){

                            // Clearing only after new rows arrive keeps the old list on screen
                            // when a refresh returns nothing.
                            if (isPullDown){
                                //清除数据
                                mDatas.clear();
                            }
                            //添加数据
                            mDatas.addAll(list);
                            adapter.notifyDataSetChanged();

                        }else {
                            // The same message appears for an empty first page and an empty later
                            // page.
                            Toast.makeText(YingZhanVipActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        // A non-"200" code and an unparsable body both show this message and leave
                        // the list unchanged.
                        Toast.makeText(YingZhanVipActivity.this, "获取数据出错", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(YingZhanVipActivity.this, "获取数据出错", Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    /**
     * Adds left, right and bottom offsets of space pixels to each row. The first row also gets a
     * top offset of space*2/3 with integer division, so space 30 gives 20 and space 10 gives 6.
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
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space * 2 / 3;
            }

        }
    }

}
