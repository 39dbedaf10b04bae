/*
 * Shows another user's profile space: a header row built from the profile response, followed by
 * pages of that user's topics in a one-column grid, with refresh and load-more both routed through
 * getData. mDatas is the shared row list: a refresh clears it and adds a header, a load-more
 * appends to it, and the adapter is handed the whole list after each successful page. Row
 * callbacks turn an adapter position back into an mDatas entry to open comments or to toggle favor
 * or collection. The toolbar icon toggles following the profile owner, and a login result of 200
 * reloads the signed-in id and refreshes.
 */
package com.prirovel.zjsj.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.ExpertSpaceAdapter;
import com.prirovel.zjsj.base.BaseAdapterBean;
import com.prirovel.zjsj.bean.Space;
import com.prirovel.zjsj.bean.SpaceChild;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.notvip.HeadBean;
import com.prirovel.zjsj.bean.notvip.NUllBean;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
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

public class OtherSpaceActivity extends BaseActivity implements View.OnClickListener,ExpertSpaceAdapter.IMyViewHolderClicks{
    private ExpertSpaceAdapter adapter;
    private RecyclerView mRecyclerView;
    private XRefreshView mXRefreshView;
    /**
     * Rows in display order. After a successful refresh, index 0 is the header, so positions
     * passed to the click callbacks index straight into this list through getSpaceChild.
     */
    private List<BaseAdapterBean> mDatas = new ArrayList<>();
    private Context mContext;
    /**
     * Last parsed profile response, replaced on every successful page. Its id goes to the favor
     * requests and its isFollow flag drives the follow toggle. It is null until the first page
     * parses.
     */
    private Space space;
    /**
     * One-based number of the page most recently requested. getData resets or advances it before
     * sending.
     */
    private int pageIndex = 1;
    /**
     * Id of the profile owner, taken from the intent extra "id". It is sent with page and follow
     * requests and compared with loginUserId.
     */
    private String userId = "";
    /**
     * Signed-in user's id read from Realm. It stays empty while nobody is logged in, so the
     * own-space checks in onClick match only when userId is empty too.
     */
    private String loginUserId = "";
    private ImageView followIv;
    /**
     * Row whose comment screen was opened last. It is read back when request 100 returns a reply
     * count.
     */
    private int clickPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_space;
    }

    @Override
    public void initView() {
        mContext = this;
        // This activity is passed as the toolbar click listener, so taps on the follow icon arrive
        // in onClick under toolbar_right_iv.
        setToolbarTitle("", R.drawable.community_follow_icon, this);
        userId = getIntent().getStringExtra("id");

        followIv = (ImageView) findViewById(R.id.toolbar_right_iv);
        mXRefreshView = (XRefreshView) findViewById(R.id.XRefreshView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new ExpertSpaceAdapter(this, this,false);
        mRecyclerView.setAdapter(adapter);
        // A span count of 1 gives every row the full width. The lookup still defers to the
        // adapter, so row widths are decided there.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        initLoadMore(mXRefreshView);
        // The first page is requested immediately. The follow icon's state is set from that
        // response, not here.
        getData(true);
        if(App.getInstance().isLogin()){
            // loginUserId is filled only for a logged-in user. Otherwise it keeps its empty
            // default until a login result arrives.
            loadLoginUserId();
        }
    }

    /**
     * Treats the first stored User row as the signed-in user. If the table is empty, loginUserId
     * keeps its previous value. The Realm instance is closed in finally, so it is released even if
     * the query throws.
     */
    private void loadLoginUserId() {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<User> results = realm.where(User.class).findAll();
            if(results!=null && results.size() != 0){
                User user = results.get(0);
                loginUserId = user.getId();
            }
        } finally {
            realm.close();
        }
    }

    @Override
    public void initOnRefresh(boolean isPullDown) {
        getData(true);
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
        getData(false);
    }

    /**
     * A refresh resets pageIndex to 1 and rebuilds the list from the header down. Otherwise the
     * next page is appended. pageIndex is advanced before the request is sent and is stepped back
     * if a load-more request fails.
     */
    private void getData(final boolean refresh) {
        // The loading dialog is opened for every request, and both callbacks cancel it first.
        LoadingDialog.showDialogForLoading(OtherSpaceActivity.this);
        if (refresh) {
            pageIndex = 1;
        } else {
            // Example: pages 1 and 2 are shown and a load-more sets pageIndex to 3. If that
            // request fails, onError steps it back to 2, so the next attempt asks for page 3
            // again.
            pageIndex++;
        }
        RequestManager.hzone(pageIndex,userId,App.getInstance().getTokenId(),new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialog.cancelDialogForLoading();
                // A failed refresh leaves pageIndex at 1, so there is nothing to restore.
                if (!refresh) {
                    pageIndex--;
                }
                LogUtil.e("ex ",e.toString());
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                if (TextUtils.isEmpty(response.body()))
                    return;
                try {
                    JSONObject mJsonObject = new JSONObject(response.body());
                    // A body without a "code" key makes getString throw. The catch below swallows
                    // it and leaves the list as it was.
                    String code = mJsonObject.getString("code");
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // The same body is parsed a second time, into Space: profile fields sit at
                        // the top level and the topic list sits under data.
                        space = gson.fromJson(response.body(),Space.class);
                        if (space != null) {
                            // The header is added only on refresh, so appended pages never repeat
                            // it. Because mDatas is cleared here, a refresh replaces rows in
                            // place.
                            if(refresh){
                                mDatas.clear();
                                if("1".equals(space.getIsFollow())){
                                    // The icon is only switched on here. It is switched off in the
                                    // unfollow callback.
                                    followIv.setSelected(true);
                                }
                                HeadBean headBean = new HeadBean();
                                headBean.setRecy_type(0);
                                headBean.headimg = space.getHeadimg();
                                headBean.celebrityId = space.getId();
                                headBean.comment = space.getComment();
                                headBean.name = space.getUsername();
                                headBean.backgroundUrl = space.getBackgroundUrl();
                                mDatas.add(headBean);
                            }
                            // Topic rows are appended after tagging. An empty first page gives a
                            // header plus a placeholder, while an empty later page adds nothing.
                            if (space.getData() != null && space.getData().size() > 0) {
                                mDatas.addAll(addBodyData(space.getData()));
                            } else {
                                if (refresh){
                                    nullBean();
                                }
                            }
                        } else {
                            // When Gson yields no object, a bare header and a placeholder are
                            // appended to whatever mDatas already holds.
                            HeadBean headBean = new HeadBean();
                            headBean.setRecy_type(0);
                            mDatas.add(headBean);
                            nullBean();
                        }
                        // The adapter receives the full list after every successful page, whether
                        // refreshed or appended.
                        adapter.setmBaseAdapterBeens(mDatas);
                    } else {
                        Toast.makeText(OtherSpaceActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClickBg() {

    }

    /**
     * Appends a placeholder row of type 1, which stands in when the profile has no topics to list.
     */
    private  void nullBean(){
        NUllBean nUllBean = new NUllBean();
        nUllBean.setRecy_type(1);
        mDatas.add(nUllBean);
    }
    /**
     * Tags each topic with row type 2 in place and returns the same list. The types used in this
     * activity are 0 for the header, 1 for the placeholder and 2 for a topic.
     */
    private List<SpaceChild> addBodyData(List<SpaceChild> list){
        for(int i = 0;i < list.size();i++){
            SpaceChild bodyBean = list.get(i);
            bodyBean.setRecy_type(2);
        }
        return list;
    }

    @Override
    public void onClick1(int position) {
        clickPosition = position;
        SpaceChild data = getSpaceChild(position);
        if(data == null)
            return;
        Intent intent = new Intent(OtherSpaceActivity.this, CommunityCommentActivity.class);
        intent.putExtra("topicId",data.getTopicId());
        intent.putExtra("title",data.getTitle());
        startActivityForResult(intent, 100);
    }
    @Override
    public void onClick2(int postion) {
        // Only topic rows reach favor. Header and placeholder positions are dropped by
        // getSpaceChild.
        favor(postion);
    }
    /**
     * Returns null for header and placeholder rows, so every click handler ignores them. A
     * position outside mDatas makes ArrayList.get throw.
     */
    private SpaceChild getSpaceChild(int position){
        BaseAdapterBean data = mDatas.get(position);
        if(!(data instanceof SpaceChild)){
            return null;
        }
        return (SpaceChild)data;
    }

    /**
     * Rows are checked before login here. A logged-in user toggles on isFavor, and a null or any
     * value other than "1" counts as not yet favored.
     */
    private void favor(int postion) {
        SpaceChild data = getSpaceChild(postion);
        if(data == null)
            return;
        if(!App.getInstance().isLogin()){
            startActivityForResult(new Intent(OtherSpaceActivity.this,LoginActivity.class), 101);
        } else {
            if(data.getIsFavor() != null && data.getIsFavor().equals("1")){
                delfavor(data);
            } else {
                insertFavor(data);
            }
        }
    }

    private void insertFavor(final SpaceChild data) {
        // The request pairs the profile id from the latest page with the topic id. Local state
        // changes only when the reply carries code 200.
        RequestManager.insertFavor(space.getId(), App.getInstance().getTokenId(),data.getTopicId(), new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(OtherSpaceActivity.this,getString(R.string.favorfail),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (TextUtils.isEmpty(response.body()))
                    return;
                try {
                    JSONObject js = new JSONObject(response.body());
                    String code = js.getString("code");
                    if ("200".equals(code)) {
                        Toast.makeText(OtherSpaceActivity.this,getString(R.string.favorsuccess),Toast.LENGTH_SHORT).show();
                        // Example: a favorCount of 4 becomes 5 and isFavor becomes "1", so the
                        // next tap on this row goes to delfavor.
                        data.setFavorCount(data.getFavorCount() + 1);
                        data.setIsFavor("1");
                        adapter.notifyDataSetChanged();
                    } else {
                        // For any code other than 200, the server's status text is shown as-is and
                        // the row stays unchanged.
                        Toast.makeText(OtherSpaceActivity.this,js.getString("status"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void delfavor(final SpaceChild data) {
        // Mirror of insertFavor. On code 200 the count drops by one and isFavor becomes "0", so
        // the next tap adds the favor again.
        RequestManager.delfavor(space.getId(), App.getInstance().getTokenId(),data.getTopicId(), new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                Toast.makeText(mContext, mContext.getString(R.string.favorcanclefail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (TextUtils.isEmpty(response.body()))
                    return;
                try {
                    JSONObject js = new JSONObject(response.body());
                    String code = js.getString("code");
                    if ("200".equals(code)) {
                        Toast.makeText(mContext, mContext.getString(R.string.favorcancle), Toast.LENGTH_SHORT).show();
                        data.setFavorCount(data.getFavorCount() - 1);
                        data.setIsFavor("0");
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext,js.getString("status"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick3(int position) {
        delCollection(position);
    }


    /**
     * 收藏
     * @param postion
     */
    private void delCollection(int postion) {
        // Unlike favor, the login check comes before the row lookup, so a logged-out tap on any
        // row opens the login screen.
        if(!App.getInstance().isLogin()){
            startActivityForResult(new Intent(OtherSpaceActivity.this,LoginActivity.class), 101);
            return;
        }

        final SpaceChild data = getSpaceChild(postion);
        if(data == null)
            return;

        // Toggles on isCollection: "1" removes the collection, and any other value, including
        // null, adds one.
        if("1".equals(data.getIsCollection())){
            RequestManager.delCollection(App.getInstance().getTokenId(),data.getTopicId(), new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ",e.toString());
                    Toast.makeText(OtherSpaceActivity.this,"网络异常，请稍候再试",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    if (TextUtils.isEmpty(response.body()))
                        return;
                    try {
                        JSONObject js = new JSONObject(response.body());
                        String code = js.getString("code");
                        if ("200".equals(code)) {
                            Toast.makeText(OtherSpaceActivity.this,"取消收藏",Toast.LENGTH_SHORT).show();
                            // Example: a collectionCount of 3 becomes 2 with isCollection "0", and
                            // notifyDataSetChanged redraws every row from mDatas.
                            data.setCollectionCount(data.getCollectionCount() - 1);
                            data.setIsCollection("0");
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(OtherSpaceActivity.this,js.getString("status"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            RequestManager.insertCollection(App.getInstance().getTokenId(),data.getTopicId(), new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ",e.toString());
                    Toast.makeText(OtherSpaceActivity.this,"网络异常，请稍候再试",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    if (TextUtils.isEmpty(response.body()))
                        return;
                    try {
                        JSONObject js = new JSONObject(response.body());
                        String code = js.getString("code");
                        if ("200".equals(code)) {
                            Toast.makeText(OtherSpaceActivity.this,"收藏成功",Toast.LENGTH_SHORT).show();
                            // Adding raises the count by one and sets the flag to "1", so the next
                            // tap on this row takes the removal branch.
                            data.setCollectionCount(data.getCollectionCount() + 1);
                            data.setIsCollection("1");
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(OtherSpaceActivity.this,js.getString("status"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onClick4(int postion) {

    }

    @Override
    public void onClick(View v) {
        // The follow branch checks in order: login, then not following oneself, then that a
        // profile has loaded. Each check stops the tap.
        switch (v.getId()){
            case R.id.toolbar_right_iv:
                if(!App.getInstance().isLogin()){
                    startActivityForResult(new Intent(OtherSpaceActivity.this,LoginActivity.class), 101);
                    return;
                }
                // Equal ids mean the viewer is on their own space, which cannot be followed.
                if(loginUserId.equals(userId)){
                    Toast.makeText(OtherSpaceActivity.this,R.string.cant_follow_myself, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Before the first page parses, space is null and there is no follow state to
                // toggle.
                if(space == null){
                    return;
                }
                if("1".equals(space.getIsFollow())){
                    RequestManager.deleteFollow(userId,App.getInstance().getTokenId(), new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            LogUtil.e("ex ",e.toString());
                            Toast.makeText(OtherSpaceActivity.this,"网络异常，请稍候再试",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            if (TextUtils.isEmpty(response.body()))
                                return;
                            try {
                                JSONObject js = new JSONObject(response.body());
                                String code = js.getString("code");
                                if ("200".equals(code)) {
                                    Toast.makeText(OtherSpaceActivity.this,"取消关注",Toast.LENGTH_SHORT).show();
                                    // The local flag and the icon change only after code 200, so a
                                    // failed request leaves both as they were.
                                    space.setIsFollow("0");
                                    followIv.setSelected(false);
                                    // Result code 200 with the original intent tells the caller
                                    // that the follow state changed. onActivityResult here uses
                                    // the same 200 convention.
                                    setResult(200,getIntent());
                                } else {
                                    Toast.makeText(OtherSpaceActivity.this,js.getString("status"),Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    RequestManager.insertFollow(userId,App.getInstance().getTokenId(),new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            LogUtil.e("ex ",e.toString());
                            Toast.makeText(OtherSpaceActivity.this,"网络异常，请稍候再试",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            if (TextUtils.isEmpty(response.body()))
                                return;
                            try {
                                JSONObject js = new JSONObject(response.body());
                                String code = js.getString("code");
                                if ("200".equals(code)) {
                                    Toast.makeText(OtherSpaceActivity.this,"关注成功",Toast.LENGTH_SHORT).show();
                                    // Setting the flag to "1" sends the next tap into
                                    // deleteFollow.
                                    space.setIsFollow("1");
                                    followIv.setSelected(true);
                                    setResult(200,getIntent());
                                } else {
                                    Toast.makeText(OtherSpaceActivity.this,js.getString("status"),Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.loginIv:
                if (userId.equals(loginUserId)) {
                    // The submit screen opens only on the viewer's own space. Otherwise the tap
                    // does nothing.
                    startActivityForResult(new Intent(this,SubmitActivity.class),102);
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than 200, including a cancel, is ignored for both request codes.
        if(resultCode != 200)
            return;
        if(requestCode == 101){
           // After a login, the id is reloaded before refreshing, so the own-space checks and the
           // per-user follow and favor flags from the new page are consistent.
           loadLoginUserId();
           getData(true);
        } else if(requestCode == 100){
            // The row at clickPosition is read again. If mDatas was rebuilt meanwhile, a non-topic
            // row there returns null and the update is skipped.
            SpaceChild datas = getSpaceChild(clickPosition);
            if(datas == null)
                return;
            // replyNum arrives as a string extra. If it is absent or not numeric, Integer.valueOf
            // throws NumberFormatException.
            datas.setReplyCount(Integer.valueOf(data.getStringExtra("replyNum")));
            adapter.notifyDataSetChanged();
        }
    }
}
