/*
 * Shows one topic, received as the Intent extra "object": a header with its image, title and
 * counts, and a paged picture grid loaded from either the "all" list endpoint or the "hot" list
 * endpoint. Four fields hold the shared state that getData reads: pageIndex, mTypeDataType,
 * mTypeIsShowDate and mTypeShortDirection. They decide which endpoint is called, with which sort
 * parameter, and how the adapter turns each reply into grid entries. initView must run first,
 * because it reads the topic, builds the grid, checks upload permission and requests page one.
 * Praise changes arrive through EventBus and are written back into the loaded items. Finished
 * uploads trigger a delayed reload, and sharing goes through the Umeng share API.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.ZhuanTiDetailAdapter2;
import com.prirovel.zjsj.bean.PermissionBean;
import com.prirovel.zjsj.bean.PicPraiseCount;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.ZhuanTiBean;
import com.prirovel.zjsj.bean.ZhuanTiDetailOuterBean;
import com.prirovel.zjsj.bean.ZhuantiDetailBean;
import com.prirovel.zjsj.bean.picZb.ZhuantiDetailEntity;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.utils.permission.PermissionUtil;
import com.prirovel.zjsj.widget.ActionDetailDialog;
import com.prirovel.zjsj.widget.LoadingDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BaseActivity's hooks getLayoutId, initView, initOnRefresh and initOnLoadMore. Its
 * onClick serves the filter tabs, the sort button, the upload icon, the description row and the
 * toolbar share icon.
 */
public class ZhuanTiDetailActivity extends BaseActivity implements View.OnClickListener {

    private XRefreshView mXRefreshView;
    /**
     * The 1-based page last requested. getData resets it to 1 on refresh or adds 1 for more. A
     * successful reply then overwrites it with the server's pageNum, and a failed load-more takes
     * it back down by one.
     */
    private int pageIndex = 1;
    private TextView tvTitle, tvPicCount, tvPVCount, tvAll, tvHot, tvSort;
    private LinearLayout mLlDescClick;
    private TextView tvActionDetail; //活动描述的展示
    private RecyclerView recyclerView;
    private ZhuanTiDetailAdapter2 adapter;
    private ZhuanTiBean zhuanTiBean;
    private ImageView ivTop, ivUploadImg;
    private String userId, author;

    /**
     * Picks the endpoint in getData; only the values 1 and 2 issue a request.
     */
    private int mTypeDataType = 1;//1 全部, 2 热门
    /**
     * When true, the adapter's date translation is used instead of the plain one. Hot mode forces
     * this back to false before each request.
     */
    private boolean mTypeIsShowDate = false;//s时间轴|瀑布流,默认false
    /**
     * Sent as "asc" or "desc" and also handed to the adapter's translation methods.
     */
    private boolean mTypeShortDirection = true;//排序方向,默认升序

