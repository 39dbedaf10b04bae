/*
 * Shows a swipeable gallery of one topic's pictures, with a blurred backdrop, a details panel and
 * like, view-original and download actions for the picture on screen. launch packs the topic, the
 * picture list and a start index into the Intent. onCreate checks the extras, then initView binds
 * the views and page listener, and initViewData builds the pager and selects the start page.
 * mCurIndex is the shared state: the page listener writes it, and the like, view-original and
 * download handlers read it to pick the bean from mPicList. The Realm instance is opened in
 * onCreate and closed in onDestroy.
 */
package com.prirovel.zjsj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.PicPraiseCount;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.ZhuanTiBean;
import com.prirovel.zjsj.bean.ZhuantiDetailBean;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DownLoadFileUtils;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.utils.permission.PermissionUtil;
import com.prirovel.zjsj.view.active.DescDialog;
import com.prirovel.zjsj.widget.VideoSavingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ZbPicDescActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra keys; launch writes them and onCreate reads them back, so both sides must use
     * the same constants.
     */
    private static final String KEY_PARAMS_LIST = "dataList";
    private static final String KEY_PARAMS_INFO = "zbPicInfo";
    private static final String KEY_PARAMS_LOCATION = "location";

    /**
     * Index into mPicList of the picture on screen; it starts from the launch location and is
     * rewritten by updateImageDescData on every page change.
     */
    private int mCurIndex = 0;
    /**
     * Set from the list size in initViewData and used as the total in the index label, e.g. index
     * 2 of 5 pictures shows "3/5".
     */
    private int mCount;

    private ImageView mIvBackground;
    private TextView mTvUpdateTime;
    private TextView mTvCreateTime;
    private TextView mTvImageDesc, mTvPicTitle;
    private TextView mTvAuthor, mTvCamera, mTvConfig;
    private ViewPager mViewPager;
    private TextView mTvZan;
    private ImageView mBtnZan;
    private TextView mTvIndex;
    private TextView mTvImageSize;
    private ImageView mIvDownload;
    private ZhuanTiBean mZbInfo;
    private LinearLayout mLLCamera, mLLConfig;
    private View mFg;
    private ImageView mIvCamera;
    /**
     * The same list object is handed to the Adapter, and the like handler changes its beans in
     * place, so the praise flag and count survive swiping away and back.
     */
    private List<ZhuantiDetailBean> mPicList;
    private ImageView mIvConfig;


    /**
     * The list is cast to Serializable, so the caller must pass a serializable List such as
     * ArrayList or the cast throws; location must be a valid index because it is later used
     * directly with get().
     */
    public static void launch(Context context, final int location,
                              ZhuanTiBean zhuanTiBean, List<ZhuantiDetailBean> picList) {
        Intent intent = new Intent(context, ZbPicDescActivity.class);
        intent.putExtra(KEY_PARAMS_LOCATION, location);
        intent.putExtra(KEY_PARAMS_LIST, (Serializable) picList);
        intent.putExtra(KEY_PARAMS_INFO, zhuanTiBean);
        context.startActivity(intent);
    }

    /**
     * First User row read from Realm; it stays null when no user is stored.
     */
    User mUser;
    /**
     * Opened in onCreate and closed in onDestroy; Realm results and objects read from it are only
     * usable while it is open.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zb_pic_desc);
        BarUtils.setStatusBarLightMode(this, true);
        // Called before the extras are checked so the back arrow already finishes the activity; it
        // is called again once the topic title is known.
        setToolbarTitle("");
        realm = Realm.getDefaultInstance();
        RealmResults<User> users = realm.where(User.class).findAll();
        if (users != null && users.size() != 0) {
            mUser = users.get(0);
        }
        // If either extra is missing, a toast is shown and the activity finishes; the return keeps
        // initView and initViewData from running on absent data.
        Serializable zbInfoSer = getIntent().getSerializableExtra(KEY_PARAMS_INFO);
        if (zbInfoSer == null) {
            Toast.makeText(this, "直播信息异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mZbInfo = (ZhuanTiBean) zbInfoSer;
        setToolbarTitle(mZbInfo.getTitle());
        Serializable picListSer = getIntent().getSerializableExtra(KEY_PARAMS_LIST);
        if (picListSer == null) {
            Toast.makeText(this, "图片列表异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mPicList = (List<ZhuantiDetailBean>) picListSer;
        // Defaults to the first picture when no location was passed.
        mCurIndex = getIntent().getIntExtra(KEY_PARAMS_LOCATION, 0);
        LogUtil.d("初始位置:" + mCurIndex);
        // initView must run first, because initViewData uses the views and the page listener that
        // it creates.
        initView();
        initViewData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    private void initView() {
        mLLConfig = findViewById(R.id.desc_layout_config);
        mLLCamera = findViewById(R.id.desc_layout_camera);
        mIvDownload = findViewById(R.id.desc_btn_download);
        mTvImageSize = findViewById(R.id.desc_btn_source);
        //查看原图
        mTvImageSize.setOnClickListener(this);
        //下载图片
        mIvDownload.setOnClickListener(this);
        mTvIndex = findViewById(R.id.desc_tv_pic_index);
        mViewPager = findViewById(R.id.desc_view_pager);
        mTvPicTitle = findViewById(R.id.desc_img_title);
        // On every selection, the details panel is filled first, because that step updates
        // mCurIndex, which updateBtnZan then reads.
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d("触发 onPageSelected:" + position);
                updateImageDescData(position);
                updateBtnZan();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // This setter holds a single listener, so any listener set earlier is replaced.
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        mIvBackground = findViewById(R.id.desc_iv_background);
        mTvUpdateTime = findViewById(R.id.desc_update_time);
        mTvCreateTime = findViewById(R.id.desc_create_time);
        mTvImageDesc = findViewById(R.id.desc_img_desc);
        mTvAuthor = findViewById(R.id.desc_author);
        mTvCamera = findViewById(R.id.desc_tv_camera);
        mTvConfig = findViewById(R.id.desc_tv_config);
        mFg = findViewById(R.id.desc_fg);
        mIvCamera = findViewById(R.id.desc_iv_camera);
        mIvConfig = findViewById(R.id.desc_iv_config);

        mTvZan = findViewById(R.id.desc_zan_number);
        mBtnZan = findViewById(R.id.desc_zan_btn);
        mBtnZan.setOnClickListener(this);
    }

    /**
     * Reads the bean at mCurIndex; a praise flag of exactly "1" gives the selected icon and
     * highlight colour, while any other value, null included, gives the plain icon and white text.
     */
    public void updateBtnZan() {
        if (mZbInfo == null) return;
        ZhuantiDetailBean zhuantiDetailBean = mPicList.get(mCurIndex);
        String praiseFlag = zhuantiDetailBean.getPraiseFlag();
        LogUtil.d("当前是否点赞标志:" + praiseFlag);
        if (TextUtils.equals("1", praiseFlag)) {
            mBtnZan.setBackgroundResource(R.drawable.zhuanti_praise_icon_select);
            mTvZan.setTextColor(Color.parseColor("#B21D23"));
        } else {
            mBtnZan.setBackgroundResource(R.drawable.zhuanti_praise_icon);
            mTvZan.setTextColor(Color.parseColor("#ffffff"));
        }
        mTvZan.setText(String.valueOf(zhuantiDetailBean.getClicks()));
    }

    private void updateImageDescData(int position) {

        // The icons are made visible first, and the checks below hide them again per picture, so a
        // hidden state from the previous page does not carry over.
        mFg.setVisibility(View.VISIBLE);
        mIvCamera.setVisibility(View.VISIBLE);
        mIvConfig.setVisibility(View.VISIBLE);

        mCurIndex = position;
        mTvIndex.setText((mCurIndex + 1) + "/" + mCount);
        ZhuantiDetailBean zhuantiDetailBean = mPicList.get(position);
        mTvPicTitle.setText(zhuantiDetailBean.getFileName() + zhuantiDetailBean.getSuffix());
        // The backdrop uses the small image URL, centre-cropped and then blurred with the wasabeef
        // BlurTransformation (radius 60, sampling 3).
        Glide.with(this)
                .asBitmap()
                .load(zhuantiDetailBean.getOutUrlSS())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(), new BlurTransformation(60, 3))))
                .into(mIvBackground);

        if (TextUtils.isEmpty(zhuantiDetailBean.getDescription()))
            mTvImageDesc.setVisibility(View.GONE);
        else {
            mTvImageDesc.setVisibility(View.VISIBLE);
            mTvImageDesc.setText(zhuantiDetailBean.getDescription());
        }
        mTvImageDesc.setText(zhuantiDetailBean.getDescription());
        mTvAuthor.setText("摄影:  " + zhuantiDetailBean.getAuthor());


        String maxAperture = zhuantiDetailBean.getMaxAperture();
        String exposure = zhuantiDetailBean.getExposure();
        String ISO = zhuantiDetailBean.getISO();

        // The settings row is shown only when exposure, aperture and ISO are all non-empty; focal
        // length is not part of the check and is appended whatever its value. For example, 35mm,
        // f/2, 1/100 and 200 give "35mm f/2 1/100 ISO 200".
        if (TextUtils.isEmpty(exposure) || TextUtils.isEmpty(maxAperture) || TextUtils.isEmpty(ISO)) {
            mTvConfig.setVisibility(View.GONE);
            mIvConfig.setVisibility(View.GONE);
            mLLConfig.setVisibility(View.GONE);
        } else {
            mTvConfig.setVisibility(View.VISIBLE);
            mLLConfig.setVisibility(View.VISIBLE);
            mIvConfig.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(zhuantiDetailBean.getFocalLength());
            sb.append(" ");
            sb.append(maxAperture);
            sb.append(" ");
            sb.append(exposure);
            sb.append(" ");
            sb.append("ISO ");
            sb.append(ISO);
            mTvConfig.setText(sb.toString());
        }

        // With no camera, the text and icon become INVISIBLE while their container becomes GONE,
        // so the row takes no space.
        if (TextUtils.isEmpty(zhuantiDetailBean.getCamera())) {
            mTvCamera.setVisibility(View.INVISIBLE);
            mIvCamera.setVisibility(View.INVISIBLE);
            mLLCamera.setVisibility(View.GONE);
        } else {
            mLLCamera.setVisibility(View.VISIBLE);
            mIvCamera.setVisibility(View.VISIBLE);
            mTvCamera.setVisibility(View.VISIBLE);
            mTvCamera.setText(zhuantiDetailBean.getCamera());
        }
        mTvImageSize.setText("查看原图(" + zhuantiDetailBean.getSize() + ")");
        // The upload date comes from the bean's createTime Date, formatted as year/month/day, and
        // goes into mTvUpdateTime.
        String updateTime = TimeUtils.millis2String(zhuantiDetailBean.getCreateTime().getTime(), "yyyy/MM/dd");
        mTvUpdateTime.setText("上传时间: " + updateTime);
        LogUtil.d("拍摄时间:" + zhuantiDetailBean.getPhotoDate());
        // The photo date is parsed with the colon-separated pattern "yyyy:MM:dd HH:mm:ss" and
        // shown as year/month/day; an empty value shows the unknown label.
        if (!TextUtils.isEmpty(zhuantiDetailBean.getPhotoDate())) {
            long dateLong = TimeUtils.string2Millis(zhuantiDetailBean.getPhotoDate(), "yyyy:MM:dd HH:mm:ss");
            String createTime = TimeUtils.millis2String(dateLong, "yyyy/MM/dd");
            mTvCreateTime.setText("拍摄时间: " + createTime);
        } else {
            mTvCreateTime.setText("拍摄时间: 未知");
        }
    }

    private long formatServerDate(String dateString) {
        if (TextUtils.isEmpty(dateString))
            return 0L;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(dateString);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * mCount must be set before the label is written. ViewPager only reports onPageSelected when
     * the item changes, so the listener is called directly to fill the panel even at start index
     * 0; for other start indexes the panel may be filled twice with the same data.
     */
    private void initViewData() {
        if (mZbInfo == null) return;
        // This runs before the pager exists and uses the start index from the Intent.
        updateBtnZan();
        mCount = mPicList.size();
        mTvIndex.setText((mCurIndex + 1) + "/" + mCount);
        mAdapter = new Adapter(mPicList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mCurIndex);
        mOnPageChangeListener.onPageSelected(mCurIndex);
    }

    /**
     * Each call looks the toolbar views up again and re-registers the back handler, which finishes
     * the activity.
     */
    public void setToolbarTitle(String title) {
        ImageView leftIv = findViewById(R.id.toolbar_left_iv);

        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView mTitleTv = findViewById(R.id.toolbar_title_tv);
        mTitleTv.setText(title);
    }

    Adapter mAdapter;
    ViewPager.OnPageChangeListener mOnPageChangeListener;

    /**
     * Dispatches on the clicked view's id to the download, view-original and like actions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.desc_btn_download: {//下载原图
                downloadImageSource();
                break;
            }
            case R.id.desc_btn_source: { //查看原图
                showImageSource();
                break;
            }
            case R.id.desc_zan_btn: {//点赞
                // Without a login, it opens LoginActivity and sends no request.
                if (!App.getInstance().isLogin()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Reads the user again, because a login in LoginActivity may have stored one after
                // onCreate ran.
                RealmResults<User> currentUsers = realm.where(User.class).findAll();
                if (currentUsers.size() != 0) {
                    mUser = currentUsers.get(0);
                }
                // The bean is captured at click time, so the toggle below applies to the picture
                // that was clicked even if the pager has moved on.
                ZhuantiDetailBean zhuantiDetailBean = mPicList.get(mCurIndex);
                RequestManager.picturelikeApp(mUser.getId(), zhuantiDetailBean.getId(), new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(App.getInstance(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("点赞的结果:" + response.body());
                        try {
                            // Parsing comes first, so a body that is not JSON leaves the flag and
                            // count unchanged; a body without "msg" only fails after the toggle
                            // and event below.
                            JSONObject jsonObject = new JSONObject(response.body());
                            boolean addZan;
                            String praiseFlag = zhuantiDetailBean.getPraiseFlag();
                            // The toggle is local and based on the current flag, e.g. flag "1"
                            // with 10 clicks becomes "0" with 9 and addZan false; otherwise the
                            // flag becomes "1" and the count goes up by one.
                            if (TextUtils.equals(praiseFlag, "1")) {
                                //已经点赞过, 取消点赞
                                addZan = false;
                                zhuantiDetailBean.setPraiseFlag("0");
                                zhuantiDetailBean.setClicks(zhuantiDetailBean.getClicks() - 1);
                            } else {
                                //没赞赏过--->点赞
                                addZan = true;
                                zhuantiDetailBean.setPraiseFlag("1");
                                zhuantiDetailBean.setClicks(zhuantiDetailBean.getClicks() + 1);
                            }
                            updateBtnZan();
                            // Broadcasts the index, new count, direction and picture id so that
                            // other subscribers can update their copy of the count.
                            EventBus.getDefault().post(new PicPraiseCount(mCurIndex, zhuantiDetailBean.getClicks(), addZan, zhuantiDetailBean.getId()));
                            Toast.makeText(App.getInstance(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Loads the full-size URL into the ImageView of the page on screen, replacing the small image
     * that the adapter loaded.
     */
    private void showImageSource() {
        ZhuantiDetailBean zhuantiDetailBean = mPicList.get(mCurIndex);
        mAdapter.showImageSource(zhuantiDetailBean.getOutUrl());
    }

    DescDialog mDescDialog;

    /**
     * Requests the MANAGE_EXTERNAL_STORAGE permission through XXPermissions. Full grant starts the
     * download, partial grant shows a toast, and denial opens a dialog that leads to the settings
     * page.
     */
    private void downloadImageSource() {
        XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    ZhuantiDetailBean zhuantiDetailBean = mPicList.get(mCurIndex);
                    String url = zhuantiDetailBean.getOutUrl();
                    String location = "/DCIM/Zjsj";//存放路径
                    String path = null;
                    // The relative folder is turned into a local path by DownLoadFileUtils; the
                    // existing comment in onFinish relies on that path ending with a separator.
                    path = DownLoadFileUtils.customLocalStoragePath(location);

                    //实例化dialog
                    VideoSavingDialog savingDialog = new VideoSavingDialog(ZbPicDescActivity.this, null);
                    savingDialog.show();

                    // The suffix keeps the dot, e.g. a URL ending in "photo.jpg" gives ".jpg", and
                    // it is appended to the bean's file name to form the saved name.
                    String suffix = url.substring(url.lastIndexOf("."));
                    String name = zhuantiDetailBean.getFileName() + suffix;
                    // An effectively final copy so that the anonymous callback can read it.
                    String finalPath = path;
                    OkGo.<File>get(url)
                            .tag(ZbPicDescActivity.this)
                            .execute(new FileCallback(path, name) {  //文件下载时，可以指定下载的文件目录和文件名
                                @Override
                                public void onStart(Request<File, ? extends Request> request) {
                                    super.onStart(request);
                                }

                                @Override
                                public void onSuccess(Response<File> response) {
                                    Toast.makeText(ZbPicDescActivity.this, "下载成功", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // onFinish runs after both success and error, so the scan and
                                    // the dialog dismissal always happen. path ends with a
                                    // separator, so finalPath + name names the downloaded file.
                                    notifyImg(new File(finalPath + name));
                                    savingDialog.dismiss();
                                }

                                @Override
                                public void onError(Response<File> response) {
                                    super.onError(response);
                                    Toast.makeText(ZbPicDescActivity.this, "下载出错", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void downloadProgress(Progress progress) {
                                    super.downloadProgress(progress);
                                    // fraction runs from 0 to 1 and is scaled to a whole percent,
                                    // e.g. 0.42 gives 42.
                                    float v = progress.fraction;
                                    savingDialog.updateProgress((int) (v * 100));
                                }
                            });
                } else {
                    Toast.makeText(ZbPicDescActivity.this, "缺少权限,无法运行!!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                PermissionUtil.showJumpSettingPageDialog(ZbPicDescActivity.this, permissions);
            }
        });
    }

    /**
     * Sends a media scanner broadcast for the file's Uri so that the saved image can show up in
     * gallery apps; any exception thrown here is swallowed.
     */
    private void notifyImg(File file) {
        Uri uri;
        Intent intent;
        try {
            uri = Uri.fromFile(file);
            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    //------------------------ViewPager适配器---------------------
    class Adapter extends PagerAdapter {

        /**
         * Same list instance as mPicList, so page count and content follow the activity's data.
         */
        private List<ZhuantiDetailBean> mData;
        /**
         * The page that ViewPager last reported as primary; showImageSource uses it to reach the
         * on-screen ImageView.
         */
        private View mCurrentView;

        public Adapter(List<ZhuantiDetailBean> mData) {
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Context context = container.getContext();
            // Inflated without attaching, then added to the container explicitly; destroyItem
            // removes the same view when the page leaves the pager's window.
            View v = LayoutInflater.from(context).inflate(R.layout.item_active_topic_desc, container, false);
            ImageView iv = v.findViewById(R.id.desc_iv_image);

            ZhuantiDetailBean zhuantiDetailBean = mData.get(position);
            // Pages show the small URL centre-cropped, with the default app image as placeholder
            // and on error.
            Glide.with(context)
                    .asBitmap()
                    .load(zhuantiDetailBean.getOutUrlSS())
                    .transform(new MultiTransformation<>(new CenterCrop()))
                    .placeholder(R.mipmap.app_default)
                    .error(R.mipmap.app_default)
                    .into(iv);

            container.addView(v);

            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // Updated each time the pager settles on a primary page, before the user can tap
            // view-original for it.
            mCurrentView = (View) object;
        }

        public View getCurrentView() {
            return mCurrentView;
        }

        public void showImageSource(String outUrl) {
            // Relies on setPrimaryItem having run, which ViewPager does after it populates pages.
            ImageView iv = getCurrentView().findViewById(R.id.desc_iv_image);
            // Uses the outer activity's base context for the Glide request.
            Glide.with(getBaseContext())
                    .asBitmap()
                    .load(outUrl)
                    .transform(new MultiTransformation<>(new CenterCrop()))
                    .into(iv);

        }
    }
}
