/*
 * Lets the user compose and publish a forum post with a title, an intro, a chosen forum, a set of
 * tags, and either several compressed images or one video. initView wires the views and fetches
 * the forum list and hot tags. Picked media comes back through onActivityResult into uriList,
 * which the grid adapter is built over; fileUrl holds the video to upload. The toolbar icon checks
 * the fields and login before sliding up the publish panel formll, whose right button calls submit
 * or submitVideo depending on the adapter's video flag. tagList, forumId and fileUrl carry the
 * user's choices from the pickers to the upload call.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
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

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.util.FileUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.FourmAdapter;
import com.prirovel.zjsj.adapter.SubmitRecyclerViewAdapter;
import com.prirovel.zjsj.bean.CommunityForum;
import com.prirovel.zjsj.bean.HotTag;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.DialogInput;
import com.prirovel.zjsj.view.PopupBottomMenu;
import com.prirovel.zjsj.view.TagCloudLayout;
import com.prirovel.zjsj.widget.LoadingDialog;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/** 
* @Description: 发布帖子
*/ 
public class SubmitActivity extends BaseActivity implements View.OnClickListener, DialogInput.InputListener  {
    private RecyclerView mRecyclerView;
    private SubmitRecyclerViewAdapter mAdapter;
    private TagCloudLayout mTagViewLayout;
    private EditText title;
    private EditText comment;
    private ImageView toolbar_left_iv2, toolbar_right_iv2;
    /**
     * Shared by the slide-up and slide-down animations of formll; each use loads a fresh animation
     * into it.
     */
    private Animation anim;
    /**
     * Publish panel: shown by onClick after validation, and hidden by alDownOut only when the
     * slide-out animation has ended.
     */
    private LinearLayout formll;
    private static final int RESULT_REQUEST_CODE = 1001;
    //需要图片选择加号的命令代号
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1991;
    //选择视频
    private static final int REQUEST_CODE_CHOOSE_VIDEO = 1992;
    //相册存放原图和压缩
    private ArrayList<String> uriList = new ArrayList<>();
    private List<String> mCompressUrls = new ArrayList<>();
    /**
     * Rebuilt on every submitVideo call, and holds only the single video file.
     */
    private List<File> files;
    /**
     * Tags in the order the user added them; both add paths refuse an exact duplicate, and the
     * upload joins them with commas.
     */
    private List<String> tagList = new ArrayList<>();

    /**
     * Cleared on each forum response, while communityForum is the list the grid adapter draws
     * from.
     */
    private List<CommunityForum> communityForumList = new ArrayList<>();
    private List<HotTag> hotTags = new ArrayList<>();
    /**
     * Set to the first forum of the response, then to whichever grid item is tapped; the submit
     * methods send an empty string if it is still null.
     */
    private String forumId;
    /**
     * Local path of the video to upload: set by a recording result or by the video picker.
     */
    public String fileUrl;
    private List<CommunityForum> communityForum = new ArrayList<>();
    private FourmAdapter fourmAdapter;
    private GridView gridview;

    //录制视频
    private int RECORD_VIDEO = 10006;
    /**
     * Delete icons of the current tag row, cleared and refilled by every addTag() rebuild.
     */
    private List<View> mImagviews = new ArrayList<>();
    private OnlyCompressOverBean onlyCompressOverBean;
    private TagCloudLayout mitemLlTag;

