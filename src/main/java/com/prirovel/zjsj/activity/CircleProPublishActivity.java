/*
 * Lets a user compose and publish a work to a circle: a title, a description, tags typed in or
 * picked from server hot tags, and either images or a video. Media comes from the system camera,
 * an in-app recorder or a gallery picker; images are compressed and their local paths collected in
 * uriList, which the grid adapter shows, while the adapter's video flag decides which publish path
 * runs. Publishing is two requests in order: a media upload, then a publish request built by
 * getCurPublishInfo carrying the URLs the upload returned. A circleId extra is required; success
 * returns result 200, while leaving through back or the toolbar icon returns 5004.
 */
package com.prirovel.zjsj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.CircleSubmitRecyclerViewAdapter;
import com.prirovel.zjsj.adapter.FourmAdapter;
import com.prirovel.zjsj.bean.CommunityForum;
import com.prirovel.zjsj.bean.HotTag;
import com.prirovel.zjsj.bean.circle.CircleProPublishInfo;
import com.prirovel.zjsj.bean.circle.ImageInfo;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.utils.permission.PermissionUtil;
import com.prirovel.zjsj.view.DialogInput;
import com.prirovel.zjsj.view.PopupBottomMenu;
import com.prirovel.zjsj.view.TagCloudLayout;
import com.prirovel.zjsj.widget.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CircleProPublishActivity extends BaseActivity implements View.OnClickListener, DialogInput.InputListener {
    private RecyclerView mRecyclerView;
    private CircleSubmitRecyclerViewAdapter mAdapter;
    /**
     * Local file paths shown in the media grid and uploaded by submit(): compressed images, or in
     * video mode the path standing in for the video (a recorded path or an extracted first frame).
     */
    private ArrayList<String> uriList = new ArrayList<>();
    private List<String> mCompressUrls = new ArrayList<>();
    private List<String> tagList = new ArrayList<>();
    private List<CommunityForum> communityForumList = new ArrayList<>();
    private List<HotTag> hotTags = new ArrayList<>();
    private List<CommunityForum> communityForum = new ArrayList<>();
    private EditText comment;
    private ImageView toolbar_left_iv2, toolbar_right_iv2;
    private Button mBtnPublish;
    private EditText title;
    private String mCircleId;

    private FourmAdapter fourmAdapter;
    private TextView mBtnTagCreate;
    private TagCloudLayout mTagViewLayout;
    private TagCloudLayout mitemLlTag;

    /**
     * Request code for CameraActivity; its result codes 101 (video) and 102 (photo) are told apart
     * in onActivityResult.
     */
    private int RECORD_VIDEO = 10006;
    /**
     * Local path of the chosen or recorded video; submitVideo uploads this file, not the grid
     * entry in uriList.
     */
    public String fileUrl;
    private OnlyCompressOverBean onlyCompressOverBean;
    private List<View> mImagviews = new ArrayList<>();
    /**
     * Must match a FileProvider authority declared for the app, otherwise
     * FileProvider.getUriForFile in takePhoto throws.
     */
    private static final String authority = "com.prirovel.zjsj.camera.fileprovider";
    /**
     * Request codes for the gallery picker, routed in onActivityResult: images go through
     * compression, videos through first-frame extraction.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1991;

    private static final int REQUEST_CODE_CHOOSE_VIDEO = 1992;
    private static final int RESULT_REQUEST_CODE = 1001;
    private final int TAKE_PHOTO = 400;
    /**
     * File names are fixed when the activity instance is created, so every system-camera shot in
     * one instance writes to the same mCameraFile path.
     */
    private String IMAGE_FILE_NAME = System.currentTimeMillis() + "camera.jpg";
    private String CROP_IMAGE_FILE_NAME = System.currentTimeMillis() + "crop.jpg";
    File mCameraFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
    File mCropFile = new File(Environment.getExternalStorageDirectory(), CROP_IMAGE_FILE_NAME);
    /**
     * Comma-joined tag text built by submitVideo and logged by submit; the tags actually sent are
     * joined separately in getCurPublishInfo.
     */
    String tags = "";

    private List<File> files;

    /**
     * Reads the required circleId, wires views and the media grid, then starts the hot-tag request
     * and draws the (initially empty) selected-tag row.
     */
    @Override
    public void initView() {
        setToolbarTitle("发布作品");
        mCircleId = getIntent().getStringExtra("circleId");
        // Without a circle id nothing can be published, so the screen closes; the return stops
        // view setup from running on a finishing activity.
        if (TextUtils.isEmpty(mCircleId)) {
            Toast.makeText(this, "获取圈子ID失败", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        mTagViewLayout = findViewById(R.id.WordWrapView_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        title = (EditText) findViewById(R.id.title);
        title.clearFocus();
        mBtnTagCreate = (TextView) findViewById(R.id.publish_tag_create);
        mBtnPublish = (Button) findViewById(R.id.publish_btn_publish);
        mBtnPublish.setOnClickListener(this::onClick);
        mBtnTagCreate.setOnClickListener(this::onClick);
        comment = (EditText) findViewById(R.id.comment);
        mitemLlTag = findViewById(R.id.itemLl);
        // Three-column grid; nested scrolling is turned off so the grid scrolls with its enclosing
        // layout instead of on its own.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is built over uriList itself, so adding to uriList plus notifyDataSetChanged
        // is how new media appears.
        mAdapter = new CircleSubmitRecyclerViewAdapter(this, uriList);
        mRecyclerView.setAdapter(mAdapter);
        // Any grid item click opens the same source menu; the position is not used here.
        mAdapter.setmItemClick(new CircleSubmitRecyclerViewAdapter.ItemClick() {
            @Override
            public void onItemClick(int postion) {
                showPop();
            }
        });
        initHotTagData();
        addTag();
    }

    /**
     * Fetches hot tags and renders them as tappable chips in mitemLlTag; failures are only logged,
     * leaving the row empty.
     */
    private void initHotTagData() {
        RequestManager.hottags(new StringCallback() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                LogUtil.e("ex ", e.toString());
            }

            @Override
            public void onSuccess(Response<String> response) {
                // An empty body is ignored rather than parsed, since new JSONObject("") would
                // throw.
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                JSONObject result = null;
                try {
                    result = new JSONObject(response.body());
                    String code = result.getString("code");
                    // The code field is compared as a string, so "200" passes whether the JSON
                    // value is the number 200 or the string "200".
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        JSONArray result1 = result.getJSONArray("result");
                        // This local list shadows the field, which is why the field is reached
                        // through CircleProPublishActivity.this below.
                        List<HotTag> hotTags = gson.fromJson(result1.toString(), new TypeToken<List<HotTag>>() {
                        }.getType());
                        if (hotTags != null && hotTags.size() > 0) {
                            // Results are appended to the field; addItems clears the layout first,
                            // so the chips always mirror the whole field list.
                            CircleProPublishActivity.this.hotTags.addAll(hotTags);
                            addItems(mitemLlTag, CircleProPublishActivity.this.hotTags);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Besides setting the title, makes the left toolbar icon leave with result 5004 and hides the
     * right icon while keeping its space.
     */
    @Override
    public void setToolbarTitle(String title) {
        ImageView leftIv = (ImageView) findViewById(R.id.toolbar_left_iv);
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(5004, intent);
                finish();
            }
        });
        TextView toolbarTv = (TextView) findViewById(R.id.toolbar_title_tv);
        ImageView iv = (ImageView) findViewById(R.id.toolbar_right_iv);
        toolbarTv.setText(title);
        iv.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets result 5004 before default back handling, so leaving by the hardware back key reports
     * the same code as the toolbar icon.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(5004, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds every selected-tag chip from tagList; it is called after each add, edit or delete
     * so the chips and their delete indices stay in step with the list.
     */
    private void addTag() {
        mImagviews.clear();
        mTagViewLayout.removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView child1 = newTextView(tagList.get(i));
            child1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            child1.setTextColor(Color.parseColor("#777777"));
            child1.setLetterSpacing(0.32f);
            child1.setPadding(8, 8, 0, 8);
            // The delete icon is a fixed 30x30 pixel box, not scaled by density.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(30, 30);
            layoutParams1.leftMargin = 10;
            ImageView imageView = new ImageView(this);
            imageView.setPadding(0, 0, 18, 0);
            mImagviews.add(imageView);
            imageView.setLayoutParams(layoutParams1);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.getLayoutParams();
            Drawable drawable = getResources().getDrawable(R.mipmap.differ);
            drawable.setColorFilter(Color.parseColor("#777777"), PorterDuff.Mode.SRC_IN);
            imageView.setBackground(drawable);
            imageView.setColorFilter(Color.GRAY);
            linearLayout.setBackgroundResource(R.drawable.submit_tag_shape);
            linearLayout.addView(child1);
            linearLayout.addView(imageView);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            // Captures this chip's index for its delete listener; valid only because the whole row
            // is rebuilt after each change.
            int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tagList removal is what counts: addTag() then clears and redraws all
                    // chips, e.g. deleting index 1 of [a, b, c] leaves [a, c] and the chip for c
                    // now carries index 1.
                    mTagViewLayout.removeViewAt(finalI);
                    tagList.remove(finalI);
                    addTag();
                    LogUtil.e("tag", "====删除标签=========" + finalI);
                }
            });
            mTagViewLayout.addView(linearLayout);
        }
    }

    /**
     * Builds a single-line label capped at 8 ems with an ellipsis at the end; addTag overrides its
     * size and color afterwards.
     */
    private TextView newTextView(String name) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(3, 2, 3, 2);
        textView.setMaxEms(8);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(name);
        return textView;
    }

    /**
     * Draws hot tags as chips; tapping one adds its text to tagList unless already present, then
     * redraws the selected row.
     */
    private void addItems(TagCloudLayout flowLayout, List<HotTag> itemLists) {
        flowLayout.removeAllViews();
        for (int i = 0; i < itemLists.size(); i++) {
            final TextView textView = new TextView(this);

            textView.setTextColor(Color.parseColor("#777777"));
            textView.setText(itemLists.get(i).getTagName());
            textView.setLetterSpacing(0.32f);
            textView.setPadding(8, 8, 8, 8);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setBackgroundResource(R.drawable.submit_tag_shape);
            textView.setGravity(Gravity.CENTER);
            // Horizontal margins of 6dp are converted to pixels through DensityUtil before use.
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) layoutParams).setMargins(DensityUtil.dip2px(CircleProPublishActivity.this, 6), 0, DensityUtil.dip2px(CircleProPublishActivity.this, 6), 0);
            textView.setLayoutParams(layoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Duplicate check is an exact string match on the chip text, the same rule the
                    // input dialog path uses in addTag(String, boolean, int).
                    if (tagList.contains(textView.getText().toString())) {
                        Toast.makeText(CircleProPublishActivity.this, "标签已经存在", Toast.LENGTH_SHORT).show();
                    } else {
                        tagList.add(textView.getText().toString());
                        addTag();
                    }

                }
            });

            flowLayout.addView(textView);

        }
    }

    /**
     * 弹出选择图片或视频的底部菜单
     */
    private void showPop() {
        // The menu has four options: system camera, album images, in-app recording and local
        // video; visibility depends on what is already in the grid.
        PopupBottomMenu popupBottomMenu = new PopupBottomMenu();
        View contentView = LayoutInflater.from(this).inflate(R.layout.add_video_pic, null);
        Button btn1 = contentView.findViewById(R.id.btn1);
        Button btn2 = contentView.findViewById(R.id.btn2);
        Button btn3 = contentView.findViewById(R.id.btn3);
        Button btn4 = contentView.findViewById(R.id.btn4);
        Button cancelBtn = contentView.findViewById(R.id.cancel);
        btn1.setText("相机");
        btn2.setText("相册");
        btn3.setText("拍摄");
        btn4.setText("本地视频");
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
        // The camera option appears only when uriList already holds at least one entry; on an
        // empty grid it is hidden.
        if (uriList != null && uriList.size() != 0) {
            btn1.setVisibility(View.VISIBLE);
        } else {
            btn1.setVisibility(View.GONE);
        }
        // Once the grid holds images (video flag false), both video options are hidden, so a post
        // with images cannot gain a video.
        if (uriList != null && uriList.size() > 0) {
            if (!mAdapter.getVideo()) {
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
            }
        }
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBottomMenu.dissmiss();
                // Recording needs camera, microphone and storage access together; a partial grant
                // only shows a toast.
                XXPermissions.with(CircleProPublishActivity.this)
                        .permission(Permission.CAMERA, Permission.RECORD_AUDIO, Permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    // CameraActivity reports back through RECORD_VIDEO, where
                                    // result 101 is handled as video and 102 as a photo.
                                    startActivityForResult(new Intent(CircleProPublishActivity.this, CameraActivity.class), RECORD_VIDEO);
                                } else {
                                    Toast.makeText(CircleProPublishActivity.this, "缺少权限,无法运行!!!", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                PermissionUtil.showJumpSettingPageDialog(CircleProPublishActivity.this, permissions);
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
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBottomMenu.dissmiss();
            }
        });
        popupBottomMenu.showPopupWindow(this, contentView);
    }

    /**
     * Quick adapter that binds each tag string to a single text view in the selected-tag item
     * layout.
     */
    class TagSelectedAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private Context mContext;

        public TagSelectedAdapter(Context context) {
            super(R.layout.item_circle_pro_publish_tag_selected);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.item_tv_tag_name, item);
        }
    }

    /**
     * Routes the publish button by the adapter's video flag, and the create-tag button to an input
     * dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.publish_btn_publish://提交发布作品
                if (mAdapter.getVideo()) {
                    submitVideo();
                } else {
                    submit();
                }
                break;
            case R.id.publish_tag_create:
                // Index -1 marks a new tag; the dialog's result returns through addTag(String,
                // boolean, int).
                DialogInput inputDialog = new DialogInput(this, "", true, -1);
                inputDialog.setInputListener(this);
                inputDialog.setHit("输入标签");
                inputDialog.show();
                break;
        }
    }

    /**
     * Result 5004 is already set by onKeyDown by the time the default handling here finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * 获取当前发布动态信息
     */
    private CircleProPublishInfo getCurPublishInfo() {
        // Builds the publish payload from the current inputs; callers attach the uploaded media
        // list afterwards with setTopicTnList.
        CircleProPublishInfo info = new CircleProPublishInfo();
        CircleProPublishInfo.Topic topic = new CircleProPublishInfo.Topic();
        info.setCircleId(mCircleId);
        // The forum id is a fixed value, not taken from any input.
        topic.setForumId("904f6e1ce055448ea1a8638f7619ee93");
        String string = title.getText().toString();
        LogUtil.d("标题信息:" + string);
        topic.setTitle(string);
        String des = comment.getText().toString();
        LogUtil.d("描述信息:" + des);
        topic.setDescription(des);
        // Exactly one of hasVideo or hasImage is set to 1, chosen by the adapter's video flag.
        if (mAdapter.getVideo()) {
            LogUtil.d("包含视频");
            topic.setHasVideo(1);
        } else {
            topic.setHasImage(1);
            LogUtil.d("包含图片");
        }
        // Joins tags with commas and no trailing comma, e.g. [a, b, c] gives "a,b,c" and an empty
        // list gives "".
        String tagsList = "";
        for (int j = 0; j < tagList.size(); j++) {
            if (j != tagList.size() - 1) {
                tagsList += tagList.get(j) + ",";
            } else {
                tagsList += tagList.get(j);
            }
        }
        topic.setTags(tagsList);
        topic.setType(0);
        info.setTopic(topic);
        return info;
    }


    /**
     * Image publish: validate, show the loading dialog, upload every uriList file in one request,
     * then publish with the returned URLs; each failure branch closes the dialog and shows a
     * toast.
     */
    public void submit() {
        if (!verifyBeforeSubmit()) return;
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.showDialogForLoading(this);
        }
        // One File per uriList path, in grid order.
        List<File> files = new ArrayList<>();
        for (int i = 0; i < uriList.size(); i++) {
            files.add(new File(uriList.get(i)));
            LogUtil.e("tag", "图片的地址===========" + uriList.get(i));
        }
        LogUtil.d("图片集合的地址:" + Arrays.toString(uriList.toArray()));
        LogUtil.d("标签的集合:" + tags);
        LogUtil.d("圈子ID:" + mCircleId);
        RequestManager.circleImageUpload(App.getInstance().getTokenId(),
                files, this, new JsonCallback<LzyResponse<List<ImageInfo>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<ImageInfo>>> response) {
                        LogUtil.d("上传图片结果:" + response.code());
                        // The follow-up publish runs only on HTTP 200; any other code ends the
                        // flow with the upload-failed toast.
                        if (response.code() == 200) {
                            LzyResponse<List<ImageInfo>> listLzyResponse = response.body();
                            LogUtil.d("返回的结果:" + String.valueOf(listLzyResponse));
                            LogUtil.d("上传后的图片个数:" + listLzyResponse.data.size());
                            //1.初始化要发布的动态信息
                            CircleProPublishInfo info = getCurPublishInfo();
                            //2.获取返回的地址
                            List<ImageInfo> imageInfoList = listLzyResponse.data;
                            // Each uploaded image becomes a type-1 media entry with its thumbnail
                            // and full URL and an empty description.
                            ArrayList<CircleProPublishInfo.topicTn> arrayList = new ArrayList<>();
                            for (ImageInfo imageInfo : imageInfoList) {
                                CircleProPublishInfo.topicTn topicTn = new CircleProPublishInfo.topicTn();
                                topicTn.setType(1);
                                topicTn.setDescription("");
                                topicTn.setTnUrl(imageInfo.getTnUrl());
                                topicTn.setTopicUrl(imageInfo.getTopicUrl());
                                arrayList.add(topicTn);
                            }
                            info.setTopicTnList(arrayList);
                            // The second request; only its 200 response sets result 200 and closes
                            // the screen.
                            RequestManager.circleProPublish(App.getInstance().getTokenId(), info, CircleProPublishActivity.this, new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    super.onSuccess(response);
                                    LogUtil.d("发布作品结束码:" + response.code());
                                    LogUtil.d("发布作品结果:" + String.valueOf(response.body()));
                                    if (response.code() == 200) {
                                        LoadingDialog.cancelDialogForLoading();
                                        Toast.makeText(CircleProPublishActivity.this, "发布成功，请耐心等待后台管理员审核", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent();
                                        setResult(200, intent);
                                        CircleProPublishActivity.this.finish();
                                    } else {
                                        LoadingDialog.cancelDialogForLoading();
                                        Toast.makeText(CircleProPublishActivity.this, "发布作品失败", Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    LoadingDialog.cancelDialogForLoading();
                                    Toast.makeText(CircleProPublishActivity.this, "发布作品异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            LogUtil.d("上传失败");
                            LoadingDialog.cancelDialogForLoading();
                            Toast.makeText(CircleProPublishActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                            LzyResponse<List<ImageInfo>> body = response.body();
                            LogUtil.d("返回的结果:" + String.valueOf(body));
                        }
                    }

                    // Network or parse failure of the upload: the dialog is closed so the user can
                    // retry.
                    @Override
                    public void onError(Response<LzyResponse<List<ImageInfo>>> response) {
                        super.onError(response);
                        LoadingDialog.cancelDialogForLoading();
                        Toast.makeText(CircleProPublishActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 选择相册多选图片
     */
    protected void selectImage() {
        // Needs storage access before opening the image picker; results return under
        // REQUEST_CODE_CHOOSE_PHOTO.
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)

                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            int maxNum;
                            // Limit for this pick, from the adapter's item count: with 5 items the
                            // picker allows 16; at 21 or more the limit goes back to 21.
                            if (mAdapter.getItemCount() < 21) {
                                maxNum = 21 - mAdapter.getItemCount();
                            } else {
                                maxNum = 21;
                            }
                            Matisse.from(CircleProPublishActivity.this)
                                    .choose(MimeType.ofImage())
                                    .showSingleMediaType(true)
                                    .countable(true)
                                    .theme(R.style.Matisse_yellow)
                                    .maxSelectable(maxNum)
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new GlideEngine())
                                    .captureStrategy(
                                            new CaptureStrategy(true, getApplicationContext().getPackageName() + "fileprovider"))
                                    .forResult(REQUEST_CODE_CHOOSE_PHOTO);
                        } else {
                            Toast.makeText(CircleProPublishActivity.this, "缺少权限,无法运行!!!", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionUtil.showJumpSettingPageDialog(CircleProPublishActivity.this, permissions);
                    }
                });
    }

    /**
     * 选择相册视频
     */
    protected void selectImage2() {
        // Same permission flow as selectImage, but picks videos and returns under
        // REQUEST_CODE_CHOOSE_VIDEO.
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)

                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            int maxNum;
                            // Item counts are never negative, so both branches give a limit of 1:
                            // the picker returns at most one video.
                            if (mAdapter.getItemCount() < 1) {
                                maxNum = 1 - mAdapter.getItemCount();
                            } else {
                                maxNum = 1;
                            }
                            Matisse.from(CircleProPublishActivity.this)
                                    .choose(MimeType.ofVideo())
                                    .showSingleMediaType(true)
                                    .countable(true)
                                    .theme(R.style.Matisse_yellow)
                                    .maxSelectable(maxNum)
                                    .addFilter(new VideoSizeFilter(320, 320, 60000))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new GlideEngine())
                                    .captureStrategy(
                                            new CaptureStrategy(true, getApplicationContext().getPackageName() + "fileprovider"))
                                    .forResult(REQUEST_CODE_CHOOSE_VIDEO);
                        } else {
                            Toast.makeText(CircleProPublishActivity.this, "缺少权限,无法运行!!!", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionUtil.showJumpSettingPageDialog(CircleProPublishActivity.this, permissions);
                    }
                });

    }

    /**
     * 压缩图片并加入list集合
     *
     * @param imagePath 图片地址
     */
    private void compressImage(String imagePath) {
        // Compresses asynchronously with Luban; only a successful result is added to uriList, so
        // on error the image silently does not appear in the grid.
        File file = new File(imagePath);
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
                        // Runs once per compressed file, so several picked images join the grid
                        // one at a time as each finishes.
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
     * Dispatches on request code: recorder results, album images, album video, system camera
     * photos and a grid-item deletion result under code 5.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECORD_VIDEO) {
            String path = "";
            // Recorder video: the path extra goes into the grid and the url extra becomes fileUrl,
            // which submitVideo uploads.
            if (resultCode == 101) {
                path = data.getStringExtra("path");
                fileUrl = data.getStringExtra("url");
                uriList.add(path);
                mAdapter.setVideo(true);
                mAdapter.setViodeUrl(fileUrl);
                mAdapter.notifyDataSetChanged();
            } else if (resultCode == 102) {
                path = data.getStringExtra("path");
                mAdapter.setVideo(false);
                compressImage(path);
            } else {
                LogUtil.d("拍摄失败");
                mAdapter.setVideo(false);
            }


        } else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == RESULT_OK) {
            // Each picked image is compressed separately; results are appended as they finish.
            LogUtil.d("requestCode == REQUEST_CODE_CHOOSE_PHOTO 的情况触发了");
            List<String> mDataList = Matisse.obtainPathResult(data);
            for (int i = 0; i < mDataList.size(); i++) {
                compressImage(mDataList.get(i));
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_VIDEO && resultCode == RESULT_OK) {
            LogUtil.d("requestCode == REQUEST_CODE_CHOOSE_VIDEO 情况触发了");
            List<String> mDataList = Matisse.obtainPathResult(data);
            for (int i = 0; i < mDataList.size(); i++) {
                fileUrl = mDataList.get(i);
                // The grid shows the video's first frame while the real file path is kept in
                // fileUrl and handed to the adapter.
                uriList.add(getFirstFrame(mDataList.get(i)));
                mAdapter.setVideo(true);
                mAdapter.setViodeUrl(fileUrl);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            LogUtil.d("requestCode==TAKE_PHOTO的情况触发了");
            // The camera wrote to mCameraFile through EXTRA_OUTPUT, so that fixed path is
            // compressed rather than anything in the intent.
            if (mCameraFile != null) {
                compressImage(mCameraFile.getAbsolutePath());
            }
        } else if (requestCode == 5 && null != data) {
            // Removes the grid item at the returned position (0 if absent); in video mode it also
            // clears the flag, so the next publish takes the image path and the menu offers video
            // again.
            if (mAdapter.getVideo()) {
                int pos = data.getIntExtra("postion", 0);
                LogUtil.e("tag", "---------------删除返回的postion---------->" + pos);
                mAdapter.mDatas.remove(pos);
                mAdapter.setVideo(false);
                mAdapter.notifyDataSetChanged();
            } else {
                int pos = data.getIntExtra("postion", 0);
                LogUtil.e("tag", "---------------删除返回的postion---------->" + pos);
                mAdapter.mDatas.remove(pos);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 调用系统相机拍照
     */
    public void takePhoto() {
        // Opens the system camera with storage and camera access, writing the shot into
        // mCameraFile; the result returns under TAKE_PHOTO.
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE, Permission.CAMERA)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            //跳转到调用系统相机
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断存储卡是否可以用，可用进行存储
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                if (Build.VERSION.SDK_INT >= 24) {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(CircleProPublishActivity.this, authority, mCameraFile));
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                } else {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
                                }
                                startActivityForResult(intent, TAKE_PHOTO);
                            } else {
                                LogUtil.i("TestFile", "不能拍照，因为存储卡不存在。");
                            }

                        } else {
                            Toast.makeText(CircleProPublishActivity.this, "缺少授权!!!", Toast.LENGTH_SHORT).show();
                            LogUtil.d("部分授权:" + Arrays.toString(permissions.toArray()));
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Only a permanent denial offers the system settings page; a one-time
                        // denial is just logged.
                        if (never) {
                            LogUtil.d("永久拒绝" + Arrays.toString(permissions.toArray()));
                            PermissionUtil.showJumpSettingPageDialog(CircleProPublishActivity.this, permissions);
                        } else {
                            LogUtil.d("未授权:" + Arrays.toString(permissions.toArray()));
                        }
                    }
                });
    }


    /**
     * 获取视频第一帧图片并保存，返回保存地址
     *
     * @param filePath 视频地址
     */
    public String getFirstFrame(String filePath) {
        // Saves one frame of a local video as an image and returns its path, or null with a toast
        // when the file is missing or no frame can be read.
        String path = filePath;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        File file = new File(path);
        if (file.exists()) {
            media.setDataSource(file.getAbsolutePath());
            // With no time argument the retriever picks a representative frame rather than a
            // specific timestamp.
            Bitmap bitmap = media.getFrameAtTime();
            if (bitmap != null) {
                String str = FileUtil.saveBitmap("JCamera", bitmap);
                return str;
            } else {
                Toast.makeText(this, "获取视频缩略图失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * 输入对话框回调
     *
     * @param text  输入内容
     * @param index -1 为新增标签，否则为要修改的标签位置
     * @return 标签是否添加或修改成功
     */
    @Override
    public boolean addTag(String text, boolean is, int index) {
        // Input-dialog callback: rejects duplicates and separator characters, adds when index is
        // -1, otherwise edits or deletes the tag at index, then redraws; false keeps the change
        // out of tagList.
        String tag = text;
        if (tagList.contains(tag)) {
            Toast.makeText(CircleProPublishActivity.this, "标签已经存在", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Commas and similar separators are refused because getCurPublishInfo joins tags with
        // commas, so a comma inside a tag would split it in the sent string.
        if (!TextUtils.isEmpty(tag) && (tag.contains("，") || tag.contains(",") || tag.contains(":") ||
                tag.contains("；") || tag.contains(";") || tag.contains("。") || tag.contains(".") ||
                tag.contains("、"))) {
            Toast.makeText(CircleProPublishActivity.this, "标签内容不能含有特殊符号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (index == -1) {
            // Spaces are stripped only for this check, so "   " is rejected while " a " is stored
            // as typed.
            if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(tag.replace(" ", "").toString())) {
                Toast.makeText(CircleProPublishActivity.this, "标签内容不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            tagList.add(tag);
        } else {
            // In edit mode empty text deletes the tag at index instead of storing an empty tag.
            if (TextUtils.isEmpty(tag)) {
                tagList.remove(index);
            } else {
                tagList.set(index, tag);
            }
        }
        addTag();
        return true;
    }

    /**
     * 提交前数据的验证
     */
    public boolean verifyBeforeSubmit() {

        // Requires a non-empty title and then either video mode or at least one grid entry; the
        // description and tags may be empty.
        if (TextUtils.isEmpty(title.getText())) {
            Toast.makeText(CircleProPublishActivity.this, "请输入标题", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mAdapter.getVideo() || uriList.size() != 0) {
            LogUtil.d("通过验证");
            return true;
        } else {
            Toast.makeText(CircleProPublishActivity.this, "请输入选择图片", Toast.LENGTH_SHORT).show();
            return false;
        }

    }


    /**
     * Video publish: validate, upload the single file at fileUrl, then publish one type-2 media
     * entry with the returned URLs; failures close the loading dialog and toast.
     */
    public void submitVideo() {
        if (!verifyBeforeSubmit()) return;
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.showDialogForLoading(this);
        }
        // The joined string goes into the tags field for logging; the server payload gets its own
        // join in getCurPublishInfo.
        for (int j = 0; j < tagList.size(); j++) {
            if (j != tagList.size() - 1) {
                tags += tagList.get(j) + ",";
            } else {
                tags += tagList.get(j);
            }
        }
        files = new ArrayList<>();
        File file = new File(fileUrl);
        LogUtil.d("视频的地址:" + fileUrl);
        RequestManager.circleVideoUpload(App.getInstance().getTokenId(), file, this, new JsonCallback<LzyResponse<ImageInfo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ImageInfo>> response) {
                if (response.code() == 200) {
                    LogUtil.d("视频信息:" + String.valueOf(response.body()));
                    CircleProPublishInfo publishInfo = getCurPublishInfo();

                    // The video upload returns a single ImageInfo, unlike the list returned for
                    // images.
                    ImageInfo Info = response.body().data;
                    ArrayList<CircleProPublishInfo.topicTn> list = new ArrayList<>();
                    CircleProPublishInfo.topicTn tn = new CircleProPublishInfo.topicTn();
                    tn.setType(2);
                    tn.setTnUrl(Info.getTnUrl());
                    tn.setTopicUrl(Info.getTopicUrl());
                    list.add(tn);
                    publishInfo.setTopicTnList(list);
                    RequestManager.circleProPublish(App.getInstance().getTokenId(), publishInfo, CircleProPublishActivity.this, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);
                            LogUtil.d("发布作品结束码:" + response.code());
                            LogUtil.d("发布作品结果:" + String.valueOf(response.body()));
                            if (response.code() == 200) {
                                LoadingDialog.cancelDialogForLoading();
                                Toast.makeText(CircleProPublishActivity.this, "发布成功，请耐心等待后台管理员审核", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                setResult(200, intent);
                                CircleProPublishActivity.this.finish();
                            } else {
                                LoadingDialog.cancelDialogForLoading();
                                Toast.makeText(CircleProPublishActivity.this, "发布作品失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            LoadingDialog.cancelDialogForLoading();
                            Toast.makeText(CircleProPublishActivity.this, "发布作品异常", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    // A non-200 upload response ends here without attempting the publish request.
                    LoadingDialog.cancelDialogForLoading();
                    Toast.makeText(CircleProPublishActivity.this, "上传视频失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<LzyResponse<ImageInfo>> response) {
                super.onError(response);
                LoadingDialog.cancelDialogForLoading();
                Toast.makeText(CircleProPublishActivity.this, "上传视频失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * No action is taken on this callback; tag input is handled in addTag(String, boolean, int).
     */
    @Override
    public void cancle() {

    }

    @Override
    public void submit(String text) {

    }

    @Override
    public void initOnRefresh(boolean isFirst) {

    }

    @Override
    public void initOnLoadMore(boolean isFirst) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_pro_publish;
    }

    /**
     * Cancels OkGo requests tagged with this activity before teardown so their callbacks stop
     * targeting a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Entry point; the circleId extra is required by initView, and the caller receives 200 on
     * success or 5004 on leaving under request code 1.
     */
    public static void launch(Activity activity, String circleId) {
        Intent starter = new Intent(activity, CircleProPublishActivity.class);
        starter.putExtra("circleId", circleId);
        activity.startActivityForResult(starter, 1);
    }


}
