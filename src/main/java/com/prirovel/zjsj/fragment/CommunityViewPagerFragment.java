/*
 * Shows a paged RecyclerView feed of community posts in one of two modes chosen by the "type"
 * argument: type 1 is a login-only followed feed with no forum tabs, and any other type first
 * fetches the forum list, puts a synthetic "全部" entry in front of it and builds a horizontal tab
 * row from it. getFourm sets forumId and starts the first page; getData then fills the shared
 * mDatas list that CommunityAdapter renders, replacing it on refresh and appending on load-more.
 * The adapter calls back through onClick1 to onClick5 to open details, toggle like, collection and
 * follow, or open a profile. The toggles edit the matching mDatas entries in place only after the
 * server answers code "200", then redraw the adapter. onResume caches the logged-in user's id from
 * Realm for the self-follow check, and onActivityResult writes back the reply count from the
 * detail screen.
 */
package com.prirovel.zjsj.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.CommunityCommentActivity;
import com.prirovel.zjsj.activity.LoginActivity;
import com.prirovel.zjsj.activity.OtherSpaceActivity;
import com.prirovel.zjsj.adapter.CommunityAdapter;
import com.prirovel.zjsj.bean.CommunityFollow;
import com.prirovel.zjsj.bean.CommunityForum;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.ColumnHorizontalScrollView;
import com.prirovel.zjsj.widget.LoadingDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityViewPagerFragment extends BaseFragment implements CommunityAdapter.IMyViewHolderClicks {

    private CommunityAdapter communityAdapter;
    private ImageView shade_left;
    private ImageView shade_right;
    private ColumnHorizontalScrollView columnHorizontalScrollView;
    private LinearLayout mRadioGroup_content;
    private int mItemWidth, mScreenWidth;
    private int columnSelectIndex;
    private RelativeLayout firstMenuRl;
    private ImageView mNoConcern_img;
    /**
     * Same list instance the adapter was built with, so every change here shows after
     * notifyDataSetChanged; it is cleared and refilled rather than replaced so the adapter keeps
     * its reference.
     */
    private List<CommunityFollow> mDatas = new ArrayList<>();
    /**
     * Read once in onCreate and drives every mode switch: 0 uses getId() as the target user id,
     * any other value uses getAuthorId().
     */
    private int type;
    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    /**
     * One-based page counter: reset to 1 on refresh, raised by one before a load-more request and
     * lowered again when that request fails.
     */
    private int pageIndex = 1;
    private View view;
    /**
     * Entry 0 is always the synthetic "全部" item, and the rest follow the server order, so each
     * index matches the tab view at the same index in mRadioGroup_content.
     */
    private List<CommunityForum> communityForumList = new ArrayList<>();
    /**
     * Forum filter sent with every page request; set from entry 0 after forums load and from the
     * tapped tab after that, and never set when type is 1.
     */
    private String forumId;
    /**
     * Id of the logged-in user, read from Realm in onResume and compared in onClick4 to refuse
     * following oneself.
     */
    private String mUserId;
    /**
     * Position whose detail screen was opened with request code 100, so onActivityResult knows
     * which post's reply count to update.
     */
    private int clickposition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so a fragment created without this argument
            // runs in the forum-tab mode.
            type = bundle.getInt("type");
        }

    }

    @Override
    public void autoRefresh() {
        // Needs onCreateView to have run first, because mXRefreshView is only assigned there.
        mXRefreshView.startRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.community_viewpager_fragment, container, false);
        mNoConcern_img = view.findViewById(R.id.noConcern);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mXRefreshView = view.findViewById(R.id.XRefreshView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 15));
        mRecyclerView.addItemDecoration(decoration);
        // The third argument is false only for type 0 and true for every other type.
        communityAdapter = new CommunityAdapter(getActivity(), mDatas, type == 0 ? false : true, this);
        mRecyclerView.setAdapter(communityAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image loading through Glide is paused while the list moves and resumed once it
                // settles, so images are not fetched for rows that only fly past.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getContext()).resumeRequests();
                } else {
                    Glide.with(getContext()).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

        });

        initLoadMore(mXRefreshView);
        firstMenuRl = view.findViewById(R.id.firstMenuRl);
        // The followed feed has no forum filter, so it hides the tab row and loads at once; other
        // types must wait for the forum list, whose success callback starts the first page.
        if (type == 1) {
            firstMenuRl.setVisibility(View.GONE);
            getData(true);
        } else {
            getFourm();
        }
        return view;
    }


    public void getFourm() {
        // Avoids stacking a second loading dialog; both callbacks below cancel it.
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.showDialogForLoading(getActivity());
        }
        RequestManager.qforums(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("ex ", e.toString());
                LoadingDialog.cancelDialogForLoading();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.e("qforums ", s);
                // An empty body leaves the forum list and tabs untouched.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if ("200".equals(jsonObject.getString("code"))) {
                        Gson gson = new Gson();
                        String result = jsonObject.getJSONArray("result").toString();
                        List<CommunityForum> list = gson.fromJson(result, new TypeToken<List<CommunityForum>>() {
                        }.getType());
                        // The list is cleared before the size check, so an empty server result
                        // leaves no forums, no tabs and no page request; initOnRefresh will then
                        // fetch forums again.
                        communityForumList.clear();
                        if(list != null && list.size() > 0){
                            CommunityForum communityForum = new CommunityForum();
                            communityForum.setForumName("全部");
                            communityForumList.add(communityForum);
                            communityForumList.addAll(list);
                            // Entry 0 is the synthetic "全部" item built without setForumId, so the
                            // first page uses whatever forumId that bean defaults to.
                            forumId = communityForumList.get(0).getForumId();
                            // The first page request goes out before the tab row is built; both
                            // only read communityForumList, which is complete at this point.
                            getData(true);
                            initColumView();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void initOnRefresh(boolean isPullDown) {
        // Forums are fetched again whenever none are held, which is always true for type 1 where
        // they are never loaded. The first page is requested here in every case, and a successful
        // forum fetch requests it once more.
        if (communityForumList.size() == 0) {
            getFourm();
        }
        getData(true);
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
        // false makes getData move to the next page and append instead of replacing.
        getData(false);
    }


    /**
     * Looks up the tab views lazily, only once forums exist, and gives each tab a fixed width of
     * 68dp converted to pixels.
     */
    private void initColumView() {
        columnHorizontalScrollView = view.findViewById(R.id.columnHorizontalScrollView);
        mRadioGroup_content = view.findViewById(R.id.mRadioGroup_content);
        shade_left = view.findViewById(R.id.shade_left);
        shade_right = view.findViewById(R.id.shade_right);
        mScreenWidth = DensityUtil.getScreenWidth(getActivity());
        mItemWidth = DensityUtil.dip2px(getActivity(), 68);
        columnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, shade_left, shade_right, firstMenuRl);
        addFirstColumView();
    }


    /**
     * Rebuilds the tab row from scratch: one inflated item per forum, the first with a bundled
     * "all" icon and the rest with images loaded from the media host plus each forum's picUrl.
     */
    private void addFirstColumView() {
        mRadioGroup_content.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < communityForumList.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.community_form, null);
            TextView textView = layout.findViewById(R.id.textView);
            ImageView imageView = layout.findViewById(R.id.imageView);
            textView.setText(communityForumList.get(i).getForumName());
            if (i == 0) {
                imageView.setImageResource(R.mipmap.community_fourm_all);
            } else {
                Glide.with(getActivity()).load("https://media.example/" + communityForumList.get(i).getPicUrl()).into(imageView);
            }

            // The selected tab is fully opaque and the others are at half alpha; columnSelectIndex
            // starts at 0, so "全部" is highlighted on first build.
            if (columnSelectIndex == i) {
                imageView.setAlpha(1f);
            } else {
                imageView.setAlpha(0.5f);
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Matches the tapped view by identity among the children. Child i maps to
                    // forum i because each tab was added at index i, and this loop's i shadows the
                    // outer loop's i.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View checkView = mRadioGroup_content.getChildAt(i);
                        if (checkView != v) {
                            checkView.findViewById(R.id.imageView).setAlpha(0.5f);
                        } else {
                            checkView.findViewById(R.id.imageView).setAlpha(1f);
                            // Selecting a tab swaps the filter and reloads from page 1. Tapping
                            // the tab that is already selected reloads as well.
                            forumId = communityForumList.get(i).getForumId();
                            getData(true);
                            columnSelectIndex = i;
                        }
                    }
                }
            });
            mRadioGroup_content.addView(layout, i, params);
        }
    }


    /**
     * 刷新数据
     */
    public void refresh() {
        // Marks every post as not followed and redraws, without any network request.
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                mDatas.get(i).setIsFollow("0");
            }
            if (communityAdapter != null) {
                communityAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onItemClick(String id) {
    }

    //跳转详情
    @Override
    public void onClick1(int position1) {
        // Saved before launching so the result, which carries only a reply count, can be applied
        // to the right row.
        clickposition = position1;
        startActivityForResult(new Intent(getActivity(), CommunityCommentActivity.class)
                .putExtra("topicId", mDatas.get(position1).getTopicId())
                .putExtra("title", mDatas.get(position1).getTitle()), 100);
    }

    //点赞
    @Override
    public void onClick2(final int position) {
        // Without a login the action is replaced by opening the login screen; onClick3 and
        // onClick4 use the same gate.
        if (!App.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // Only the exact string "1" counts as liked; anything else, null included, sends an
        // insert.
        if ("1".equals(mDatas.get(position).getIsFavor())) {
            deleteFavor(position);
        } else {
            insertFavor(position);
        }
    }

    private void deleteFavor(final int position) {
        // Target user id is getId() for type 0 and getAuthorId() otherwise, sent with the session
        // token and the topic id.
        RequestManager.delfavor(type == 0 ? mDatas.get(position).getId() : mDatas.get(position)
                .getAuthorId(), App.getInstance().getTokenId(), mDatas.get(position).getTopicId(), new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("ex ", e.toString());
                Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if ("200".equals(jsonObject.getString("code"))) {
                        Toast.makeText(getActivity(), "取消点赞", Toast.LENGTH_SHORT).show();
                        // The count is changed locally by one instead of being fetched again, so
                        // it stays in step with the server only while every toggle goes through
                        // here. For example, 5 likes becomes 4 after unliking.
                        mDatas.get(position).setFavorCount(mDatas.get(position).getFavorCount() - 1);
                        mDatas.get(position).setIsFavor("0");
                        communityAdapter.notifyDataSetChanged();
                    } else {
                        // Any non-"200" code shows the server's "status" text and leaves the post
                        // unchanged.
                        Toast.makeText(getActivity(), jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void insertFavor(final int position) {
        RequestManager.insertFavor(type == 0 ? mDatas.get(position).getId() : mDatas.get(position)
                .getAuthorId(), App.getInstance().getTokenId(), mDatas.get(position).getTopicId()
                , new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtil.e("ex ", e.toString());
                        Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtil.e("tag", "社区点赞成功---------->" + s);
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if ("200".equals(jsonObject.getString("code"))) {
                                Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_SHORT).show();
                                mDatas.get(position).setFavorCount(mDatas.get(position).getFavorCount() + 1);
                                mDatas.get(position).setIsFavor("1");
                                communityAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
        // Same toggle pattern as likes: "1" means collected, the request depends on that state,
        // and the count moves by one only on code "200".
        if ("1".equals(mDatas.get(position).getIsCollection())) {
            RequestManager.delCollection(App.getInstance().getTokenId(), mDatas.get(position).getTopicId(), new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                    Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e("insertCollection ", s);
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if ("200".equals(jsonObject.getString("code"))) {
                            Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                            mDatas.get(position).setCollectionCount(mDatas.get(position).getCollectionCount() - 1);
                            mDatas.get(position).setIsCollection("0");
                            communityAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            RequestManager.insertCollection(App.getInstance().getTokenId(), mDatas.get(position).getTopicId(),
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            LogUtil.e("ex ", e.toString());
                            Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtil.e("insertCollection ", s);
                            if (TextUtils.isEmpty(s)) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if ("200".equals(jsonObject.getString("code"))) {
                                    Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                                    mDatas.get(position).setIsCollection("1");
                                    mDatas.get(position).setCollectionCount(mDatas.get(position).getCollectionCount() + 1);
                                    communityAdapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(getActivity(), jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    //关注
    @Override
    public void onClick4(final int position) {
        if (!App.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }

        // The self-follow guard compares against the same id the request targets. mUserId is filled in
        // onResume, and only once a user is logged in.
        if (mUserId.equals(type == 0 ? mDatas.get(position).getId() : mDatas.get(position).getAuthorId())) {
            Toast.makeText(getActivity(), R.string.cant_follow_myself, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only "1" means already followed; any other value sends a follow request.
        if ("1".equals(mDatas.get(position).getIsFollow())) {
            RequestManager.deleteFollow(type == 0 ? mDatas.get(position).getId() : mDatas.get(position).getAuthorId(), App.getInstance().getTokenId(), new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e("insertFollow ", s);
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if ("200".equals(jsonObject.getString("code"))) {
                            Toast.makeText(getActivity(), "取消关注", Toast.LENGTH_SHORT).show();
                            // A follow is per user, not per post, so every loaded post by the same
                            // user is updated. For example, if three posts in the list share one
                            // author id, unfollowing from any of them flips all three to "0".
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (type == 0) {
                                    if (mDatas.get(position).getId().equals(mDatas.get(i).getId())) {
                                        mDatas.get(i).setIsFollow("0");
                                    }
                                } else {
                                    if (mDatas.get(position).getAuthorId().equals(mDatas.get(i).getAuthorId())) {
                                        mDatas.get(i).setIsFollow("0");
                                    }
                                }
                            }
                            mDatas.get(position).setIsFollow("0");
                            communityAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            RequestManager.insertFollow(type == 0 ? mDatas.get(position).getId() : mDatas.get(position).getAuthorId(), App.getInstance().getTokenId(), new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e("insertFollow ", s);
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if ("200".equals(jsonObject.getString("code"))) {
                            Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();

                            // Mirrors the unfollow loop and sets "1" on every post whose id (type
                            // 0) or author id (other types) matches the tapped one.
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (type == 0) {
                                    if (mDatas.get(position).getId().equals(mDatas.get(i).getId())) {
                                        mDatas.get(i).setIsFollow("1");
                                    }
                                } else {
                                    if (mDatas.get(position).getAuthorId().equals(mDatas.get(i).getAuthorId())) {
                                        mDatas.get(i).setIsFollow("1");
                                    }
                                }
                            }

                            mDatas.get(position).setIsFollow("1");
                            communityAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //跳转个人空间
    @Override
    public void onClick5(int position) {
        // Opens the profile with the same id the follow and like requests use for this type.
        if (type == 0) {
            startActivity(new Intent(getActivity(), OtherSpaceActivity.class)
                    .putExtra("id", mDatas.get(position).getId()));
        } else {
            startActivity(new Intent(getActivity(), OtherSpaceActivity.class)
                    .putExtra("id", mDatas.get(position).getAuthorId()));
        }
    }

    @Override
    public void getData(final boolean flag) {
        // The followed feed cannot load without a session, so it shows the empty-state image and
        // sends no request.
        if (type == 1 && !App.getInstance().isLogin()) {
            Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
            concern();
            return;
        }
        // Undoes a prior empty state before loading; mNoConcern_img is null only before
        // onCreateView.
        if (mNoConcern_img != null) {
            mXRefreshView.setPullRefreshEnable(true);
            mNoConcern_img.setVisibility(View.GONE);
        }
        // For example, with pageIndex at 3, load-more asks for page 4, and an error or a non-"200"
        // answer sets it back to 3. Refresh always asks for page 1.
        if (flag) {
            pageIndex = 1;
        } else {
            pageIndex = pageIndex + 1;
            // The dialog is shown only for load-more; a refresh relies on the pull-to-refresh
            // indicator, and both callbacks cancel the dialog.
            LoadingDialog.showDialogForLoading(getActivity());
        }
        RequestManager.getCommunitymyfollow(type, forumId, pageIndex, App.getInstance().getTokenId(),
                new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LoadingDialog.cancelDialogForLoading();
                        if (!flag) {
                            pageIndex = pageIndex - 1;
                        }
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LoadingDialog.cancelDialogForLoading();
                        Log.e("ddddddd",s);
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if ("200".equals(jsonObject.getString("code"))) {
                                Gson gson = new Gson();
                                String result = jsonObject.getJSONArray("result").toString();
                                List<CommunityFollow> list = gson.fromJson(result, new TypeToken<List<CommunityFollow>>() {
                                }.getType());
                                // A refresh replaces the whole list and scrolls to the top. In
                                // type 1, an empty first page shows the empty-state image, and a
                                // non-empty one hides it and re-enables touch interception.
                                if (flag) {
                                    mDatas.clear();
                                    mDatas.addAll(list);
                                    mRecyclerView.smoothScrollToPosition(0);
                                    if (type == 1) {
                                        if (list.size() > 0) {
                                            noConcern();
                                        } else {
                                            concern();
                                        }
                                    }
                                } else {
                                    // An empty or null load-more page adds nothing and only shows
                                    // the "no more data" toast; the raised pageIndex is kept.
                                    if (list != null && list.size() > 0) {
                                        mDatas.addAll(list);
                                    } else {
                                        Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // On a non-"200" answer, type 1 falls into its empty state while
                                // other types clear it, so the forum feed never shows the
                                // followed-feed placeholder.
                                if (!flag) {
                                    pageIndex = pageIndex - 1;
                                }
                                if (type == 1) {
                                    concern();
                                } else {
                                    noConcern();
                                }
                            }
                            // Runs after both the success and the non-success branch, so
                            // rolled-back or unchanged data is redrawn as well.
                            if (communityAdapter != null) {
                                communityAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Shows the empty-state image and passes true to the refresh view's
     * disallowInterceptTouchEvent; noConcern below reverses both.
     */
    private void concern() {
        mNoConcern_img.setVisibility(View.VISIBLE);
        mXRefreshView.disallowInterceptTouchEvent(true);
    }

    private void noConcern() {
        mNoConcern_img.setVisibility(View.GONE);
        mXRefreshView.disallowInterceptTouchEvent(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 200 from the detail screen is handled, not Activity.RESULT_OK; any
        // other code keeps the old reply count.
        if (resultCode != 200) {
            return;
        }
        if (requestCode == 100) {
            // The "replyNum" extra must be a decimal integer string, because Integer.valueOf
            // parses it before it is written to the row saved in clickposition.
            String replyNum = data.getStringExtra("replyNum");
            mDatas.get(clickposition).setReplyCount(Integer.valueOf(replyNum));
            communityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mUserId is refreshed on each resume while logged in, from the first stored User; it is
        // not cleared when logged out.
        if (App.getInstance().isLogin()) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<User> users = realm.where(User.class).findAll();
            if (users != null && users.size() != 0) {
                User user = users.get(0);
                mUserId = user.getId();
            }
            // The Realm instance is closed once the id string has been copied out, so nothing from
            // the query is used after this.
            realm.close();
        }
    }

    //设置item之间的间距
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels; onCreateView passes 15dp converted with DensityUtil.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) == 0) {
                // Integer math truncates: for a gap of 45px the top is 90 / 3 = 30, and for 46px
                // it is 92 / 3 = 30 as well.
                outRect.top = space * 2 / 3;
            }
        }
    }

}
