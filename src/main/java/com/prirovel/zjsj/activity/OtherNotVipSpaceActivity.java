/*
 * Shows a user's page as one list: a head row with the owner's details, followed by rows of their
 * works. Pages are fetched from RequestManager.chome into the shared list mdatas, which is then
 * handed to NotVipSpaceAdapter. initView sets up the grid, pull-to-refresh and load-more, reads
 * the logged-in user id from Realm and registers the row click handler. Refresh and onResume
 * reload page 1, while load-more asks for the next page. Like and collect taps send a request and,
 * on success, change the tapped BodyBean in place and redraw only that row; pageIndex and
 * mCelebrityId carry state from loading into these actions.
 */
package com.prirovel.zjsj.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.NotVipSpaceAdapter;
import com.prirovel.zjsj.base.BaseAdapterBean;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.notvip.BodyBean;
import com.prirovel.zjsj.bean.notvip.HeadBean;
import com.prirovel.zjsj.bean.notvip.NUllBean;
import com.prirovel.zjsj.bean.notvip.NotVipBean;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.widget.LoadingDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Desc :用户-他人和自己主页查看作品列表
 */
public class OtherNotVipSpaceActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private XRefreshView mXRefreshView;
    private NotVipSpaceAdapter adapter;
    /**
     * Page number of the last request. A refresh sets it to 1, a load-more adds one, and a failed
     * request steps it back by one when it is above 1.
     */
    private int pageIndex = 1;
    /**
     * Owner of the page being shown, read from the intent extra "id" and sent with every chome
     * request.
     */
    private String userId = "";
    /**
     * Set only when a page-1 response carries mj. delfavor passes it to delfph, so it stays null
     * until such a load has returned.
     */
    private String mCelebrityId;
    /**
     * Filled from the first stored Realm User when logged in; otherwise it keeps its empty
     * default.
     */
    private String loginUserId = "";
    private Context mContext;
    /**
     * Rows backing the adapter. After a load, index 0 is the head row and work rows follow in
     * server order; the click handler reads this list by adapter position.
     */
    private List<BaseAdapterBean> mdatas = new ArrayList<>();

    @Override
    public void initView() {
        setToolbarTitle("");
        mContext = this;
        userId = getIntent().getStringExtra("id");
        mXRefreshView = (XRefreshView) findViewById(R.id.XRefreshView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // One-column vertical grid. The span of each position is taken from the adapter through
        // the lookup below.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new NotVipSpaceAdapter(this);
        mRecyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        // Hooks refresh and load-more on the refresh view. The initOnRefresh and initOnLoadMore
        // overrides below then request page 1 or the next page.
        initLoadMore(mXRefreshView);//刷新,加载更多
        if (App.getInstance().isLogin()) {
            // Only the id String is copied out of the first User, so the Realm instance can be
            // closed right after the query.
            Realm defaultInstance = Realm.getDefaultInstance();
            RealmResults<User> userTables = defaultInstance.where(User.class).findAll();
            if (userTables != null) {
                if (userTables.size() != 0) {
                    User user = userTables.get(0);
                    loginUserId = user.getId();
                }
            }
            defaultInstance.close();
        }
        initEvent();
    }

    @Override
    public void initOnRefresh(boolean isRefresh) {
        // The flag is ignored: every refresh reloads from page 1.
        getData(true);
    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {
        // Every load-more goes through getData(false), which advances pageIndex before sending the
        // request.
        getData(false);
    }


    private void initEvent() {
        adapter.setOnItemDeatilsClick(new NotVipSpaceAdapter.ItemDeatilsClick() {
            @Override
            public void onDeatilClick(int positon, int type) {
                // The type check reads the adapter's list, while the cast below reads mdatas at
                // the same position. The two must therefore hold the same rows in the same order.
                if (adapter.getmBaseAdapterBeens().get(positon) instanceof BodyBean) {
                    BodyBean bodyBean = (BodyBean) mdatas.get(positon);
                    String tokenId = App.getInstance().getTokenId();
                    String photoshowId = bodyBean.photoshowId;
                    // Type codes: 1 opens comments, 2 toggles the like and 3 toggles the
                    // collection; any other value does nothing.
                    switch (type) {
                        /*点赞*/
                        case 2:
                            // Liking needs a login. A logged-out user is sent to LoginActivity and
                            // no request is made.
                            if (!App.getInstance().isLogin()) {
                                startActivity(new Intent(OtherNotVipSpaceActivity.this, LoginActivity.class));
                                return;
                            }
                            // isFavor "1" means the work is already liked, so a tap removes the
                            // like; any other value adds one.
                            if (bodyBean.isFavor.equals("1")) {
                                delfavor(positon, bodyBean, tokenId, photoshowId);
                            } else {
                                insertfph(positon, bodyBean, tokenId, photoshowId);
                            }
                            break;
                        /*评论*/
                        case 1:
                            Intent intent = new Intent(OtherNotVipSpaceActivity.this, CommunityCommentActivity.class);
                            intent.putExtra("type", "1");
                            intent.putExtra("photoshowId", bodyBean.getPhotoshowId());
                            intent.putExtra("title", bodyBean.getTitle());
                            // Opens the comment screen with request code 0. When the user comes
                            // back, onResume reloads page 1, which refreshes the counts.
                            startActivityForResult(intent, 0);
                            break;
                        /*收藏*/
                        case 3:
                            // isCollection "1" means the work is collected, so a tap removes it.
                            // The row's flag changes only in onSuccess, so a failed request leaves
                            // the row as it was.
                            if (bodyBean.isCollection.equals("1")) {
                                //取消收藏
                                RequestManager.delcps(photoshowId, tokenId, new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        LogUtil.e("tag", "--------------->取消收藏" + s);
                                        Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                                        bodyBean.isCollection = "0";
                                        adapter.notifyItemChanged(positon);
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        LogUtil.e("tag", "--------------->取消收藏" + e.toString());
                                        Toast.makeText(mContext, "取消失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                RequestManager.insertcps(photoshowId, tokenId, new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        Log.e("tag", "--------------->收藏" + s);
                                        Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                                        bodyBean.isCollection = "1";
                                        adapter.notifyItemChanged(positon);
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        Log.e("tag", "--------------->收藏失败" + e.getMessage());
                                        Toast.makeText(mContext, "收藏失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }


    /**
     * 取消点赞
     */
    private void delfavor(int positon, BodyBean bodyBean, String tokenId, String photoshowId) {
        // Removes a like, sending mCelebrityId along with the work id. On success the row's flag
        // becomes "0" and favorCount drops by one, for example 5 to 4, and only that position is
        // redrawn.
        RequestManager.delfph(mCelebrityId, photoshowId, tokenId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("tag", "--------------->点赞" + s);
                bodyBean.isFavor = "0";
                bodyBean.favorCount--;
                adapter.notifyItemChanged(positon);
                Toast.makeText(mContext, "取消点赞", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Log.e("tag", "--------------->点赞" + e.getMessage());
                Toast.makeText(mContext, "取消点赞失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 点赞
     */
    private void insertfph(int positon, BodyBean bodyBean, String tokenId, String photoshowId) {
        // Adds a like. On success the flag becomes "1" and favorCount rises by one, for example 4
        // to 5, and only that row is redrawn.
        RequestManager.insertfph(photoshowId, tokenId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("tag", "--------------->点赞" + s);
                bodyBean.isFavor = "1";
                bodyBean.favorCount++;
                adapter.notifyItemChanged(positon);
                Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Log.e("tag", "--------------->点赞" + e.getMessage());
                Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon id is handled: it closes the screen.
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            default:
                break;
        }
    }

    private void getData(boolean isRefresh) {
        // The loading dialog opens on every call; the first step of each callback closes it.
        LoadingDialog.showDialogForLoading(this);
        // The page number moves before the request is sent. For example, after pages 1 and 2 a
        // load-more asks for page 3; if that fails, onError sets it back to 2, so the next
        // load-more asks for page 3 again.
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        RequestManager.chome(pageIndex, userId, App.getInstance().getTokenId(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LoadingDialog.cancelDialogForLoading();
                Log.e("tag ", "非VIp" + s);
                // An empty body returns without touching mdatas or the adapter, and pageIndex
                // stays where it was moved.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                NotVipBean bean = GsonUtil.GsonToBean(s, NotVipBean.class);
                if (bean.code == 200) {
                    // Page 1 rebuilds the list from scratch: clear it, add the head row, then add
                    // the work rows.
                    if (pageIndex == 1) {
                        mdatas.clear();
                        HeadBean headBean;
                        // When mj is present, its fields fill the head and the celebrity id is
                        // kept for delfavor. Without mj the head row is blank.
                        if (bean.mj != null) {
                            headBean = getHeadBean();
                            headBean.celebrityId = bean.mj.celebrityId;
                            mCelebrityId = bean.mj.celebrityId;
                            headBean.comment = bean.mj.comment;
                            headBean.headimg = bean.mj.headimg;
                            headBean.name = bean.mj.name;
                        } else {
                            headBean = getHeadBean();
                        }
                        mdatas.add(headBean);

                        /*item 列表*/
                        if (bean.result != null) {
                            addNotVipData(bean);
                        }
                    } else {
                        // Later pages append only when result has items. An empty page only shows
                        // "no more" and keeps the advanced number: for example, an empty page 3
                        // leaves pageIndex at 3, so the next load-more asks for page 4.
                        if (bean.result != null && bean.result.size() > 0) {
                            addNotVipData(bean);
                        } else {
                            Toast.makeText(OtherNotVipSpaceActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // When the code is not 200 and mdatas is empty, a head row (type 0) and an
                    // empty placeholder row (type 2) are added.
                    if (mdatas.isEmpty()) {
                        HeadBean headBean = getHeadBean();
                        mdatas.add(headBean);
                        NUllBean nullBean = new NUllBean();
                        nullBean.setRecy_type(2);
                        mdatas.add(nullBean);
                    }
                    // This toast appears for every non-200 code, even when rows are already on
                    // screen.
                    Toast.makeText(OtherNotVipSpaceActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }
                // The adapter is handed mdatas after every parsed response, including non-200
                // ones, so the placeholder rows added above are shown.
                adapter.setmBaseAdapterBeens(mdatas);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("ex ", e.toString());
                // Errors close the dialog and step a load-more page back; mdatas and the adapter
                // are left as they were.
                LoadingDialog.cancelDialogForLoading();
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * recy_type 0 marks the head row, as 1 marks work rows and 2 marks the empty placeholder added
     * in getData; the adapter's span lookup works per position over these rows.
     */
    private HeadBean getHeadBean() {
        HeadBean headBean = new HeadBean();
        headBean.setRecy_type(0);
        return headBean;
    }

    /**
     * This needs bean.result to be non-null.
     */
    private void addNotVipData(NotVipBean bean) {
        // Each result item is copied field by field into a new work row of type 1, appended after
        // the rows already in mdatas in the order the server sent them.
        for (int i = 0; i < bean.result.size(); i++) {
            NotVipBean.ResultBean resultBean = bean.result.get(i);
            BodyBean bodyBean = new BodyBean();
            bodyBean.setRecy_type(1);
            bodyBean.comments = resultBean.comments;
            bodyBean.coverUrl = resultBean.coverUrl;
            bodyBean.createTime = resultBean.createTime;
            bodyBean.photoshowId = resultBean.photoshowId;
            bodyBean.title = resultBean.title;
            bodyBean.workCount = resultBean.workCount;
            bodyBean.replyCount = resultBean.replyCount;
            bodyBean.favorCount = resultBean.favorCount;
            bodyBean.collectionCount = resultBean.collectionCount;
            bodyBean.isCollection = resultBean.isCollection;
            bodyBean.isFavor = resultBean.isFavor;
            mdatas.add(bodyBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes to the front, which also brings back changes
        // made on the comment screen. Any load-more position is discarded.
        getData(true);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the XRefreshView and recyclerView ids that initView looks up.
        return R.layout.activity_not_vip_space;
    }
}
