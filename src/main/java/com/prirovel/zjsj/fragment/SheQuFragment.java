/*
 * Lists the signed-in user's collected community topics in a vertical RecyclerView, loading them
 * page by page through RequestManager.myCollection and letting each row be opened, liked,
 * collected or uncollected, and followed or unfollowed. onCreateView builds the list over
 * collectResult and calls getData(true), and initOnRefresh and initOnLoadMore call getData(true)
 * and getData(false). Each row action sends one request and, when the reply's code is "200", edits
 * the matching ResultBean in collectResult in place and then calls notifyDataSetChanged. The
 * adapter and every callback work on that same list. The Realm opened in onCreateView stays open
 * for the user lookup in onClick4 and is closed in onDestroyView.
 */
package com.prirovel.zjsj.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.CommunityCommentActivity;
import com.prirovel.zjsj.activity.LoginActivity;
import com.prirovel.zjsj.activity.OtherSpaceActivity;
import com.prirovel.zjsj.adapter.CollectCommunityAdapter;
import com.prirovel.zjsj.bean.CollectCommunityBean;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.widget.LoadingDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is built with this fragment as its click listener, so onClick1 to onClick5 receive
 * adapter positions that index straight into collectResult.
 */
public class SheQuFragment extends BaseFragment implements CollectCommunityAdapter.IMyViewHolderClicks {
    private View view;
    private XRefreshView mXRefreshView;
    private RecyclerView recyclerView;
    /**
     * Backing list for CollectCommunityAdapter. Any change here must be followed by
     * notifyDataSetChanged so the rows shown match the list.
     */
    private List<CollectCommunityBean.ResultBean> collectResult = new ArrayList<>();
    private CollectCommunityAdapter communityAdapter;
    private TextView textView;
    private Realm realm;
    /**
     * Id of the first stored User, or null when Realm holds none. onClick4 reads it again before
     * its self-follow check.
     */
    private String userId;
    /**
     * Last page that returned rows. A load-more asks for pageIndex + 1 and only moves this forward
     * when that page has rows.
     */
    private int pageIndex = 1;   //页码
    /**
     * Position of the row last opened through onClick1.
     */
    private int clickPosition2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_comment, container, false);
        // The Realm is kept open past this method because onClick4 queries it again. onDestroyView
        // closes it.
        realm = Realm.getDefaultInstance();
        RealmResults<User> users = realm.where(User.class).findAll();
        // Only the first User row is used. With no rows userId stays null, and the null check in
        // onClick4 allows for that.
        if (users != null && users.size() != 0) {
            userId = users.get(0).getId();
        }
        textView = (TextView) view.findViewById(R.id.textView);
        mXRefreshView = (XRefreshView) view.findViewById(R.id.XRefreshView);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // 14dp in pixels is set on all four sides of every row, so two neighbouring rows are 28dp
        // apart: 14 below one plus 14 above the next.
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 14.0F));
        recyclerView.addItemDecoration(decoration);
        communityAdapter = new CollectCommunityAdapter(getActivity(), collectResult, false, this);
        recyclerView.setAdapter(communityAdapter);
        initLoadMore(mXRefreshView);
        // The first load always asks for page 1 and replaces whatever the list holds.
        getData(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // realm is null only if onCreateView never ran.
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * 刷新
     */
    @Override
    public void initOnRefresh(boolean isRefresh) {
        getData(true);
    }

    /**
     * 初始化上拉加载回调
     */
    @Override
    public void initOnLoadMore(boolean isLoadMore) {
        getData(false);
    }

    /**
     * 获取我的收藏的社区
     */
    @Override
    public void getData(final boolean isRefresh) {
        // A refresh always asks for page 1. A load-more asks for the page after the last non-empty
        // one, e.g. pageIndex 3 requests page 4.
        final int page = isRefresh ? 1 : pageIndex + 1;
        String utoken = App.getInstance().getTokenId();
        RequestManager.myCollection(page, utoken, new com.prirovel.zjsj.net.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The loading dialog is dismissed before the empty-body and parse checks, so those
                // early returns still close it.
                LoadingDialog.cancelDialogForLoading();
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // When GsonToBean gives back null, the reply is dropped and the list and page stay
                // as they were.
                CollectCommunityBean bean = GsonUtil.GsonToBean(s, CollectCommunityBean.class);
                if (bean == null) {
                    return;
                }
                int code = bean.code;
                // Any code other than 200 leaves both the list and pageIndex untouched.
                if (code == 200) {
                    // Old rows are cleared only after a successful page-1 reply, so a failed
                    // refresh keeps the current rows on screen.
                    if (isRefresh) {
                        pageIndex = 1;
                        collectResult.clear();
                    }
                    if (bean.result != null) {
                        collectResult.addAll(bean.result);
                    }
                    communityAdapter.notifyDataSetChanged();
                    // An empty page 1 shows the empty-state textView. An empty later page only
                    // shows a toast and leaves pageIndex alone, so the next load-more asks for
                    // that same page again.
                    if (bean.result == null || bean.result.size() == 0) {
                        if (page == 1) {
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // pageIndex moves only on a page that has rows, e.g. page 4 returning rows
                        // sets it to 4.
                        pageIndex = page;
                        textView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception ex) {
                // A failed request only logs and closes the dialog. The list and pageIndex are
                // left as they were.
                LogUtil.e("ex ", ex.toString());
                LoadingDialog.cancelDialogForLoading();
            }
        });
    }

    @Override
    public void onItemClick(String position) {

    }

    @Override
    public void onClick1(int position) {
        // Request code 100 tags this launch so a returned result can be matched to it.
        clickPosition2 = position;
        Intent i = new Intent(getActivity(), CommunityCommentActivity.class);  //社区评论界面
        i.putExtra("topicId", collectResult.get(position).topicId);
        i.putExtra("title", collectResult.get(position).title);
        startActivityForResult(i, 100);
    }

    //点赞
    @Override
    public void onClick2(final int position) {
        // A row whose isFavor is "1" stops here, before the login check, so no request is sent for
        // it.
        if ("1".equals(collectResult.get(position).isFavor)) {
            Toast.makeText(getActivity(), "已点赞", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!App.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // The bean itself is captured, not the index, so the reply updates the item that was
        // tapped even if the list changes before it arrives.
        final CollectCommunityBean.ResultBean result = collectResult.get(position);
        RequestManager.insertFavor(collectResult.get(position).id, App.getInstance().getTokenId(), collectResult.get(position).topicId, new com.prirovel.zjsj.net.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.e("insertFavor ", s);
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        Toast.makeText(getActivity(), "点赞", Toast.LENGTH_SHORT).show();
                        // The like count and flag are changed locally rather than by reloading the
                        // page.
                        result.favorCount++;
                        result.isFavor = "1";
                        communityAdapter.notifyDataSetChanged();
                    } else {
                        // On a non-200 code the server's status text is shown. A missing code or
                        // status field makes getString throw JSONException, which is only printed.
                        String status = jsonObject.getString("status");
                        Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception ex) {
                LogUtil.e("ex ", ex.toString());
                Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //收藏
    @Override
    public void onClick3(final int position) {
        if (!App.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        final CollectCommunityBean.ResultBean result = collectResult.get(position);
        // isCollection "1" means the topic is already collected, so the tap removes it. Any other
        // value adds it.
        if ("1".equals(result.isCollection)) {
            RequestManager.delCollection(App.getInstance().getTokenId(), result.topicId, new com.prirovel.zjsj.net.StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e("insertCollection ", s);
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        if ("200".equals(code)) {
                            Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                            result.collectionCount--;
                            result.isCollection = "0";
                            // The captured bean object is removed, not an index, so a shifted
                            // position cannot remove the wrong row. An uncollected topic leaves
                            // this list at once.
                            collectResult.remove(result);
                            communityAdapter.notifyDataSetChanged();
                        } else {
                            String status = jsonObject.getString("status");
                            Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception ex) {
                    LogUtil.e("ex ", ex.toString());
                    Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            RequestManager.insertCollection(App.getInstance().getTokenId(), result.topicId, new com.prirovel.zjsj.net.StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e("insertCollection ", s);
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        if ("200".equals(code)) {
                            Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                            // The count and flag are raised locally, and the row stays where it
                            // is.
                            result.collectionCount++;
                            result.isCollection = "1";
                            communityAdapter.notifyDataSetChanged();
                        } else {
                            String status = jsonObject.getString("status");
                            Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception ex) {
                    LogUtil.e("ex ", ex.toString());
                    Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 关注操作
     */
    @Override
    public void onClick4(final int position) {
        if (!App.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        final CollectCommunityBean.ResultBean result = collectResult.get(position);
        // The User rows are read again on each tap, so userId reflects what Realm holds now rather
        // than at onCreateView.
        RealmResults<User> users = realm.where(User.class).findAll();
        if (users.size() != 0) {
            userId = users.get(0).getId();
        }
        // When the row's id equals the current user's id, following is refused before any request
        // is sent.
        if (userId != null && userId.equals(result.id)){
            Toast.makeText(getActivity(), R.string.cant_follow_myself, Toast.LENGTH_SHORT).show();
            return;
        }
        // isFollow "1" sends deleteFollow. Any other value sends insertFollow.
        if ("1".equals(result.isFollow)) {
            RequestManager.deleteFollow(result.id, App.getInstance().getTokenId(), new com.prirovel.zjsj.net.StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e("tag", "取消关注成功------------->>>" + s);
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        if ("200".equals(code)) {
                            Toast.makeText(getActivity(), "取消关注", Toast.LENGTH_SHORT).show();

                            // Several rows can share this id, so every matching row gets the new
                            // flag, not only the tapped one.
                            for (int i = 0; i < collectResult.size(); i++) {
                                if (result.id.equals(collectResult.get(i).id)) {
                                    collectResult.get(i).isFollow = "0";
                                }
                            }
                            result.isFollow = "0";
                            communityAdapter.notifyDataSetChanged();
                        } else {
                            String status = jsonObject.getString("status");
                            Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception ex) {
                    LogUtil.e("ex ", ex.toString());
                    Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            RequestManager.insertFollow(result.id, App.getInstance().getTokenId(), new com.prirovel.zjsj.net.StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e("tag", "关注成功------------->>>" + s);
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        if ("200".equals(code)) {
                            Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();

                            // Same sweep as for unfollowing: every row with this id is marked
                            // followed so all of them stay in step.
                            for (int i = 0; i < collectResult.size(); i++) {
                                if (result.id.equals(collectResult.get(i).id)) {
                                    collectResult.get(i).isFollow = "1";
                                }
                            }
                            result.isFollow = "1";
                            communityAdapter.notifyDataSetChanged();
                        } else {
                            String status = jsonObject.getString("status");
                            Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception ex) {
                    LogUtil.e("ex ", ex.toString());
                    Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onClick5(int pos) {
        // Passes the row's id, the same field that onClick4 follows, as the "id" extra.
        startActivity(new Intent(getActivity(), OtherSpaceActivity.class).putExtra("id", collectResult.get(pos).id));
    }

    /**
     * Adds the same pixel inset on every side of each row, so the gap between neighbouring rows is
     * twice space.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space = 0;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }
}
