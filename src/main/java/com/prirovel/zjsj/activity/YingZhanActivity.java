/*
 * Shows one user's profile header and a paged list of their photo shows, and opens a tapped show
 * in YingZhanDetailActivity. The user id comes from the intent. initView wires the views and
 * adapter and loads the first page, and the refresh and load-more hooks call getData with true or
 * false. getData shares pageIndex and mDatas with its response callback. The callback fills the
 * header on page 1, parses the "result" array with Gson, and either replaces or extends the list.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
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
public class YingZhanActivity extends BaseActivity {

    /**
     * Profile id from the "id" extra; it is passed unchanged to the list request and to the
     * avatar's target activity.
     */
    private String id;

    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    /**
     * Handed to the adapter by reference, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<YinZhan> mDatas = new ArrayList<>();
    private YinZhanAdapter adapter;
    private ImageView headImgIv;
    private TextView textView1,textView2;
    /**
     * Next page to request, starting at 1; a pull-down resets it, and it rises only after a
     * non-empty page arrives.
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
                 // Tapping the avatar opens OtherNotVipSpaceActivity for the same id.
                 startActivity(new Intent(YingZhanActivity.this,OtherNotVipSpaceActivity.class).putExtra("id",id));
            }
        });

        adapter = new YinZhanAdapter(this, mDatas);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new YinZhanAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Reads the tapped row straight from mDatas, so adapter positions must match list
                // indexes; the cover URL becomes the detail screen's header image.
                startActivity(new Intent(YingZhanActivity.this, YingZhanDetailActivity.class)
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

        // Both onError and onSuccess close this dialog; onSuccess does so before its early return
        // on an empty body.
        LoadingDialog.showDialogForLoading(YingZhanActivity.this);
        if (isPullDown){
            // For example, a pull-down after pages 1 and 2 have loaded moves pageIndex from 3 back
            // to 1.
            pageIndex=1;
        }

        RequestManager.qcelephotoshow(pageIndex, id, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception ex) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.e("ex ",ex.toString());
                Toast.makeText(YingZhanActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(String data, Call call, Response response) {
                LoadingDialog.cancelDialogForLoading();

                LogUtil.e("tag","影展列表--虚拟用户"+data);

                if (TextUtils.isEmpty(data)){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.getString("code");
                    // Any other code leaves the list and header unchanged with no message; a body
                    // that fails to parse is only printed in the catch below.
                    if("200".equals(code)){

                        // Header fields are filled only for page 1, so load-more replies do not
                        // rewrite them; "headimg" is optional, but a missing "username" or
                        // "comment" throws and skips the list update.
                        if(pageIndex==1){
                            if (jsonObject.has("headimg")){
                                //头像
                                Glide.with(YingZhanActivity.this).load(jsonObject.getString("headimg"))
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .into(headImgIv);
                            }

                            //个人名字
                            textView1.setText(jsonObject.getString("username"));
                            //个人描述
                            textView2.setText(jsonObject.getString("comment"));
                        }

                        // A missing "result" key throws and ends up in the catch, leaving the list
                        // as it was.
                        JSONArray array = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        // The array is turned back into text so Gson can map each element onto
                        // YinZhan.
                        List<YinZhan> list = gson.fromJson(array.toString(), new TypeToken<List<YinZhan>>() {
                        }.getType());

                        if (list != null&&list.size()>0){

                            // Old rows are cleared only once new rows have arrived, so a refresh
                            // that returns nothing keeps the current list on screen.
                            if (isPullDown){
                                //清除数据
                                mDatas.clear();
                            }
                            //页数++
                            pageIndex++;
                            //添加数据
                            mDatas.addAll(list);
                            adapter.notifyDataSetChanged();

                        }else {

                            // An empty first page means the user has nothing; an empty later page
                            // means the end of the list.
                            if (isPullDown){
                                Toast.makeText(YingZhanActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(YingZhanActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });

    }

    /**
     * Gives each row left, right and bottom offsets of space pixels and no top offset; with space
     * 10, neighbouring rows sit 10 pixels apart.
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

        }
    }

}
