/*
 * Shows one photo show. Its title and cover URL arrive from the list screen, and a single request
 * by id supplies the show's heading, comments and list of works. initView binds the views, sets
 * the title at once and calls getData. The response callback fills the texts, loads the cover with
 * Glide and appends the parsed "result" items to the adapter's list. The refresh and load-more
 * hooks are empty, so the data loads once per screen.
 */
package com.prirovel.zjsj.activity;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.YinZhanDetailAdapter;
import com.prirovel.zjsj.bean.YingZhanDetai;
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
 * 影展详情
 */
public class YingZhanDetailActivity extends BaseActivity {

    private String id;
    private String imgUrl;
    /**
     * The three extras are null when the launcher omitted them; id goes unchecked into the
     * request.
     */
    private String title;

    private RecyclerView mRecyclerView;
    /**
     * Shared with the adapter by reference and only appended to, followed by notifyDataSetChanged.
     */
    private List<YingZhanDetai> mDatas = new ArrayList<>();
    private YinZhanDetailAdapter adapter;
    private ImageView imageView;
    TextView textView1,textView2, titleTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ying_zhan_detail;
    }

    @Override
    public void initView() {
        setToolbarTitle("影展详情");

        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        imgUrl = getIntent().getStringExtra("imgUrl");

        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        imageView = (ImageView) findViewById(R.id.imageView);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView)findViewById(R.id.textView2);
        titleTv = (TextView) findViewById(R.id.titleTv);
        // Set from the extra before the request, so the title shows while loading.
        titleTv.setText(title);

        adapter = new YinZhanDetailAdapter(this, mDatas);
        mRecyclerView.setAdapter(adapter);

        getData();

    }

    @Override
    public void initOnRefresh(boolean isPullDown) {

    }

    @Override
    public void initOnLoadMore(boolean isPullDown) {

    }

    private void getData() {
        // Both onError and onSuccess close this dialog, including on the early return for an empty
        // body.
        LoadingDialog.showDialogForLoading(YingZhanDetailActivity.this);

        // One request with no page number, so every work in the show must come back in this reply.
        RequestManager.photoshowworks(id, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception ex) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.e("ex ",ex.toString());
                Toast.makeText(YingZhanDetailActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(String data, Call call, Response response) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.e("tag","----------------->影展详情YingZhanDetailActivity"+data);

                if (TextUtils.isEmpty(data)){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.getString("code");
                    if("200".equals(code)){

                        // Texts are set one at a time, so a JSONException after this point leaves
                        // them filled but the list empty, and the catch only prints it.
                        textView1.setText(jsonObject.getString("photoshowTitle"));
                        textView2.setText(jsonObject.getString("photoshowComments"));

                        // The cover comes from the intent's imgUrl, not from the reply, and loads
                        // only after a "200" reply.
                        Glide.with(YingZhanDetailActivity.this).load(imgUrl).into(imageView);

                        JSONArray array = jsonObject.getJSONArray("result");
                        Gson gson = new Gson();
                        List<YingZhanDetai> list = gson.fromJson(array.toString(), new TypeToken<List<YingZhanDetai>>() {
                        }.getType());

                        if (list != null&&list.size()>0){
                            // Appends without clearing; getData is called only from initView, so
                            // the list starts empty.
                            mDatas.addAll(list);
                            adapter.notifyDataSetChanged();

                        }

                    }else {
                        // Any code other than "200" shows this message and leaves the screen blank
                        // apart from the title.
                        Toast.makeText(YingZhanDetailActivity.this, "获取数据出错", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        });
    }

    /**
     * Adds left, right and bottom offsets of space pixels to every row, with no top offset.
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
