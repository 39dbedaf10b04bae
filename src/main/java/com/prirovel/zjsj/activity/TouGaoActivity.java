/*
 * Collects one submission, either pictures or a single video, together with its details, and posts
 * it to the server. The "type" extra picks the mode: 0 means pictures and any other value means
 * video. initView wires the form and calls initData. Tapping the media grid opens showPop, which
 * leads to the camera, gallery, recorder or video picker. Their results come back through
 * onActivityResult and are added to uriList, which the grid adapter shows. The other rows fill
 * manuTypes, tagList, banQuanType, the shooting time and the place. The toolbar's right button
 * checks every field, then calls submit for pictures or submitVideo for video. Each upload
 * callback then calls a save request, and a save status of 200 sets result 200 and closes the
 * screen.
 */
package com.prirovel.zjsj.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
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

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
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
import com.prirovel.zjsj.adapter.FourmAdapter;
import com.prirovel.zjsj.adapter.SubmitRecyclerViewAdapter;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 投稿
 */

public class TouGaoActivity extends BaseActivity implements View.OnClickListener, DialogInput.InputListener, TimePicker.OnTimeSelectListener {
    /**
     * Formats the chosen shooting time into tvTakePhotoTime and parses that same text back when
     * the picker is reopened, so both uses depend on this one pattern. The text is also sent to
     * the save requests exactly as displayed.
     */
    public static final DateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 选择照片最多11张
     */
    private static final int MAX_SELECT_NUM = 11;
    /**
     * 选择照片请求码
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1991;
    /**
     * Request code for the video picker. Its result is turned into a thumbnail frame for the grid,
     * while the video path itself goes into fileUrl.
     */
    private static final int REQUEST_CODE_CHOOSE_VIDEO = 1992;

    private static final int RESULT_REQUEST_CODE = 1001;
    /**
     * Request code for the category page. A RESULT_OK answer replaces the whole manuTypes list.
     */
    private static final int TO_MANUTYPE_PAGE = 10001;

    /**
     * Adapter for the media grid. Code in this file reads and sets its video flag, which records
     * whether the grid holds a video entry.
     */
    private SubmitRecyclerViewAdapter mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Local paths shown in the media grid. This list is handed to the adapter when it is built,
     * and code here appends to it and then notifies the adapter. Picture entries are compressed
     * copies. A video entry is a saved frame image, not the video, and for that entry fileUrl
     * holds the file to upload.
     */
    private ArrayList<String> uriList = new ArrayList<>();

    private GridView gridview;

    /**
     * Items for the forum grid. Tapping one stores its id in forumId and marks it as selected in
     * fourmAdapter.
     */
    private List<CommunityForum> communityForum = new ArrayList<>();
    private FourmAdapter fourmAdapter;
    private EditText etTitle, etIntroduce, etTarget;

    private LinearLayout formll;

    private TextView tvConstract, tvTakePhotoTime;
    private TextView tvTakePhotoPosition;
    private LinearLayout llTakePhotoTime, llTakePhotoPosition, llType;
    private User user;
    /**
     * Chosen categories. The list is passed to the category page, refilled from its result and
     * shown as removable chips in typeFlowlayout. Submission needs at least one entry, and the ids
     * are sent joined by commas.
     */
    private ArrayList<ManuType> manuTypes = new ArrayList<>();
    private TagFlowLayout typeFlowlayout;

    /**
     * Tags entered through DialogInput and handled in addTag. Submission needs at least five. They
     * are sent joined by commas, which is why addTag refuses commas and other separators.
     */
    private List<String> tagList = new ArrayList<>();
    private TagCloudLayout tagFlowlayout;

    private LinearLayout llTag;
    private ImageView toolbar_left_iv2;
    private TextView toolbar_right_tv;

    private ImageView ivConstract;
    private TextView banQuanTv;

    private Realm realm;
    /**
     * 0 means picture mode and any other value means video mode. It is read from the intent in
     * initData and decides which popup buttons show, which empty-media message appears and whether
     * submit or submitVideo runs.
     */
    private int type = 0;

    /**
     * Request code for CameraActivity. onActivityResult treats result 101 as a recorded video and
     * 102 as a taken picture.
     */
    private int RECORD_VIDEO = 10006;

    //高德定位
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Province and city dialog, rebuilt each time the province list arrives. Its callback fills
     * mProvince, mCity, addr and inChinaOrAboard.
     */
    private DialogLocation dialogLocation;
    /**
     * Set when a forum item is tapped. The submit paths turn a null value into "" before sending.
     */
    private String forumId;
    /**
     * 0 means no source has been chosen yet, and the send button refuses to submit in that state.
     * showPop2 sets it to 1 or 2, and it is sent as a string.
     */
    private int banQuanType = 0;
    /**
     * Address text returned by the location dialog. On the mainland it follows the province and
     * city names; outside it is the whole displayed place.
     */
    private String addr;
    private Animation anim;
    /**
     * Set only by the location dialog callback. It is 0 when both province and city came back and
     * 1 otherwise. The send check uses it to decide whether to require mProvince and mCity or a
     * non-empty addr.
     */
    private int inChinaOrAboard = 0;//0:境内大陆,1：境外