    /**
     * Links the Matisse picker launched in uploadImg to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1991;

    @Override
    public void initView() {
        // Passing this as the listener routes the toolbar's right icon, id toolbar_right_iv, to
        // onClick, which opens the share popup.
        setToolbarTitle("", R.mipmap.img_news_top_share, this);
        // Paired with unregister in onDestroy; without it onPicPraiseChange would never receive
        // events.
        EventBus.getDefault().register(this);
        // The caller must supply this extra, because every later use, starting with the toolbar
        // title, dereferences it without a check.
        zhuanTiBean = (ZhuanTiBean) getIntent().getSerializableExtra("object");
        mXRefreshView = (XRefreshView) findViewById(R.id.XRefreshView);
        initLoadMore(mXRefreshView);
        // Pull-to-refresh is off, so the list is refreshed only by this class's own getData(true)
        // calls, while paging forward comes through initOnLoadMore.
        mXRefreshView.setPullRefreshEnable(false);
        setToolbarTitle(zhuanTiBean.getTitle());
        ivTop = findViewById(R.id.ivTop);
        tvTitle = findViewById(R.id.tvTitle);
        tvPicCount = findViewById(R.id.tvPicCount);
        tvPVCount = findViewById(R.id.tvPVCount);
        recyclerView = findViewById(R.id.recyclerView);
        tvAll = findViewById(R.id.tvAll);
        tvHot = findViewById(R.id.tvHot);
        tvSort = findViewById(R.id.tvSort);
        ivUploadImg = findViewById(R.id.ivUploadImg);
        tvAll.setOnClickListener(this);
        tvHot.setOnClickListener(this);
        tvSort.setOnClickListener(this);
        ivUploadImg.setOnClickListener(this);
        // Matches the initial mTypeDataType of 1, the "all" list.
        tvAll.setSelected(true);
        mLlDescClick =  (LinearLayout) findViewById(R.id.zhaunti_detial_see_click);
        tvActionDetail = (TextView) findViewById(R.id.tvActionDetail);
        mLlDescClick.setOnClickListener(this);
        adapter = new ZhuanTiDetailAdapter2();
        // Four columns; each entry's getSpanSize says how many it covers. For example, 4 fills a
        // whole row and 1 takes a quarter of it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The spacing is applied only to type-2 picture entries; see ItemDecoration.
        recyclerView.addItemDecoration(new ItemDecoration(DensityUtil.dip2px(this, 2.5f)));
        adapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                // The position indexes adapter.getData(), the same list the adapter renders, so
                // each entry supplies its own span.
                return adapter.getData().get(position).getSpanSize();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //只处理 info 相关的点击
                final Object object = adapter.getItem(position);
                // Only ZhuantiDetailEntity items of type 2 open the picture detail; entries of
                // other types are ignored.
                if (!(object instanceof ZhuantiDetailEntity)) {
                    return;
                }
                final ZhuantiDetailEntity realItemData = (ZhuantiDetailEntity) object;
                if (realItemData.getItemType() != 2) {
                    return;
                }
                // The real list holds only picture beans, while the clicked position counts every
                // grid entry. The index is therefore found by matching ids rather than reused.
                List<ZhuantiDetailBean> listData = ((ZhuanTiDetailAdapter2) adapter).getRealListData();
                String realItemDateId = realItemData.getInfo().getId();

                // Stays 0 if no id matches, so the detail screen then opens at the first picture.
                int clickPositionInNoHeadList = 0;
                for (int i = 0, len = listData.size(); i < len; ++i) {
                    ZhuantiDetailBean thisBean = listData.get(i);
                    // The clicked entry's id must be non-null, because equals is called on it.
                    if (realItemDateId.equals(thisBean.getId())) {
                        clickPositionInNoHeadList = i;
                        break;
                    }
                }
                // Passes the whole picture list and the topic, so the detail screen can move
                // between pictures starting at the found index.
                ZbPicDescActivity.launch(ZhuanTiDetailActivity.this,
                        clickPositionInNoHeadList, zhuanTiBean, listData);
            }
        });
        //设置基本信息数据
        Glide.with(this).load(zhuanTiBean.getUrl()).into(ivTop);
        tvTitle.setText(zhuanTiBean.getTitle());
        // Concatenating "" turns the counts into strings; TextView.setText with a bare int would
        // treat it as a string resource id.
        tvPicCount.setText(zhuanTiBean.getCountPic() + "");
        tvPVCount.setText(zhuanTiBean.getViews() + "");
        // Realm is used only to read the first stored User. With no user, userId and author stay
        // null, the permission check is skipped and the upload icon is never made visible here.
        Realm realm = Realm.getDefaultInstance();
        User user = realm.where(User.class).findFirst();
        if (user != null) {
            userId = user.getId();
            author = user.getFullname();
            RequestManager.getPermissionApp(userId, zhuanTiBean.getId(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("ddddddddd", response.body());
                    PermissionBean permissionBean = GsonUtil.GsonToBean(response.body(), PermissionBean.class);
                    // The upload icon is shown only when the status is "200" and the data flag is
                    // true.
                    if (TextUtils.equals("200", permissionBean.getStatus()) && permissionBean.isData()) {
                        ivUploadImg.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Closed after the id and name have been copied into plain String fields, so nothing read
        // from Realm is used after closing.
        realm.close();
        //初始化并请求数据
        getData(true);
    }

    /**
     * 图片点赞量的处理
     * @param describeAddBean 处理详情页的点赞相关数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicPraiseChange(PicPraiseCount describeAddBean) {
        LogUtil.d("图片直播页面 onPicPraiseChange 执行:" + describeAddBean);

        if (describeAddBean == null) {
            return;
        }
        if (adapter == null) {
            return;//防止空包异常
        }

        //把信息回写到列表数据中
        for (ZhuantiDetailEntity entity : adapter.getData()) {
            if (entity.getItemType() != 2) {
                continue;
            }
            if (entity.getInfo() == null) {
                continue;//防空包异常
            }
            ZhuantiDetailBean bean = entity.getInfo();
            if (TextUtils.equals(bean.getId(), describeAddBean.getId())) {
                bean.setPraiseFlag(describeAddBean.isPraise() ? "1" : "0");
                bean.setClicks(describeAddBean.count);
            }
        }
    }


    /**
     * Left empty because pull-to-refresh is disabled in initView.
     */
    @Override
    public void initOnRefresh(boolean isPullDrag) {

    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
        // Requests the next page and appends it.
        getData(false);
    }

