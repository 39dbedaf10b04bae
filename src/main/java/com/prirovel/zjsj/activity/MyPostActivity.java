/*
 * Shows the signed-in user's own topics as a paged vertical list with pull-to-refresh and
 * load-more. getData drives the paging: a refresh resets pageIndex to 1 and replaces the adapter's
 * list, while a load-more asks for the next page until pageIndex passes pageSize, the total page
 * count last reported by the server. Each row's child views toggle a like, open comments, delete
 * the topic after a confirmation popup, or open its media in a video player or a big-image viewer.
 * A second group of handlers (onClick1 to onClick4 and their helpers) looks up SpaceChild entries
 * in mDatas by position and calls the like, collection and delete endpoints that take a token id.
 */
package com.prirovel.zjsj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.ExpertSpaceAdapter2;
import com.prirovel.zjsj.adapter.MyTopicAdapter;
import com.prirovel.zjsj.base.BaseAdapterBean;
import com.prirovel.zjsj.bean.BigImagDeatilBean;
import com.prirovel.zjsj.bean.CirclePro;
import com.prirovel.zjsj.bean.Space;
import com.prirovel.zjsj.bean.SpaceChild;
import com.prirovel.zjsj.bean.circle.Favor;
import com.prirovel.zjsj.bean.circle.Pages;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.bean.notvip.NUllBean;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.CommentDialog;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * 功能: 我的帖子 activity
 */
public class MyPostActivity extends BaseActivity implements View.OnClickListener, ExpertSpaceAdapter2.IMyViewHolderClicks {

    private static final int REQUEST_CODE_CAMERA = 0;
    /**
     * Position last passed to onClick1.
     */
    private int clickposition;
    /**
     * 1-based page number of the last requested page; a refresh resets it to 1, a load-more
     * increments it, a successful response overwrites it with the server's current page, and a
     * failed load-more rolls it back.
     */
    private int pageIndex = 1;