    /**
     * Hides formll only once the slide-out animation has finished, so the panel stays visible
     * while it animates out.
     */
    private Animation.AnimationListener alDownOut = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // onBackPressed loads the slide-out with fillAfter false, so without this GONE the
            // panel would pop back into view once the animation ends.
            formll.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    public void initView() {
        setToolbarTitle("投稿", R.mipmap.next_1, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        etTitle = (EditText) findViewById(R.id.etTitle);
        etIntroduce = (EditText) findViewById(R.id.etIntroduce);

        banQuanTv = (TextView) findViewById(R.id.banQuanTv);
        llType = (LinearLayout) findViewById(R.id.llType);
        llTakePhotoTime = (LinearLayout) findViewById(R.id.llTakePhotoTime);
        tvTakePhotoTime = findViewById(R.id.tvTakePhotoTime);

        banQuanTv.setOnClickListener(this);
        llType.setOnClickListener(this);
        llTakePhotoTime.setOnClickListener(this);

        toolbar_left_iv2 = (ImageView) findViewById(R.id.toolbar_left_iv2);
        toolbar_right_tv = (TextView) findViewById(R.id.toolbar_right_tv);
        // The checks run top to bottom, and the first one that fails shows its toast and stops.
        // For example, a filled title with no media stops at the media check, even if everything
        // else is also missing.
        toolbar_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    Toast.makeText(TouGaoActivity.this, "请填写作品名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // No chosen picture or video blocks submission. The message depends on type only.
                if (uriList.isEmpty()) {
                    if (type == 0) {
                        Toast.makeText(TouGaoActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TouGaoActivity.this, "请选择视频", Toast.LENGTH_SHORT).show();
                    }

                    return;
                }
                if (banQuanType == 0) {
                    Toast.makeText(TouGaoActivity.this, "请选择来源", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The chips let the user remove every category, so an empty list has to be caught
                // here.
                if ((manuTypes == null) || (manuTypes.size() == 0)) {
                    Toast.makeText(TouGaoActivity.this, "请至少选择一个类别", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The count is by list size. Five distinct tags pass, and four are refused.
                if ((tagList == null) || (tagList.size() < 5)) {
                    Toast.makeText(TouGaoActivity.this, "请填写5个以上描述图片的标签", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Empty until onTimeSelect writes a formatted time, so this also catches a picker
                // that was opened and closed without confirming.
                if (TextUtils.isEmpty(tvTakePhotoTime.getText().toString())) {
                    Toast.makeText(TouGaoActivity.this, "请选择拍摄时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A mainland place needs both a province and a city. Any other place only needs
                // the free-text address.
                if (inChinaOrAboard == 0) {
                    if (mProvince == null || mCity == null) {
                        Toast.makeText(TouGaoActivity.this, "请选择拍摄地点", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(addr)) {
                        Toast.makeText(TouGaoActivity.this, "请选择拍摄地点", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (TextUtils.isEmpty(etTarget.getText().toString())) {
                    Toast.makeText(TouGaoActivity.this, "请填写拍摄对象或事件", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The agreement box is the selected state of ivConstract, which each tap on it
                // flips in onClick.
                if (!ivConstract.isSelected()) {
                    Toast.makeText(TouGaoActivity.this, "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // type decides the upload path: pictures go through submit and anything else
                // through submitVideo.
                if (type == 0) {
                    submit();
                } else {
                    submitVideo();
                }
            }
        });
        formll = (LinearLayout) findViewById(R.id.formll);
        // Shows thumbnails three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SubmitRecyclerViewAdapter(this, uriList);
        mRecyclerView.setAdapter(mAdapter);
        // Every grid item opens the same add-media popup, whatever position was tapped.
        mAdapter.setmItemClick(new SubmitRecyclerViewAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                showPop();
            }
        });
        gridview = (GridView) findViewById(R.id.gridview);
        fourmAdapter = new FourmAdapter(this, communityForum);
        gridview.setAdapter(fourmAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the id is kept. The adapter draws the highlight from setSelectIndex.
                forumId = communityForum.get(position).getForumId();
                fourmAdapter.setSelectIndex(position);
                fourmAdapter.notifyDataSetChanged();
            }
        });

        typeFlowlayout = (TagFlowLayout) findViewById(R.id.typeFlowlayout);
        llTag = (LinearLayout) findViewById(R.id.llTag);
        llTag.setOnClickListener(this);
        llTakePhotoPosition = (LinearLayout) findViewById(R.id.llTakePhotoPosition);
        tvTakePhotoPosition = findViewById(R.id.tvTakePhotoPosition);
        llTakePhotoPosition.setOnClickListener(this);
        // Each chip shows a category name followed by " x", which tells the user that tapping it
        // removes it.
        typeFlowlayout.setAdapter(new TagAdapter<ManuType>(manuTypes) {
            @Override
            public View getView(FlowLayout parent, int position, ManuType manuType) {
                TextView tv = (TextView) LayoutInflater.from(TouGaoActivity.this)
                        .inflate(R.layout.item_tag, typeFlowlayout, false);
                tv.setText(manuType.getName() + " x");
                return tv;
            }
        });
        typeFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Removes the item from the list the chips were built on, then asks the chip
                // adapter to redraw.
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
        // type and user are read here, after every view and listener is set up. They are only
        // consulted later, from click handlers and submit code.
        initData();
    }

    private void initData() {
        // Defaults to 0, so a caller that passes no type opens the picture form.
        type = getIntent().getIntExtra("type", 0);
        realm = Realm.getDefaultInstance();
        RealmResults<User> t1 = realm.where(User.class).findAll();
        if (t1 != null && t1.size() != 0) {
            // The first stored User is copied out of Realm so it stays usable after onDestroy
            // closes realm. If no User is stored, user stays null and the save requests send an
            // empty name and phone.
            user = realm.copyFromRealm(t1.get(0));
            if (user == null) {
                finish();
                return;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // realm is null only if initData never ran, so the check prevents a crash in that case.
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void setToolbarTitle(String title, int res, View.OnClickListener listener) {
        ImageView ivBack = (ImageView) findViewById(R.id.toolbar_left_iv);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result 5004 marks a return by the back arrow. onKeyDown sets the same code for
                // the hardware back key.
                setResult(5004);
                finish();
            }
        });

        TextView tvTitle = (TextView) findViewById(R.id.toolbar_title_tv);
        TextView ivNext = (TextView) findViewById(R.id.toolbar_right_tv);
        tvTitle.setText(title);
        ivNext.setVisibility(View.VISIBLE);

        ivNext.setOnClickListener(listener);
    }

    private void showAddTagDialog() {
        // An index of -1 tells addTag to append a new tag rather than edit an existing one.
        DialogInput dialog = new DialogInput(this, "", true, -1);
        dialog.setInputListener(this);
        dialog.setHit("输入标签");
        dialog.show();
    }

    /**
     * Entered text reaches this screen through addTag, not here.
     */
    @Override
    public void submit(String content) {

    }

    @Override
    public void cancle() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tougao;
    }

    @Override
    public void initOnLoadMore(boolean hasNextPage) {

    }

    @Override
    public void initOnRefresh(boolean hasNextPage) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 操作回退或者返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets 5004 before the default back handling runs. onBackPressed may still only close
            // the form panel instead of the screen.
            setResult(5004, new Intent());
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Reuses one menu layout for both modes. Picture mode shows camera and album, and video mode
     * shows record and local video. A cancel button is always present.
     */
    private void showPop() {
        final PopupBottomMenu popupBottomMenu = new PopupBottomMenu();
        View view = LayoutInflater.from(TouGaoActivity.this).inflate(R.layout.add_video_pic, null);
        final Button btn1 = view.findViewById(R.id.btn1);
        Button btn2 = view.findViewById(R.id.btn2);
        Button btn3 = view.findViewById(R.id.btn3);
        Button btn4 = view.findViewById(R.id.btn4);
        Button btn5 = view.findViewById(R.id.cancel);
        btn1.setText("相机");
        btn2.setText("相册");
        btn3.setText("拍摄");
        btn4.setText("本地视频");
        // Picture mode hides the video buttons, and video mode hides the picture buttons.
        if (type == 0) {
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
        } else {
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
        }


        //拍照
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
                popupBottomMenu.dissmiss();

            }
        });

        //从相册选择
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
                popupBottomMenu.dissmiss();
            }
        });

        // Once the grid already holds pictures, the video buttons are hidden so both kinds can't
        // be mixed. In video mode this leaves only cancel.
        if (uriList != null && uriList.size() > 0) {
            if (!mAdapter.getVideo()) {
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
            }
        }
        //拍摄
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBottomMenu.dissmiss();
                // Recording starts only when every listed permission is granted. A partial grant
                // shows a toast, and a denial opens the dialog that leads to the settings page.
                XXPermissions.with(TouGaoActivity.this)
                        .permission(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                                "android.permission.MANAGE_EXTERNAL_STORAGE"}).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            startActivityForResult(new Intent(TouGaoActivity.this, CameraActivity.class), RECORD_VIDEO);
                        } else {
                            Toast.makeText(TouGaoActivity.this, "缺少权限,无法运行!!!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionUtil.showJumpSettingPageDialog(TouGaoActivity.this, permissions);
                    }
                });
            }
        });
        //本地视频
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage2();
                popupBottomMenu.dissmiss();

            }
        });

        //取消
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBottomMenu.dissmiss();
            }
        });

        popupBottomMenu.showPopupWindow(this, view);

    }

    private void showPop2() {
        final PopupBottomMenu popupBottomMenu = new PopupBottomMenu();
        View view = LayoutInflater.from(TouGaoActivity.this).inflate(R.layout.add_video_pic, null);
        final Button btn1 = view.findViewById(R.id.btn1);
        Button btn2 = view.findViewById(R.id.btn2);
        Button btn3 = view.findViewById(R.id.btn3);
        Button btn4 = view.findViewById(R.id.btn4);
        Button btn5 = view.findViewById(R.id.cancel);
        // Two source choices: the first sets banQuanType to 1 and the second to 2. The button's
        // label is copied into banQuanTv so the form shows what was chosen.
        btn1.setText("本人原创（独家：仅投稿样例平台）");
        btn2.setText("本人原创（非独家：同时投稿其他平台）");
        // Only the two source choices and cancel are needed, so the media buttons are hidden.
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

        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupBottomMenu.dissmiss();
            }
        });

        popupBottomMenu.showPopupWindow(this, view);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivConstract:
                ivConstract.setSelected(!ivConstract.isSelected());
                break;
            case R.id.tvConstract:
                //投稿协议
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("url", "https://portal.example/pages/contribute.html");
                intent.putExtra("title", "投稿协议");
                startActivity(intent);
                break;
            case R.id.banQuanTv:
                showPop2();
                break;
            case R.id.llType:
                Intent intent2 = new Intent(TouGaoActivity.this, ManuTypeActivity.class);
                // Sends the current categories and the mode so the category page can start from
                // them. The answer comes back under TO_MANUTYPE_PAGE.
                intent2.putExtra("list", manuTypes);
                intent2.putExtra("type", type);
                startActivityForResult(intent2, TO_MANUTYPE_PAGE);
                break;
            case R.id.llTag:
                showAddTagDialog();
                break;
            case R.id.llTakePhotoTime:
                // The first tap builds the picker and preselects the current time. Later taps
                // parse the shown text back into the picker. If parsing fails, for example on
                // empty text, the picker keeps its previous selection.
                if (mTimePicker == null) {
                    showTimeSelector();
                    mTimePicker.setSelectedDate(System.currentTimeMillis());
                    mTimePicker.show();
                } else {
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
                // Asks for the location permission first. The dialog only opens after the province
                // list has loaded.
                getProvince();
                break;
            case R.id.toolbar_right_iv:
                // Requires a title and a logged-in user before sliding formll in. fillAfter keeps
                // the panel at its end position once the animation finishes.
                if ("".equals(etTitle.getText().toString())) {
                    Toast.makeText(TouGaoActivity.this, "请输入标题", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!App.getInstance().isLogin()) {
                    startActivity(new Intent(TouGaoActivity.this, LoginActivity.class));
                    return;
                }
                anim = AnimationUtils.loadAnimation(this, R.anim.activity_up_in);
                anim.setFillAfter(true);
                formll.setVisibility(View.VISIBLE);
                formll.startAnimation(anim);
                break;
        }
    }

    private static final int TAKE_PHOTO = 400;
    /**
     * Both names take the time when the activity was created, so every camera shot in one visit
     * writes to the same file.
     */
    private String IMAGE_FILE_NAME = System.currentTimeMillis() + "camera.jpg";
    private String CROP_IMAGE_FILE_NAME = System.currentTimeMillis() + "crop.jpg";
    /**
     * The camera writes the full-size shot here. onActivityResult compresses this file, and the
     * compressed copy is what goes into uriList.
     */
    File mCameraFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);//调用相机拍照后的照片存储的路径

    private TimePicker mTimePicker;
    private int mCurrYear;

    private void showTimeSelector() {
        // The allowed range runs from a fixed lower bound to the moment the picker is built, so
        // later times can't be chosen.
        mTimePicker = new TimePicker.Builder(this, 56, this)
                .setRangDate(1526361240000L, System.currentTimeMillis())
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams lp) {
                        pickerView.setVisibleItemCount(5);//设置可见数量
                        pickerView.setColor(ContextCompat.getColor(TouGaoActivity.this, R.color.black),
                                ContextCompat.getColor(TouGaoActivity.this, R.color.gray_text));
                        int position = (int) pickerView.getTag();
                        if (position == 1 || position == 2) {//年，月是循环的
                            pickerView.setIsCirculation(true);
                        }
                    }
                }).setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int unit,
                                               int pickerPosition, long value) {
                        // Unit 1 is the year column. A year one below, equal to or one above
                        // mCurrYear gets a relative word; for example, with mCurrYear at N, the
                        // value N-1 shows the word for last year. Any other year shows the number
                        // followed by the year suffix.
                        if (unit == 1) {
                            long relative = value - mCurrYear;
                            if (relative == -1) {
                                return "去年";
                            } else if (relative == 0) {
                                return "今年";
                            } else if (relative == 1) {
                                return "明年";
                            }
                            return value + "年";
                        } else if (unit == 2) {
                            return String.format("%d月", value);
                        }

                        return super.format(picker, unit, pickerPosition, value);
                    }
                })
                .create();
        // The cast gives access to the dialog's confirm button so its color can be changed.
        DefaultPickerDialog pickerDialog = (DefaultPickerDialog) mTimePicker.dialog();
        TextView btn1 = pickerDialog.getBtnConfirm();
        btn1.setTextColor(getResources().getColor(R.color.color_d21614));
    }

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        tvTakePhotoTime.setText(sSimpleDateFormat.format(date));
    }

    /**
     * Set only by the location dialog. When both are non-null, their codes are sent; otherwise ""
     * is sent.
     */
    private Province mProvince;
    private City mCity;

    private void getProvince() {
        XXPermissions.with(this).permission(new String[]{"android.permission.ACCESS_COARSE_LOCATION"
        }).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    // The province list is fetched on every tap. The dialog receives the current
                    // selection so it can open already filled in.
                    RequestManager.getProvince(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            List<Province> provinces = GsonUtil.jsonToList(response.body(), Province.class);
                            dialogLocation = new DialogLocation(TouGaoActivity.this);
                            dialogLocation.initView(TouGaoActivity.this, provinces, mProvince, mCity, addr);
                            dialogLocation.show();
                            dialogLocation.setCallBack(new DialogLocation.CallBack() {
                                @Override
                                public void choiseProvinceCity(Province province, City city, String address) {
                                    mProvince = province;
                                    mCity = city;
                                    addr = address;
                                    // For example, a result with province, city and street gives
                                    // inChinaOrAboard 0 and shows all three joined. A result with
                                    // only an address gives 1 and shows just the address.
                                    if (mProvince != null && mCity != null) {
                                        inChinaOrAboard = 0;
                                        tvTakePhotoPosition.setText(province.getName() + city.getName() + addr);
                                    } else {
                                        inChinaOrAboard = 1;
                                        tvTakePhotoPosition.setText(addr);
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
                    Toast.makeText(TouGaoActivity.this, "缺少权限,无法运行!!!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                PermissionUtil.showJumpSettingPageDialog(TouGaoActivity.this, permissions);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // While the form panel is open, back only slides it away and the activity stays. Back
        // closes the screen only once the panel is hidden.
        if (formll.getVisibility() == View.VISIBLE) {
            anim = AnimationUtils.loadAnimation(this, R.anim.activity_down_out);
            anim.setFillAfter(false);
            anim.setAnimationListener(alDownOut);
            formll.startAnimation(anim);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The video file that submitVideo uploads. It is set from the recorder's "url" extra or from
     * the picked video's path.
     */
    public String fileUrl;


    /**
     * Uploads each picture, then saves the work. One picture goes through singleWorkSave, and
     * several go through uploadGroupWork once every upload has succeeded.
     */
    public void submit() {
        if (forumId == null) {
            forumId = "";
        }
        for (int i = 0; i < tagList.size(); i++) {
            if (i != tagList.size() - 1) {
                tags = tags + tagList.get(i) + ",";
            } else {
                tags = tags + tagList.get(i);
            }
        }

        // Turns each grid path into a File, in grid order.
        List<File> files = new ArrayList<>();
        for (int i = 0; i < uriList.size(); i++) {
            files.add(new File(uriList.get(i)));
            LogUtil.e("tag", "图片的地址===" + uriList.get(i));
        }

        // The button is disabled so a second tap can't start another upload. The error and non-200
        // branches below turn it back on.
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.showDialogForLoading(TouGaoActivity.this);
        }
        toolbar_right_tv.setEnabled(false);
        //单张图片上传
        if (files.size() == 1) {
            RequestManager.picUpload(files.get(0),
                    new com.lzy.okgo.callback.StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            toolbar_right_tv.setEnabled(true);
                            // Category ids are joined by commas with no trailing comma; ids 3 and
                            // 7 become "3,7". Tags are joined the same way.
                            StringBuilder typeIds = new StringBuilder();
                            for (int i = 0; i < manuTypes.size(); i++) {
                                typeIds.append(manuTypes.get(i).getId());
                                if (i != manuTypes.size() - 1) {
                                    typeIds.append(",");
                                }
                            }
                            StringBuilder tagNames = new StringBuilder();
                            for (int i = 0; i < tagList.size(); i++) {
                                tagNames.append(tagList.get(i));
                                if (i != tagList.size() - 1) {
                                    tagNames.append(",");
                                }
                            }
                            UpLoadImg1Bean bean = GsonUtil.GsonToBean(response.body(), UpLoadImg1Bean.class);
                            // Upload replies carry their code as a string. The later save reply is
                            // checked through onWorkSaved as an int status.
                            if ("200".equals(bean.getCode())) {
                                RequestManager.singleWorkSave(
                                        etTitle.getText().toString(),
                                        etIntroduce.getText().toString(),
                                        bean.getHeadimg(),
                                        banQuanType + "",
                                        user == null ? "" : user.getFullname(),
                                        user == null ? "" : user.getPhone(),
                                        typeIds.toString(),
                                        tagNames.toString(),
                                        tvTakePhotoTime.getText().toString(),
                                        inChinaOrAboard + "",
                                        mProvince == null ? "" : mProvince.getCode(),
                                        mCity == null ? "" : mCity.getCode(),
                                        addr,
                                        etTarget.getText().toString(),
                                        new com.lzy.okgo.callback.StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                onWorkSaved(response.body());
                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                super.onError(response);
                                                LogUtil.d("投稿失败:" + response.getException());
                                                LoadingDialog.cancelDialogForLoading();
                                                toolbar_right_tv.setEnabled(true);
                                            }
                                        }
                                );
                            } else {
                                LoadingDialog.cancelDialogForLoading();
                                Toast.makeText(TouGaoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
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
        } else {//多张图片
            // The shared lists are cleared first so a new attempt doesn't reuse old addresses.
            // Every upload is started at once, and each success appends its address as its reply
            // arrives.
            urltemps.clear();
            multiBeans.clear();
            for (int i = 0; i < files.size(); i++) {
                RequestManager.picUpload(files.get(i), new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, okhttp3.Response response) {

                        UpLoadImg1Bean bean = GsonUtil.GsonToBean(body, UpLoadImg1Bean.class);
                        if ("200".equals(bean.getCode())) {
                            urltemps.add(bean.getHeadimg());
                            MultiBean multiBean = new MultiBean();
                            multiBean.setSpicIntroduce(etIntroduce.getText().toString());
                            multiBean.setSpicUrl(bean.getHeadimg());
                            multiBeans.add(multiBean);
                            // Counts only successful uploads. For example, with three files the
                            // third success calls uploadGroupWork. If any upload fails, the count
                            // never reaches three and the group save is not sent.
                            if (multiBeans.size() == files.size()) {
                                uploadGroupWork();
                            }
                        } else {
                            LoadingDialog.cancelDialogForLoading();
                            toolbar_right_tv.setEnabled(true);
                            Toast.makeText(TouGaoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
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
     * Filled by the multi-picture upload callbacks in the order their replies arrive.
     * uploadGroupWork sends urltemps.get(0) as the cover, meaning the first upload to finish.
     */
    ArrayList<String> urltemps = new ArrayList<>();
    ArrayList<MultiBean> multiBeans = new ArrayList<>();
    String tags = "";

    /**
     * Handles the answer to a picture work's save: a status of 200 closes the form with result 200;
     * any other status shows the server's message and leaves the form open for another try.
     */
    private void onWorkSaved(String body) {
        BaseBean bean = GsonUtil.GsonToBean(body, BaseBean.class);
        if (bean.getStatus() == 200) {
            Toast.makeText(TouGaoActivity.this, "投稿成功", Toast.LENGTH_SHORT).show();
            setResult(200);
            finish();
        } else {
            LoadingDialog.cancelDialogForLoading();
            toolbar_right_tv.setEnabled(true);
            Toast.makeText(TouGaoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadGroupWork() {
        final Gson gson = new Gson();
        // Each item carries the shared introduction and one uploaded picture address; the save
        // request sends them as a single JSON array.
        String multiBeansJson = gson.toJson(multiBeans);
        //获取标签相关的信息
        StringBuilder typeIds = new StringBuilder();
        for (int i = 0; i < manuTypes.size(); i++) {
            typeIds.append(manuTypes.get(i).getId());
            if (i != manuTypes.size() - 1) {
                typeIds.append(",");
            }
        }
        StringBuilder tagNames = new StringBuilder();
        for (int i = 0; i < tagList.size(); i++) {
            tagNames.append(tagList.get(i));
            if (i != tagList.size() - 1) {
                tagNames.append(",");
            }
        }

        RequestManager.groupWorkSaveApp(
                etTitle.getText().toString(),
                etIntroduce.getText().toString(),
                urltemps.get(0),
                banQuanType + "",
                user == null ? "" : user.getFullname(),
                user == null ? "" : user.getPhone(),
                typeIds.toString(),
                tagNames.toString(),
                tvTakePhotoTime.getText().toString(),
                inChinaOrAboard + "",
                mProvince == null ? "" : mProvince.getCode(),
                mCity == null ? "" : mCity.getCode(),
                addr,
                etTarget.getText().toString(),
                multiBeansJson,
                new com.lzy.okgo.callback.StringCallback() {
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
                }
        );
    }

    /**
     * Opens the image picker for whatever room is left. For example, with 4 items in the grid the
     * picker allows 7 more. With 11 or more, it returns without any message.
     */
    protected void selectImage() {
        XXPermissions.with(this).permission(new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"
        }).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    int maxSize = MAX_SELECT_NUM;
                    if (mAdapter.getItemCount() < MAX_SELECT_NUM) {
                        maxSize = maxSize - mAdapter.getItemCount();
                    } else {
                        return;
                    }
                    // The picked paths come back under REQUEST_CODE_CHOOSE_PHOTO, where each one
                    // is compressed before it joins the grid.
                    Matisse.from(TouGaoActivity.this)
                            .choose(MimeType.ofImage())
                            .showSingleMediaType(true)
                            .countable(true)
                            .theme(R.style.Matisse_Dracula)
                            .maxSelectable(maxSize)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .captureStrategy(new CaptureStrategy(true, getApplicationContext().getPackageName() + "fileprovider"))
                            .forResult(REQUEST_CODE_CHOOSE_PHOTO);
                } else {
                    Toast.makeText(TouGaoActivity.this, "缺少权限,无法运行!!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                PermissionUtil.showJumpSettingPageDialog(TouGaoActivity.this, permissions);
            }
        });
    }


    /**
     * Opens the video picker allowing one item. Results arrive under REQUEST_CODE_CHOOSE_VIDEO,
     * where a frame image is made for the grid.
     */
    protected void selectImage2() {
        XXPermissions.with(this).permission(new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"
        }).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    int maxSize = 1;
                    if (mAdapter.getItemCount() < 1) {
                        maxSize = maxSize - mAdapter.getItemCount();
                    }
                    Matisse.from(TouGaoActivity.this)
                            .choose(MimeType.ofVideo())
                            .showSingleMediaType(true)
                            .countable(true)
                            .theme(R.style.Matisse_Dracula)
                            .maxSelectable(maxSize)
                            .addFilter(new VideoSizeFilter2(320, 320, 500 * 1024 * 1024))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .captureStrategy(new CaptureStrategy(true, getApplicationContext().getPackageName() + "fileprovider"))
                            .forResult(REQUEST_CODE_CHOOSE_VIDEO);
                } else {
                    Toast.makeText(TouGaoActivity.this, "缺少权限,无法运行!!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                PermissionUtil.showJumpSettingPageDialog(TouGaoActivity.this, permissions);
            }
        });
    }


    /**
     * Compression runs asynchronously. On success the compressed file's path is appended to
     * uriList and the grid redraws. On error the entry is only logged and nothing is added.
     * Several picks are compressed separately, so each one joins the grid when its own compression
     * finishes.
     */
    private void compressImage(final String uri) {
        File file = new File(uri);
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                        LogUtil.e("tag", "Luban压缩-------->>>>>>onStart()");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        LogUtil.e("tag", "Luban压缩-------->>>>>>" + file.getAbsolutePath());
                        uriList.add(file.getAbsolutePath());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        LogUtil.e("tag", "Luban压缩-------->>>>>>" + e.getMessage());
                    }
                }).launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECORD_VIDEO) {
            if (resultCode == 101) {//录制的视频
                // The "path" entry is shown in the grid, and the "url" entry becomes fileUrl,
                // which is the file submitVideo uploads.
                String videoPath = data.getStringExtra("path");
                fileUrl = data.getStringExtra("url");
                uriList.add(videoPath);
                // Marks the grid as holding a video, which showPop and the delete result both
                // check.
                mAdapter.setVideo(true);
                mAdapter.setViodeUrl(fileUrl);
                mAdapter.notifyDataSetChanged();
            } else if (resultCode == 102) {//录制的图片
                String imagePath = data.getStringExtra("path");
                // A picture from the recorder clears the video flag. It joins the grid only after
                // compression succeeds.
                mAdapter.setVideo(false);
                compressImage(imagePath);
            } else {
                mAdapter.setVideo(false);
            }
        } else if (requestCode == TO_MANUTYPE_PAGE) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<ManuType> manuTypeList = (ArrayList<ManuType>) data.getSerializableExtra("list");
                if (manuTypeList != null) {
                    // Clears the list and refills it in place rather than replacing it, so the
                    // chip adapter and the submit code keep working on the same list object.
                    manuTypes.clear();
                    manuTypes.addAll(manuTypeList);
                    typeFlowlayout.getAdapter().notifyDataChanged();
                }
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == RESULT_OK) {
            List<String> result = Matisse.obtainPathResult(data);
            for (int i = 0; i < result.size(); i++) {
                compressImage(result.get(i));
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_VIDEO && resultCode == RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            for (int i = 0; i < paths.size(); i++) {
                // fileUrl takes each path before its frame is read. The grid gets the frame image,
                // and a path whose frame can't be saved adds nothing to the grid.
                fileUrl = paths.get(i);
                String frame = getFirstFrame(paths.get(i));
                if (frame == null) {
                    continue;
                }
                uriList.add(frame);
                mAdapter.setVideo(true);
                mAdapter.setViodeUrl(fileUrl);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {//拍照返回的图片
            // The camera app has already written the shot to mCameraFile through the output URI,
            // so only that file needs to be compressed.
            if (mCameraFile != null) {
                compressImage(mCameraFile.getAbsolutePath());
            }
        } else if (requestCode == 5) {//删除
            if (data == null) {
                return;
            }
            // Removing a video entry also clears the video flag, so the popup offers the picture
            // and video options again.
            if (mAdapter.getVideo()) {
                int postion = data.getIntExtra("postion", 0);
                LogUtil.e("tag", "---------------删除返回的postion---------->" + postion);
                mAdapter.mDatas.remove(postion);
                mAdapter.setVideo(false);
                mAdapter.notifyDataSetChanged();
            } else {
                int postion = data.getIntExtra("postion", 0);
                LogUtil.e("tag", "---------------删除返回的postion---------->" + postion);
                mAdapter.mDatas.remove(postion);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 照相获取图片
     */
    public void takePhoto() {
        // Needs both storage and camera permission. A permanent denial opens the settings dialog,
        // while a one-time denial is only logged.
        XXPermissions.with(this).permission(new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE",
                Manifest.permission.CAMERA}).request(new OnPermissionCallback() {


            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    LogUtil.d("全部授权" + Arrays.toString(permissions.toArray()));
                    // Without mounted external storage the camera has nowhere to write
                    // mCameraFile, so the method stops after logging.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        LogUtil.i("TestFile", "不能拍照，因为存储卡不存在。");
                        return;
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android的相机
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(TouGaoActivity.this,
                                getApplicationContext().getApplicationContext().getPackageName() + ".camera.fileprovider", mCameraFile));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));//指定照相后的文件目录
                    }
                    startActivityForResult(intent, TAKE_PHOTO);// 启动相机
                } else {
                    Toast.makeText(TouGaoActivity.this, "缺少授权!!!", Toast.LENGTH_SHORT).show();
                    LogUtil.d("部分授权:" + Arrays.toString(permissions.toArray()));
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (never) {
                    LogUtil.d("永久拒绝" + Arrays.toString(permissions.toArray()));
                    PermissionUtil.showJumpSettingPageDialog(TouGaoActivity.this, permissions);
                } else {
                    LogUtil.d("未授权:" + Arrays.toString(permissions.toArray()));
                }
            }
        });
    }


    /**
     * Returns the path where a frame of the video was saved, or null if the file is missing or no
     * frame could be read; each of those cases also shows a toast. The retriever is released in
     * every case, and an error while releasing is only printed.
     */
    public String getFirstFrame(String path) {
        String savePath = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        File file = new File(path);
        if (file.exists()) {
            mmr.setDataSource(file.getAbsolutePath());
            // With no time given, MediaMetadataRetriever chooses the frame itself, and that frame
            // becomes the grid thumbnail.
            Bitmap bitmap = mmr.getFrameAtTime();
            if (bitmap != null) {
                savePath = FileUtil.saveBitmap("JCamera", bitmap);
            } else {
                Toast.makeText(this, "获取视频缩略图失败", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
        }
        try {
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return savePath;
    }

    /**
     * Returns false, leaving the list unchanged, when the tag is a duplicate, contains a
     * separator, or is new and blank. For example, "a,b" is refused because tags are later joined
     * by commas. The duplicate check also applies when editing, so saving a tag unchanged at its
     * own index is refused.
     */
    @Override
    public boolean addTag(String tag, boolean isAdd, int index) {
        //标签重复

        if (tagList.contains(tag)) {
            Toast.makeText(TouGaoActivity.this, "标签已经存在", Toast.LENGTH_SHORT).show();
            return false;
        }

        //特殊符号验证
        if (!TextUtils.isEmpty(tag) &&
                (tag.contains("，") ||
                        tag.contains(",") ||
                        tag.contains(":") ||
                        tag.contains("；") ||
                        tag.contains(";") ||
                        tag.contains("。") ||
                        tag.contains(".") ||
                        tag.contains("、"))) {
            Toast.makeText(TouGaoActivity.this, "标签内容不能含有特殊符号", Toast.LENGTH_SHORT).show();
            return false;
        }


        // -1 means a new tag, and a new tag made only of spaces is refused. Any other index edits
        // the tag there: empty text removes it, and other text replaces it.
        if (index == -1) {
            //为空验证
            if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(tag.replace(" ", ""))) {
                Toast.makeText(TouGaoActivity.this, "标签内容不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            tagList.add(tag);
        } else {
            if (TextUtils.isEmpty(tag)) {
                tagList.remove(index);
            } else {
                tagList.set(index, tag);
            }
        }
        // The chips are rebuilt after every accepted change so they match tagList.
        updateTagView(tagFlowlayout, tagList);
        return true;
    }

    private List<File> files;

    /**
     * Clears the layout and inflates one chip per tag. Each close button removes the index it was
     * built with, and because the whole layout is rebuilt after every removal, the stored indexes
     * always match the list.
     */
    private void updateTagView(TagCloudLayout layout, List<String> tags) {
        layout.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(TouGaoActivity.this);
        for (int i = 0; i < tags.size(); i++) {
            View view = layoutInflater.inflate(R.layout.item_active_compete_tag, null);
            TextView tagName = (TextView) view.findViewById(R.id.tag_content);
            tagName.setText(tags.get(i));
            int finalI = i;
            tagName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            view.findViewById(R.id.tag_btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagList.remove(finalI);
                    updateTagView(tagFlowlayout, tagList);
                }
            });
            layout.addView(view);
        }
    }

    /**
     * 上传视频
     */
    public void submitVideo() {
        // Uploads only fileUrl. An upload code of "200" passes the returned url and image address
        // on to the save step; any other code just closes the loading dialog.
        LogUtil.d("将要上传的视频地址:" + fileUrl);
        if (forumId == null) {
            forumId = "";
        }
        files = new ArrayList<>();
        files.add(new File(fileUrl));
        JianXiCamera.setVideoCachePath(fileUrl);
        LoadingDialog.showDialogForLoading(TouGaoActivity.this, "提交中...", true);
        RequestManager.filesUploadVideoApp(files, new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("ddddddd", "---------" + response.body());
                LogUtil.d("上传视频成功:" + response.body());
                // The dialog is closed as soon as the upload replies, so the save request that
                // follows runs with no loading dialog.
                LoadingDialog.cancelDialogForLoading();
                UpLoadImg1Bean objBean = GsonUtil.GsonToBean(response.body(), UpLoadImg1Bean.class);
                if ("200".equals(objBean.getCode())) {
                    uploadVideoTouGao(objBean.getUrl(), objBean.getHeadimg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.d("上传视频失败:" + response.getException());
                LoadingDialog.cancelDialogForLoading();
                toolbar_right_tv.setEnabled(true);
            }
        });
    }


    /**
     * Joins the category ids and the tags with commas, in the same way as the picture path, then
     * hands everything to the four-argument overload.
     */
    private void uploadVideoTouGao(String tVideoiid, String headimg) {
        StringBuilder typeIds = new StringBuilder();
        for (int i = 0; i < manuTypes.size(); i++) {
            typeIds.append(manuTypes.get(i).getId());
            if (i != manuTypes.size() - 1) {
                typeIds.append(",");
            }
        }
        StringBuilder tagNames = new StringBuilder();
        for (int i = 0; i < tagList.size(); i++) {
            tagNames.append(tagList.get(i));
            if (i != tagList.size() - 1) {
                tagNames.append(",");
            }
        }
        uploadVideoTouGao(typeIds, tagNames, headimg, tVideoiid);
    }

    /**
     * Saves the video work with the uploaded video's reference as the last field. A status of 200
     * sets result 200 and closes the screen; any other status shows the server's message and keeps
     * the form open.
     */
    private void uploadVideoTouGao(StringBuilder typeIds, StringBuilder tagNames, String headimg, String tVideoiid) {
        RequestManager.singleVideoSaveApp(
                etTitle.getText().toString(),
                etIntroduce.getText().toString(),
                headimg,
                banQuanType + "",
                user == null ? "" : user.getFullname(),
                user == null ? "" : user.getPhone(),
                typeIds.toString(),
                tagNames.toString(),
                tvTakePhotoTime.getText().toString(),
                inChinaOrAboard + "",
                mProvince == null ? "" : mProvince.getCode(),
                mCity == null ? "" : mCity.getCode(),
                addr,
                etTarget.getText().toString(),
                tVideoiid,
                new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("ddddddd", "" + response.body());
                        BaseBean basicBean = GsonUtil.GsonToBean(response.body(), BaseBean.class);
                        if (basicBean.getStatus() == 200) {
                            Toast.makeText(TouGaoActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            setResult(200);
                            finish();
                        } else {
                            Toast.makeText(TouGaoActivity.this, basicBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        toolbar_right_tv.setEnabled(true);
                        LogUtil.d("发布视频失败" + response.getException());
                        super.onError(response);
                    }
                });

    }
}
