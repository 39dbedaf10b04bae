/*
 * Drives the "mine" profile screen. On creation and after a login event it fetches the user's
 * name, comment, round avatar and background, plus the photographer and real-name badges; on each
 * resume it fetches the unread-message count. Tapping the background starts a pick-or-shoot flow:
 * showPop launches the gallery or camera, onActivityResult hands the image to startPhotoZoom, and
 * the crop result is shown and uploaded. mCropFile is shared across those steps and kept in the
 * saved state so the crop result can still be found if the host is recreated. EventBus is
 * registered in onCreateView and unregistered in onDestroyView.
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
import com.prirovel.zjsj.activity.CircleGzActivity;
import com.prirovel.zjsj.activity.LoginActivity;
import com.prirovel.zjsj.activity.MainActivity;
import com.prirovel.zjsj.activity.MessageActivity;
import com.prirovel.zjsj.activity.MyCollectActivity;
import com.prirovel.zjsj.activity.MyPostActivity;
import com.prirovel.zjsj.activity.MyTouGaoActivity;
import com.prirovel.zjsj.activity.SetActivity;
import com.prirovel.zjsj.activity.ShenQingActivity;
import com.prirovel.zjsj.activity.ShiMingActivity;
import com.prirovel.zjsj.bean.BaseResListBean;
import com.prirovel.zjsj.bean.CameraManInfo;
import com.prirovel.zjsj.bean.ResStateBean;
import com.prirovel.zjsj.bean.SmrzInfo;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.mine.UserInfo;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.PopupBottomMenu;
import com.prirovel.zjsj.widget.LoadingDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity captured in onCreateView. It is used as the Glide context, for building
     * intents and for the activity-level startActivityForResult calls in onClick.
     */
    private Activity mContext;
    private ImageView backIv;
    //拍照和相册的请求码(激活相册和拍照用的)
    private final int PICK_IMAGE = 10001;
    private final int TAKE_PHOTO = 10002;
    /**
     * Request code for the crop screen's result. Code 111 is used separately for the profile and
     * settings screens, and 101 for login.
     */
    private static final int RESULT_REQUEST_CODE = 10003;
    //照片存储路径
    private String IMAGE_FILE_NAME = System.currentTimeMillis() + "camera.jpg";
    private String IMAGE_GALLERY_NAME = System.currentTimeMillis() + "gallery.jpg";
    /**
     * Rebuilt with a fresh millisecond prefix on each startPhotoZoom call, so every crop writes to
     * a new file.
     */
    private String CROP_IMAGE_FILE_NAME;
    private ImageView mbgImageView;
    private ImageView headImgIv;
    private ImageView mine_item6_iv;
    private ImageView mine_item8_iv;
    private LinearLayout moreMenuLl;
    private LinearLayout mine_item1_ll;
    private LinearLayout mine_item2_ll;
    private LinearLayout mine_item31_ll;
    private LinearLayout mine_item3_ll;
    private LinearLayout mine_item4_ll;
    private LinearLayout mine_item5_ll;
    private LinearLayout mine_item6_ll;
    private LinearLayout mine_item8_ll;
    private TextView tvMsgNum;

    //照相所得的图片写入到该文件中
    File mCameraFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
    //从相册里面选取的图片保存到图库，同时返回路径
    File mGalleryFile = new File(Environment.getExternalStorageDirectory(), IMAGE_GALLERY_NAME);
    //头像裁剪后的图片返回到这里
    File mCropFile;
    private TextView userNameTv;
    private TextView commentTv;
    /**
     * Root view inflated in onCreateView. It is kept as a field for the life of the fragment.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine2, container, false);
        mContext = getActivity();
        // The crop app may return after this fragment was recreated. The path saved in
        // onSaveInstanceState is restored here so the RESULT_REQUEST_CODE branch can still find
        // the cropped file.
        if (savedInstanceState != null && savedInstanceState.getString("mCropFile") != null) {
            mCropFile = new File(savedInstanceState.getString("mCropFile"));
        }
        backIv = (ImageView) view.findViewById(R.id.backIv);
        mbgImageView = (ImageView) view.findViewById(R.id.mbgImageView);
        mine_item6_iv = (ImageView) view.findViewById(R.id.mine_item6_iv);
        headImgIv = (ImageView) view.findViewById(R.id.headImgIv);
        moreMenuLl = (LinearLayout) view.findViewById(R.id.moreMenuLl);
        userNameTv = (TextView) view.findViewById(R.id.userNameTv);
        commentTv = (TextView) view.findViewById(R.id.commentTv);
        tvMsgNum= (TextView) view.findViewById(R.id.tvMsgNum);


        mine_item1_ll = (LinearLayout) view.findViewById(R.id.mine_item1_ll);
        mine_item2_ll = (LinearLayout) view.findViewById(R.id.mine_item2_ll);
        mine_item3_ll = (LinearLayout) view.findViewById(R.id.mine_item3_ll);
        mine_item4_ll = (LinearLayout) view.findViewById(R.id.mine_item4_ll);
        mine_item5_ll = (LinearLayout) view.findViewById(R.id.mine_item5_ll);
        mine_item6_ll = (LinearLayout) view.findViewById(R.id.mine_item6_ll);
        mine_item8_ll = (LinearLayout) view.findViewById(R.id.mine_item8_ll);
        mine_item31_ll = (LinearLayout) view.findViewById(R.id.mine_item31_ll);
        mine_item8_iv = (ImageView) view.findViewById(R.id.mine_item8_iv);


        // All clickable views share one listener, and onClick dispatches on the view id. backIv is
        // registered but has no case there, so tapping it does nothing.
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

        // Runs before the EventBus registration below, so this first load does not depend on a
        // login event being posted.
        loginResult();
        // Paired with the unregister in onDestroyView. Without it, a recreated view would register
        // a second time and events would reach views that are already gone.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null crop file is saved. onCreateView checks for the key's presence before
        // rebuilding the File.
        if (mCropFile != null) {
            outState.putString("mCropFile", mCropFile.getAbsolutePath());
        }
    }

    /**
     * Delivered on the main thread because both branches touch views. The event's contents are
     * ignored; only the current login flag decides whether to reload or clear the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(User event) {
        if (App.getInstance().isLogin()) {
            getLoginData();
        } else {
            unLogin();
        }
    }

    /**
     * A guest is sent back through MainActivity.toMainView, so the cast requires this fragment to
     * be hosted by MainActivity.
     */
    public void loginResult() {
        if (!App.getInstance().isLogin()) {
            ((MainActivity) getActivity()).toMainView();
        } else {
            getLoginData();
        }
    }


    /**
     * Resets both badges, the background and the avatar to their logged-out defaults. It is
     * reached only through onLoginEvent.
     */
    private void unLogin() {
        mine_item6_iv.setSelected(false);
        mine_item8_iv.setSelected(false);
        mbgImageView.setImageResource(R.mipmap.mine_bg);
        headImgIv.setImageResource(R.mipmap.mine_not_login_head);
        commentTv.setText("");
        userNameTv.setText("");
    }

    /**
     * Fires three independent requests whose callbacks may arrive in any order. Each one updates
     * only its own views, so the order does not matter.
     */
    private void getLoginData() {
        RequestManager.cameraManById(App.getInstance().getTokenId(), new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Gson gson = new Gson();
                CameraManInfo info = gson.fromJson(body, CameraManInfo.class);
                // The photographer endpoint reports its status as a string. Only "200" lights the
                // badge; any other value clears it.
                if ("200".equals(info.getStatus())) {
                    mine_item6_iv.setSelected(true);
                } else {
                    mine_item6_iv.setSelected(false);
                }
            }
        });

        RequestManager.smrzInfo(App.getInstance().getTokenId(), new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Gson gson = new Gson();
                SmrzInfo info = gson.fromJson(body, SmrzInfo.class);
                // The real-name endpoint reports a numeric status. If the status is not 200 or the
                // info is null, the badge keeps its previous state. With status 200, rzstate 2
                // lights the badge, and 0, 1 or 3 clear it.
                if (200 == info.getStatus() && info.getInfo() != null) {
                    if (info.getInfo().getRzstate() == 2) {
                        mine_item8_iv.setSelected(true);
                    } else {
                        mine_item8_iv.setSelected(false);
                    }
                }
            }
        });

         // Passing true also reloads the background image, which getData skips when false.
         getData(true);
    }

    @Override
    public void getData(final boolean isFirstLoad) {
        // Without a token there is nothing to request, so the views keep whatever they show now.
        if (TextUtils.isEmpty(App.getInstance().getTokenId())) {
            return;
        }
        RequestManager.getCurUserInfo(this, new JsonCallback<LzyResponse<UserInfo>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<UserInfo>> response) {
                // Any code other than 200 leaves the text and images unchanged.
                if (response.body().code == 200) {
                    UserInfo data = response.body().data;
                    commentTv.setText(data.getComment());
                    userNameTv.setText(data.getRealname());
                    // Loading as a bitmap lets setResource wrap the result in a circular drawable.
                    // The placeholder and the error image are both the logged-out head.
                    Glide.with((Activity) MineFragment.this.mContext).asBitmap().load(data.getHeadimg()).
                            centerCrop().placeholder(R.mipmap.mine_not_login_head).error(R.mipmap.mine_not_login_head).into(new BitmapImageViewTarget(headImgIv) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            headImgIv.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                    // Only on a first load is the background fetched from the server. The false
                    // call from onActivityResult refreshes the text and avatar but keeps the
                    // background currently shown.
                    if (isFirstLoad) {
                        Glide.with((Activity) MineFragment.this.mContext).load(data.getBackgroundpUrl()).
                                placeholder(R.mipmap.mine_bg).error(R.mipmap.mine_bg).into(mbgImageView);
                    }
                }

            }
        });
    }

    /**
     * 底部popupwindow要显示的内容
     */
    private void showPop() {
        // The popup instance is final so each button's listener can dismiss it after launching its
        // action.
        final PopupBottomMenu popupBottomMenu = new PopupBottomMenu();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.photo, null);
        Button button1 = (Button) view.findViewById(R.id.btn1);
        Button button2 = (Button) view.findViewById(R.id.btn2);
        Button btnCancel = (Button) view.findViewById(R.id.cancel);
        button1.setText("相机");
        button2.setText("相册");
        //相册
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFoto();
                popupBottomMenu.dissmiss();
            }
        });
        //相机
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto2();
                popupBottomMenu.dissmiss();
            }
        });

        //取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBottomMenu.dissmiss();
            }
        });

        popupBottomMenu.showPopupWindow(getActivity(), view);
    }

    /***************
     * 激活相册操作
     */
    public void openFoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider.getUriForFile throws IllegalArgumentException if the authority does not
            // match a declared provider or the file lies outside its configured paths.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.prirovel.zjsj.camera.fileprovider", mGalleryFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, PICK_IMAGE);
    }

    /**
     * 照相的操作
     */

    public void takePhoto2() {
        String state = Environment.getExternalStorageState();
        // Without mounted external storage the camera has nowhere to write mCameraFile, so the
        // failure is only logged and no intent is started.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            //调用照相的程序
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.prirovel.zjsj.camera.fileprovider", mCameraFile);
                it.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
            }
            // The camera writes straight into mCameraFile, so the TAKE_PHOTO branch later reads
            // that file and ignores the returned intent.
            startActivityForResult(it, TAKE_PHOTO);
        } else {
            LogUtil.i("TestFile", "不能拍照，因为存储卡不存在。");
        }
    }

    /**
     * 开始裁剪
     */
    // 裁剪图片
    public void startPhotoZoom(Uri uri) {
        // A null URI, for example from a picker result with no data, silently skips cropping.
        if (uri == null) {
            return;
        }
        // mCropFile is replaced before the crop screen starts, because the RESULT_REQUEST_CODE
        // branch reads whatever this field holds when the crop returns.
        CROP_IMAGE_FILE_NAME = System.currentTimeMillis() + "crop.jpg";
        mCropFile = new File(Environment.getExternalStorageDirectory(),
                CROP_IMAGE_FILE_NAME);
        Intent intent = new Intent("com.android.camera.action.CROP");

        // From N on, the input URI is the content URI passed from onActivityResult. The output
        // target is still a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri imageuri = Uri.fromFile(mCropFile);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            Uri imageuri = Uri.fromFile(mCropFile);
            // From 4.4 up to N, picker results can be document URIs. GetImagePath resolves them to
            // a real path so the crop app receives a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4及以上
                String filePath = GetImagePath.getPath(getActivity(), uri);
                intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
        }
        intent.putExtra("crop", "true");
        // A 5:4 box and a 500x400 output keep the same ratio, since 500/400 = 5/4, so the crop is
        // scaled without distortion.
        intent.putExtra("aspectX", 5);// 裁剪框比例
        intent.putExtra("aspectY", 4);
        intent.putExtra("outputX", 500);// 输出图片大小
        intent.putExtra("outputY", 400);
        // With return-data false, the crop app writes to the EXTRA_OUTPUT file instead of putting
        // a bitmap in the result intent. That is why the result branch loads mCropFile.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 图片格式
        startActivityForResult(intent, RESULT_REQUEST_CODE);

    }

    public void uploadImage(String imagePath) {
        // Sends the cropped file through headImageUpload with the user's token. The success toast
        // appears only when the JSON "code" reads "200".
        RequestManager.headImageUpload(App.getInstance().getTokenId(), new File(imagePath), new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if ("200".equals(jsonObject.getString("code"))) {
                        jsonObject.getString("backgroundPUrl");
                        Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key lands here: the trace is printed and no
                    // toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network or server failures log the exception message and show the failure toast.
                super.onError(call, response, e);
                LogUtil.e("tag", "删除图片返回的数据===" + e.getMessage());
                Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread count is refreshed on every resume, but only while logged in. A guest keeps
        // whatever the badge last showed.
        if (App.getInstance().isLogin()) {
            RequestManager.ismsgApp(new com.lzy.okgo.callback.StringCallback() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    Log.e("ddddddddd",response.body());
                    BaseResListBean bean = GsonUtil.GsonToBean(response.body(), BaseResListBean.class);
                    // An unparseable body yields null and leaves the badge untouched.
                    if (bean == null) {
                        return;
                    }
                    try {
                        if (bean.getStatus() == 200) {
                            // A nonzero count, for example 3, shows the badge with the text "3". A
                            // count of 0 hides it. A non-200 status changes nothing.
                            if(bean.getMsgNum()!=0){
                                tvMsgNum.setVisibility(View.VISIBLE);
                                tvMsgNum.setText(bean.getMsgNum()+"");
                            }else{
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mbgImageView:
                showPop();
                break;
            case R.id.headImgIv:
                //登录-个人资料
                if (App.getInstance().isLogin()) {
                    // These launches go through the host Activity, so results 111 and 101 arrive
                    // in the Activity's onActivityResult. This fragment's handler sees them only
                    // if the Activity forwards them.
                    mContext.startActivityForResult(new Intent(getContext(), ChgPersonDataActivity.class), 111);
                } else {
                    mContext.startActivityForResult(new Intent(getContext(), LoginActivity.class), 101);
                }
                break;
            case R.id.mine_item1_ll: //投稿
                // The loading dialog is cancelled in both onSuccess and onError, so a failed
                // request does not leave it on screen.
                LoadingDialog.showDialogForLoading(getActivity());
                RequestManager.smrzInfo(App.getInstance().getTokenId(), new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        LoadingDialog.cancelDialogForLoading();
                        Gson gson = new Gson();
                        SmrzInfo info = gson.fromJson(body, SmrzInfo.class);
                        if (200 == info.getStatus() && info.getInfo() != null) {
                            // rzstate 2 opens the contribution screen. 1 only shows a pending
                            // notice. 3 and 0 show a notice and open the verification screen. Any
                            // other value shows the server's message.
                            if (info.getInfo().getRzstate() == 2) {
                                startActivity(new Intent(mContext, MyTouGaoActivity.class));
                            } else if (info.getInfo().getRzstate() == 1) {
                                Toast.makeText(getActivity(), "您的实名认证正在审核中请耐心等待", Toast.LENGTH_SHORT).show();
                            } else if (info.getInfo().getRzstate() == 3) {
                                Toast.makeText(getActivity(), "您的实名认证未通过请重新认证", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getActivity(), ShiMingActivity.class));
                            } else if (info.getInfo().getRzstate() == 0) {
                                Toast.makeText(getActivity(), "请先进行实名认证", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getActivity(), ShiMingActivity.class));
                            } else if (info.getInfo() != null) {
                                Toast.makeText(getActivity(), "" + info.getInfo().getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "" + info.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (info.getInfo() != null) {
                                Toast.makeText(getActivity(), "" + info.getInfo().getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "" + info.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        LoadingDialog.cancelDialogForLoading();
                        super.onError(response);
                    }
                });
                break;
            case R.id.mine_item2_ll: //我的帖子
                startActivity(new Intent(mContext, MyPostActivity.class));
                break;
            case R.id.mine_item31_ll:    //消息中心
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.mine_item3_ll: //我的收藏
                startActivity(new Intent(mContext, MyCollectActivity.class));
                break;
            case R.id.mine_item4_ll: //圈子关注
                // The default Realm is closed on both the empty path and the found path. The first
                // stored User's id is read before closing, because Realm objects cannot be read
                // after their instance is closed.
                Realm realm = Realm.getDefaultInstance();
                RealmResults<User> userRealmResults = realm.where(User.class).findAll();
                // With no stored user, the tap does nothing.
                if (null == userRealmResults || userRealmResults.size() == 0) {
                    realm.close();
                    return;
                }
                final String id = userRealmResults.get(0).getId();
                realm.close();
                CircleGzActivity.launch(getActivity(), id, CircleGzActivity.StartType.ALL);
                break;
            case R.id.mine_item5_ll: //摄影师申请
                // The same body is parsed twice: ResStateBean supplies the message and
                // CameraManInfo supplies the string status.
                LoadingDialog.showDialogForLoading(getActivity());
                RequestManager.cameraManById(App.getInstance().getTokenId(), new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        LoadingDialog.cancelDialogForLoading();
                        Gson gson = new Gson();
                        ResStateBean bean = gson.fromJson(response.body(), ResStateBean.class);
                        CameraManInfo info = gson.fromJson(response.body(), CameraManInfo.class);
                        if ("200".equals(info.getStatus())) {
                            mine_item6_iv.setSelected(true);
                        } else {
                            mine_item6_iv.setSelected(false);
                        }
                        // Status "400" or "100" opens the application form. A message is shown for
                        // every status except "400". For example, "100" with a message both opens
                        // the form and shows a toast, while "400" opens the form silently.
                        if ("400".equals(info.getStatus()) || "100".equals(info.getStatus())) {
                            startActivity(new Intent(getActivity(), ShenQingActivity.class));
                        }
                        if (!"400".equals(info.getStatus()) && null != bean.getMsg()) {
                            Toast.makeText(mContext, "" + bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        LoadingDialog.cancelDialogForLoading();
                        super.onError(response);
                    }
                });
                break;
            case R.id.mine_item6_ll: //设置
                // Unlike the profile launch, this uses the fragment's own startActivityForResult,
                // so code 111 returns to this fragment's onActivityResult.
                startActivityForResult(new Intent(mContext, SetActivity.class), 111);
                break;
            case R.id.mine_item8_ll: //实名认证
                // Uses the same rzstate mapping as the contribution entry, with two differences:
                // state 2 only confirms verification, and state 0 opens the verification screen
                // without a notice. No loading dialog is shown here.
                RequestManager.smrzInfo(App.getInstance().getTokenId(), new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        Gson gson = new Gson();
                        SmrzInfo info = gson.fromJson(response.body(), SmrzInfo.class);
                        if (200 == info.getStatus() && info.getInfo() != null) {
                            if (info.getInfo().getRzstate() == 2) {
                                Toast.makeText(getActivity(), "您已经实名认证", Toast.LENGTH_SHORT).show();
                            } else if (info.getInfo().getRzstate() == 1) {
                                Toast.makeText(getActivity(), "您的实名认证正在审核中请耐心等待", Toast.LENGTH_SHORT).show();
                            } else if (info.getInfo().getRzstate() == 3) {
                                Toast.makeText(getActivity(), "您的实名认证未通过请重新提交", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getActivity(), ShiMingActivity.class));
                            } else if (info.getInfo().getRzstate() == 0) {
                                startActivity(new Intent(getActivity(), ShiMingActivity.class));
                            } else if (info.getInfo() != null) {
                                Toast.makeText(getActivity(), "" + info.getInfo().getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "" + info.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (info.getInfo() != null) {
                                Toast.makeText(getActivity(), "" + info.getInfo().getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "" + info.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Empty: pull-to-refresh does nothing on this screen.
     */
    @Override
    public void initOnRefresh(boolean isRefresh) {

    }

    /**
     * Empty: this screen has no paging.
     */
    @Override
    public void initOnLoadMore(boolean isFirstLoad) {

    }

    /**
     * 激活相机操作完成后返回图片
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        // Checked before resultCode, so a return from settings refreshes the text and avatar even
        // when that screen is cancelled.
        if (111 == requestCode) {
            getData(false);
            return;
        }
        // Cancelled picks, shots or crops stop here, before any branch reads a file.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PICK_IMAGE:
                // Some pickers return RESULT_OK with no intent. In that case there is no image to
                // crop.
                if (intent == null) {    //不做任何操作
                    return;
                }
                // Below N the gallery URI goes straight to the crop screen. From N on it is
                // resolved to a file path and wrapped again through the FileProvider when
                // possible, so the crop app can be granted read and write access to it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    //直接调用裁剪
                    startPhotoZoom(intent.getData());
                } else {
                    // fileUri falls back to the picker's original URI when no path can be
                    // resolved, or when the path lies outside the FileProvider's roots and
                    // getUriForFile throws.
                    String path = GetImagePath.getPath(getActivity(), intent.getData());
                    Uri fileUri = intent.getData();
                    if (path != null) {
                        File imgFile = new File(path);
                        try {
                            fileUri = FileProvider.getUriForFile(getActivity(), "com.prirovel.zjsj.camera.fileprovider", imgFile);
                        } catch (IllegalArgumentException e) {
                            fileUri = intent.getData();
                        }
                    }
                    //裁剪
                    startPhotoZoom(fileUri);
                }
                break;
            case TAKE_PHOTO:
                // The returned intent is not used, because the camera wrote into mCameraFile. On N
                // and later the file is wrapped as a content URI for the crop app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri fileUri = FileProvider.getUriForFile(getActivity(), "com.prirovel.zjsj.camera.fileprovider", mCameraFile);
                    startPhotoZoom(fileUri);
                } else {
                    startPhotoZoom(Uri.fromFile(mCameraFile));
                }
                break;
            case RESULT_REQUEST_CODE: //裁剪完成

                // The cropped file is shown locally at once and then uploaded. The upload callback
                // only reports the outcome and does not reload the background.
                Glide.with(mContext).load(mCropFile.getAbsolutePath()).error(R.mipmap.mine_bg).into(mbgImageView);
                uploadImage(mCropFile.getAbsolutePath());
        }
    }

}
