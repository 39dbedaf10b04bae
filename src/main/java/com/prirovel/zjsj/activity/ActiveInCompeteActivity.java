/*
 * Collects a picture or video entry for one activity and sends it to the server through
 * RequestManager. The activity's id and name arrive as intent extras set by launch. Taps fill
 * shared fields: media paths in uriList, categories in manuTypes, tags in tagList, the source in
 * banQuanType, the shooting time in tvTakePhotoTime, and the place in mProvince, mCity, addr and
 * inChinaOrAboard. Pictures come from the camera or Matisse and are compressed by Luban before
 * they join uriList; videos come from CameraActivity or Matisse, with a first-frame image as the
 * thumbnail. The toolbar's right text runs the checks and then calls submit or submitVideo, and
 * each path uploads files first and then saves the work with the returned URLs; a successful save
 * ends the screen with result 200.
 */
package com.prirovel.zjsj.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.ActivitySubmitRecyclerViewAdapter;
import com.prirovel.zjsj.adapter.FourmAdapter;
import com.prirovel.zjsj.base.BaseBean;
import com.prirovel.zjsj.bean.City;
import com.prirovel.zjsj.bean.CommunityForum;
import com.prirovel.zjsj.bean.ManuType;
import com.prirovel.zjsj.bean.MultiBean;
import com.prirovel.zjsj.bean.Province;
import com.prirovel.zjsj.bean.UpLoadImg1Bean;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.provider.MCustomFileProvider;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.utils.permission.PermissionUtil;
import com.prirovel.zjsj.view.DialogInput;
import com.prirovel.zjsj.view.DialogLocation;
import com.prirovel.zjsj.view.PopupBottomMenu;
import com.prirovel.zjsj.view.TagCloudLayout;
import com.prirovel.zjsj.widget.LoadingDialog;
import com.lzy.okgo.model.Response;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.jaaksi.pickerview.dialog.DefaultPickerDialog;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.PickerView;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Serves as the click listener for its own views, as the input listener of the tag dialog opened
 * by showAddTagDialog, and as the time listener of the picker built in showTimeSelector.
 */
public class ActiveInCompeteActivity extends BaseActivity implements View.OnClickListener, DialogInput.InputListener, TimePicker.OnTimeSelectListener {
    /**
     * The same pattern writes the chosen time into tvTakePhotoTime and parses that text back when
     * the picker reopens, so both steps must keep one format; the text is also sent unchanged with
     * the work.
     */
    public static final DateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Request code for ManuTypeActivity; its answer replaces manuTypes in onActivityResult.
     */
    private static final int TO_MANUTYPE_PAGE = 10001;

    private RecyclerView mRecyclerView;
    private EditText etTitle;
    /**
     * Local paths of the chosen media, and the list the grid adapter is built over. In picture
     * mode it holds compressed image paths. In video mode it holds the first-frame image path,
     * while the video itself is kept in fileUrl. It must not be empty when the entry is sent.
     */
    private ArrayList<String> uriList = new ArrayList<>();
    private ActivitySubmitRecyclerViewAdapter mAdapter;
    private EditText etIntroduce;
    private TextView banQuanTv;
    private Realm realm;
    private User user;
    private LinearLayout llType;
    private GridView gridview;
    private FourmAdapter fourmAdapter;
    private List<CommunityForum> communityForum = new ArrayList<>();
    private ImageView toolbar_left_iv2;
    private TextView toolbar_right_tv;
    private LinearLayout formll;
    /**
     * Categories chosen on ManuTypeActivity, shown as removable chips; their ids are joined with
     * commas in every save request.
     */
    private ArrayList<ManuType> manuTypes = new ArrayList<>();
    private TagFlowLayout typeFlowlayout;
    private TagCloudLayout tagFlowlayout;
    private LinearLayout llTag;
    /**
     * Tags added through the input dialog; at least five are needed before the entry can be sent.
     */
    private List<String> tagList = new ArrayList<>();
    /**
     * 0 means no source chosen yet and blocks sending; showPop2 sets 1 or 2, and the number is
     * sent as text.
     */
    private int banQuanType = 0;
    private LinearLayout llTakePhotoTime;
    private LinearLayout llTakePhotoPosition;
    private TextView tvTakePhotoTime;
    /**
     * Request code for CameraActivity; onActivityResult reads its custom result codes 101 and 102.
     */
    private int RECORD_VIDEO = 10006;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private String locationAddr;
    private TextView tvTakePhotoPosition;
    private ImageView ivConstract;
    private TextView tvConstract;
    private EditText etTarget;
    /**
     * 0 selects picture mode, which is the default when the "type" extra is absent; any other
     * value selects video mode. It decides which menu buttons showPop offers, which missing-media
     * message appears, and whether submit or submitVideo runs.
     */
    private int type = 0;

