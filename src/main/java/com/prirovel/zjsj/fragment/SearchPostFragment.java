/*
 * Shows search results as a paged list of community posts and lets the user open, like, collect
 * and follow from each row. getData reads the query from the host MainActivity's searchFragment,
 * fetches one page at a time and then either replaces or appends to mDatas, which the
 * CommunityAdapter renders. The refresh and load-more hooks both route into getData. Row taps come
 * back through the IMyViewHolderClicks callbacks, which send a request and, on a "200" code, patch
 * the matching items in mDatas and redraw the list. A background Realm lookup fills mUserId so the
 * follow handler can refuse following oneself.
 */
package com.prirovel.zjsj.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.CommunityCommentActivity;
import com.prirovel.zjsj.activity.LoginActivity;
import com.prirovel.zjsj.activity.MainActivity;
import com.prirovel.zjsj.activity.OtherSpaceActivity;
import com.prirovel.zjsj.adapter.CommunityAdapter;
import com.prirovel.zjsj.bean.CommunityFollow;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.LogUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPostFragment extends BaseFragment implements CommunityAdapter.IMyViewHolderClicks {

    /**
     * Read from the "type" argument. Only whether it is nonzero matters, because it reaches the
     * adapter as a boolean.
     */
    private int type;

    /**
     * Items are edited in place here, and each edit is followed by notifyDataSetChanged on the
     * adapter that was built with this list.
     */
    private ArrayList<CommunityFollow> mDatas = new ArrayList<>();

    private CommunityAdapter communityAdapter;
    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    private View view;
    /**
     * Next page number to request. It is reset to 1 on refresh and incremented after each response
     * with code "200", even when that page comes back empty.
     */
    private int pageIndex = 1;
    private Context mContext;
    private TextView textView;
    /**
     * Row opened by onClick1. It is kept so onActivityResult can write the returned reply count
     * back to the same row.
     */
    private int mClickPosition;
    /**
     * Stays null until the background lookup in getUserId finishes, and stays null if no User is
     * stored.
     */
    private String mUserId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt gives 0 for a missing key, and type keeps its default of 0 when there
            // are no arguments at all.
            type = bundle.getInt("type");
        }
        // Captured once here. The like and unlike callbacks use it for their toasts.
        mContext = getContext();
        getUserId();

    }

    /*
     * 获取当前登录用户的id
     * */
    private void getUserId() {
        // Runs the Realm query off the main thread. The instance is opened and closed on this same
        // thread, because a Realm instance is bound to the thread that opened it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Realm defaultInstance = Realm.getDefaultInstance();
                RealmResults<User> users = defaultInstance.where(User.class).findAll();
                User user;
                if (users != null && users.size() != 0) {
                    // The first stored User is taken as the logged-in one.
                    user = users.get(0);
                    mUserId = user.getId();
                }
                defaultInstance.close();
            }
        }.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_post, container, false);
        mXRefreshView = view.findViewById(R.id.XRefreshView);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        textView = view.findViewById(R.id.textView);


        // The fragment itself is passed as the row click listener, which is how the onClick1 to
        // onClick5 callbacks below get called.
        communityAdapter = new CommunityAdapter(getActivity(), mDatas, type != 0, this);
        mRecyclerView.setAdapter(communityAdapter);
        // Hands the refresh view to the inherited load-more setup. The overrides below map a
        // refresh to page 1 and a load-more to the next page.
        initLoadMore(mXRefreshView);
        return view;
    }

    @Override
    public void initOnRefresh(boolean isPullDown) {
        // isPullDown is ignored. Every refresh restarts at page 1.
        getData(true);
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
        // isSilence is ignored. Every load-more asks for the page held in pageIndex.
        getData(false);
    }

    @Override
    public void onItemClick(String str) {

    }

    /**
     * 重写mRecyclerView的item点击事件处理回调方法
     * 点击item位置的响应事件处理
     */
    @Override
    public void onClick1(int position) {
        // Saved before launching, because the comment screen's result under request code 100
        // updates this row's reply count.
        mClickPosition = position;
        startActivityForResult(new Intent(getActivity(), CommunityCommentActivity.class)
                .putExtra("topicId", mDatas.get(position).getTopicId())
                .putExtra("title", mDatas.get(position).getTitle()), 100);
    }

    /*
     * 点赞或取消点赞
     * */
    @Override
    public void onClick2(int position) {
        CommunityFollow communityFollow = mDatas.get(position);
        String isFavor = communityFollow.getIsFavor();
        // A logged-out user is sent to login, and the tap does nothing else.
        if (!App.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // Only an exact "1" counts as liked. Null or any other value sends a like request.
            if (mDatas.get(position).getIsFavor() != null && mDatas.get(position).getIsFavor().equals("1")) {
                delfavor(communityFollow);
            } else {
                insertFavor(communityFollow);
            }
        }
    }


    /*
     * 点赞
     * */

    private void insertFavor(final CommunityFollow communityFollow) {
        // The request carries the post author's id, the session token and the topic id.
        RequestManager.insertFavor(communityFollow.getUserId(), App.getInstance().getTokenId(), communityFollow.getTopicId(), new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(mContext, mContext.getString(R.string.favorfail), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                LogUtil.e("insertFavor ", result);
                // An empty body is dropped without a toast. A JSON parse error is only printed.
                if (TextUtils.isEmpty(result)) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("code"))) {
                        Toast.makeText(mContext, mContext.getString(R.string.favorsuccess), Toast.LENGTH_SHORT).show();
                        // The item changes only after the server confirms with code "200". For
                        // example, a favor count of 4 becomes 5 and isFavor becomes "1". Any other
                        // code shows the server's "status" text and leaves the item unchanged.
                        communityFollow.setFavorCount(communityFollow.getFavorCount() + 1);
                        communityFollow.setIsFavor("1");
                        communityAdapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(mContext, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /*
     * 取消点赞
     * */
    private void delfavor(final CommunityFollow communityFollow) {
        RequestManager.delfavor(communityFollow.getUserId(), App.getInstance().getTokenId(), communityFollow.getTopicId(), new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(mContext, mContext.getString(R.string.favorcanclefail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                LogUtil.e("tag ", "我的取消点赞成功---------->>" + result);
                // Same handling as insertFavor: an empty body is ignored and a parse error is only
                // printed.
                if (TextUtils.isEmpty(result)) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("code"))) {
                        Toast.makeText(mContext, mContext.getString(R.string.favorcancle), Toast.LENGTH_SHORT).show();
                        // Mirror of the like path. A count of 5 becomes 4 and isFavor becomes "0".
                        communityFollow.setFavorCount(communityFollow.getFavorCount() - 1);
                        communityFollow.setIsFavor("0");
                        communityAdapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(mContext, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 调用取消收藏或者收藏的事件的点击事件的处理
     *
     * @param position
     */
    @Override
    public void onClick3(final int position) {
        // Collecting also requires login. Logged-out users go to the login screen instead.
        if (!App.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            if ("1".equals(mDatas.get(position).getIsCollection())) {//已经收藏了，点击取消收藏
                // Both branches use getActivity for their toasts. When the response arrives, they
                // update the item found at the position captured at tap time.
                RequestManager.delCollection(App.getInstance().getTokenId(), mDatas.get(position).getTopicId(), new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtil.e("ex ", e.toString());
                        Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        LogUtil.e("tag ", "搜索--》》帖子-------->>>取消收藏成功----------》》》" + result);
                        if (TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.getString("code"))) {
                                Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                                mDatas.get(position).setCollectionCount(mDatas.get(position).getCollectionCount() - 1);//收藏数量减1
                                mDatas.get(position).setIsCollection("0");//收藏置为0，表示没有收藏
                                communityAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {//收藏
                RequestManager.insertCollection(App.getInstance().getTokenId(), mDatas.get(position).getTopicId(), new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtil.e("ex ", e.toString());
                        Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        LogUtil.e("tag ", "搜索--》》帖子-------->>>收藏成功----------》》》" + result);
                        if (TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.getString("code"))) {
                                Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                                mDatas.get(position).setIsCollection("1");
                                mDatas.get(position).setCollectionCount(mDatas.get(position).getCollectionCount() + 1);//收藏数量加1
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

    }

    @Override
    public void onClick4(final int position) {
        //关注一个人
        if (!App.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // Blocks following one's own post author. While mUserId is still null, this check is
            // skipped and the request is sent as for any other author.
            if (mUserId != null && mUserId.equals(mDatas.get(position).getUserId())) {
                Toast.makeText(getActivity(), " 不能关注自己", Toast.LENGTH_SHORT).show();
                return;
            }
            // A row whose isFollow is "1" sends an unfollow request, and any other value sends a
            // follow request.
            if ("1".equals(mDatas.get(position).getIsFollow())) {
                RequestManager.deleteFollow(mDatas.get(position).getUserId(), App.getInstance().getTokenId(), new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtil.e("tag ", "搜索关注帖子------------>>" + e.toString());
                        Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        LogUtil.e("tag ", "搜索关注帖子------------>>" + result);
                        if (TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.getString("code"))) {
                                Toast.makeText(getActivity(), "取消关注", Toast.LENGTH_SHORT).show();

                                // Follow state belongs to the author, not the post, so every
                                // loaded row by the same user is set to "0". For example, three
                                // listed posts by one author all switch together.
                                for (int i = 0; i < mDatas.size(); i++) {
                                    if (mDatas.get(position).getUserId().equals(mDatas.get(i).getUserId())) {
                                        mDatas.get(i).setIsFollow("0");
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

                RequestManager.insertFollow(mDatas.get(position).getUserId(), App.getInstance().getTokenId(), new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtil.e("tag ", "搜索取消关注帖子------------>>" + e.toString());
                        Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        LogUtil.e("tag ", "搜索取消关注帖子------------>>" + result);
                        if (TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.getString("code"))) {
                                Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                                // As in the unfollow branch, every loaded row by this author is
                                // marked followed, not just the tapped one.
                                for (int i = 0; i < mDatas.size(); i++) {
                                    if (mDatas.get(position).getUserId().equals(mDatas.get(i).getUserId())) {
                                        mDatas.get(i).setIsFollow("1");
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
    }

    /*
     * 用户名称点击响应事件处理，跳转到用户空间页面
     * */
    @Override
    public void onClick5(int position) {
        // Opens the author's space page, passing the author id as "id".
        startActivity(new Intent(getActivity(), OtherSpaceActivity.class)
                .putExtra("id", mDatas.get(position).getUserId()));
    }


    @Override
    public void getData(final boolean isRefresh) {
        // A refresh restarts paging at 1. A load-more keeps the index left by the last successful
        // response.
        if (isRefresh) {
            pageIndex = 1;
        }
        // The host activity must be MainActivity. The key must be non-empty and still non-empty
        // after removing spaces, so a query of only spaces shows the hint instead. Only the space
        // character is stripped, so other whitespace counts as content.
        if (!TextUtils.isEmpty(((MainActivity) getActivity()).searchFragment.getKey()) && !TextUtils.isEmpty(((MainActivity) getActivity()).searchFragment.getKey().replace(" ", ""))) {
            textView.setVisibility(View.GONE);
            RequestManager.search(App.getInstance().getTokenId(), pageIndex, ((MainActivity) getActivity()).searchFragment.getKey(), new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(String result, Call call, Response response) {
                    if (TextUtils.isEmpty(result)) return;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Codes other than "200" leave the list and pageIndex untouched and show
                        // no message.
                        if ("200".equals(jsonObject.getString("code"))) {
                            // Incremented before the list is checked. After a refresh that returns
                            // page 1, the next load-more asks for page 2.
                            pageIndex++;
                            List<CommunityFollow> list = new Gson().fromJson(jsonObject.getJSONArray("result").toString(), new TypeToken<List<CommunityFollow>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                // Old rows stay on screen until results arrive. A refresh with a
                                // non-empty page replaces them, while a load-more appends.
                                if (isRefresh) {
                                    mDatas.clear();
                                }
                                mDatas.addAll(list);
                                communityAdapter.notifyDataSetChanged();
                            } else {
                                // An empty refresh clears the list and says nothing was found. An
                                // empty load-more keeps the rows and says there is no more data.
                                if (isRefresh) {//刷新
                                    mDatas.clear();
                                    communityAdapter.notifyDataSetChanged();
                                    showMsg("抱歉，没有找到您搜索的内容");
                                } else {//加载
                                    showMsg("没有更多数据");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Without a usable key, no request is sent. The hint view is shown and earlier results
            // are cleared.
            textView.setVisibility(View.VISIBLE);
            mDatas.clear();
            communityAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is acted on. Any other result, including a cancelled screen, is
        // ignored.
        if (resultCode != 200) {
            return;
        }
        switch (requestCode) {
            case 101:
                // Request code 101 reloads the results from page 1.
                getData(true);
                break;
            case 100:
                // Request code 100 comes from onClick1. The returned "replyNum" extra is parsed as
                // an integer into that row's reply count.
                CommunityFollow communityFollow = mDatas.get(mClickPosition);
                if (communityFollow == null) return;
                communityFollow.setReplyCount(Integer.valueOf(data.getStringExtra("replyNum")));
                communityAdapter.notifyDataSetChanged();
                break;
            default:
        }

    }


    /**
     * Gives each item the same left, right and bottom spacing. For example, with space 8,
     * positions 0 and 1 get a top of 16 and every later item gets 8.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            super();
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
            outRect.left = space;
            outRect.right = space;
            if (parent.getChildAdapterPosition(view) <= 1) {//前两项顶部间距加倍
                outRect.top = space * 2;
            } else {
                outRect.top = space;
            }
        }
    }


    private void showMsg(String msg) {
        // Shows nothing without an attached fragment, since it goes through getActivity(). The
        // toast is centered on screen, unlike the other toasts here, which use the default
        // position.
        if (getActivity() == null) {
            return;
        }
        Toast toast = Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
