/*
 * Shows a tabbed, paged list of picture-live topics. On start it takes the first stored User from
 * Realm as the current user and requests the type list. It then builds one tab per type, led by a
 * synthetic "全部" entry, and selecting a tab loads page 1 of that type. Pull-down refresh reloads
 * the types, which rebuilds the tabs and so reloads the list; load-more appends the next page. The
 * create button opens an invitation dialog whose submit sends a creation request and, on success,
 * reloads the types. Tapping a row opens its detail page, and the "count" it returns updates that
 * row's picture count.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.ZhuanTiAdapter;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.ZhuanTiBean;
import com.prirovel.zjsj.bean.ZhuanTiOuterBean;
import com.prirovel.zjsj.bean.picZb.InviteCodeResult;
import com.prirovel.zjsj.bean.picZb.TypeInfo;
import com.prirovel.zjsj.bean.picZb.TypeListResult;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.picZb.TabItemView;
import com.prirovel.zjsj.widget.PicZBInvitationDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.realm.Realm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZhuanTiPicActivity extends BaseActivity implements PicZBInvitationDialog.SubmitListener {


    private XRefreshView mXRefreshView;
    /**
     * One-based page of the current list: reset to 1 for a first load, advanced for load-more, and
     * stepped back when that load-more request fails.
     */
    private int pageIndex = 1;
    private RecyclerView recyclerView;
    private ZhuanTiAdapter adapter;
    private Realm realm;
    private ImageView mIvCreate;
    private PicZBInvitationDialog mDialog;
    private String userId;
    private User mUser;
    private TabLayout mTabLayout;
    /**
     * Index into mTitleList of the selected tab; tab positions equal list indexes because the tabs
     * are added in list order.
     */
    private int mCurType = 0;
    /**
     * Replaced as a whole in getTypeData; once loaded, index 0 is always the synthetic "全部" entry.
     */
    private List<TypeInfo> mTitleList = new ArrayList<>();//类型列表

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_zhuanti;
    }


    @Override
    public void initView() {
        setToolbarTitle("图片直播");
        mIvCreate = findViewById(R.id.zb_iv_create);
        // The dialog is created on first tap and reused afterwards; a tap while it is already
        // showing does nothing.
        mIvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog == null) {
                    mDialog = new PicZBInvitationDialog(ZhuanTiPicActivity.this);

                    mDialog.setSubmitListener(ZhuanTiPicActivity.this::onSubmitCallback);
                }
                if (mDialog.isShowing()) {

                } else {
                    mDialog.showPopupWindow();
                }
            }
        });
        mTabLayout = findViewById(R.id.zt_tab_layout);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView instanceof TabItemView) {
                    TabItemView itemView = (TabItemView) customView;
                    itemView.setTabSelected(true);
                }
                int pos = tab.getPosition();
                LogUtil.d("mTabLayout onTabSelected " + pos);
                mCurType = pos;

                getListData(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Only the look of the tab changes; no data is reloaded here.
                View customView = tab.getCustomView();
                if (customView instanceof TabItemView) {
                    TabItemView itemView = (TabItemView) customView;
                    itemView.setTabSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mXRefreshView = findViewById(R.id.XRefreshView);
        recyclerView = findViewById(R.id.recyclerView);
        initLoadMore(mXRefreshView);

        // The adapter is backed by datas itself, so mutating datas and calling
        // notifyDataSetChanged refreshes the rows; the field initializer has already run, so datas
        // is non-null here.
        adapter = new ZhuanTiAdapter(datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Remembered so onActivityResult knows which row the returned count belongs to.
                ZhuanTiPicActivity.this.position = position;
                Intent intent = new Intent(ZhuanTiPicActivity.this, ZhuanTiDetailActivity.class);
                // The item is cast to Serializable, so ZhuanTiBean must implement it or this
                // throws ClassCastException.
                intent.putExtra("object", (Serializable) datas.get(position));
                startActivityForResult(intent, 108);
            }
        });
        // The Realm instance opened here is closed in onDestroy; if no User row exists, mUser and
        // userId stay null and onSubmitCallback refuses to create.
        realm = Realm.getDefaultInstance();
        User user = realm.where(User.class).findFirst();
        if (user != null) {
            mUser = user;
            userId = user.getId();
            LogUtil.d("当前用户信息:" + user);
        }

        // The list itself is not requested here; it loads when the rebuilt tabs select their first
        // tab.
        getTypeData();
    }

    private int position;

    private List<ZhuanTiBean> datas = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Sets the page, then requests one page of the current type. For example, with pageIndex 2 a
     * load-more asks for page 3, and if that fails while pageIndex is still 3 it goes back to 2.
     */
    private void getListData(boolean first) {

        if (first) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // With no types loaded yet, fetches them instead and returns; the list then loads through
        // tab selection.
        if (mTitleList.size() < 1) {
            getTypeData();
            return;
        }
        TypeInfo info = mTitleList.get(mCurType);
        LogUtil.d("当前获取的专题列表类型：" + info.getName());
        // The type and page are captured at request time so the callback can tell whether the user
        // has since switched tabs or another load has moved the page.
        final int requestType = mCurType;
        final int requestPage = pageIndex;


        RequestManager.projectmanagelistApp(info.getCode(), pageIndex, userId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                // Drops a response for a tab that is no longer selected, so one type's items are
                // never mixed into another's list.
                if (requestType != mCurType) {
                    return;
                }
                if (response.code() == 200) {
                    String body = response.body();
                    LogUtil.d("请求专题列表成功:" + body);
                    ZhuanTiOuterBean outerBean = GsonUtil.GsonToBean(body, ZhuanTiOuterBean.class);

                    // A missing outer bean or missing list at any level leaves the shown data
                    // unchanged.
                    if (outerBean == null || outerBean.getList() == null || outerBean.getList().getList() == null) {
                        return;
                    }

                    List<ZhuanTiBean> list = outerBean.getList().getList();

                    // A first page replaces the rows; later pages are appended.
                    if (first) {
                        datas.clear();
                    }


                    datas.addAll(list);
                    adapter.notifyDataSetChanged();

                } else {
                    LogUtil.d("请求专题列表失败:" + response.code());
                    // Rolls the page back only if no newer request has moved pageIndex since; a
                    // failed first load needs no rollback because it stays at 1.
                    if (!first && pageIndex == requestPage) {
                        pageIndex--;
                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (!first && pageIndex == requestPage) {
                    pageIndex--;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 108 matches the one used when opening the detail page.
        if (requestCode == 108 && data != null) {

            try {
                // "count" must be a decimal string: a null or non-numeric value, or a stale
                // position, throws here and is swallowed, leaving the row as it was.
                String count = data.getStringExtra("count");

                datas.get(position).setCountPic(Integer.parseInt(count));
                adapter.notifyDataSetChanged();

            } catch (Exception e) {

            }
        }
    }


    @Override
    public void initOnRefresh(boolean isPullDown) {
        // Refreshing reloads the types; rebuilding the tabs then reloads page 1 of the first tab.
        getTypeData();
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
        getListData(false);
    }

    /**
     * 获取图片直播的类型
     */
    private void getTypeData() {
        LogUtil.d("开始请求图片直播类型列表");
        RequestManager.getPicZbTypeList(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    if (response.code() == 200) {


                        LogUtil.d("请求直播类型列表成功" + response.body());
                        TypeListResult typeListResult = GsonUtil.GsonToBean(response.body(), TypeListResult.class);
                        // Besides HTTP 200, the body's own code must be the string "200".
                        if ("200".equals(typeListResult.getCode())) {
                            LogUtil.d("获取直播类型列表成功" + typeListResult.getData().getList().size());

                            // The "全部" entry has an empty code, so tab 0 requests the list with an
                            // empty type code.
                            List<TypeInfo> tempList = new ArrayList<>();
                            TypeInfo infoAll = new TypeInfo();
                            infoAll.setName("全部");
                            infoAll.setCode("");
                            infoAll.setId("");
                            tempList.add(infoAll);
                            tempList.addAll(typeListResult.getData().getList());

                            // The list is swapped in only after it is fully built, then the tabs
                            // are rebuilt from it.
                            mTitleList = tempList;
                            initTabLayoutView();
                        } else {
                            LogUtil.d("获取直播类型列表失败");
                        }

                    } else {
                        LogUtil.d("请求直播类型列表失败");
                    }
                } catch (Exception e) {
                    LogUtil.e("解析直播类型列表异常:");
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.d("请求图片直播类型列表异常:" + response.getException());
                Toast.makeText(ZhuanTiPicActivity.this, "请求类型列表异常", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void initTabLayoutView() {
        // Old tabs are removed first so repeated loads don't duplicate them.
        mTabLayout.removeAllTabs();
        for (int i = 0; i < mTitleList.size(); i++) {
            TabItemView tabItemView = new TabItemView(this);
            String name = mTitleList.get(i).getName();
            LogUtil.d("类型:" + name);
            tabItemView.setTitle(name);

            TabLayout.Tab newTab = mTabLayout.newTab().setCustomView(tabItemView);
            // Only the first tab is added as selected; this fires the selection listener, which
            // sets mCurType to 0 and loads page 1.
            mTabLayout.addTab(newTab, i, i == 0);
        }
    }

    /**
     * 弹框确认按钮回调
     *
     * @param type
     */
    @Override
    public void onSubmitCallback(String type) {
        // Creating requires the user read from Realm in initView.
        if (mUser == null) {
            Toast.makeText(this, "获取用户信息失败,重新登录后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only success responses are handled; an HTTP code other than 200 or a request error shows
        // nothing.
        RequestManager.createPicZb(mUser, type, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.d("请求邀请码接口成功:" + response.code());
                LogUtil.d("内容:" + response.body());
                if (response.code() == 200) {
                    InviteCodeResult result = GsonUtil.GsonToBean(response.body(), InviteCodeResult.class);
                    // On a body code of "200" the dialog closes and the types are reloaded;
                    // otherwise the server's message is shown and the dialog stays open.
                    if ("200".equals(result.getCode())) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        getTypeData();
                    } else {
                        Toast.makeText(ZhuanTiPicActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        LogUtil.d("邀请码内容:" + type);
    }
}
