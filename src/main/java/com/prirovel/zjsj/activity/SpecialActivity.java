/*
 * Shows a topic page built from one network request. The topic id comes from the launching intent,
 * Gson parses the response into SpecialBean, and it is flattened into one LinkedList of row beans
 * that a six-span grid RecyclerView renders through SpecialAdapter. The list is shared state:
 * initData clears and refills it, and the click handler looks rows up in it by adapter position.
 * initView must create the list and the adapter before initData runs, and initOnRefresh calls
 * initData again. Tapping a row opens an image, video, nested topic or article screen depending on
 * its content type.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.SpecialAdapter;
import com.prirovel.zjsj.base.BaseAdapterBean;
import com.prirovel.zjsj.bean.special.SpecialBean;
import com.prirovel.zjsj.bean.special.SpecialLayoutModleBean1;
import com.prirovel.zjsj.bean.special.SpecialLayoutModleBean2;
import com.prirovel.zjsj.bean.special.SpecialLayoutModleBean3;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.widget.LoadingDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SpecialActivity extends BaseActivity {

    RelativeLayout idToolbar;
    ImageView toolbarLeftIv;
    TextView toolbarTitleTv;
    ImageView toolbarRightIv;
    RecyclerView specialRecyclerView;
    XRefreshView mXRefreshView;

    private SpecialAdapter mSpecialAdapter;
    private GridLayoutManager mGridLayoutManager;
    private int mItmPostion = -1;
    private int lastPostion = -1;
    /**
     * Holds every row in display order; it is created in initView, refilled by initData and handed
     * to the adapter after each change.
     */
    private LinkedList<BaseAdapterBean> mDatas;
    private boolean isFullScrren = false;
    private boolean isMinePaly = false;
    private RelativeLayout mFullScreen;
    private FrameLayout mhalfFrameLayout;
    private ImageView mFullPlayImageView;

    @Override
    public void initOnRefresh(boolean isRefresh) {
        // A refresh reloads the whole page: initData clears mDatas and requests the topic again.
        initData();
    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {

    }

    private void initRecylview() {
        // Six spans make up the grid's full width; the lookup below lets the adapter decide how
        // many of them each row covers.
        mGridLayoutManager = new GridLayoutManager(this, 6);
        mGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mSpecialAdapter = new SpecialAdapter(this);

        specialRecyclerView.setAdapter(mSpecialAdapter);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mSpecialAdapter.getSpanSize(position);
            }
        });
        specialRecyclerView.setLayoutManager(mGridLayoutManager);


        mSpecialAdapter.setOnRecyclerViewItemClickListener(new SpecialAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The position indexes mDatas directly, so it must match the order in which the
                // adapter shows rows. Only SpecialLayoutModleBean1 rows, which are the header and
                // the link rows, respond; the recy_type 8 rows and the section title rows are
                // ignored.
                BaseAdapterBean baseAdapterBean = mDatas.get(postion);
                if (baseAdapterBean instanceof SpecialLayoutModleBean1) {

                    SpecialLayoutModleBean1 modleBean1 = (SpecialLayoutModleBean1) baseAdapterBean;
                    // contentType picks the target screen: 2 opens image detail, 4 opens video
                    // detail, 6 opens a nested topic, and any other value opens article detail.
                    // Every case except video passes only the row's id.
                    if (modleBean1.contentType == 2) {
                        //内容类型为图片
                        Intent intent = new Intent(SpecialActivity.this, ImgDetailActivity.class).putExtra("id", modleBean1.id);
                        startActivity(intent);
                    } else if (modleBean1.contentType == 4) {
                        //内容类型为视频
                        toVideoDetail(modleBean1.title, modleBean1.detailUrl, modleBean1.url);

                    } else {
                        if (modleBean1.contentType == 6) {

                            // A nested topic is opened only when it has an id, because the new
                            // SpecialActivity reads nothing else from its intent.
                            if (TextUtils.isEmpty(modleBean1.id)) {
                                return;
                            }
                            //内容类型为专题
                            Intent intent = new Intent(SpecialActivity.this, SpecialActivity.class).putExtra("id", modleBean1.id);
                            startActivity(intent);
                        } else {
                            //内容类型为文章
                            Intent intent = new Intent(SpecialActivity.this, NewsDetailActivity.class).putExtra("id", modleBean1.id);
                            startActivity(intent);
                        }
                    }
                }
            }
        });


    }

    private void toVideoDetail(String videoName, String detailUrl, String coverUrl) {
        // The video screen receives detailUrl as videoUrl and the row's url as the cover, under
        // the same extra names that SimplePlayerActivity reads.
        Intent intent = new Intent(this, VideoDetailActivity.class);
        intent.putExtra("videoTitle", videoName);
        intent.putExtra("videoUrl", detailUrl);
        intent.putExtra("videoCoverUrl", coverUrl);
        startActivity(intent);
        // Passing 0, 0 turns off the transition animation for this launch.
        overridePendingTransition(0, 0);

    }

    private void initData() {
        // The id is read from the launching intent on every call, so a refresh repeats the same
        // request.
        String specialId = getIntent().getStringExtra("id");
        LogUtil.e("tag", "专题的请求Id----------" + specialId);
        // The list is emptied before the request and the adapter is handed the emptied list.
        // After an error, a non-200 status or an empty result, it stays empty.
        mDatas.clear();
        mSpecialAdapter.setmBaseAdapterBeens(mDatas);
        LoadingDialog.showDialogForLoading(this);
        RequestManager.specialRequest(specialId, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                // Only the loading dialog is closed and the error is logged; the user sees no
                // message.
                LoadingDialog.cancelDialogForLoading();
                LogUtil.e("tag", "专题的请求失败-----------" + e.getMessage());
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                LoadingDialog.cancelDialogForLoading();
                // The dialog is closed before any of the early returns below, so none of them
                // leaves it on screen.
                if (result == null) {
                    return;
                }
                SpecialBean specialBean = new Gson().fromJson(result, SpecialBean.class);
                LogUtil.e("tag", "专题的请求-----------" + result);

                if (specialBean == null) {
                    return;
                }
                // Any status other than the string "200" shows the server's result text as a toast
                // and stops.
                if (!specialBean.status.equals("200")) {

                    Toast.makeText(SpecialActivity.this, specialBean.result, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (specialBean.resultList == null || specialBean.resultList.size() == 0) {
                    return;
                }

                //数据开始解析遍历了
                SpecialBean.ResultListBean resultListBean = specialBean.resultList.get(0);
                // Only the first entry of resultList is used: its own fields fill the header row,
                // and its topicList holds the sections.
                List<SpecialBean.ResultListBean.TopicListBean> topicListBeanList = resultListBean.topicList;

                //填配头部数据

                SpecialLayoutModleBean1 headSpecialLayoutModleBean1 = new SpecialLayoutModleBean1();
                // The header row is a SpecialLayoutModleBean1 with recy_type 9, so it can be
                // tapped and is routed by its contentType like any link row.
                headSpecialLayoutModleBean1.contentType = resultListBean.contentType;
                headSpecialLayoutModleBean1.detailUrl = resultListBean.detailUrl;
                headSpecialLayoutModleBean1.id = resultListBean.id;
                headSpecialLayoutModleBean1.title = resultListBean.title;
                headSpecialLayoutModleBean1.publishTime = resultListBean.publishTime;
                headSpecialLayoutModleBean1.description = resultListBean.description;
                headSpecialLayoutModleBean1.url = resultListBean.url;
                headSpecialLayoutModleBean1.setRecy_type(9);
                mDatas.add(headSpecialLayoutModleBean1);

                if (topicListBeanList == null || topicListBeanList.size() == 0) {

                    // A topic without sections hands the adapter only the header row just added.
                    mSpecialAdapter.setmBaseAdapterBeens(mDatas);
                    return;
                }

                //sort 排序
                Collections.sort(topicListBeanList, new Comparator<SpecialBean.ResultListBean.TopicListBean>() {
                    @Override
                    public int compare(SpecialBean.ResultListBean.TopicListBean o1, SpecialBean.ResultListBean.TopicListBean o2) {
                        // Subtraction orders sections by ascending sort: comparing sort 3 against
                        // sort 1 gives 2, a positive result, so the section with 1 comes first.
                        return o1.sort - o2.sort;
                    }
                });
                //取出列表
                for (int i = 0; i < topicListBeanList.size(); i++) {
                    //解析每一个专题
                    SpecialBean.ResultListBean.TopicListBean topicListBean = topicListBeanList.get(i);

                    // Each section adds rows in a fixed order: a recy_type 8 row that carries only
                    // sort, then a recy_type 0 title row, then its link rows. For example, one
                    // section whose links have layoutMode 1 and 9 yields header (9), 8, 0 and 1,
                    // four rows in all, because mode 9 matches no branch.
                    SpecialLayoutModleBean3 specialLayoutModleBean3 = new SpecialLayoutModleBean3();
                    specialLayoutModleBean3.sort = topicListBean.sort;
                    specialLayoutModleBean3.setRecy_type(8);
                    mDatas.add(specialLayoutModleBean3);

                    //专题标题
                    SpecialLayoutModleBean2 headLayoutModle2 = new SpecialLayoutModleBean2();
                    headLayoutModle2.contentType = topicListBean.contentType;
                    headLayoutModle2.detailUrl = topicListBean.detailUrl;
                    headLayoutModle2.id = topicListBean.id;
                    headLayoutModle2.name = topicListBean.name;
                    headLayoutModle2.sort = topicListBean.sort;
                    headLayoutModle2.setRecy_type(0);
                    mDatas.add(headLayoutModle2);

                    LogUtil.e("tag", " ===============sort=" + topicListBean.sort);
                    //设置布局布置
                    List<SpecialBean.ResultListBean.TopicListBean.LinkListBean> linkListBeanList = topicListBean.linkList;
                    // A null linkList ends the loop at its condition, so the section still shows
                    // its two leading rows.
                    for (int j = 0; linkListBeanList != null && j < linkListBeanList.size(); j++) {
                        SpecialBean.ResultListBean.TopicListBean.LinkListBean linkListBean = linkListBeanList.get(j);
                        // Only layout modes 1 to 7 become rows, each with recy_type equal to its
                        // mode. The branches differ only in how many image URLs they copy: three
                        // for mode 3, two for mode 5 and one otherwise.
                        if (linkListBean.layoutMode == 1) {
                            SpecialLayoutModleBean1 modle = getSpecialLayoutModleBean(linkListBean, 1);
                            modle.url = linkListBean.url;
                            mDatas.add(modle);

                        } else if (linkListBean.layoutMode == 2) {

                            SpecialLayoutModleBean1 modle = getSpecialLayoutModleBean(linkListBean, 2);
                            modle.url = linkListBean.url;
                            mDatas.add(modle);
                        } else if (linkListBean.layoutMode == 3) {

                            SpecialLayoutModleBean1 modle = getSpecialLayoutModleBean(linkListBean, 3);
                            modle.url = linkListBean.url;
                            modle.url2 = linkListBean.url2;
                            modle.url3 = linkListBean.url3;
                            mDatas.add(modle);
                        } else if (linkListBean.layoutMode == 4) {

                            SpecialLayoutModleBean1 modle = getSpecialLayoutModleBean(linkListBean, 4);
                            modle.url = linkListBean.url;

                            mDatas.add(modle);
                        } else if (linkListBean.layoutMode == 5) {

                            SpecialLayoutModleBean1 modle = getSpecialLayoutModleBean(linkListBean, 5);
                            modle.url = linkListBean.url;
                            modle.url2 = linkListBean.url2;
                            mDatas.add(modle);
                        } else if (linkListBean.layoutMode == 6) {

                            SpecialLayoutModleBean1 modle = getSpecialLayoutModleBean(linkListBean, 6);
                            modle.url = linkListBean.url;
                            mDatas.add(modle);
                        } else if (linkListBean.layoutMode == 7) {

                            SpecialLayoutModleBean1 modle = getSpecialLayoutModleBean(linkListBean, 7);
                            modle.url = linkListBean.url;
                            mDatas.add(modle);
                        }

                    }


                }


                // The adapter receives the full list once every section has been appended.
                mSpecialAdapter.setmBaseAdapterBeens(mDatas);
            }
        });

    }

    /**
     * Copies the fields that every layout mode shares and sets recy_type to the given mode. The
     * URLs are left to the caller because how many there are depends on the mode.
     */
    private SpecialLayoutModleBean1 getSpecialLayoutModleBean(SpecialBean.ResultListBean.TopicListBean.LinkListBean linkListBean, int layoutMode) {
        SpecialLayoutModleBean1 modleBean1 = new SpecialLayoutModleBean1();
        modleBean1.contentType = linkListBean.contentType;
        modleBean1.detailUrl = linkListBean.detailUrl;
        modleBean1.id = linkListBean.id;
        modleBean1.layoutMode = linkListBean.layoutMode;
        modleBean1.linkH5 = linkListBean.linkH5;
        modleBean1.title = linkListBean.title;
        modleBean1.tag = linkListBean.tag;
        modleBean1.publishTime = linkListBean.publishTime;
        modleBean1.description = linkListBean.description;
        modleBean1.setRecy_type(layoutMode);

        return modleBean1;
    }

    @Override
    public void initView() {
        toolbarLeftIv = (ImageView) findViewById(R.id.toolbar_left_iv);
        toolbarTitleTv = (TextView) findViewById(R.id.toolbar_title_tv);
        toolbarRightIv = (ImageView) findViewById(R.id.toolbar_right_iv);
        idToolbar = (RelativeLayout) findViewById(R.id.id_toolbar);
        specialRecyclerView = (RecyclerView) findViewById(R.id.special_RecyclerView);
        mXRefreshView = (XRefreshView) findViewById(R.id.XRefreshView);
        mFullPlayImageView = findViewById(R.id.fullPlay_ImageView);

        toolbarTitleTv.setText("专题详情");
        toolbarLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initLoadMore(mXRefreshView);
        // The list and the adapter must exist before initData runs, because it clears mDatas and
        // calls the adapter straight away.
        mDatas = new LinkedList<>();
        initRecylview();

        initData();
        initPlayer();


    }

    private void initPlayer() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