    /**
     * Entries read by position in getSpaceChild; only SpaceChild entries are acted on by the
     * onClick1 to onClick4 handlers.
     */
    private List<BaseAdapterBean> mDatas = new ArrayList<>();
    private MyTopicAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private XRefreshView mXRefreshView;
    /**
     * Total number of pages as reported by the server, not items per page; starting at 1 means a
     * load-more before any response asks for page 2, finds 2 > 1 and stops.
     */
    private int pageSize = 1;
    /**
     * Most recently built delete-confirmation popup, kept in a field so the popup's own button
     * listeners can dismiss it; it is rebuilt on every delete click.
     */
    QuickPopup quickPopup;
    /**
     * Supplies the id sent by delfavor and insertFavor.
     */
    private Space space;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mypost;
    }

    @Override
    public void initView() {
        setToolbarTitle("我的作品");
        mRecyclerView = findViewById(R.id.recyclerView);
        mXRefreshView = findViewById(R.id.XRefreshView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MyTopicAdapter(this);
        // Dispatches by the id of the child view tapped; the row item is cast to CirclePro, so
        // every item the adapter holds must be a CirclePro.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                CirclePro item = (CirclePro) adapter.getItem(position);
                switch (id) {
                    case R.id.pro_layout_zan:
                        // The server toggles the like and returns the new state; the local count
                        // is then moved by one to match, e.g. a count of 5 becomes 6 when isFavor
                        // comes back 1 and 4 when it comes back 0.
                        RequestManager.circleProZan(item.getTopicId(), MyPostActivity.this, new JsonCallback<LzyResponse<Favor>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<Favor>> response) {
                                // Requires both an HTTP 200 and a non-null data object; anything
                                // else shows the failure toast and leaves the row unchanged.
                                if (response.code() == 200 && response.body().data != null) {
                                    LogUtil.d("点赞成功" + response.body());
                                    Favor data = response.body().data;
                                    Integer isFavor = data.getIsFavor();
                                    item.setIsFavor(isFavor);
                                    if (isFavor == 1) {
                                        item.setFavorCount(item.getFavorCount() + 1);
                                    } else {
                                        item.setFavorCount(item.getFavorCount() - 1);
                                    }
                                    // Rebinds only this row, using the position captured when the
                                    // child view was tapped.
                                    adapter.notifyItemChanged(position);
                                } else {
                                    Toast.makeText(MyPostActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Response<LzyResponse<Favor>> response) {
                                super.onError(response);
                                Toast.makeText(MyPostActivity.this, "点赞异常", Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    case R.id.pro_layout_comment:
                        LogUtil.d("评论按钮被点击了:" + item.getTopicId());
                        CircleCommentActivity.launch(MyPostActivity.this, item.getTopicId());
                        break;

                    case R.id.pro_layout_del:
                        // Builds a centered popup from dialog_delete_topic: the OK button
                        // dismisses it and calls deleteTopic for this row, the cancel button only
                        // dismisses it.
                        QuickPopupBuilder config = QuickPopupBuilder.with(MyPostActivity.this)
                                .contentView(R.layout.dialog_delete_topic)
                                .config(new QuickPopupConfig()
                                        .gravity(Gravity.CENTER)
                                        .withClick(R.id.dialog_btn_ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (quickPopup != null) {
                                                    quickPopup.dismiss();
                                                }
                                                deleteTopic(item);
                                            }
                                        })
                                        .withClick(R.id.dialog_btn_cancel, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (quickPopup != null) {
                                                    quickPopup.dismiss();
                                                }
                                            }
                                        }));
                        // The field is assigned before the popup is shown, so the button listeners
                        // above find it non-null when tapped.
                        quickPopup = config.build();
                        quickPopup.showPopupWindow();
                        break;
                    // The first thumbnail reads entry 0 of the media list, so the list must not be
                    // empty here; type 2 opens the video page, any other type opens the image
                    // viewer at index 0.
                    case R.id.pro_iv_image_1:
                        List<CirclePro.TopicTnListDTO> topicTnList = item.getTopicTnList();
                        CirclePro.TopicTnListDTO topicTnListDTO1 = topicTnList.get(0);

                        if (topicTnListDTO1.getType() == 2) {
                            // 视频跳转到视频播放的页面
                            toVideoDetail(MyPostActivity.this, item.getTitle(), topicTnListDTO1.getTopicUrl(), topicTnListDTO1.getTnUrl());
                        } else {
                            // 图片大图查看
                            toBigImage(MyPostActivity.this, item, 0);
                        }
                        break;
                    // The remaining thumbnails always open the image viewer at their fixed index
                    // (1, 2 or 3), without checking the entry's type.
                    case R.id.pro_iv_image_2:
                        toBigImage(MyPostActivity.this, item, 1);
                        break;
                    case R.id.pro_iv_image_3:
                        toBigImage(MyPostActivity.this, item, 2);
                        break;
                    case R.id.pro_iv_image_4:
                        toBigImage(MyPostActivity.this, item, 3);
                        break;
                }

            }
        });

        // Shown by the adapter in place of rows when the list holds no items.
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(inflate);
        // Leaves a 5 dp gap below every row, converted to pixels for SpaceItemDecoration.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(this, 5)));
        mRecyclerView.setAdapter(mAdapter);
        initLoadMore(mXRefreshView);
        // Loads the first page when the screen opens; getData returns without a request if no
        // token id is stored.
        getData(true);
    }


    /**
     * Opens VideoDetailActivity with the title, video URL and cover URL under the extra keys it
     * reads; overridePendingTransition(0, 0) turns off the transition animation.
     */
    protected void toVideoDetail(Activity activity, String title, String videoUrl, String videoCoverUrl) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("videoTitle", title);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoCoverUrl", videoCoverUrl);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }


    /**
     * Collects the topicUrl of every media entry, in list order, into the viewer's list, so the
     * index passed in points at the same entry as the tapped thumbnail; e.g. three entries with
     * the third tapped give a list of three URLs and a start position of 2.
     */
    protected void toBigImage(Activity activity, CirclePro item, int position) {
        Intent intent = new Intent(activity, BigImagDeatilActivty.class);
        Bundle bundle = new Bundle();
        List<CirclePro.TopicTnListDTO> topicTnList = item.getTopicTnList();
        int size = topicTnList.size();
        List<BigImagDeatilBean> bigImageList = new ArrayList<>();
        for (int j = 0; j < size; j++) {
            CirclePro.TopicTnListDTO topicTnListDTO = topicTnList.get(j);
            LogUtil.d("作品信息:" + topicTnListDTO);
            String topicUrl = topicTnListDTO.getTopicUrl();
            LogUtil.d("图片信息:" + topicUrl);
            BigImagDeatilBean bigImagDeatilBean = new BigImagDeatilBean();
            bigImagDeatilBean.setImageUrl(topicUrl);
            bigImageList.add(bigImagDeatilBean);
        }
        // ArrayList is Serializable, so the cast succeeds; the keys "readfileList" and "postion"
        // are the ones the viewer is given, spelled exactly as they appear here.
        bundle.putSerializable("readfileList", (Serializable) bigImageList);
        bundle.putInt("postion", position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Deletes the topic on the server; the row is removed only when both the HTTP status and the
     * JSON "code" are 200, unparsable JSON shows the failure toast, and a network error shows the
     * exception toast.
     */
    public void deleteTopic(CirclePro item) {

        RequestManager.deleteTopicByIdApp(item.getTopicId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.d("删除作品的结果" + response.body());
                if (response.code() == 200) {
                    LogUtil.d("删除作品成功");
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            Toast.makeText(getApplicationContext(), "删除作品成功", Toast.LENGTH_SHORT).show();
                            // Removes by item rather than by position, so rows added or removed
                            // since the popup opened do not shift which row is taken out.
                            mAdapter.remove(item);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "删除作品失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogUtil.d("删除作品失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(getApplicationContext(), "删除作品异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Empty implementation required by View.OnClickListener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Empty implementation required by the adapter's click interface.
     */
    @Override
    public void onClickBg() {

    }

    @Override
    public void initOnRefresh(boolean pullToRefresh) {
        // Pull-to-refresh does nothing when no user is logged in.
        if (App.getInstance().isLogin()) {
            getData(true);
        }
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
        // Load-more likewise needs a logged-in user.
        if (App.getInstance().isLogin()) {
            getData(false);
        }
    }


    /**
     * Requests one page of the user's topics; e.g. with pageSize 3 and pageIndex 3, a load-more
     * raises pageIndex to 4, which is past 3, so it shows the "no more data" toast and sends no
     * request.
     */
    public void getData(boolean refresh) {
        if (TextUtils.isEmpty(App.getInstance().getTokenId())) {
            return;
        }
        if (refresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
            if (pageIndex > pageSize) {
                Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Each request asks for 10 topics.
        RequestManager.findMyTopicList(pageIndex, 10, this, new JsonCallback<LzyResponse<Pages<CirclePro>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Pages<CirclePro>>> response) {
                LogUtil.d("获取我的作品列表成功");
                // Checks the code inside the response body, not the HTTP status.
                if (response.body().code == 200) {
                    Pages<CirclePro> data = response.body().data;
                    LogUtil.d("拿到的数据个数:" + data.getRecords().size());
                    if(refresh){
                        // 刷新时直接重新设置数据, 避免notify刷新布局出现闪烁
                       mAdapter.setList(data.getRecords());
                    }else {
                        mAdapter.addData(data.getRecords());
                    }
                    // Takes both the total page count and the current page from the server, so the
                    // next load-more limit follows what the server reports.
                    pageSize = data.getPages();
                    pageIndex = data.getCurrent();
                }
            }

            @Override
            public void onError(Response<LzyResponse<Pages<CirclePro>>> response) {
                super.onError(response);
                LogUtil.d("获取我的作品失败:" + response.getException());
                // Undoes the load-more increment so the next attempt requests the same page again;
                // a refresh already starts from 1.
                if (!refresh) {
                    pageIndex--;
                }
            }
        });

    }

    /**
     * Appends a NUllBean marked with view type 1 to mDatas.
     */
    private void nullBean() {
        NUllBean bean = new NUllBean();
        bean.setRecy_type(1);
        mDatas.add(bean);
    }

    /**
     * @descripe body 数据类型 2
     */
    private List<SpaceChild> addBodyData(List<SpaceChild> datas) {
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setRecy_type(2);

        }
        return datas;
    }

    /**
     * Returns the entry at this position only when it is a SpaceChild and null otherwise; the
     * position must lie within mDatas or get throws.
     */
    private SpaceChild getSpaceChild(int position) {
        BaseAdapterBean spaceChild = mDatas.get(position);
        if (spaceChild instanceof SpaceChild) {
            return (SpaceChild) spaceChild;
        }
        return null;
    }


    @Override
    public void onClick1(int position) {
        clickposition = position;
        SpaceChild spaceChild = getSpaceChild(position);
        if (spaceChild == null) {
            return;
        }
        startActivity(new Intent(this, CommunityCommentActivity.class)
                .putExtra("topicId", spaceChild.getTopicId())
                .putExtra("title", spaceChild.getTitle()));
    }

    @Override
    public void onClick2(int position) {
        if (!App.getInstance().isLogin()) {
            Intent i = new Intent(MyPostActivity.this, LoginActivity.class);
            startActivityForResult(i, 101);
        } else {
            SpaceChild spaceChild = getSpaceChild(position);
            if (spaceChild == null) {
                return;
            }
            if ("1".equals(spaceChild.getIsFavor())) {
                delfavor(position);
            } else {
                insertFavor(position);
            }
        }
    }


    /**
     * Removes the like; on JSON code "200" the count drops by one and the flag becomes "0", any
     * other code shows the server's "status" text, and an empty body is ignored.
     */
    private void delfavor(final int position) {
        final SpaceChild spaceChild = getSpaceChild(position);
        if (spaceChild == null) {
            return;
        }
        RequestManager.delfavor(space.getId(), App.getInstance().getTokenId(), spaceChild.getTopicId(), new com.prirovel.zjsj.fragment.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                LogUtil.e("tag ", "我的取消点赞成功---------->>" + s);
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        Toast.makeText(MyPostActivity.this, "取消点赞", Toast.LENGTH_SHORT).show();
                        spaceChild.setFavorCount(spaceChild.getFavorCount() - 1);
                        spaceChild.setIsFavor("0");
                    } else {
                        String status = jsonObject.getString("status");
                        Toast.makeText(MyPostActivity.this, status, Toast.LENGTH_SHORT).show();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                Toast.makeText(MyPostActivity.this, getString(R.string.favorcanclefail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds the like; on JSON code "200" the count rises by one and the flag becomes "1", any other
     * code shows the server's "status" text.
     */
    private void insertFavor(final int position) {
        final SpaceChild spaceChild = getSpaceChild(position);
        if (spaceChild == null) {
            return;
        }
        RequestManager.insertFavor(space.getId(), App.getInstance().getTokenId(), spaceChild.getTopicId(), new com.prirovel.zjsj.fragment.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                LogUtil.e("tag ", "我的点赞成功---------->>" + s);
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        Toast.makeText(MyPostActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                        spaceChild.setFavorCount(spaceChild.getFavorCount() + 1);
                        spaceChild.setIsFavor("1");
                    } else {
                        String status = jsonObject.getString("status");
                        Toast.makeText(MyPostActivity.this, status, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                LogUtil.e("tag ", "我的点赞失败---------->>" + e.toString());
                Toast.makeText(MyPostActivity.this, getString(R.string.favorfail), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick3(int position) {
        // Collection toggling goes through delCollection, which does its own login check.
        delCollection(position);
    }

    /**
     * 收藏或取消收藏
     */
    private void delCollection(final int position) {
        // Sends a logged-out user to the login screen with request code 101 before any lookup.
        if (!App.getInstance().isLogin()) {
            Intent i = new Intent(MyPostActivity.this, LoginActivity.class);
            startActivityForResult(i, 101);
            return;
        }
        final SpaceChild spaceChild = getSpaceChild(position);
        if (spaceChild == null) {
            return;
        }
        // The string flag "1" means already collected, so that branch removes the collection and
        // the other adds it; each success moves the count by one and flips the flag.
        if ("1".equals(spaceChild.getIsCollection())) {
            RequestManager.delCollection(App.getInstance().getTokenId(), spaceChild.getTopicId(), new com.prirovel.zjsj.fragment.StringCallback() {
                @Override
                public void onError(Call call, okhttp3.Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                    Toast.makeText(MyPostActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String s, Call call, okhttp3.Response response) {
                    LogUtil.e("insertCollection ", s);
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        if ("200".equals(code)) {
                            Toast.makeText(MyPostActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                            spaceChild.setCollectionCount(spaceChild.getCollectionCount() - 1);
                            spaceChild.setIsCollection("0");
                        } else {
                            String status = jsonObject.getString("status");
                            Toast.makeText(MyPostActivity.this, status, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        } else {
            RequestManager.insertCollection(App.getInstance().getTokenId(), spaceChild.getTopicId(), new com.prirovel.zjsj.fragment.StringCallback() {
                @Override
                public void onError(Call call, okhttp3.Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                    Toast.makeText(MyPostActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String s, Call call, okhttp3.Response response) {
                    LogUtil.e("insertCollection ", s);
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        if ("200".equals(code)) {
                            Toast.makeText(MyPostActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            spaceChild.setCollectionCount(spaceChild.getCollectionCount() + 1);
                            spaceChild.setIsCollection("1");
                        } else {
                            String status = jsonObject.getString("status");
                            Toast.makeText(MyPostActivity.this, status, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }


    @Override
    public void onClick4(final int position) {
        CommentDialog dialog = new CommentDialog(this, new CommentDialog.CommentBtnClick() {
            @Override
            public void lerfClick() {

            }

            @Override
            public void rightClick(String content) {
                delect(position);
            }
        }, 2);
        dialog.setTitle("删除帖子");
        dialog.setContent("确定要删除帖子?");
        dialog.show();
    }

    /**
     * Deletes the entry at this position; negative positions and entries that are not SpaceChild
     * are ignored.
     */
    public void delect(final int position) {
        if (position >= 0) {
            final SpaceChild spaceChild = getSpaceChild(position);
            if (spaceChild == null) {
                return;
            }
            RequestManager.deltopic(App.getInstance().getTokenId(), spaceChild.getTopicId(), new com.prirovel.zjsj.fragment.StringCallback() {
                @Override
                public void onError(Call call, okhttp3.Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                }

                @Override
                public void onSuccess(String s, Call call, okhttp3.Response response) {
                    LogUtil.e("deltopic ", s);
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        if ("200".equals(code)) {
                            // Removes by index, so this uses the position captured when the dialog
                            // was opened.
                            mDatas.remove(position);
                            // When a single entry is left after the removal, the first page is
                            // requested again.
                            if (mDatas.size() == 1) {
                                getData(true);
                            }
                            Toast.makeText(MyPostActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Adds the given number of pixels below each item; the left, top and right offsets stay 0.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //设置偏移量
            outRect.bottom = space;
        }
    }

}
