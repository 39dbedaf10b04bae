/*
 * Shows the signed-in user's profile page: name, comment, round head image, background image,
 * unread message count, and badges for the camera-man and real-name states, filled from server
 * requests. onCreateView binds the views and calls loginResult, which loads the profile through
 * getData and asks the server for both states, while onResume refreshes the unread count. Tapping
 * the background opens a popup that leads to the camera or gallery, then through onActivityResult
 * to a 5:4 crop whose file is shown and uploaded. The crop file name is kept in saved state so the
 * crop result can still be found after the fragment is recreated. Other taps open related screens,
 * some of them gated by the real-name state.
 */
package com.prirovel.zjsj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.GetImagePath;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.ChgPersonDataActivity;
import com.prirovel.zjsj.activity.LoginActivity;
import com.prirovel.zjsj.activity.MainActivity;
import com.prirovel.zjsj.activity.MessageActivity;
import com.prirovel.zjsj.activity.MyCollectActivity;
import com.prirovel.zjsj.activity.MyFollowActivity;
import com.prirovel.zjsj.activity.MyPostActivity;
import com.prirovel.zjsj.activity.MyTouGaoActivity;
import com.prirovel.zjsj.activity.SetActivity;
import com.prirovel.zjsj.activity.ShenQingActivity;
import com.prirovel.zjsj.activity.ShiMingActivity;
import com.prirovel.zjsj.bean.BaseResListBean;
import com.prirovel.zjsj.bean.CameraManInfo;
import com.prirovel.zjsj.bean.ResStateBean;
import com.prirovel.zjsj.bean.SmrzInfo;
import com.prirovel.zjsj.bean.Space;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.PopupBottomMenu;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class MineFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; every other view field is looked up from it.
     */
    private View view;
    private ImageView backIv, mbgImageView;

    private LinearLayout moreMenuLl;

    private ImageView headImgIv;

    private TextView userNameTv, commentTv;

    private LinearLayout mine_item1_ll;
    private LinearLayout mine_item2_ll;
    private LinearLayout mine_item3_ll;
    private LinearLayout mine_item4_ll;
    private LinearLayout mine_item5_ll;
    private LinearLayout mine_item6_ll;
    private LinearLayout mine_item8_ll;
    private LinearLayout mine_item31_ll;
    private ImageView mine_item8_iv, mine_item6_iv;
    /**
     * Host activity captured in onCreateView and used by Glide, toasts and intents inside the
     * asynchronous callbacks.
     */
    private Activity mContext;
    private TextView tvMsgNum;

    /**
     * Request codes for the gallery, camera and crop screens; they differ from each other and from
     * 111, so onActivityResult can route each result.
     */
    private final int PICK_IMAGE = 10001;
    private final int TAKE_PHOTO = 10002;
    /**
     * The timestamp is taken once, when the fragment object is built, so every camera capture in
     * one instance writes to the same file name.
     */
    private String IMAGE_FILE_NAME = System.currentTimeMillis() + "camera.jpg";
    private String IMAGE_GALLERY_NAME = System.currentTimeMillis() + "gallery.jpg";
    private String CROP_IMAGE_FILE_NAME;

    private static final int RESULT_REQUEST_CODE = 10003;

    /**
     * Target file for camera output: takePhoto2 hands it to the camera app, and the TAKE_PHOTO
     * branch reads the image back from this file, not from the result intent.
     */
    File mCameraFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
    /**
     * Passed as EXTRA_OUTPUT with the gallery picker on N and above; the PICK_IMAGE branch still
     * takes the picked image from the result intent's data.
     */
    File mGalleryFile = new File(Environment.getExternalStorageDirectory(), IMAGE_GALLERY_NAME);
    /**
     * Set by startPhotoZoom and restored in onCreate; the crop result branch dereferences it, so
     * it has to be set before a crop result arrives.
     */
    File mCropFile;

    /**
     * Last profile parsed in getData; it is read only inside that callback.
     */
    private Space space;

    /**
     * Bundle key under which the crop file name survives recreation.
     */
    private static final String KEY_CROP_FILE_NAME = "crop_file_name";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the crop file name saved in onSaveInstanceState, so a crop result delivered to
        // a recreated fragment still finds mCropFile; without this step mCropFile would be null
        // when that result arrives.
        if (savedInstanceState != null) {
            CROP_IMAGE_FILE_NAME = savedInstanceState.getString(KEY_CROP_FILE_NAME);
            if (CROP_IMAGE_FILE_NAME != null) {
                mCropFile = new File(Environment.getExternalStorageDirectory(), CROP_IMAGE_FILE_NAME);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves a null name when no crop has started yet; onCreate then leaves mCropFile unset.
        outState.putString(KEY_CROP_FILE_NAME, CROP_IMAGE_FILE_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_pic_tougao, container, false);
        mContext = getActivity();

        // onClick dispatches on the ids passed to findViewById here, not on field names, so a case
        // label there must match the id used in this lookup.
        backIv = view.findViewById(R.id.backIv);
        mbgImageView = view.findViewById(R.id.lock_screen);
        mine_item6_iv = view.findViewById(R.id.message);
        headImgIv = view.findViewById(R.id.gif);

        moreMenuLl = view.findViewById(R.id.monthTv);

        userNameTv = view.findViewById(R.id.umeng_back);
        commentTv = view.findViewById(R.id.collectNumIv);
        tvMsgNum = view.findViewById(R.id.tv);

        mine_item1_ll = view.findViewById(R.id.manageAcountLl);
        mine_item2_ll = view.findViewById(R.id.manyFlagIv);
        mine_item3_ll = view.findViewById(R.id.mbgImageView);
        mine_item4_ll = view.findViewById(R.id.media_actions);
        mine_item5_ll = view.findViewById(R.id.media_thumbnail);
        mine_item6_ll = view.findViewById(R.id.middle);
        mine_item8_ll = view.findViewById(R.id.mine_item2_ll);
        mine_item31_ll = view.findViewById(R.id.masked);
        mine_item8_iv = view.findViewById(R.id.mine_item1_ll);

        // Every view registered below routes to onClick; moreMenuLl, the text views and the badge
        // images get no listener.
        backIv.setOnClickListener(this);
        mbgImageView.setOnClickListener(this);
        headImgIv.setOnClickListener(this);
        mine_item1_ll.setOnClickListener(this);
        mine_item2_ll.setOnClickListener(this);
        mine_item3_ll.setOnClickListener(this);
        mine_item4_ll.setOnClickListener(this);
        mine_item5_ll.setOnClickListener(this);
        mine_item6_ll.setOnClickListener(this);
        mine_item8_ll.setOnClickListener(this);
        mine_item31_ll.setOnClickListener(this);
        // Passes true so getData also loads the background image on this first load.
        loginResult(true);
        return view;
    }


    /**
     * Loads the profile and both status badges for a logged-in user, or sends the host back to its
     * main view when logged out.
     */
    public void loginResult(boolean isFirstLoad) {
        // The cast requires the host to be MainActivity; when logged out no profile or camera-man
        // request is made.
        if (!App.getInstance().isLogin()) {
            ((MainActivity) getActivity()).toMainView();
        } else {
            getData(isFirstLoad);
            // Camera-man check: a status string of "200" marks the badge selected, any other
            // status clears it.
            RequestManager.cameraManById(App.getInstance().getTokenId(), new com.prirovel.zjsj.net.StringCallback() {
                @Override
                public void onSuccess(String response, Call call, okhttp3.Response response1) {
                    Gson gson = new Gson();
                    CameraManInfo cameraManInfo = gson.fromJson(response, CameraManInfo.class);
                    if ("200".equals(cameraManInfo.getStatus())) {
                        mine_item6_iv.setSelected(true);
                    } else {
                        mine_item6_iv.setSelected(false);

                    }
                }
            });
        }

        // Runs in both branches, logged in or not. rzstate 2 selects the badge and any other state
        // clears it, while a non-200 status or missing info leaves the badge as it was.
        RequestManager.smrzInfo(App.getInstance().getTokenId(), new com.prirovel.zjsj.net.StringCallback() {
            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response1) {
                Gson gson = new Gson();
                SmrzInfo smrzInfo = gson.fromJson(response, SmrzInfo.class);
                if (200 == smrzInfo.getStatus() && smrzInfo.getInfo() != null) {
                    if (smrzInfo.getInfo().getRzstate() == 2) {
                        mine_item8_iv.setSelected(true);
                    } else {
                        mine_item8_iv.setSelected(false);
                    }
                }

            }
        });


    }


    /**
     * Fetches the profile and fills the name, comment and round head image, and on the first load
     * also the background image.
     */
    public void getData(final boolean isFirstLoad) {
        // Without a token nothing is requested and the views keep their current content.
        if (TextUtils.isEmpty(App.getInstance().getTokenId())) {
            return;
        }
        RequestManager.myzone(1, App.getInstance().getTokenId(), new com.prirovel.zjsj.net.StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Android's JSONObject.getString turns a numeric 200 into "200", so both forms
                    // pass; a missing code key throws JSONException, which is caught below.
                    if ("200".equals(jsonObject.getString("code"))) {
                        Gson gson = new Gson();
                        space = gson.fromJson(response.body(), Space.class);
                        commentTv.setText(space.getComment());
                        userNameTv.setText(space.getUsername());
                        // Loading as a Bitmap lets setResource wrap it in a circular drawable; the
                        // logged-out head image serves as both placeholder and error image.
                        Glide.with(mContext).load(space.getHeadimg()).asBitmap().centerCrop().placeholder(R.mipmap.mine_not_login_head).error(R.mipmap.mine_not_login_head).into(new BitmapImageViewTarget(headImgIv) {
                            @Override
                            protected void setResource(Bitmap bitmap) {
                                //圆形头像
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
                                circularBitmapDrawable.setCircular(true);
                                headImgIv.setImageDrawable(circularBitmapDrawable);
                            }
                        });


                        // onActivityResult passes false, so returning from the settings screen
                        // reloads the text and head image but leaves the current background
                        // untouched.
                        if (isFirstLoad) {
                            //只在刚进来时加载背景图
                            Glide.with(mContext).load(space.getBackgroundUrl()).placeholder(R.mipmap.mine_bg).error(R.mipmap.mine_bg).into(mbgImageView);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the views keep their previous values.
                    e.printStackTrace();
                }
            }

            // Network errors are ignored, leaving the screen unchanged.
            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, java.lang.Exception e) {
            }
        });
    }

    /**
     * 选择背景图片
     */
    private void showPop() {
        // Builds a bottom popup from photo_capture_item with camera, gallery and dismiss buttons.
        final PopupBottomMenu popupMenu = new PopupBottomMenu();
        View bv = LayoutInflater.from(getActivity()).inflate(R.layout.photo_capture_item, null);
        Button btn1 = bv.findViewById(R.id.blocking);
        Button btn2 = bv.findViewById(R.id.bottom);
        Button btn4 = bv.findViewById(R.id.btn4);
        // btn1 is the camera button and btn2 the gallery button; btn4 keeps its layout text and
        // only closes the popup.
        btn1.setText("相机");
        btn2.setText("相册");
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFoto();
                // The popup is dismissed after the picker has been started.
                popupMenu.dissmiss();
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto2();
                popupMenu.dissmiss();

            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.dissmiss();
            }
        });
        popupMenu.showPopupWindow(getActivity(), bv);
    }

    public void openFoto() {
        // Opens a picker for any openable image; the result comes back with code PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // On N and above, a file Uri handed to another app throws FileUriExposedException, so a
        // FileProvider content Uri with authority package name plus ".fileprovider" is used, and
        // the grant flags let the picker read and write it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this.getActivity(), getActivity().getApplicationContext().getPackageName() + ".fileprovider", mGalleryFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, PICK_IMAGE);
    }

    /**
     * Starts the camera app, telling it to write the photo to mCameraFile.
     */
    public void takePhoto2() {
        // Without mounted external storage the camera is not started and only a log line is
        // written, so the user sees no response.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this.getActivity(), getActivity().getApplicationContext().getPackageName() + ".fileprovider", mCameraFile));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                // Before N a plain file Uri can be handed to the camera app.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));

            }
            // The TAKE_PHOTO branch of onActivityResult rebuilds the Uri from mCameraFile to start
            // cropping.
            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            LogUtil.i("TestFile", "不能拍照，因为存储卡不存在。");
        }
    }


    /**
     * Starts the system crop screen on the given image, writing a 500 x 400 JPEG to a new file in
     * external storage; a null Uri does nothing.
     */
    public void startPhotoZoom(Uri data) {
        if (null == data) {
            return;
        }
        // Each crop gets a fresh timestamped name, kept in CROP_IMAGE_FILE_NAME so
        // onSaveInstanceState can persist it.
        CROP_IMAGE_FILE_NAME = System.currentTimeMillis() + "crop.jpg";
        mCropFile = new File(Environment.getExternalStorageDirectory(), CROP_IMAGE_FILE_NAME);
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri uri;
        // On N and above the source is the content Uri passed in, readable by the crop app through
        // the grant flags; in both branches the output is a file Uri to mCropFile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = Uri.fromFile(mCropFile);
            intent.setDataAndType(data, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(mCropFile);
            // From API 19 up to N, the content Uri is turned into a file path by GetImagePath and
            // the crop app receives a file Uri instead.
            if (Build.VERSION.SDK_INT >= 19) {
                String path = GetImagePath.getPath(getActivity(), data);
                intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
            } else {
                intent.setDataAndType(data, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        intent.putExtra("crop", "true");
        // Aspect 5:4 and output 500 x 400 keep the same ratio: 500 / 400 = 1.25 = 5 / 4.
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 4);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 400);

        // 图片格式
        intent.putExtra("return-data", false);
        // With return-data false, the cropped bitmap is not placed in the result intent; the crop
        // result branch reads it from mCropFile instead.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, RESULT_REQUEST_CODE);

    }

    /**
     * Uploads the file at the given path with the user's token and reports the outcome in a toast.
     */
    public void uploadImage(String backgroundPUrl) {
        RequestManager.headImageUpload(App.getInstance().getTokenId(), new File(backgroundPUrl), new com.prirovel.zjsj.net.StringCallback() {
            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response1) {
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws JSONException when backgroundPUrl is absent, so the success
                    // toast appears only when the response has both code "200" and that key.
                    if ("200".equals(object.getString("code"))) {
                        object.getString("backgroundPUrl");

                        Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                // A failure is logged and shown as a failed-change toast; the background already
                // displayed from the crop file is not reverted.
                LogUtil.e("tag", "删除图片返回的数据===" + e.getMessage());
                Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users are sent back to the main view on every resume; logged-in users get a
        // fresh unread-message count.
        if (!App.getInstance().isLogin()) {
            ((MainActivity) getActivity()).toMainView();
        } else {
            RequestManager.ismsgApp(new com.lzy.okgo.callback.StringCallback() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    Log.e("ddddddddd", response.body());
                    // A null bean stops here without touching the count view.
                    BaseResListBean baseBean = GsonUtil.GsonToBean(response.body(), BaseResListBean.class);
                    if (baseBean == null) {
                        return;
                    }
                    try {
                        if (baseBean.getStatus() == 200) {
                            //未读消息数>0
                            if (baseBean.getMsgNum() != 0) {
                                //显示消息数量
                                tvMsgNum.setVisibility(View.VISIBLE);
                                // For example, msgNum 3 shows "3" and 0 hides the view, while a
                                // non-200 status leaves the view as it was.
                                tvMsgNum.setText("" + baseBean.getMsgNum());
                            } else {
                                tvMsgNum.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                }
            });
        }
    }

    /**
     * Left empty, so refresh and load-more calls from the base class do nothing on this screen.
     */
    @Override
    public void initOnRefresh(boolean refresh) {
    }

    @Override
    public void initOnLoadMore(boolean loadMore) {
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps by view id; several cases ask the server for a status before deciding
        // where to go.
        switch (v.getId()) {
            //头像
            case R.id.gif:
                // Started through the host activity, so the result with code 111 or 101 is
                // delivered to the activity's onActivityResult, not directly to this fragment's.
                if (App.getInstance().isLogin()) {
                    Intent intent = new Intent(getContext(), ChgPersonDataActivity.class);
                    mContext.startActivityForResult(intent, 111);
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    mContext.startActivityForResult(intent, 101);
                }
                break;

            //背景图
            case R.id.lock_screen:
                showPop();

                break;

            //我的投稿
            case R.id.manageAcountLl:
                // The contribution screen opens only when rzstate is 2; states 3 and 0 show a
                // toast and then open ShiMingActivity, and state 1 only shows a toast.
                RequestManager.smrzInfo(App.getInstance().getTokenId(), new com.prirovel.zjsj.net.StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, okhttp3.Response response1) {
                        Gson gson = new Gson();
                        SmrzInfo smrzInfo = gson.fromJson(response, SmrzInfo.class);
                        if (200 == smrzInfo.getStatus() && smrzInfo.getInfo() != null) {
                            //判断实名认证状态 0为未认证 1为认证中 2为认证成功 3为未通过
                            if (smrzInfo.getInfo().getRzstate() == 2) {
                                //成功
                                startActivity(new Intent(mContext, MyTouGaoActivity.class));
                            } else if (smrzInfo.getInfo().getRzstate() == 1) {
                                //正在审核中
                                Toast.makeText(getActivity(), "您的实名认证正在审核中请耐心等待", Toast.LENGTH_SHORT).show();
                            } else if (smrzInfo.getInfo().getRzstate() == 3) {
                                //未通过
                                Toast.makeText(getActivity(), "您的实名认证未通过请重新认证", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getActivity(), ShiMingActivity.class));
                            } else if (smrzInfo.getInfo().getRzstate() == 0) {
                                //未认证
                                Toast.makeText(getActivity(), "请先进行实名认证", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getActivity(), ShiMingActivity.class));
                            } else {
                                if (smrzInfo.getInfo() != null) {
                                    Toast.makeText(getActivity(), "" + smrzInfo.getInfo().getMsg(), Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(getActivity(), "" + smrzInfo.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // A non-200 status or missing info shows the server message,
                            // preferring the one inside info when it exists.
                            if (smrzInfo.getInfo() != null) {
                                Toast.makeText(getActivity(), "" + smrzInfo.getInfo().getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "" + smrzInfo.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });


                break;

            //我的帖子
            case R.id.manyFlagIv:
                startActivity(new Intent(mContext, MyPostActivity.class));
                break;

            //收藏
            case R.id.mbgImageView:
                startActivity(new Intent(mContext, MyCollectActivity.class));
                break;

            //设置
            case R.id.middle:
                Intent intent = new Intent(mContext, SetActivity.class);
                // Started from the fragment itself, so code 111 comes back to this fragment's
                // onActivityResult, which reloads the profile.
                startActivityForResult(intent, 111);

                break;

            //关注
            case R.id.media_actions:
                startActivity(new Intent(mContext, MyFollowActivity.class));
                break;

            //采编
            case R.id.media_thumbnail:
                // Same request as in loginResult, but here the answer also decides navigation.
                RequestManager.cameraManById(App.getInstance().getTokenId(), new com.prirovel.zjsj.net.StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, okhttp3.Response response1) {
                        Gson gson = new Gson();
                        ResStateBean resStateBean = gson.fromJson(response, ResStateBean.class);
                        // The same body is parsed twice: CameraManInfo supplies the status and
                        // ResStateBean the message.
                        CameraManInfo cameraManInfo = gson.fromJson(response, CameraManInfo.class);
                        if ("200".equals(cameraManInfo.getStatus())) {
                            mine_item6_iv.setSelected(true);
                        } else {
                            mine_item6_iv.setSelected(false);

                        }
                        // Status "400" or "100" opens the application screen ShenQingActivity.
                        if ("400".equals(cameraManInfo.getStatus()) || "100".equals(cameraManInfo.getStatus()))

                        {
                            Intent intent = new Intent(getActivity(), ShenQingActivity.class);
                            startActivity(intent);
                        }
                        // Any non-400 status that carries a message shows it in a toast: "100"
                        // both opens ShenQingActivity and shows the message, while "200" only
                        // shows it.
                        if (!"400".equals(cameraManInfo.getStatus()) && resStateBean.getMsg() != null) {
                            Toast.makeText(mContext, "" + resStateBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                break;

            //消息
            case R.id.masked:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            //实名认证
            case R.id.mine_item2_ll:
                //先判断是否认证过实名
                RequestManager.smrzInfo(App.getInstance().getTokenId(), new StringCallback() {
                    // Unlike the contribution case, rzstate 2 only shows a toast, and 0 opens
                    // ShiMingActivity without one.
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        Gson gson = new Gson();
                        SmrzInfo smrzInfo = gson.fromJson(response.body(), SmrzInfo.class);
                        if (200 == smrzInfo.getStatus() && smrzInfo.getInfo() != null) {
                            //判断实名认证状态 0为未认证 1为认证中 2为认证成功 3为未通过
                            if (smrzInfo.getInfo().getRzstate() == 2) {
                                //成功
                                Toast.makeText(getActivity(), "您已经实名认证", Toast.LENGTH_SHORT).show();
                            } else if (smrzInfo.getInfo().getRzstate() == 1) {
                                //正在审核中
                                Toast.makeText(getActivity(), "您的实名认证正在审核中请耐心等待", Toast.LENGTH_SHORT).show();
                            } else if (smrzInfo.getInfo().getRzstate() == 3) {
                                //未通过
                                Toast.makeText(getActivity(), "您的实名认证未通过请重新提交", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getActivity(), ShiMingActivity.class));
                            } else if (smrzInfo.getInfo().getRzstate() == 0) {
                                //未认证
                                startActivity(new Intent(getActivity(), ShiMingActivity.class));
                            } else {
                                if (smrzInfo.getInfo() != null) {
                                    Toast.makeText(getActivity(), "" + smrzInfo.getInfo().getMsg(), Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(getActivity(), "" + smrzInfo.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (smrzInfo.getInfo() != null) {
                                Toast.makeText(getActivity(), "" + smrzInfo.getInfo().getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "" + smrzInfo.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                break;


            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Checked before resultCode, so the profile reloads even when the settings screen returns
        // as cancelled.
        if (requestCode == 111) {
            //返回后刷新数据
            getData(false);
            return;
        }
        // Every remaining flow needs RESULT_OK; a cancelled picker, camera or crop stops here and
        // leaves the old background.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PICK_IMAGE://访问相册
                // Without a result intent there is no picked Uri to crop.
                if (data == null) {
                    return;
                }
                Uri face;

                // 判断手机系统版本号
                if (Build.VERSION.SDK_INT >= 24) {

                    // 获取图片路径
                    String mImageLocalUrl = GetImagePath.getPath(getActivity(), data.getData());
                    face = data.getData();
                    // When a file path is found, the Uri is rewrapped as a FileProvider Uri;
                    // getUriForFile throws IllegalArgumentException for a file outside the
                    // provider's configured roots, and then the picked Uri is used. A null path
                    // also keeps the picked Uri.
                    if (mImageLocalUrl != null) {
                        // 生成File
                        File file = new File(mImageLocalUrl);
                        // 7.0及以上通过FileProvider获取Uri
                        try {
                            face = FileProvider.getUriForFile(this.getActivity(), getActivity().getApplicationContext().getPackageName() + ".fileprovider", file);
                        } catch (IllegalArgumentException e) {
                            face = data.getData();
                        }
                    }
                    startPhotoZoom(face);
                } else {
                    face = data.getData();
                    startPhotoZoom(face);
                }
                break;
            case TAKE_PHOTO://访问相机
                // The camera wrote the image to mCameraFile, so the Uri is rebuilt from that file
                // instead of being read from data.
                if (Build.VERSION.SDK_INT >= 24) {
                    // 7.0及以上通过FileProvider获取Uri
                    Uri TakePhotoFileUri = FileProvider.getUriForFile(this.getActivity(), getActivity().getApplicationContext().getPackageName() + ".fileprovider", mCameraFile);
                    startPhotoZoom(TakePhotoFileUri);
                } else {
                    Uri TakePhotoFileUri = Uri.fromFile(mCameraFile);
                    startPhotoZoom(TakePhotoFileUri);
                }
                break;

            case RESULT_REQUEST_CODE://裁剪完成

                //显示并上传裁剪后的图片
                Glide.with(mContext).load(mCropFile.getAbsolutePath()).error(R.mipmap.mine_bg).into(mbgImageView);
                // The cropped image is shown before the upload starts, so it stays visible
                // whatever the server answers.
                uploadImage(mCropFile.getAbsolutePath());
                break;
        }

    }


}