    private Animation anim;
    /**
     * Only onBackPressed uses this listener. The form stays on screen while it slides out and is
     * set to GONE only when the animation ends.
     */
    private Animation.AnimationListener alDownOut = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            formll.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_active_compete;
    }

    @Override
    public void initView() {
        // The listener passed here is replaced further down on the same toolbar_right_tv, so taps
        // there run the validation listener rather than onClick.
        setToolbarTitle("投稿", R.mipmap.next_1, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        etTitle = (EditText) findViewById(R.id.etTitle);
        mLlTips = (ConstraintLayout) findViewById(R.id.active_tips_layout);
        mLlTips.setOnClickListener(this::onClick);
        // Read under the keys that launch writes; both are null if the screen was started some
        // other way.
        mActiveId = getIntent().getStringExtra(KEY_PARAM_ACTIVE_ID);
        mActiveName = getIntent().getStringExtra(KEY_PARAM_ACTIVE_NAME);
        mTvActiveName = (TextView) findViewById(R.id.active_name);
        LogUtil.d("活动名:" + mActiveName);
        LogUtil.d("活动ID:" + mActiveId);
        mTvActiveName.setText(mActiveName);
        mIvTips = (ImageView) findViewById(R.id.active_tips);
        etIntroduce = (EditText) findViewById(R.id.etIntroduce);
        banQuanTv = (TextView) findViewById(R.id.banQuanTv);
        llType = (LinearLayout) findViewById(R.id.llType);
        llTakePhotoTime = (LinearLayout) findViewById(R.id.llTakePhotoTime);
        tvTakePhotoTime = (TextView) findViewById(R.id.tvTakePhotoTime);
        banQuanTv.setOnClickListener(this);
        llType.setOnClickListener(this);
        llTakePhotoTime.setOnClickListener(this);
        toolbar_left_iv2 = (ImageView) findViewById(R.id.toolbar_left_iv2);
        toolbar_right_tv = (TextView) findViewById(R.id.toolbar_right_tv);
        // The checks run in a fixed order, and only the first one that fails shows its message.
        // For example, with a title, one photo, a source and two categories but only three tags,
        // the five-tag message appears and nothing is sent. The place check depends on
        // inChinaOrAboard: 0 needs both province and city, other values need the free address
        // text. The agreement counts as accepted when ivConstract is in its selected state.
        toolbar_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    Toast.makeText(ActiveInCompeteActivity.this, "请填写作品名称", Toast.LENGTH_SHORT).show();
                } else if (uriList.isEmpty()) {
                    if (type == 0) {
                        Toast.makeText(ActiveInCompeteActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ActiveInCompeteActivity.this, "请选择视频", Toast.LENGTH_SHORT).show();
                    }
                } else if (banQuanType == 0) {
                    Toast.makeText(ActiveInCompeteActivity.this, "请选择来源", Toast.LENGTH_SHORT).show();
                } else if (manuTypes == null || manuTypes.size() == 0) {
                    Toast.makeText(ActiveInCompeteActivity.this, "请至少选择一个类别", Toast.LENGTH_SHORT).show();
                } else if (tagList == null || tagList.size() < 5) {
                    Toast.makeText(ActiveInCompeteActivity.this, "请填写5个以上描述图片的标签", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tvTakePhotoTime.getText().toString())) {
                    Toast.makeText(ActiveInCompeteActivity.this, "请选择拍摄时间", Toast.LENGTH_SHORT).show();
                } else if (inChinaOrAboard == 0 && (mProvince == null || mCity == null)) {
                    Toast.makeText(ActiveInCompeteActivity.this, "请选择拍摄地点", Toast.LENGTH_SHORT).show();
                } else if (inChinaOrAboard != 0 && TextUtils.isEmpty(addr)) {
                    Toast.makeText(ActiveInCompeteActivity.this, "请选择拍摄地点", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etTarget.getText().toString())) {
                    Toast.makeText(ActiveInCompeteActivity.this, "请填写拍摄对象或事件", Toast.LENGTH_SHORT).show();
                } else if (!ivConstract.isSelected()) {
                    Toast.makeText(ActiveInCompeteActivity.this, "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
                } else {
                    // Picture mode uploads images and saves a single or group work; video mode
                    // uploads the file kept in fileUrl.
                    if (type == 0) {
                        submit();
                    } else {
                        submitVideo();
                    }
                }

            }
        });

        formll = (LinearLayout) findViewById(R.id.formll);
        // A three-column grid; with nested scrolling off, the grid does not run its own nested
        // scroll inside the page.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new ActivitySubmitRecyclerViewAdapter(this, uriList);
        mRecyclerView.setAdapter(mAdapter);
        // Every item tap opens the same add-media menu, whatever the position.
        mAdapter.setmItemClick(new ActivitySubmitRecyclerViewAdapter.ItemClick() {
            @Override
            public void onItemClick(int postion) {
                showPop();
            }
        });
        gridview = (GridView) findViewById(R.id.gridview);
        fourmAdapter = new FourmAdapter(this, communityForum);
        gridview.setAdapter(fourmAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the tapped forum's id and marks that cell as selected; submit turns a null
                // forumId into an empty string.
                forumId = communityForum.get(position).getForumId();
                fourmAdapter.setSelectIndex(position);
                fourmAdapter.notifyDataSetChanged();
            }
        });
        typeFlowlayout = (TagFlowLayout) findViewById(R.id.typeFlowlayout);
        llTag = (LinearLayout) findViewById(R.id.llTag);
        llTag.setOnClickListener(this);
        llTakePhotoPosition = (LinearLayout) findViewById(R.id.llTakePhotoPosition);
        tvTakePhotoPosition = (TextView) findViewById(R.id.tvTakePhotoPosition);
        llTakePhotoPosition.setOnClickListener(this);

        // Each chip shows the category name followed by " x" as a hint that a tap removes it.
        typeFlowlayout.setAdapter(new TagAdapter<ManuType>(manuTypes) {
            @Override
            public View getView(FlowLayout parent, int position, ManuType manuType) {
                TextView tv = (TextView) LayoutInflater.from(ActiveInCompeteActivity.this).inflate(R.layout.item_tag, typeFlowlayout, false);
                tv.setText(manuType.getName() + " x");
                return tv;
            }
        });

        typeFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // manuTypes is the list handed to the adapter, so removing from it and calling
                // notifyDataChanged redraws the chips without the tapped one.
                manuTypes.remove(position);
                typeFlowlayout.getAdapter().notifyDataChanged();
                return true;
            }
        });

        tagFlowlayout = (TagCloudLayout) findViewById(R.id.tagFlowlayout);
        ivConstract = (ImageView) findViewById(R.id.ivConstract);
        tvConstract = (TextView) findViewById(R.id.tvConstract);
        tvConstract.setOnClickListener(this);
        ivConstract.setOnClickListener(this);
        etTarget = (EditText) findViewById(R.id.etTarget);

        // Runs after every view is found, so the mode and the user are in place before any menu or
        // submit handler can use them.
        initData();
    }


    private void initData() {
        // Missing extra gives 0, which is picture mode.
        type = getIntent().getIntExtra("type", 0);
        realm = Realm.getDefaultInstance();
        // Takes the first stored User and copies it out of Realm, so its fields stay readable
        // after realm is closed in onDestroy. With no stored user, user stays null and the save
        // requests send empty name and phone.
        RealmResults<User> user1 = realm.where(User.class).findAll();
        if (user1 != null && user1.size() != 0) {
            user = realm.copyFromRealm(user1.get(0));
            if (user == null) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in initData; the null check covers a screen destroyed before
        // initData ran.
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void setToolbarTitle(String title, int icon, View.OnClickListener listener) {
        // The back arrow sets result 5004 before finishing, the same code onKeyDown sets for the
        // back key.
        ImageView imageView = (ImageView) findViewById(R.id.toolbar_left_iv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(5004);
                ActiveInCompeteActivity.this.finish();
            }
        });
        TextView tv = (TextView) findViewById(R.id.toolbar_title_tv);
        TextView iv = (TextView) findViewById(R.id.toolbar_right_tv);
        tv.setText(title);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(listener);
    }

    private void showAddTagDialog() {
        // Opens with empty text and index -1, which addTag treats as adding a new tag rather than
        // editing one.
        DialogInput dialogInput = new DialogInput(this, "", true, -1);
        dialogInput.setInputListener(this);
        dialogInput.setHit("输入标签");
        dialogInput.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets result 5004 with an empty intent on each back key press, before the default key
            // handling runs.
            setResult(5004, new Intent());
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a bottom menu from add_video_pic. Picture mode shows only camera and album, and video
     * mode shows only record and local video.
     */
    private void showPop() {
        PopupBottomMenu popupBottomMenu = new PopupBottomMenu();
        final View popuContent = LayoutInflater.from(this).inflate(R.layout.add_video_pic, null);
        Button btn1 = (Button) popuContent.findViewById(R.id.btn1);
        Button btn2 = (Button) popuContent.findViewById(R.id.btn2);

        Button btn3 = (Button) popuContent.findViewById(R.id.btn3);
        Button btn4 = (Button) popuContent.findViewById(R.id.btn4);

        Button cancel = (Button) popuContent.findViewById(R.id.cancel);
        btn1.setText("相机");
        btn2.setText("相册");
        btn3.setText("拍摄");
        btn4.setText("本地视频");
        if (type == 0) {
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
        } else {
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
        }
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
                popupBottomMenu.dissmiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
                popupBottomMenu.dissmiss();
            }
        });
        // Once the grid holds picture items, the video buttons stay hidden, so a picture entry
        // cannot gain a video.
        if (uriList != null && uriList.size() > 0) {
            if(!mAdapter.getVideo()){
                //如果是图片
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
            }
        }
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBottomMenu.dissmiss();
                // Recording needs camera, microphone and storage permission. CameraActivity opens
                // under RECORD_VIDEO only when all three are granted; a partial grant shows a
                // toast, and a denial opens PermissionUtil's dialog pointing to the settings page.
                XXPermissions.with(ActiveInCompeteActivity.this)
                        .permission(Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    Intent intent = new Intent(ActiveInCompeteActivity.this, CameraActivity.class);
                                    startActivityForResult(intent, RECORD_VIDEO);
                                } else {
                                    Toast.makeText(ActiveInCompeteActivity.this, "缺少权限,无法运行!!!", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                PermissionUtil.showJumpSettingPageDialog(ActiveInCompeteActivity.this, permissions);
                            }
                        });
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage2();
                popupBottomMenu.dissmiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBottomMenu.dissmiss();
            }
        });
        popupBottomMenu.showPopupWindow(this, popuContent);
    }

    private void showPop2() {
        PopupBottomMenu popupBottomMenu = new PopupBottomMenu();
        final View popuContent = LayoutInflater.from(this).inflate(R.layout.add_video_pic, null);
        Button btn1 = (Button) popuContent.findViewById(R.id.btn1);
        Button btn2 = (Button) popuContent.findViewById(R.id.btn2);
        Button btn3 = (Button) popuContent.findViewById(R.id.btn3);
        Button btn4 = (Button) popuContent.findViewById(R.id.btn4);
        Button cancel = (Button) popuContent.findViewById(R.id.cancel);
        // Offers the two source choices and hides the other two buttons. The chosen button's text
        // is copied into banQuanTv, and banQuanType becomes 1 or 2.
        btn1.setText("本人原创（独家：仅投稿示例平台）");
        btn2.setText("本人原创（非独家：同时投稿其他平台）");
        btn3.setVisibility(View.GONE);
        btn4.setVisibility(View.GONE);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banQuanTv.setText(btn1.getText().toString());
                banQuanType = 1;
                popupBottomMenu.dissmiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banQuanTv.setText(btn2.getText().toString());
                banQuanType = 2;
                popupBottomMenu.dissmiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBottomMenu.dissmiss();
            }
        });
        popupBottomMenu.showPopupWindow(this, popuContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banQuanTv:
                showPop2();
                break;
            case R.id.toolbar_right_iv:
                // Needs a non-empty title and a logged-in user, otherwise it returns early. It
                // then shows formll and slides it up, with fill-after so it stays where the
                // animation ends.
                if ("".equals(etTitle.getText().toString())) {
                    Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!App.getInstance().isLogin()) {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                    return;
                }
                anim = AnimationUtils.loadAnimation(this, R.anim.activity_up_in);
                anim.setFillAfter(true);
                formll.setVisibility(View.VISIBLE);
                formll.startAnimation(anim);

                break;

            case R.id.active_tips_layout:
                // Shows the tips layout as a popup anchored bottom-left to mIvTips, with a
                // background colour of 0.
                QuickPopupBuilder.with(this)
                        .contentView(R.layout.view_active_topic_tips)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.BOTTOM | Gravity.LEFT)
                                .backgroundColor(0))
                        .show(mIvTips);
                break;

            case R.id.llType:
                // Passes the current categories so the page can show existing picks, together with
                // the mode; the answer comes back under TO_MANUTYPE_PAGE.
                Intent it = new Intent(this, ManuTypeActivity.class);
                it.putExtra("list", manuTypes);
                it.putExtra("type", type);
                startActivityForResult(it, TO_MANUTYPE_PAGE);
                break;
            case R.id.llTakePhotoTime:
                // The first tap builds the picker and preselects the current time. Later taps
                // preselect the time shown in tvTakePhotoTime. If that text cannot be parsed, for
                // example when it is still empty because the first picker was dismissed, the
                // picker keeps its earlier selection.
                if(mTimePicker==null){
                    showTimeSelector();
                    mTimePicker.setSelectedDate(System.currentTimeMillis());
                    mTimePicker.show();
                }else {
                    try {
                        Date date = sSimpleDateFormat.parse(tvTakePhotoTime.getText().toString());
                        mTimePicker.setSelectedDate(date.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimePicker.show();
                }

                break;
            case R.id.llTakePhotoPosition:
                // Asks for permission and reloads the province list on every tap.
                getProvince();
                break;
            case R.id.ivConstract:
                // Flips the selected state, which the submit checks read as agreeing to the terms.
                ivConstract.setSelected(!ivConstract.isSelected());
                break;
            case R.id.tvConstract:
                // Opens the agreement page in AgreementActivity, passing its address and title as
                // extras.
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("url", "https://portal.example/pages/contribute.html");
                intent.putExtra("title", "投稿协议");
                startActivity(intent);
                break;
            case R.id.llTag:
                showAddTagDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Built lazily by showTimeSelector on the first tap of the time row and reused afterwards.
     */
    private TimePicker mTimePicker;
    private int mCurrYear;

    private void showTimeSelector() {
        // The range ends at the moment the picker is built, so later times cannot be chosen. The
        // interceptor shows five rows per column with two colours, and lets the columns tagged 1
        // and 2 wrap around.
        mTimePicker = new TimePicker.Builder(this, 56, this)
                .setRangDate(1526361240000L, System.currentTimeMillis())
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                        pickerView.setVisibleItemCount(5);
                        pickerView.setColor(ContextCompat.getColor(ActiveInCompeteActivity.this, R.color.black),
                                ContextCompat.getColor(ActiveInCompeteActivity.this, R.color.gray_text));
                        int tag = (Integer) pickerView.getTag();
                        // 年、月两列循环滚动
                        if (tag == 1 || tag == 2) {
                            pickerView.setIsCirculation(true);
                        }
                    }
                })
                .setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int unit, int value, long millSeconds) {
                        // For unit 1, the difference from mCurrYear maps -1, 0 and 1 to words for
                        // last, this and next year, and any other value to the number followed by
                        // 年. For unit 2, the value is followed by 月. Other units keep the default
                        // text.
                        if (unit == 1) {
                            long year = millSeconds - mCurrYear;
                            if (year == -1) {
                                return "去年";
                            } else if (year == 0) {
                                return "今年";
                            } else if (year == 1) {
                                return "明年";
                            }
                            return millSeconds + "年";
                        } else if (unit == 2) {
                            return String.format("%d月", millSeconds);
                        }
                        return super.format(picker, unit, value, millSeconds);
                    }
                })
                .create();
        ((TextView) ((DefaultPickerDialog) mTimePicker.dialog()).getBtnConfirm())
                .setTextColor(getResources().getColor(R.color.color_d21614));
    }

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        // The only place that writes tvTakePhotoTime, using the shared pattern that the row's next
        // tap parses back.
        tvTakePhotoTime.setText(sSimpleDateFormat.format(date));
    }

    /**
     * mProvince and mCity are both set when a domestic place is chosen, and addr holds the free
     * address text; all three are reused as the preset the next time the dialog opens.
     */
    private Province mProvince;
    private City mCity;
    private String addr;

    private DialogLocation dialogLocation;
    private void getProvince() {
        // Coarse location permission is requested first; the province list is loaded only when it
        // is fully granted.
        XXPermissions.with(this).permission(Manifest.permission.ACCESS_COARSE_LOCATION).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    RequestManager.getProvince(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // A new dialog is built for each load and seeded with the previous
                            // choices, so reopening it shows what was picked before.
                            List<Province> list = GsonUtil.jsonToList(response.body(), Province.class);
                            dialogLocation = new DialogLocation(ActiveInCompeteActivity.this);
                            dialogLocation.initView(ActiveInCompeteActivity.this, list, mProvince, mCity, addr);
                            dialogLocation.show();
                            dialogLocation.setCallBack(new DialogLocation.CallBack() {
                                @Override
                                public void choiseProvinceCity(Province province, City city, String choiseAddr) {
                                    mProvince = province;
                                    mCity = city;
                                    addr = choiseAddr;
                                    // Without both province and city the place counts as mode 1
                                    // and only addr is shown; otherwise mode 0 shows province,
                                    // city and address together. The mode decides which place
                                    // check applies, and it is sent as "0" or "1".
                                    if (mProvince == null || mCity == null) {
                                        inChinaOrAboard = 1;
                                        tvTakePhotoPosition.setText(addr);
                                    } else {
                                        inChinaOrAboard = 0;
                                        tvTakePhotoPosition.setText(province.getName() + city.getName() + addr);
                                    }

                                }
                            });
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
                } else {
                    Toast.makeText(ActiveInCompeteActivity.this, "缺少权限,无法运行!!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                PermissionUtil.showJumpSettingPageDialog(ActiveInCompeteActivity.this, permissions);
            }
        });

    }


    @Override
    public void onBackPressed() {
        // While the form is visible, back only slides it down. Fill-after is off, so the view
        // returns to its layout position and alDownOut then hides it; the screen stays open.
        if (formll.getVisibility() == View.VISIBLE) {
            anim = AnimationUtils.loadAnimation(this, R.anim.activity_down_out);
            anim.setFillAfter(false);
            anim.setAnimationListener(alDownOut);
            formll.startAnimation(anim);
        } else {
            super.onBackPressed();
        }
    }

    private String forumId;
    /**
     * urltemps and multiBeans are shared by the parallel upload callbacks of a multi-picture
     * submit and are cleared when each such submit starts.
     */
    ArrayList<String> urltemps = new ArrayList<>();
    ArrayList<MultiBean> multiBeans = new ArrayList<>();
    String tags = "";

    /**
     * 提交上传
     */
    public void submit() {
        if (forumId == null) {
            forumId = "";
        }
        for (int i = 0; i < tagList.size(); i++) {
            if (i != tagList.size() - 1) {
                tags += tagList.get(i) + ",";
            } else {
                tags += tagList.get(i);
            }
        }
        // One File per path in uriList, in grid order.
        final List<File> files = new ArrayList<>();
        for (int i = 0; i < uriList.size(); i++) {
            files.add(new File(uriList.get(i)));
            LogUtil.e("tag", "图片的地址===" + uriList.get(i));
        }
        // The loading dialog opens only if none is showing. The right text is disabled, so another
        // tap cannot start a second upload while this one runs.
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.showDialogForLoading(this);
        }
        toolbar_right_tv.setEnabled(false);
        // With one picture, it is uploaded, and the returned headimg URL is saved through
        // singleWorkSave. Category ids and tags are joined with commas; for example, ids 3 and 7
        // become "3,7".
        if (files.size() == 1) {
            RequestManager.picUpload(files.get(0), new com.lzy.okgo.callback.StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    toolbar_right_tv.setEnabled(true);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < manuTypes.size(); i++) {
                        sb.append(manuTypes.get(i).getId());
                        if (i != manuTypes.size() - 1) {
                            sb.append(",");
                        }
                    }
                    StringBuilder sb1 = new StringBuilder();
                    for (int i = 0; i < tagList.size(); i++) {
                        sb1.append(tagList.get(i));
                        if (i != tagList.size() - 1) {
                            sb1.append(",");
                        }
                    }
                    UpLoadImg1Bean upLoadImg1Bean = GsonUtil.GsonToBean(response.body(), UpLoadImg1Bean.class);
                    // The upload code is compared as the string "200". Any other code closes the
                    // dialog and shows a failure toast; the right text was already re-enabled on
                    // entry.
                    if ("200".equals(upLoadImg1Bean.getCode())) {
                        RequestManager.singleWorkSave(mActiveId, etTitle.getText().toString(), etIntroduce.getText().toString(),
                                upLoadImg1Bean.getHeadimg(), banQuanType + "", user == null ? "" : user.getFullname(), user == null ? "" : user.getPhone(),
                                sb.toString(), sb1.toString(), tvTakePhotoTime.getText().toString(),inChinaOrAboard+"", mProvince==null?"":mProvince.getCode(),
                                mCity==null?"":mCity.getCode(), addr, etTarget.getText().toString(),new com.lzy.okgo.callback.StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                onWorkSaved(response.body());
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                LoadingDialog.cancelDialogForLoading();
                                toolbar_right_tv.setEnabled(true);
                            }
                        });
                    } else {
                        LoadingDialog.cancelDialogForLoading();
                        Toast.makeText(ActiveInCompeteActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    toolbar_right_tv.setEnabled(true);
                    LoadingDialog.cancelDialogForLoading();
                    toolbar_right_tv.setEnabled(true);
                }
            });
        } else {
            // With several pictures, every upload starts at once. Each success adds its URL and a
            // MultiBean carrying the shared introduction. uploadGroupWork runs when the number of
            // beans equals the number of files; with three files, that is when the third success
            // arrives. URLs are stored in the order the uploads finish, not the order they were
            // picked. A failed upload closes the dialog and re-enables the button, and the count
            // for that submit then never reaches the total.
            urltemps.clear();
            multiBeans.clear();
            for (int i = 0; i < files.size(); i++) {
                RequestManager.picUpload(files.get(i), new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, okhttp3.Response response) {
                        UpLoadImg1Bean upLoadImg1Bean = GsonUtil.GsonToBean(body, UpLoadImg1Bean.class);
                        if ("200".equals(upLoadImg1Bean.getCode())) {
                            urltemps.add(upLoadImg1Bean.getHeadimg());
                            MultiBean multiBean = new MultiBean();
                            multiBean.setSpicIntroduce(etIntroduce.getText().toString());
                            multiBean.setSpicUrl(upLoadImg1Bean.getHeadimg());
                            multiBeans.add(multiBean);
                            if (multiBeans.size() == files.size()) {
                                uploadGroupWork();
                            }
                        } else {
                            LoadingDialog.cancelDialogForLoading();
                            toolbar_right_tv.setEnabled(true);
                            Toast.makeText(ActiveInCompeteActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialog.cancelDialogForLoading();
                        toolbar_right_tv.setEnabled(true);
                    }
                });
            }
        }

    }

    /**
     * Handles the answer to a picture work's save: a status of 200 closes the form with result 200;
     * any other status shows the server's message and leaves the form open for another try.
     */
    private void onWorkSaved(String body) {
        BaseBean bean = GsonUtil.GsonToBean(body, BaseBean.class);
        if (bean.getStatus() == 200) {
            Toast.makeText(ActiveInCompeteActivity.this, "投稿成功", Toast.LENGTH_SHORT).show();
            setResult(200);
            finish();
        } else {
            LoadingDialog.cancelDialogForLoading();
            toolbar_right_tv.setEnabled(true);
            Toast.makeText(ActiveInCompeteActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交组图
     */
    private void uploadGroupWork() {
        // Each picture's URL and introduction are sent as one JSON array. urltemps.get(0), the
        // first upload to finish, is sent as the cover. Categories and tags are joined exactly as
        // in the single-picture path.
        Gson gson = new Gson();
        String json = gson.toJson(multiBeans);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < manuTypes.size(); i++) {
            sb.append(manuTypes.get(i).getId());
            if (i != manuTypes.size() - 1) {
                sb.append(",");
            }
        }
        StringBuilder sb1 = new StringBuilder();
        for (int i = 0; i < tagList.size(); i++) {
            sb1.append(tagList.get(i));
            if (i != tagList.size() - 1) {
                sb1.append(",");
            }
        }
        RequestManager.groupWorkSaveApp(mActiveId, etTitle.getText().toString(), etIntroduce.getText().toString(), urltemps.get(0),
                banQuanType + "", user == null ? "" : user.getFullname(), user == null ? "" : user.getPhone(), sb.toString(), sb1.toString(),
                tvTakePhotoTime.getText().toString(), inChinaOrAboard + "", mProvince==null?"":mProvince.getCode(), mCity==null?"":mCity.getCode(),
                addr, etTarget.getText().toString(), json, new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        onWorkSaved(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LoadingDialog.cancelDialogForLoading();
                        toolbar_right_tv.setEnabled(true);
                    }
                });

    }


    @Override
    public void submit(String content) {

    }

    @Override
    public void cancle() {

    }

    @Override
    public void initOnLoadMore(boolean z) {

    }

    @Override
    public void initOnRefresh(boolean z) {

    }


    /**
     * The picture cap passed to Matisse through selectImage; REQUEST_CODE_CHOOSE_VIDEO tags the
     * video picker's answer.
     */
    private static final int MAX_SELECT_NUM = 11;
    private static final int REQUEST_CODE_CHOOSE_VIDEO = 1992;

    protected void selectImage() {
        XXPermissions.with(this).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    // The free slots are 11 minus the grid's item count; for example, 4 items
                    // allow 7 more. At 11 or more, the method returns without opening the picker.
                    int availableNum = MAX_SELECT_NUM - mAdapter.getItemCount();
                    if (mAdapter.getItemCount() < MAX_SELECT_NUM) {
                        availableNum = MAX_SELECT_NUM - mAdapter.getItemCount();
                    } else {
                        return;
                    }
                    // Shows images only, numbers the picks, and lets the picker capture through
                    // the file provider whose authority is the package name plus "fileprovider".
                    // The paths come back under REQUEST_CODE_CHOOSE_PHOTO.
                    Matisse.from(ActiveInCompeteActivity.this)
                            .choose(MimeType.ofImage())
                            .showSingleMediaType(true)
                            .countable(true)
                            .theme(R.style.Matisse_Dracula)
                            .maxSelectable(availableNum)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .captureStrategy(
                                    new CaptureStrategy(true, getApplicationContext().getPackageName() + "fileprovider"))
                            .forResult(REQUEST_CODE_CHOOSE_PHOTO);
                } else {
                    Toast.makeText(ActiveInCompeteActivity.this, "缺少权限,无法运行!!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                PermissionUtil.showJumpSettingPageDialog(ActiveInCompeteActivity.this, permissions);
            }
        });
    }

    protected void selectImage2() {
        XXPermissions.with(this).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    // With 0 items this gives 1 - 0 = 1, and the other branch also sets 1, so each
                    // pick takes one video. VideoSizeFilter2 receives the limits written here.
                    int availableNum = 1 - mAdapter.getItemCount();
                    if (mAdapter.getItemCount() < 1) {
                        availableNum = 1 - mAdapter.getItemCount();
                    } else {
                        availableNum = 1;
                    }
                    Matisse.from(ActiveInCompeteActivity.this)
                            .choose(MimeType.ofVideo())
                            .showSingleMediaType(true)
                            .countable(true)
                            .theme(R.style.Matisse_Dracula)
                            .maxSelectable(availableNum)
                            .addFilter(new VideoSizeFilter2(320, 320, 524288000))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .captureStrategy(
                                    new CaptureStrategy(true, getApplicationContext().getPackageName() + "fileprovider"))
                            .forResult(REQUEST_CODE_CHOOSE_VIDEO);
                } else {
                    Toast.makeText(ActiveInCompeteActivity.this, "缺少权限,无法运行!!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                PermissionUtil.showJumpSettingPageDialog(ActiveInCompeteActivity.this, permissions);
            }
        });
    }

    /**
     * 选择照片回调码
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1991;

    /**
     * Luban compresses in the background. On success, the compressed path is appended and the grid
     * refreshes, so several picks may arrive in the order they finish. On error the picture is
     * only logged and never enters uriList.
     */
    private void compressImage(final String path) {
        File file = new File(path);
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LogUtil.e("tag", "Luban压缩-------->>>>>>onStart()");
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtil.e("tag", "Luban压缩-------->>>>>>" + file.getAbsolutePath());
                        uriList.add(file.getAbsolutePath());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("tag", "Luban压缩-------->>>>>>" + e.getMessage());
                    }
                }).launch();
    }

    /**
     * files holds the single video submitVideo uploads. fileUrl is the local video path from the
     * recorder or picker; it is also handed to the adapter.
     */
    private List<File> files;
    public String fileUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From CameraActivity, 101 carries a thumbnail "path", which joins uriList, and the video
        // "url", which goes into fileUrl, and puts the grid in video mode. 102 carries a photo
        // path, which is compressed in picture mode. Any other result, including cancel, sets
        // picture mode.
        if (requestCode == RECORD_VIDEO) {
            if (resultCode == 101) {
                String path = data.getStringExtra("path");
                fileUrl = data.getStringExtra("url");
                uriList.add(path);
                mAdapter.setVideo(true);
                mAdapter.setViodeUrl(fileUrl);
                mAdapter.notifyDataSetChanged();
            } else if (resultCode == 102) {
                String path = data.getStringExtra("path");
                mAdapter.setVideo(false);
                compressImage(path);
            } else {
                mAdapter.setVideo(false);
            }

        } else if (requestCode == TO_MANUTYPE_PAGE) {
            // The category list is replaced only on RESULT_OK with a non-null "list" extra;
            // cancelling keeps the earlier picks.
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<ManuType> list = (ArrayList<ManuType>) data.getSerializableExtra("list");
                if (list != null) {
                    manuTypes.clear();
                    manuTypes.addAll(list);
                    typeFlowlayout.getAdapter().notifyDataChanged();
                }
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == RESULT_OK) {
            // Each picked picture is compressed separately and joins uriList when its compression
            // finishes.
            List<String> list = Matisse.obtainPathResult(data);
            for (int i = 0; i < list.size(); i++) {
                compressImage(list.get(i));
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_VIDEO && resultCode == RESULT_OK) {
            // For each video, fileUrl takes its path and the first frame is saved as the
            // thumbnail. When no frame can be made, getFirstFrame has already shown a toast, and
            // no thumbnail is added.
            List<String> list = Matisse.obtainPathResult(data);
            for (int i = 0; i < list.size(); i++) {
                fileUrl = list.get(i);
                String frame = getFirstFrame(list.get(i));
                if (frame == null) {
                    continue;
                }
                uriList.add(frame);
                mAdapter.setVideo(true);
                mAdapter.setViodeUrl(fileUrl);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            // The camera wrote into mCameraFile, so that file is compressed like a picked picture.
            if (mCameraFile != null) {
                compressImage(mCameraFile.getAbsolutePath());
            }
        } else if (requestCode == 5 && data != null) {
            if (mAdapter.getVideo()) {
                int poison = data.getIntExtra("postion", 0);
                LogUtil.e("tag", "---------------删除返回的postion---------->" + poison);
                mAdapter.mDatas.remove(poison);
                mAdapter.setVideo(false);
                mAdapter.notifyDataSetChanged();
            } else {
                int poison = data.getIntExtra("postion", 0);
                LogUtil.e("tag", "---------------删除返回的postion---------->" + poison);
                mAdapter.mDatas.remove(poison);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    private final int TAKE_PHOTO = 400;
    /**
     * Both names take the time at which the activity was created, so every shot in this screen
     * writes the same mCameraFile, which takePhoto deletes before each capture.
     */
    private String IMAGE_FILE_NAME = System.currentTimeMillis() + "camera.jpg";
    private String CROP_IMAGE_FILE_NAME = System.currentTimeMillis() + "crop.jpg";
    File mCameraFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);

    public void takePhoto() {
        XXPermissions.with(this).permission(
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    // Without mounted external storage, it logs and stops without a toast.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        LogUtil.i("TestFile",
                                "不能拍照，因为存储卡不存在。");
                        return;
                    }
                    if (!mCameraFile.getParentFile().exists()) {
                        mCameraFile.getParentFile().mkdirs();
                    }
                    if (mCameraFile.exists()) {
                        mCameraFile.delete();
                    }

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                MCustomFileProvider.getUriForFile(ActiveInCompeteActivity.this,
                                        getApplicationContext().getApplicationContext().getPackageName() + ".camera.fileprovider",
                                        mCameraFile));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
                    }
                    startActivityForResult(intent, TAKE_PHOTO);
                } else {
                    Toast.makeText(ActiveInCompeteActivity.this, "缺少授权!!!", Toast.LENGTH_SHORT).show();
                    LogUtil.d("部分授权:" + Arrays.toString(permissions.toArray()));
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // A permanent denial leads to the settings-page dialog; a plain denial is only
                // logged.
                if (never) {
                    LogUtil.d("永久拒绝" + Arrays.toString(permissions.toArray()));
                    PermissionUtil.showJumpSettingPageDialog(ActiveInCompeteActivity.this, permissions);
                } else {
                    LogUtil.d("未授权:" + Arrays.toString(permissions.toArray()));
                }
            }
        });
    }

    /**
     * 通过视频获取第一帧图片；
     *
     * @param videoPath 视频的路径;
     */
    public String getFirstFrame(String videoPath) {
        // Reads one frame with getFrameAtTime, releases the retriever, and saves the bitmap
        // through FileUtil.saveBitmap under "JCamera", returning the saved path. A missing file or
        // an empty frame shows a toast and returns null, which onActivityResult skips.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File file = new File(videoPath);
        Bitmap first = null;
        if (file.exists()) {
            retriever.setDataSource(file.getAbsolutePath());
            Bitmap bitmap = retriever.getFrameAtTime();
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                first = bitmap;
                String path = FileUtil.saveBitmap("JCamera", first);
                return path;
            } else {
                Toast.makeText(this, "获取视频缩略图失败", Toast.LENGTH_SHORT).show();
                return null;
            }
        } else {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    private ConstraintLayout mLlTips;
    private ImageView mIvTips;
    private String mActiveId;
    private String mActiveName;
    private TextView mTvActiveName;

    @Override
    public boolean addTag(String s, boolean isAdd, int idx) {
        // The duplicate check comes first, so an edit to text another tag already has is also
        // refused.
        if (tagList.contains(s)) {
            Toast.makeText(this, "标签已经存在", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Refuses non-empty text holding any listed comma, colon, semicolon, full stop or
        // enumeration mark in either width. A comma inside a tag would read as a separator in the
        // comma-joined tags string; for example, "sea,sky" is refused.
        if (!(TextUtils.isEmpty(s) || !(s.contains("，") || s.contains(",") || s.contains(":") || s.contains("；") || s.contains(";") || s.contains("。") || s.contains(".") || s.contains("、")))) {
            Toast.makeText(this, "标签内容不能含有特殊符号", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Index -1 adds, and blank or spaces-only text such as "  " is refused. Any other index
        // edits in place, and empty text removes the tag at that index.
        if (idx == -1) {
            if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.replace(" ", ""))) {
                Toast.makeText(this, "标签内容不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            tagList.add(s);
        } else {
            if (TextUtils.isEmpty(s)) {
                tagList.remove(idx);
            } else {
                tagList.set(idx, s);
            }
        }
        updateTagView(tagFlowlayout, tagList);
        return true;
    }


    /**
     * Rebuilds every chip from scratch. Each close button removes by the index captured when it
     * was built and then rebuilds, so the captured indexes always match the list. For example,
     * removing "b" from [a, b, c] leaves [a, c], redrawn with indexes 0 and 1.
     */
    private void updateTagView(TagCloudLayout tagCloudLayout, List<String> tagList) {
        tagCloudLayout.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        for (int i = 0; i < tagList.size(); i++) {
            View VDelete = layoutInflater.inflate(R.layout.item_active_compete_tag, null);
            TextView textView = VDelete.findViewById(R.id.tag_content);
            textView.setText(tagList.get(i));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            final int finalI = i;
            VDelete.findViewById(R.id.tag_btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagList.remove(finalI);
                    updateTagView(tagFlowlayout, tagList);
                }
            });
            tagCloudLayout.addView(VDelete);
        }
    }


    //添加拍摄视频提交

    public void submitVideo() {
        // A null forum id becomes an empty string before the upload starts.
        if (forumId == null) {
            forumId = "";
        }
        // The video at fileUrl is the only file sent, and its path is also set as JianXiCamera's
        // cache path before the upload.
        files = new ArrayList<>();
        files.add(new File(fileUrl));
        JianXiCamera.setVideoCachePath(fileUrl);
        LoadingDialog.showDialogForLoading(this, "提交中...", true);
        RequestManager.filesUploadVideoApp(files, new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("ddddddd", "---------" + response.body());
                LoadingDialog.cancelDialogForLoading();
                // The dialog closes before the code is checked. Only code "200" goes on to save
                // the work, with the returned video URL and headimg thumbnail; any other code
                // stops here.
                UpLoadImg1Bean bean = GsonUtil.GsonToBean(response.body(), UpLoadImg1Bean.class);
                if ("200".equals(bean.getCode())) {
                    uploadVideoTouGao(bean.getUrl(), bean.getHeadimg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                toolbar_right_tv.setEnabled(true);
            }
        });
    }

    /**
     * 投稿上传视频
     *
     * @param url
     */
    private void uploadVideoTouGao(String url, String headImg) {
        // Joins category ids and tags with commas, as the picture paths do, and hands them on to
        // the overload below.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < manuTypes.size(); i++) {
            sb.append(manuTypes.get(i).getId());
            if (i != manuTypes.size() - 1) {
                sb.append(",");
            }
        }
        StringBuilder sb1 = new StringBuilder();
        for (int i = 0; i < tagList.size(); i++) {
            sb1.append(tagList.get(i));
            if (i != tagList.size() - 1) {
                sb1.append(",");
            }
        }
        uploadVideoTouGao(sb, sb1, headImg, url);
    }

    private void uploadVideoTouGao(StringBuilder typeBuilder, StringBuilder tagsBuilder, String headImg, String videoUrl) {
        // Sends the same form fields as the picture save, plus the uploaded video URL. Status 200
        // shows a toast, sets result 200 and finishes; any other status shows the server's message
        // and leaves the form open.
        RequestManager.singleVideoSaveApp(etTitle.getText().toString(), etIntroduce.getText().toString(),
                headImg, banQuanType + "", user == null ? "" : user.getFullname(), user == null ? "" : user.getPhone(),
                typeBuilder.toString(), tagsBuilder.toString(), tvTakePhotoTime.getText().toString(),
                inChinaOrAboard + "", mProvince==null?"":mProvince.getCode(), mCity==null?"":mCity.getCode(),
                addr, etTarget.getText().toString(), videoUrl, new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("ddddddd", "" + response.body());
                        BaseBean bean = GsonUtil.GsonToBean(response.body(), BaseBean.class);
                        if (bean.getStatus() == 200) {
                            Toast.makeText(ActiveInCompeteActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            setResult(200);
                            finish();
                        } else {
                            Toast.makeText(ActiveInCompeteActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Re-enables the right text after a failed save request.
                        toolbar_right_tv.setEnabled(true);
                        super.onError(response);
                    }
                });
    }

    /**
     * Keys shared by launch, which writes the extras, and initView, which reads them.
     */
    private final static String KEY_PARAM_ACTIVE_ID = "KEY_PARAM_ACTIVE_ID";
    private final static String KEY_PARAM_ACTIVE_NAME = "KEY_PARAM_ACTIVE_NAME";


    /**
     * 0 means a place chosen by province and city, and 1 means a free address; it is set by the
     * location dialog's callback and sent as text.
     */
    private int inChinaOrAboard = 0;

    /**
     * Refuses to open when the id or name is empty, showing a toast instead; otherwise it starts
     * the screen with both values in the extras under the shared keys.
     */
    public static void launch(Context context, String activeId, String activeName) {
        if (TextUtils.isEmpty(activeId) || TextUtils.isEmpty(activeName)) {
            Toast.makeText(context, "当前活动数据异常,无法参加!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, ActiveInCompeteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PARAM_ACTIVE_ID, activeId);
        bundle.putString(KEY_PARAM_ACTIVE_NAME, activeName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