    /**
     * Both branches follow the same path: set the page, call the endpoint chosen by mTypeDataType,
     * translate the reply into adapter entries, then replace the list on refresh or append on
     * load-more. Example: with page 3 shown, load-more asks for 4. A failure sets it back to 3,
     * and a success stores the server's pageNum instead.
     */
    private void getData(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            ++pageIndex;
        }

        if (mTypeDataType == 1) {
            RequestManager.picturedetaillistApp(pageIndex, userId, zhuanTiBean.getId(), mTypeShortDirection ? "asc" : "desc", new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("dddddddd", response.body());
                    ZhuanTiDetailOuterBean outerBean = GsonUtil.GsonToBean(response.body(), ZhuanTiDetailOuterBean.class);
                    // A reply missing either list level leaves the adapter untouched.
                    if (outerBean != null && outerBean.getList() != null && outerBean.getList().getList() != null) {
                        List<ZhuantiDetailBean> listData = outerBean.getList().getList();
                        //以服务器返回的页码为准
                        int currentPageNum = outerBean.getList().getPageNum();
                        pageIndex = currentPageNum;

                        LinkedList<ZhuantiDetailEntity> addData = null;
                        if (mTypeIsShowDate) {
                            // Date mode also receives isRefresh along with the direction; the
                            // no-date translation needs only the direction.
                            addData = adapter.translateZTDetailEntityDateItem(listData, mTypeShortDirection, isRefresh);
                        } else {
                            addData = adapter.translateZTDetailEntityNoDateItem(listData, mTypeShortDirection);
                        }

                        // setList replaces every entry for a refresh, while addData appends a
                        // further page.
                        if (isRefresh) {
                            adapter.setList(addData);
                        } else {
                            adapter.addData(addData);
                        }

                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Only load-more undoes its increment, so the next attempt asks for the same
                    // page again; a refresh stays on page 1.
                    if (!isRefresh) {
                        --pageIndex;
                    }
                }
            });
        }
        //热门
        else if (mTypeDataType == 2) {
            // Hot mode forces the plain layout and ascending order on every request, so this
            // request always sends "asc" whatever the sort popup last chose.
            mTypeIsShowDate = false;
            mTypeShortDirection = true;
            RequestManager.picturelikelistApp(pageIndex, userId, zhuanTiBean.getId(), mTypeShortDirection ? "asc" : "desc", new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    LogUtil.d("请求热门数据的结束码:" + response.code());
                    LogUtil.d("请求热门数据的结果:" + response.body());
                    ZhuanTiDetailOuterBean outerBean = GsonUtil.GsonToBean(response.body(), ZhuanTiDetailOuterBean.class);
                    if (outerBean != null && outerBean.getList() != null && outerBean.getList().getList() != null) {
                        ZhuanTiDetailOuterBean.ListBeanX outerListBean = outerBean.getList();
                        LogUtil.d("数据总数" + outerListBean.getTotal());
                        LogUtil.d("pageSize:" + outerListBean.getPageSize());
                        LogUtil.d("pages:" + outerListBean.getPages());

                        // The server's page number replaces the local one, as in the "all" branch.
                        int currentPageNum = outerListBean.getPageNum();
                        LogUtil.d("pageNum:" + currentPageNum);
                        pageIndex = currentPageNum;

                        List<ZhuantiDetailBean> listData = outerListBean.getList();
                        LinkedList<ZhuantiDetailEntity> addData = null;
                        if (mTypeIsShowDate) {
                            // 按天按小时, 插入天,小时数据, 生成新的 linked list 对象
                            addData = adapter.translateZTDetailEntityDateItem(listData, mTypeShortDirection, isRefresh);
                        } else {
                            // 当成对象数据
                            addData = adapter.translateZTDetailEntityNoDateItem(listData, mTypeShortDirection);
                        }

                        if (isRefresh) {
                            adapter.setList(addData);
                        } else {
                            adapter.addData(addData);
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.d("请求热门数据异常:" + response.getException());
                    if (!isRefresh) {
                        --pageIndex;
                    }
                }
            });
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuan_ti_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAll://全部
                // Tapping the tab that is already active does nothing. Otherwise the list is
                // emptied at once, so the other mode's entries are not left on screen while page
                // one loads.
                if (mTypeDataType != 1) {
                    mTypeDataType = 1;
                    tvAll.setSelected(true);
                    tvHot.setSelected(false);
                    adapter.setList(new ArrayList<>());
                    getData(true);
                }
                break;
            case R.id.tvHot://热门
                if (mTypeDataType != 2) {
                    mTypeDataType = 2;
                    tvAll.setSelected(false);
                    tvHot.setSelected(true);
                    adapter.setList(new ArrayList<>());
                    getData(true);
                }
                break;
            case R.id.tvSort://排序
                showPop();
                break;
            case R.id.ivUploadImg://上传图片
                uploadImg();
                break;
            case R.id.toolbar_right_iv://分享
                showSharePop();
                break;
            case R.id.zhaunti_detial_see_click://展开查看活动详情
                // Opens a dialog built from the current topic.
                new ActionDetailDialog(this, zhuanTiBean).show();
                break;
        }
    }

    private void uploadImg() {
        // Requests MANAGE_EXTERNAL_STORAGE through XXPermissions. A full grant opens the Matisse
        // picker for up to 10 images, a partial grant only shows a toast, and a denial opens a
        // dialog that leads to the settings page.
        XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    Matisse.from(ZhuanTiDetailActivity.this)
                            .choose(MimeType.ofImage())
                            .showSingleMediaType(true)
                            .countable(true)
                            .theme(R.style.Matisse_yellow)
                            .maxSelectable(10)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .captureStrategy(new CaptureStrategy(true, getApplicationContext().getPackageName() + "fileprovider"))
                            .forResult(REQUEST_CODE_CHOOSE_PHOTO);
                } else {
                    Toast.makeText(ZhuanTiDetailActivity.this, "缺少权限,无法运行!!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                PermissionUtil.showJumpSettingPageDialog(ZhuanTiDetailActivity.this, permissions);
            }
        });
    }

    /**
     * Reports the share outcome with a toast; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(ZhuanTiDetailActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(ZhuanTiDetailActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(ZhuanTiDetailActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further praise events reach this closing
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to Umeng's share API, whatever its request code, so share
        // callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, so a cancelled picker is ignored.
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == -1) {
            List<String> result = Matisse.obtainPathResult(data);
            // Matisse returns file paths, which are wrapped as File objects for the upload call.
            final List<File> files = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                files.add(new File(result.get(i)));
            }
            // The loading dialog is dismissed on every outcome: after the delay on success, at
            // once on a non-200 status, on a JSON error, and in onError.
            LoadingDialog.showDialogForLoading(ZhuanTiDetailActivity.this);
            RequestManager.picZhuanTiUpload(files, author, userId, "", zhuanTiBean.getId(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("dddddd", response.body());
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // The server's "msg" is shown as a toast whether or not the status is
                        // "200".
                        if ("200".equals(jsonObject.getString("status"))) {
                            // On success it waits 2000 ms, then hides the loader, reloads page one
                            // and raises the shown picture count.
                            tvAll.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.cancelDialogForLoading();
                                    getData(true);
                                    if (files != null) {
                                        // Example: a count of "12" with 3 uploaded files becomes
                                        // "15", and an empty count text shows "0".
                                        tvPicCount.setText((TextUtils.isEmpty(tvPicCount.getText().toString()) ? 0 : Integer.parseInt(tvPicCount.getText().toString()) + files.size()) + "");
                                        // Returns RESULT_OK and the new count as a string extra
                                        // named "count" to whoever started this screen.
                                        setResult(-1, new Intent().putExtra("count", tvPicCount.getText().toString()));
                                    }
                                }
                            }, 2000);
                        } else {
                            LoadingDialog.cancelDialogForLoading();
                        }
                        Toast.makeText(ZhuanTiDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        LoadingDialog.cancelDialogForLoading();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    LoadingDialog.cancelDialogForLoading();
                    Toast.makeText(ZhuanTiDetailActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Shared by the sort and share popups. Each show creates a new window and overwrites this
     * field, so the listeners' dismiss calls act on the window created last.
     */
    PopupWindow popupWindow;

    // sort 排序方向弹窗相关
    private int getShowTypeSelectedColor() {
        // Colour of the active layout choice in the sort popup.
        return Color.parseColor("#CE141C");
    }

    private int getShowTypeNormalColor() {
        // Colour of the inactive layout choice.
        return Color.parseColor("#EAEAEA");
    }

    private int getSortSelectedColor() {
        // Colour of the active sort direction.
        return Color.parseColor("#C5BD8D");
    }

    private int getSortNormalColor() {
        // Colour of the inactive sort direction.
        return Color.parseColor("#EAEAEA");
    }

    /**
     * The popup is as wide as tvSort and drops down below it. tv1 and tv2 set ascending and
     * descending order, and tv3 and tv4 set the plain or date layout. Each listener acts only when
     * the choice differs from the current one: it reloads page one, then dismisses. Picking the
     * current option leaves the popup open.
     */
    private void showPop() {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_sort_by_time, null);
        popupWindow = new PopupWindow(contentView, tvSort.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
        final TextView tv2 = (TextView) contentView.findViewById(R.id.tv2);
        //处理排序方向逻辑
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypeShortDirection != true) {
                    mTypeShortDirection = true;
                    getData(true);
                    popupWindow.dismiss();
                }
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hot list refuses descending order, since getData resets the direction to
                // ascending for that mode anyway.
                if (mTypeDataType == 2) {
                    Toast.makeText(ZhuanTiDetailActivity.this, "热门不支持排序", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                    return;
                }
                if (mTypeShortDirection != false) {
                    mTypeShortDirection = false;
                    getData(true);
                    popupWindow.dismiss();
                }
            }
        });
        // The highlight shows the state when the popup opens; it is not updated while the popup is
        // showing.
        if (mTypeShortDirection) {
            tv1.setTextColor(getSortSelectedColor());
            tv2.setTextColor(getSortNormalColor());
        } else {
            tv1.setTextColor(getSortNormalColor());
            tv2.setTextColor(getSortSelectedColor());
        }
        //处理瀑布流,时间轴的逻辑
        final TextView tv3 = (TextView) contentView.findViewById(R.id.tv3);
        // Switches from the date layout back to the plain layout.
        tv3.findViewById(R.id.tv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypeIsShowDate) {
                    LogUtil.d("当前是时间轴,修改为瀑布流");
                    mTypeIsShowDate = false;
                    if (adapter != null) {
                        getData(true);
                    }
                    popupWindow.dismiss();
                }
            }
        });
        final TextView tv4 = (TextView) contentView.findViewById(R.id.tv4);
        // Switches from the plain layout to the date layout.
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypeIsShowDate == false) {
                    LogUtil.d("当前是瀑布流,修改为时间轴");
                    mTypeIsShowDate = true;
                    if (adapter != null) {
                        getData(true);
                    }
                    popupWindow.dismiss();
                }
            }
        });
        if (mTypeIsShowDate) {
            tv3.setTextColor(getShowTypeNormalColor());
            tv4.setTextColor(getShowTypeSelectedColor());
        } else {
            tv3.setTextColor(getShowTypeSelectedColor());
            tv4.setTextColor(getShowTypeNormalColor());
        }
        // Outside touch, focus and a background drawable together let a tap outside the popup or
        // the back key dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tvSort);
    }

    /**
     * Full-width popup shown at the bottom of the window. Five tabs each start a share to their
     * platform, tab6 has no action and cancel closes it. Sharing does not dismiss the popup.
     */
    private void showSharePop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_share, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.findViewById(R.id.tab1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN);
            }
        });
        contentView.findViewById(R.id.tab2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.SINA);
            }
        });
        contentView.findViewById(R.id.tab3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QQ);
            }
        });
        contentView.findViewById(R.id.tab4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        contentView.findViewById(R.id.tab5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QZONE);
            }
        });
        contentView.findViewById(R.id.tab6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        contentView.findViewById(R.id.cancleTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void share(SHARE_MEDIA platform) {
        // The thumbnail comes from the topic image URL, and the shared link ends with the topic id
        // under the topic's title. The outcome reaches umShareListener.
        UMImage umImage = new UMImage(this, zhuanTiBean.getUrl());
        UMWeb web = new UMWeb("http://share.example/piclive/index.html#/shareList/" + zhuanTiBean.getId());
        web.setTitle(zhuanTiBean.getTitle());
        web.setThumb(umImage);
        ShareAction shareAction = new ShareAction(this);
        shareAction.setPlatform(platform).withMedia(web).setCallback(umShareListener).share();
    }

    /**
     * Adds the same spacing on all four sides of picture entries (type 2) only; other entries get
     * no offset. Example: with a space of 5 px, two neighbouring pictures sit 10 px apart, since
     * each adds 5.
     */
    class ItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            List<ZhuantiDetailEntity> itemData = ((ZhuanTiDetailAdapter2) parent.getAdapter()).getData();
            // The position is NO_POSITION for a view being removed and may fall past the data list
            // for rows that are not data entries; both cases keep a zero offset.
            if (position == RecyclerView.NO_POSITION || position >= itemData.size()) {
                return;
            }
            ZhuantiDetailEntity multiItemEntity = itemData.get(position);
            if (multiItemEntity.getItemType() == 2) {
                outRect.left = space;
                outRect.top = space;
                outRect.right = space;
                outRect.bottom = space;
            }
        }
    }
}