    private final int TAKE_PHOTO = 400;
    /**
     * Both names take their time stamp once, when the activity object is built, so every capture
     * in one instance targets the same file.
     */
    private String IMAGE_FILE_NAME = System.currentTimeMillis() + "camera.jpg";
    private String CROP_IMAGE_FILE_NAME = System.currentTimeMillis() + "crop.jpg";
    /**
     * Output file handed to the camera app in takePhoto and compressed when the TAKE_PHOTO result
     * comes back.
     */
    File mCameraFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
    File mCropFile = new File(Environment.getExternalStorageDirectory(), CROP_IMAGE_FILE_NAME);
    /**
     * Join result used by submitVideo, while submit builds its own local string.
     */
    String tags="";

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit;
    }

    @Override
    public void initView() {
        // Passing this as the right-icon listener routes taps on that icon to onClick, which
        // validates and opens the publish panel.
        setToolbarTitle("", R.mipmap.next_1, this);
        mTagViewLayout = (TagCloudLayout) findViewById(R.id.WordWrapView_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        title = (EditText) findViewById(R.id.title);
        title.clearFocus();
        comment = (EditText) findViewById(R.id.comment);
        toolbar_left_iv2 = (ImageView) findViewById(R.id.toolbar_left_iv2);
        toolbar_right_iv2 = (ImageView) findViewById(R.id.toolbar_right_iv2);
        toolbar_right_iv2.setImageResource(R.mipmap.fabu);
        // Moving focus onto the left icon keeps the title field from taking focus when the screen
        // opens.
        toolbar_left_iv2.requestFocus();
        toolbar_left_iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel in the panel slides it down; alDownOut sets it to GONE once the animation
                // ends.
                anim = AnimationUtils.loadAnimation(SubmitActivity.this, R.anim.activity_down_out);
                anim.setFillAfter(false);
                anim.setAnimationListener(alDownOut);
                formll.startAnimation(anim);

            }
        });
        toolbar_right_iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot start another upload; only the onError
                // callbacks of the two upload calls enable it again.
                toolbar_right_iv2.setEnabled(false);
                // The adapter's video flag, set in onActivityResult, chooses the video upload over
                // the image upload.
                if (mAdapter.getVideo()){
                    submitVideo();
                }else {
                    submit();
                }
            }
        });
        mitemLlTag = (TagCloudLayout) findViewById(R.id.itemLl);
        formll = (LinearLayout) findViewById(R.id.formll);
        // Media thumbnails are laid out four to a row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new SubmitRecyclerViewAdapter(this, uriList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setmItemClick(new SubmitRecyclerViewAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                // Every item tap opens the same media menu, and the position is not used.
                showPop();
            }
        });

        gridview = (GridView) findViewById(R.id.gridview);
        fourmAdapter = new FourmAdapter(this, communityForum);
        gridview.setAdapter(fourmAdapter);
        //点击gridview中的item
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Records the tapped forum, and the select index makes the adapter draw that item
                // as chosen.
                forumId = communityForum.get(position).getForumId();
                fourmAdapter.setSelectIndex(position);
                fourmAdapter.notifyDataSetChanged();

            }
        });

        // Forum list request: a non-empty body whose "code" is "200" has its "result" array parsed
        // by Gson into CommunityForum objects.
        RequestManager.qforums(new StringCallback() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {

                LogUtil.e("ex ", e.toString());

            }

            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {

                LogUtil.e("qforums ", s);

                // An empty body is ignored, and a malformed body only prints its JSONException, so
                // the grid stays empty in both cases.
                if (TextUtils.isEmpty(s)) return;

                try {
                    JSONObject jsonObject=new JSONObject(s);
                    if("200".equals(jsonObject.getString("code"))){
                        List<CommunityForum> list = new Gson().fromJson(jsonObject.getJSONArray("result").toString(), new TypeToken<List<CommunityForum>>() {
                        }.getType());

                        communityForumList.clear();
                        if (list != null && list.size() > 0) {
                            // The first forum is preselected, so a user who never taps the grid
                            // posts to it.
                            forumId=list.get(0).getForumId();
                            communityForumList.addAll(list);
                            communityForum.addAll(list);
                            fourmAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Hot-tag request, read the same way; this callback receives an OkGo response and reads
        // the text from body().
        RequestManager.hottags(new StringCallback() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {

                LogUtil.e("ex ", e.toString());

            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> list) {
                if (TextUtils.isEmpty(list.body())) return;
                try {
                    JSONObject jsonObject=new JSONObject(list.body());
                    if("200".equals(jsonObject.getString("code"))){
                        List<HotTag> homeTabLists = new Gson().fromJson(jsonObject.getJSONArray("result").toString(), new TypeToken<List<HotTag>>() {
                        }.getType());
                        if (homeTabLists != null && homeTabLists.size() > 0) {
                            hotTags.addAll(homeTabLists);
                            // Each response is appended to hotTags, and then the whole list is
                            // redrawn as tappable suggestions.
                            addItems(mitemLlTag, hotTags);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // With an empty tagList this draws only the add button.
        addTag();
    }

    /**
     *设置标题
     */
    @Override
    public void setToolbarTitle(String title, int rigthIconId, View.OnClickListener rightClick) {
        ImageView leftIcon = (ImageView) findViewById(R.id.toolbar_left_iv);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                SubmitActivity.this.setResult(5004, intent);
                finish();
            }
        });
        TextView titleTV = (TextView) findViewById(R.id.toolbar_title_tv);
        ImageView rightIcon = (ImageView) findViewById(R.id.toolbar_right_iv);
        titleTV.setText(title);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(rigthIconId);
        rightIcon.setOnClickListener(rightClick);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also reports 5004 to the caller; onBackPressed then decides whether to
        // close the panel or leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            Intent intent = new Intent();
            SubmitActivity.this.setResult(5004, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initOnRefresh(boolean noMore) {

    }

    @Override
    public void initOnLoadMore(boolean noMore) {

    }

    /**
     * Rebuilds the whole tag row from tagList: one chip per tag (text plus delete icon), then a
     * trailing add button. Each delete icon removes its captured index and rebuilds, so indices
     * are reassigned. Example: tags [a, b, c], delete b at index 1, tagList becomes [a, c], and
     * c's new icon captures index 1.
     */
    private void addTag() {
        mImagviews.clear();
        mTagViewLayout.removeAllViews();
        for (int i=0 ;i<tagList.size(); i++){
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            TextView mTextView = newTextView(tagList.get(i));
            // Size given in raw pixels, 30 by 30, with a 10 px gap before the icon.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);
            layoutParams.leftMargin=10;
            ImageView imageView = new ImageView(this);
            mImagviews.add(imageView);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            imageView.setBackgroundResource(R.mipmap.differ);

            layout.setBackgroundResource(R.drawable.submit_tag_shape);
            layout.addView(mTextView);
            layout.addView(imageView);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTagViewLayout.removeViewAt(finalI);
                    tagList.remove(finalI);

                    addTag();
                    LogUtil.e("tag","====删除标签========="+finalI);
                }
            });
            mTagViewLayout.addView(layout);
        }

        //==================添加按钮
        //部局参数--设置组件大小
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The add button opens DialogInput with position -1, and the entered text comes back
        // through addTag(String, boolean, int) as a new tag.
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(layoutParams1);
        imageView.setBackgroundResource(R.mipmap.add_tag);
        mTagViewLayout.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInput dialogInput = new DialogInput(SubmitActivity.this, "", true, -1);
                dialogInput.setInputListener(SubmitActivity.this);
                dialogInput.setHit("输入标签");
                dialogInput.show();
            }
        });
    }

    /**
     * Builds a tag chip label: a single line of white 12sp text, at most 8 ems wide and cut with
     * an ellipsis at the end.
     */
    private TextView newTextView(String content) {
        TextView mTextView = new TextView(this);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine(true);
        mTextView.setTextColor(getResources().getColor(R.color.white));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTextView.setPadding(3, 2, 3, 2);
        mTextView.setMaxEms(8);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setText(content);
        return mTextView;
    }
    /**
     * Clears flowLayout and adds one TextView per HotTag with 6dp side margins. Tapping a
     * suggestion adds its text to tagList unless the same text is already there, then rebuilds the
     * tag row.
     */
    private void addItems(TagCloudLayout flowLayout, List<HotTag> data) {
        flowLayout.removeAllViews();
        for(int i=0;i<data.size();i++) {

            final TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.gray_text7));/**设置字体颜色**/
            textView.setText(data.get(i).getTagName());/**设置字**/
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);/** 14sp **/
            textView.setBackgroundResource(R.drawable.tag2_shape);/**设置施放气泡背景**/
            textView.setGravity(Gravity.CENTER);/** 居中 **/
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DensityUtil.dip2px(this,6), 0, DensityUtil.dip2px(this,6), 0);
            textView.setLayoutParams(lp);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Duplicates are matched by exact text, so tags that differ only in case or
                    // spaces are both kept.
                    if (tagList.contains(textView.getText().toString())) {
                        Toast.makeText(SubmitActivity.this, "标签已经存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    tagList.add(textView.getText().toString());
                    addTag();
                }
            });

            flowLayout.addView(textView);
        }
    }

    /**
     * Shows a bottom menu offering camera, album, recording and local video. Camera is hidden
     * while uriList is empty. Record and local video are hidden once images are present and the
     * adapter is not in video mode. Example: two images give only camera and album; no media gives
     * album, record and local video.
     */
    private void showPop() {

        final PopupBottomMenu popupBottomMenu = new PopupBottomMenu();
        View view = LayoutInflater.from(this).inflate(R.layout.add_video_pic, null);
        Button btn1 = (Button) view.findViewById(R.id.btn1);
        Button btn2 = (Button) view.findViewById(R.id.btn2);
        Button btn3 = (Button) view.findViewById(R.id.btn3);
        Button btn4 = (Button) view.findViewById(R.id.btn4);
        Button cancel = (Button) view.findViewById(R.id.cancel);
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
        if(uriList == null || uriList.size() == 0){
            btn1.setVisibility(View.GONE);
        }else {
            btn1.setVisibility(View.VISIBLE);
        }

        if(uriList != null &&uriList.size() > 0){
            if (!mAdapter.getVideo()){
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
            }
        }

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBottomMenu.dissmiss();
                Intent intent = new Intent(SubmitActivity.this,CameraActivity.class);
                // CameraActivity answers with result code 101 for a video or 102 for a photo, and
                // both are handled in the RECORD_VIDEO branch.
                startActivityForResult(intent,RECORD_VIDEO);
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
        popupBottomMenu.showPopupWindow(this, view);
    }

    /**
     * Hides formll only at animation end; since fill-after is false, the panel would jump back
     * into view without this.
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

    /**
     * Handles the toolbar right icon. The title and intro must not be exactly empty (spaces alone
     * pass), and the user must be logged in, otherwise LoginActivity is opened. After that the
     * panel is made visible and slid up, with fill-after keeping its end position.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_iv:
                if ("".equals(title.getText().toString())) {
                    Toast.makeText(SubmitActivity.this, "请输入标题", Toast.LENGTH_SHORT).show();
                } else if("".equals(comment.getText().toString())){
                    Toast.makeText(SubmitActivity.this, "请填写简介", Toast.LENGTH_SHORT).show();
                }else {
                    if (!App.getInstance().isLogin()){
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    }

                    anim = AnimationUtils.loadAnimation(SubmitActivity.this, R.anim.activity_up_in);
                    anim.setFillAfter(true);
                    formll.setVisibility(View.VISIBLE);
                    formll.startAnimation(anim);

                }
                break;


        }
    }

    @Override
    public void cancle() {

    }

    @Override
    public void submit(String content) {

    }

    /**
     * While the publish panel is visible, back slides it away instead of leaving; only a press
     * with the panel hidden reaches the default behavior.
     */
    @Override
    public void onBackPressed() {
        if (formll.getVisibility() == View.VISIBLE) {
            anim = AnimationUtils.loadAnimation(SubmitActivity.this, R.anim.activity_down_out);
            anim.setFillAfter(false);
            anim.setAnimationListener(alDownOut);
            formll.startAnimation(anim);

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Image upload: shows the loading dialog unless it is already up, and joins the tags. Example:
     * [a, b, c] gives "a,b,c" and an empty list gives "". Every uriList path becomes a File, and
     * filesUpload is sent type "1" with the intro text in two arguments. Success returns result
     * 200 and finishes. Failure closes the dialog and enables publish again.
     */
    public void submit() {
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.showDialogForLoading(this);
        }

        if (forumId == null) {
            forumId = "";
        }
        String tags = "";
        for (int i=0 ;i<tagList.size(); i++){
            if (i != tagList.size() - 1){
                tags = tags + tagList.get(i) + ",";
            }else {
                tags = tags + tagList.get(i);
            }
        }


        List<File> files = new ArrayList<>();
        for (int i =0; i < uriList.size(); i++){
            files.add(new File(uriList.get(i)));
            LogUtil.e("tag","图片的地址==========="+uriList.get(i));
        }

        RequestManager.filesUpload("1", App.getInstance().getTokenId(), forumId, tags, title.getText().toString(),
                comment.getText().toString(), comment.getText().toString(), files, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LoadingDialog.cancelDialogForLoading();
                        Toast.makeText(SubmitActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        SubmitActivity.this.setResult(200);
                        SubmitActivity.this.finish();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialog.cancelDialogForLoading();
                        toolbar_right_iv2.setEnabled(true);
                    }
                });

    }

    /**
     * Limits how many images Matisse lets the user pick: below 7 items the limit is 7 minus the
     * count (3 items give 4); at 7 or more it is 7.
     */
    protected void selectImage() {
        int maxNum;
        if(mAdapter.getItemCount() < 7){
            maxNum = 7 - mAdapter.getItemCount();
        }else {
            maxNum = 7;
        }

        Matisse.from(this)
                .choose(MimeType.ofImage())//仅图片
                .showSingleMediaType(true)
                .countable(true)//有序选择图片
                .theme(R.style.Matisse_yellow)//主题
                .maxSelectable(maxNum)//最大选择数量
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//屏幕方向
                .thumbnailScale(0.85f)//缩略图比例
                .imageEngine(new GlideEngine())
                .captureStrategy(new CaptureStrategy(true, getApplicationContext().getPackageName() + "fileprovider"))//存储到哪里
                .forResult(REQUEST_CODE_CHOOSE_PHOTO); //请求码

    }

    /**
     * Video picker: both branches give a limit of 1. VideoSizeFilter gets 320 by 320 and 60 * 1000
     * milliseconds.
     */
    protected void selectImage2() {
        int maxNum;
        if(mAdapter.getItemCount() < 1){
            maxNum = 1 - mAdapter.getItemCount();
        }else {
            maxNum = 1;
        }

        Matisse.from(this)
                .choose(MimeType.ofVideo())//仅视频
                .showSingleMediaType(true)
                .countable(true)//有序选择图片
                .theme(R.style.Matisse_yellow)//主题
                .maxSelectable(maxNum)//最大选择数量
                .addFilter(new VideoSizeFilter(320, 320, 60 * 1000))//宽高与时长限制
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//屏幕方向
                .thumbnailScale(0.85f)//缩略图比例
                .imageEngine(new GlideEngine())
                .captureStrategy(new CaptureStrategy(true, getApplicationContext().getPackageName() + "fileprovider"))//存储到哪里
                .forResult(REQUEST_CODE_CHOOSE_VIDEO); //请求码
    }

    /**
     * Luban compresses the file asynchronously. Each success appends the compressed path to
     * uriList and refreshes the grid, while a failure is only logged and the picture is not added.
     */
    private void compressImage(String url) {
        File file = new File(url);

        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        LogUtil.e("tag","Luban压缩-------->>>>>>" + "onStart()");
                    }
                    @Override
                    public void onSuccess(File file) {

                        LogUtil.e("tag","Luban压缩-------->>>>>>" +file.getAbsolutePath());
                        uriList.add(file.getAbsolutePath());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("tag","Luban压缩-------->>>>>>" +e.getMessage());
                    }
                }).launch();    //启动压缩
    }

    /**
     * Routes every picker and camera result into uriList and the adapter's video state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECORD_VIDEO ) {
            //视频录制回调
            if (resultCode == 101) {
                //视频路径
                String videoPath = data.getStringExtra("path");
                fileUrl = data.getStringExtra("url");
                uriList.add(videoPath);
                mAdapter.setVideo(true);
                mAdapter.setViodeUrl(fileUrl);
                mAdapter.notifyDataSetChanged();

            } else if (resultCode == 102) {
                //图片路径
                String imgPath = data.getStringExtra("path");

                mAdapter.setVideo(false);
                compressImage(imgPath);

            } else {
                // Any other result code from the recorder leaves the adapter in image mode.
                mAdapter.setVideo(false);
            }
        }else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == RESULT_OK) {
            // Each picked image is compressed separately, so entries appear as their compressions
            // finish.
            List<String> paths = Matisse.obtainPathResult(data);

            for (int i = 0; i < paths.size(); i++) {
                String url = paths.get(i);
                //压缩图片
                compressImage(url);


            }

        }else if (requestCode == REQUEST_CODE_CHOOSE_VIDEO && resultCode == RESULT_OK) {

            List<String> paths = Matisse.obtainPathResult(data);

            for (int i = 0; i < paths.size(); i++) {
                fileUrl = paths.get(i);
                // The list shows a saved first-frame image as the preview, while fileUrl keeps the
                // real video path for the upload.
                uriList.add(getFirstFrame(paths.get(i)));
                mAdapter.setVideo(true);
                mAdapter.setViodeUrl(fileUrl);
                mAdapter.notifyDataSetChanged();
            }

        }else if(requestCode == TAKE_PHOTO && resultCode == RESULT_OK){
            // Compresses the shot written to mCameraFile, the output target handed to the camera
            // in takePhoto.
            if (mCameraFile != null){
                compressImage(mCameraFile.getAbsolutePath());
            }
        }else if (requestCode == 5){
            // A result for request code 5 carries a "postion" extra (default 0). That entry is
            // removed from the adapter data, and in video mode the flag is also cleared so the
            // menu offers video again.
            if (data != null){

                if (mAdapter.getVideo()){
                    int postion = data.getIntExtra("postion",0);
                    LogUtil.e("tag","---------------删除返回的postion---------->"+postion);
                    mAdapter.mDatas.remove(postion);
                    mAdapter.setVideo(false);
                    mAdapter.notifyDataSetChanged();
                }else {
                    int postion = data.getIntExtra("postion",0);
                    LogUtil.e("tag","---------------删除返回的postion---------->"+postion);
                    mAdapter.mDatas.remove(postion);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Starts the system camera only when external storage is mounted, otherwise it just logs. From
     * API 24 the output goes through a FileProvider URI under the package name plus
     * ".fileprovider", with read and write grants; older versions get a plain file URI. The result
     * arrives as TAKE_PHOTO.
     */
    public void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
                Uri photoURI = FileProvider.getUriForFile(SubmitActivity.this, getApplicationContext().getApplicationContext().getPackageName() + ".fileprovider",mCameraFile);

                intent1.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent1.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
            }
            startActivityForResult(intent1, TAKE_PHOTO);
        } else {
            LogUtil.i("TestFile", "不能拍照，因为存储卡不存在。");
        }
    }

    /**
     * Grabs a frame with MediaMetadataRetriever.getFrameAtTime() and saves it with
     * FileUtil.saveBitmap under "JCamera", returning the saved path. It returns null, after a
     * toast, when the file is missing or no frame is produced.
     */
    public String getFirstFrame(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        File file = new File(path);
        if (file.exists()) {
            media.setDataSource(file.getAbsolutePath());
            Bitmap bitmap = media.getFrameAtTime();
            if (bitmap != null) {
                String saveBitmap = FileUtil.saveBitmap("JCamera", bitmap);
                return saveBitmap;
            } else {
                Toast.makeText(this, "获取视频缩略图失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
        }

        return null;
    }

    /**
     * Dialog callback for entering or editing a tag, returning true after rebuilding the row and
     * false on rejection. Checks run in order: exact duplicate, forbidden punctuation, then for a
     * new tag (position -1) a blank check. For an existing position, empty text removes the tag
     * and any other text replaces it. Example: "a.b" is refused for the '.', and "   " with -1 is
     * refused as blank.
     */
    @Override
    public boolean addTag(String content, boolean isAdd, int currentPosition) {
        if (tagList.contains(content)) {
            Toast.makeText(SubmitActivity.this, "标签已经存在", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Commas of both widths are refused because the upload joins tags with ",", so a comma
        // inside a tag would read as two tags; the other listed marks are refused in the same way.
        if (!TextUtils.isEmpty(content) && (content.contains("，") || content.contains(",")
                    || content.contains(":") || content.contains("；") || content.contains(";")
                    || content.contains("。") || content.contains(".") || content.contains("、"))){
            Toast.makeText(SubmitActivity.this, "标签内容不能含有特殊符号", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            if (currentPosition == -1) {

                    if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.replace(" ", ""))) {
                        Toast.makeText(SubmitActivity.this, "标签内容不能为空", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                tagList.add(content);
            } else {
                if (TextUtils.isEmpty(content)) {
                    tagList.remove(currentPosition);
                } else {
                    tagList.set(currentPosition, content);
                }
            }
            addTag();
            return true;
        }

    }

    /**
     * Video upload: joins the tags into the tags field as submit does and sends the single fileUrl
     * file with type "2". It has the same outcomes: result 200 and finish on success, and on error
     * the loading dialog is closed and publish is enabled again.
     */
    public void submitVideo(){
        if (forumId == null) {
            forumId = "";
        }
        tags = "";
        for (int i=0 ;i<tagList.size(); i++){
            if (i != tagList.size() - 1){
                tags = tags + tagList.get(i) + ",";
            }else {
                tags = tags + tagList.get(i);
            }
        }
        files = new ArrayList<>();
        files.add(new File(fileUrl));

        RequestManager.filesUpload("2", App.getInstance().getTokenId(), forumId, tags, title.getText().toString(),
                comment.getText().toString(), comment.getText().toString(), files, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LoadingDialog.cancelDialogForLoading();
                        Toast.makeText(SubmitActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        SubmitActivity.this.setResult(200);
                        SubmitActivity.this.finish();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialog.cancelDialogForLoading();
                        toolbar_right_iv2.setEnabled(true);
                    }
                });
    }



}
