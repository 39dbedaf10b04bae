/*
 * Shows the locally stored user's profile and lets each field be edited, with most fields handed
 * to separate editor activities. The screen reads the first Realm User row on every resume and
 * fills the views from it. The location row fetches provinces and opens a picker, and the picker's
 * choice is posted to the server and upserted into Realm. The avatar and background rows set
 * changeType and open a camera/gallery popup, and that result is cropped into mCropFile and
 * uploaded. The Realm instance is opened in initView and closed in onDestroy, so the async
 * callbacks check isClosed before touching it.
 */
package com.prirovel.zjsj.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.GetImagePath;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.City;
import com.prirovel.zjsj.bean.Province;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.DialogLocation;
import com.prirovel.zjsj.view.PopupBottomMenu;
import com.prirovel.zjsj.widget.LoadingDialog;
import com.lzy.okgo.model.Response;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChgPersonDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code of the crop started by startPhotoZoom; onActivityResult uploads the cropped
     * file when this code returns.
     */
    private static final int RESULT_REQUEST_CODE = 1001;
    private LinearLayout chg, llChangeBg, nickNameLl, genderLl, introLl, llPhone, llEmail, llQQ, llWX, llCompony, llJob, llLocation, llAdressDetail;
    private ImageView headImgIv;// 头像
    private TextView nickName, accountTv, sexTv, intro, tvPhone, tvEmail, tvQQ, tvWx, tvCompony, tvJob, tvLocation, tvAdressDetail;
    private Realm realm;
    private User user;
    private String camera_pic_path;
    private String mPhotoPath;
    /**
     * 0 when the avatar row (chg) was tapped and 1 for the background row; set in onClick and read
     * when the crop result arrives to choose between upload and uploadImage.
     */
    private int changeType;
    /**
     * Camera output URI set by takePhoto; cropImageUri also writes its crop into this same URI.
     */
    private Uri imageUri;
    private Uri outPutUri;
    private File tempFile;
    /**
     * Set to false by selectImage and to true by cutImage when no crop activity exists and the
     * bitmap is decoded directly instead.
     */
    private boolean flag;
    /**
     * Becomes 1 when the location picker returns without a province or a city, and 0 when both are
     * chosen.
     */
    private int inChinaOrAboard = 0;
    /**
     * Detail address last returned by the location picker; it is fed back into the picker as its
     * starting value and sent along by updateProvinceCity.
     */
    private String addr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chg_person_data;
    }

    @Override
    public void initView() {
        setToolbarTitle("个人资料修改");
        // The result code is set before any edit, so whatever started this screen receives 200
        // however the user leaves it.
        setResult(200);
        chg = (LinearLayout) findViewById(R.id.chg);
        llChangeBg = (LinearLayout) findViewById(R.id.llChangeBg);
        headImgIv = (ImageView) findViewById(R.id.headImgIv);
        nickNameLl = (LinearLayout) findViewById(R.id.nickNameLl);
        genderLl = (LinearLayout) findViewById(R.id.genderLl);
        introLl = (LinearLayout) findViewById(R.id.introLl);
        nickName = (TextView) findViewById(R.id.nickName);
        accountTv = (TextView) findViewById(R.id.accountTv);
        sexTv = (TextView) findViewById(R.id.sexTv);
        intro = (TextView) findViewById(R.id.intro);
        llChangeBg.setOnClickListener(this);
        nickNameLl.setOnClickListener(this);
        genderLl.setOnClickListener(this);
        introLl.setOnClickListener(this);
        chg.setOnClickListener(this);

        llPhone = (LinearLayout) findViewById(R.id.llPhone);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        llPhone.setOnClickListener(this);

        llEmail = (LinearLayout) findViewById(R.id.llEmail);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        llEmail.setOnClickListener(this);

        llQQ = (LinearLayout) findViewById(R.id.llQQ);
        tvQQ = (TextView) findViewById(R.id.tvQQ);
        llQQ.setOnClickListener(this);

        llWX = (LinearLayout) findViewById(R.id.llWX);
        tvWx = (TextView) findViewById(R.id.tvWx);
        llWX.setOnClickListener(this);

        llCompony = (LinearLayout) findViewById(R.id.llCompony);
        tvCompony = (TextView) findViewById(R.id.tvCompony);
        llCompony.setOnClickListener(this);

        llJob = (LinearLayout) findViewById(R.id.llJob);
        tvJob = (TextView) findViewById(R.id.tvJob);
        llJob.setOnClickListener(this);

        llLocation = (LinearLayout) findViewById(R.id.llLocation);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        llLocation.setOnClickListener(this);

        llAdressDetail = (LinearLayout) findViewById(R.id.llAdressDetail);
        tvAdressDetail = (TextView) findViewById(R.id.tvAdressDetail);
        llAdressDetail.setOnClickListener(this);

        // One Realm instance on the UI thread serves onResume and every network callback below;
        // onDestroy closes it.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void initOnRefresh(boolean isPullUpRefresh) {

    }

    @Override
    public void initOnLoadMore(boolean isPullDownRefresh) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against closing twice or closing an instance that was never opened.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on each resume, not once in initView, makes the views show the stored row as
        // it is after returning from the editor screens this activity opens.
        user = realm.where(User.class).findFirst();
        if (user != null) {
            nickName.setText(user.getRealname());
            intro.setText(user.getComment());
            // A sex value of 2 shows the first label; any other value, including 0 or an unset
            // field, shows the second.
            sexTv.setText(user.getSex() == 2 ? "男" : "女");
            accountTv.setText(user.getFullname());
            // A null or empty headimg shows the bundled placeholder; otherwise Glide loads the URL
            // with a circular crop.
            if (TextUtils.isEmpty(user.getHeadimg())) {
                headImgIv.setImageResource(R.mipmap.famous_head_icon);
            } else {
                Glide.with(this)
                        .load(user.getHeadimg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(headImgIv);
            }
            tvPhone.setText(user.getPhone());
            tvEmail.setText(user.getEmail());
            tvQQ.setText(user.getQQ());
            tvWx.setText(user.getWeixin());
            tvCompony.setText(user.getCompany());
            tvJob.setText(user.getOccupation());
            // Null parts become empty strings so the text "null" is never shown; a province "A"
            // with a null city displays just "A".
            tvLocation.setText((user.getProvince() == null ? "" : user.getProvince()) + (user.getCity() != null ? user.getCity() : ""));
            tvAdressDetail.setText(user.getAddr());
        }
    }

    /**
     * Last province and city chosen in the picker, passed back into it so the picker can start
     * from the previous choice.
     */
    private Province mProvince;
    private City mCity;
    /**
     * Fetches the province list on every tap of the location row; the picker dialog is only built
     * when the request succeeds, and on error only the base callback runs.
     */
    private void getProvince(){
        RequestManager.getProvince(new com.prirovel.zjsj.net.StringCallback(){
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                List<Province> provinceList = GsonUtil.jsonToList(response.body(),Province.class);
                DialogLocation dialogLocation= new DialogLocation(ChgPersonDataActivity.this);
                // The picker receives the fresh list plus the previous selection and address held
                // in the fields above.
                dialogLocation.initView(ChgPersonDataActivity.this,provinceList,mProvince,mCity,addr);
                dialogLocation.show();
                // The callback is attached after show(); it runs when the user confirms a choice
                // in the dialog.
                dialogLocation.setCallBack(new DialogLocation.CallBack() {
                    @Override
                    public void choiseProvinceCity(Province province, City city, String addr1) {
                        mProvince = province;
                        mCity = city;
                        addr = addr1;
                        // If either part is missing, the location text is cleared and
                        // inChinaOrAboard is set to 1 rather than showing a half location.
                        if (mProvince == null || mCity == null) {
                            tvLocation.setText("");
                            inChinaOrAboard = 1;
                        }  else {
                            inChinaOrAboard = 0;
                            tvLocation.setText(province.getName() + city.getName());
                        }
                        tvAdressDetail.setText(addr1);
                        // Names are passed as null when not chosen; updateProvinceCity then skips
                        // the request, so such a choice changes only the screen.
                        updateProvinceCity(province == null ? null : province.getName(), city == null ? null : city.getName());
                    }
                });
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
            }
        });
    }
    /**
     * Sends the province name, city name and the addr field together, only when both names are
     * non-empty. On a "200" response the returned user JSON becomes the new local User row.
     * Nothing is sent and no dialog appears for empty input.
     */
    public void updateProvinceCity(String provinceName,String cityName) {
        if (!TextUtils.isEmpty(provinceName) &&
                !TextUtils.isEmpty(cityName)) {
            LoadingDialog.showDialogForLoading(this);
            RequestManager.updateUserProvinceCity(provinceName, cityName, addr, new com.prirovel.zjsj.net.StringCallback() {
                @Override
                public void onError(Call call, okhttp3.Response response, Exception e) {
                    LoadingDialog.cancelDialogForLoading();
                    LogUtil.e("exc", e.toString());
                    Toast.makeText(ChgPersonDataActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    LoadingDialog.cancelDialogForLoading();
                    // The activity may have been destroyed while the request was in flight, which
                    // closes realm; returning here avoids using a closed instance.
                    if (realm.isClosed()) return;
                    if (TextUtils.isEmpty(response.body()))return;
                    try {
                        JSONObject jb1 = new JSONObject(response.body());
                        // The code is compared as a string; JSONObject.getString also accepts a
                        // numeric 200 and converts it, so either form matches.
                        String code = jb1.getString("code");
                        if ("200".equals(code)) {
                            User user = GsonUtil.GsonToBean(jb1.getJSONObject("user").toString(), User.class);
                            RealmResults<User> realmResultsUser = realm.where(User.class).findAll();
                            if (realmResultsUser != null && realmResultsUser.size() != 0) {
                                // The password of the first stored User is copied into the parsed
                                // object before the upsert, so the locally saved password survives
                                // whatever the response carries.
                                user.setPassword(realmResultsUser.get(0).getPassword());
                            }
                            // The upsert must run inside a write transaction; beginTransaction and
                            // commitTransaction bracket it.
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(user);
                            realm.commitTransaction();
                            Toast.makeText(ChgPersonDataActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        } else {
                            // On other codes the server's "status" text is shown; if that key is
                            // missing, the JSONException is caught below and no toast appears.
                            Toast.makeText(ChgPersonDataActivity.this, jb1.getString("status"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        String temp;
        switch (v.getId()) {
            case R.id.chg:// 更换
            case R.id.llChangeBg://更改背景图
                // Both rows share the photo flow, and changeType records which one started it so
                // the crop result is routed correctly.
                changeType = v.getId() == R.id.chg ? 0 : 1;
                showPop();
                break;
            case R.id.nickNameLl:// 修改昵称
                intent = new Intent(this, ChgPersonCommonDataActivity.class);
                intent.putExtra("title", "修改昵称");
                intent.putExtra("subtitle", "好名字可以让你的朋友更容易记住你");
                intent.putExtra("columnName", "realname");
                temp = "";
                // A null name is replaced by an empty string so the editor always gets a non-null
                // value; the email, WeChat and QQ rows below pass their values without this
                // replacement.
                intent.putExtra("columnValue", user.getRealname() != null ? user.getRealname() : temp);
                startActivity(intent);
                break;
            case R.id.genderLl:// 性别
                intent = new Intent(this, ChgGenderAcivity.class);
                startActivity(intent);
                break;
            case R.id.introLl://个人简介
                intent = new Intent(this, ChgPersonCommonDataActivity.class);
                intent.putExtra("title", "个人简介");
                intent.putExtra("subtitle", "好简介可以让你的朋友更容易记住你");
                intent.putExtra("columnName", "comment");
                temp = "";
                intent.putExtra("columnValue", user.getComment() != null ? user.getComment() : temp);
                startActivity(intent);
                break;
            case R.id.llPhone:
                // Opens ChangePhoneActivity with only a title and a column name; no current value
                // is passed.
                intent = new Intent(this, ChangePhoneActivity.class);
                intent.putExtra("title", "更改手机号");
                intent.putExtra("columnName", "company");
                startActivity(intent);
                break;
            case R.id.llEmail:
                intent = new Intent(this, ChgPersonCommonDataActivity.class);
                intent.putExtra("title", "电子邮箱");
                intent.putExtra("columnName", "email");
                intent.putExtra("columnValue", user.getEmail());//email
                startActivity(intent);
                break;
            case R.id.llWX:
                intent = new Intent(this, ChgPersonCommonDataActivity.class);
                intent.putExtra("title", "微信");
                intent.putExtra("columnName", "weixin");
                intent.putExtra("columnValue", user.getWeixin());//weixin
                startActivity(intent);
                break;
            case R.id.llQQ:
                intent = new Intent(this, ChgPersonCommonDataActivity.class);
                intent.putExtra("title", "QQ");
                intent.putExtra("columnName", "QQ");
                intent.putExtra("columnValue", user.getQQ() );//QQ
                startActivity(intent);
                break;
            case R.id.llCompony:
                intent = new Intent(this, ChgPersonCommonDataActivity.class);
                intent.putExtra("title", "修改所在单位");
                intent.putExtra("columnName", "company");
                temp = "";
                intent.putExtra("columnValue", user.getCompany() != null ? user.getCompany() : temp);//company
                startActivity(intent);
                break;
            case R.id.llJob:
                intent = new Intent(this, ChgPersonCommonDataActivity.class);
                intent.putExtra("title", "修改职业");
                intent.putExtra("columnName", "occupation");
                temp = "";
                intent.putExtra("columnValue", user.getOccupation() != null ? user.getOccupation() : temp);//occupation
                startActivity(intent);
                break;
            case R.id.llLocation:
                // The location row does not open an editor; it starts the province fetch, which
                // opens the picker on success.
                getProvince();
                break;
            case R.id.llAdressDetail:
                intent = new Intent(this, ChgPersonCommonDataActivity.class);
                intent.putExtra("title", "修改详细地址");
                intent.putExtra("columnName", "addr");
                temp = "";
                intent.putExtra("columnValue", user.getAddr() != null ? user.getAddr() : temp);//addr
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a bottom popup from R.layout.photo, relabels its two buttons as camera and album, and
     * has each button dismiss the popup after starting its action.
     */
    private void showPop() {
        PopupBottomMenu popupBottomMenu = new PopupBottomMenu();
        View contentView = LayoutInflater.from(this).inflate(R.layout.photo, null);
        Button bt1 = (Button) contentView.findViewById(R.id.btn1);
        Button bt2 = (Button) contentView.findViewById(R.id.btn2);
        Button btnCancel = (Button) contentView.findViewById(R.id.cancel);
        bt1.setText("相机");
        bt2.setText("相册");
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The camera button uses takePhoto2, which writes to the fixed mCameraFile that
                // onActivityResult reads back.
                takePhoto2();
                popupBottomMenu.dissmiss();
            }

        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openFoto();
                popupBottomMenu.dissmiss();

            }

        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupBottomMenu.dissmiss();
            }

        });
        popupBottomMenu.showPopupWindow(this, contentView);
    }

    /**
     * Request codes: PICK_IMAGE is used by selectImage and openFoto, TAKE_PHOTO by both camera
     * methods, CUT_IMAGE by cutImage and CROP_BIG_PICTURE by cropImageUri.
     */
    private final int PICK_IMAGE = 100;
    private final int CUT_IMAGE = 300;
    private final int TAKE_PHOTO = 400;
    private final int CROP_BIG_PICTURE = 500;

    /**
     * Starts an ACTION_PICK over external images, returning under PICK_IMAGE, and clears flag
     * first.
     */
    protected void selectImage() {
        flag = false;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    private void takePhoto() {
        mPhotoPath = null;
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            LogUtil.e("user", mPhotoPath);
            LogUtil.i("TestFile", "不能拍照，因为存储卡不存在。");
            return;
        }
        tempFile = getTempFile();
        imageUri = Uri.fromFile(tempFile);
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * Creates the hidden cache directory in the external storage root when missing, then names the
     * file from the current time in the yyyyMMddhhmmss pattern plus ".jpg"; the file itself is not
     * created here.
     */
    private File getTempFile() {
        File myDir = new File(Environment.getExternalStorageDirectory(), ".yunjiacommunitycache");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        File file = new File(myDir.getAbsolutePath(), DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg");
        return file;
    }

    /**
     * These names are fixed once, when the activity object is constructed, so every capture and
     * crop during this activity's life reuses the same three files, and a later crop overwrites
     * the earlier one.
     */
    private String IMAGE_FILE_NAME = System.currentTimeMillis() + "camera.jpg";
    private String CROP_IMAGE_FILE_NAME = System.currentTimeMillis() + "crop.jpg";
    private String IMAGE_GALLERY_NAME = System.currentTimeMillis() + "gallery.jpg";
    /**
     * All three files live directly in the external storage root, beside the timestamp prefix in
     * their names.
     */
    File mCameraFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
    File mCropFile = new File(Environment.getExternalStorageDirectory(), CROP_IMAGE_FILE_NAME);
    File mGalleryFile = new File(Environment.getExternalStorageDirectory(), IMAGE_GALLERY_NAME);


    /**
     * 调用系统相册
     */
    public void openFoto() {
        // Opens any openable image through ACTION_GET_CONTENT and returns under PICK_IMAGE; on API
        // 24+ it also attaches a FileProvider URI for mGalleryFile as output together with read
        // and write grants.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT >= 24) {//如果在Android7.0以上,使用FileProvider获取Uri
            // Every FileProvider call in this class uses this same authority string; they have to
            // stay identical.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.prirovel.zjsj.camera.fileprovider", mGalleryFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, PICK_IMAGE);
    }



    public void takePhoto2() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {//如果在Android7.0以上,使用FileProvider获取Uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.prirovel.zjsj.camera.fileprovider", mCameraFile));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
            }
            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            LogUtil.i("TestFile", "不能拍照，因为存储卡不存在。");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child activity ends here, so no crop or upload follows.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case PICK_IMAGE://相册获取图片
                // A gallery result without an Intent carries no image URI and is ignored.
                if (null == data) return;
                if (Build.VERSION.SDK_INT < 24) {
                    startPhotoZoom(data.getData());
                } else {
                    // On API 24+ the picked URI is turned into a file path and rewrapped as a
                    // FileProvider URI, when possible, before cropping. The authority must match
                    // the provider used in takePhoto2 and openFoto.
                    String path = GetImagePath.getPath(this, data.getData());
                    Uri uri = data.getData();
                    if (path != null) {
                        File file = new File(path);
                        try {
                            // getUriForFile throws IllegalArgumentException when the file lies
                            // outside the provider's configured paths; the catch then falls back
                            // to the URI the gallery returned.
                            uri = FileProvider.getUriForFile(this, "com.prirovel.zjsj.camera.fileprovider", file);
                        } catch (IllegalArgumentException e) {
                            uri = data.getData();
                        }
                    }
                    startPhotoZoom(uri);
                }
                break;
            case TAKE_PHOTO:
                // The camera writes to mCameraFile and need not return a URI, so the same URI it
                // was given is rebuilt here for the crop.
                if (Build.VERSION.SDK_INT >= 24) { //Android7.0以上
                    startPhotoZoom(FileProvider.getUriForFile(this, "com.prirovel.zjsj.camera.fileprovider", mCameraFile));
                } else {
                    startPhotoZoom(Uri.fromFile(mCameraFile));

                }
                break;
            case RESULT_REQUEST_CODE:
                //返回路径:
                camera_pic_path = mCropFile.getAbsolutePath();
                // For the avatar the local crop is shown at once and then uploaded; for the
                // background it is uploaded with no preview.
                if (changeType == 0) {
                    Glide.with(this).load(mCropFile).into(headImgIv);
                    upload(mCropFile);
                } else {
                    uploadImage(mCropFile);
                }
                break;

        }

    }

    /**
     * 裁切图片,采用统一调用的方法，统一的代码会进行url或者file转码的工作
     *
     * @param uri 路径
     */
    public void startPhotoZoom(Uri uri) {
        // A null URI starts nothing, so the flow stops without a crop result.
        if (uri == null) {
            return;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            Uri imageUri = Uri.fromFile(mCropFile);
            //设置跳转系统裁剪页面的额外功能
            intent.setDataAndType(uri, "image/*");
            //将剪切的图片保存到目标Uri中
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("noFaceDetection", false);
            //添加读写规则
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            Uri imageUri = Uri.fromFile(mCropFile);
            //4.4及以上版本
            if (Build.VERSION.SDK_INT >= 19) {
                String url = GetImagePath.getPath(this, uri);
                intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            //将剪切的图片保存到目标Uri中
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        // Crop settings shared by every branch: aspect 5:4 with a 500×400 output (500/400 = 5/4),
        // JPEG format, and return-data false so the image goes to the output file rather than into
        // the result Intent.
        intent.putExtra("crop", "true");
        //设置裁剪的宽高的比例
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 4);

        //设置要裁剪的宽高
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 400);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * Posts the avatar file with the session token. On code "200" it writes the returned headimg
     * URL into the first stored User and reloads the circular image. On unreadable JSON it shows a
     * failure toast and restores the previous image, since onActivityResult already replaced it
     * with the local crop.
     */
    public void upload(File uploadFile) {
        RequestManager.uploadheadimg(App.getInstance().getTokenId(), uploadFile, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Realm is closed once the activity is destroyed, so a late response must not
                // touch it.
                if (realm.isClosed()) return;
                try {
                    JSONObject jb1 = new JSONObject(response.body());
                    String code = jb1.getString("code");
                    if ("200".equals(code)) {
                        RealmResults<User> realmResults = realm.where(User.class).findAll();
                        if (realmResults != null && realmResults.size() != 0) {
                            User user = realmResults.get(0);
                            // The row from realm is a managed object, and its setter may only run
                            // inside a write transaction, so the transaction opens before
                            // setHeadimg.
                            realm.beginTransaction();
                            user.setHeadimg(jb1.getString("headimg"));
                            realm.copyToRealmOrUpdate(user);
                            realm.commitTransaction();
                            Glide.with(ChgPersonDataActivity.this)
                                    .load(user.getHeadimg())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(headImgIv);
                        }
                        // This success toast is shown whenever the code is "200", even when no
                        // User row exists to update.
                        Toast.makeText(ChgPersonDataActivity.this, "头像修改成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ChgPersonDataActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    // Falls back to the field user loaded in onResume, not the local one inside
                    // the try block; with no user or no headimg the placeholder is restored.
                    if (user == null || TextUtils.isEmpty(user.getHeadimg())) {
                        headImgIv.setImageResource(R.mipmap.famous_head_icon);
                    } else {
                        Glide.with(ChgPersonDataActivity.this)
                                .load(user.getHeadimg())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(headImgIv);
                    }
                }
            }

        });
    }


    /**
     * Uploads the background image with the session token through the okgo StringCallback
     * directly. It only shows a toast on a "200" code or on error, and changes no Realm data or
     * views.
     */
    public void uploadImage(File uploadFile) {
        RequestManager.headImageUpload(App.getInstance().getTokenId(), uploadFile, new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                try {
                    JSONObject jb1 = new JSONObject(response.body());
                    String code = jb1.getString("code");
                    if ("200".equals(code)) {
                        Toast.makeText(ChgPersonDataActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                Toast.makeText(ChgPersonDataActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Crops the given URI at 5:4 into imageUri, the file takePhoto created, and returns under
     * CROP_BIG_PICTURE.
     */
    private void cropImageUri(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 4);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 400);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_BIG_PICTURE);
    }

    /**
     * Crops at 4:3 to 400×300 into a fresh temp file under CUT_IMAGE. If no activity handles the
     * crop action, it sets flag and shows a downscaled decode of the source image directly in
     * headImgIv.
     */
    private void cutImage(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            tempFile = getTempFile();
            outPutUri = Uri.fromFile(tempFile);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 4);
            intent.putExtra("aspectY", 3);
            intent.putExtra("outputX", 400);
            intent.putExtra("outputY", 300);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
            startActivityForResult(intent, CUT_IMAGE);
        } catch (ActivityNotFoundException anf) {
            flag = true;
            Bitmap photo = getBitmapFromBigImagByUri(uri);
            headImgIv.setImageBitmap(photo);
        }
    }

    /**
     * Decodes an image scaled down toward about 300 px. Two streams are opened because the
     * bounds-only pass consumes the first. For 1200×900 the sample size is max(4, 3) = 4, giving
     * about 300×225. Images under 300 px on both sides get 0, which BitmapFactory treats as 1.
     */
    private Bitmap getBitmapFromBigImagByUri(Uri uri) {
        final int Max_OPTION = 300;
        InputStream input = null;
        InputStream input2 = null;
        Bitmap bitmap = null;
        try {
            input = getContentResolver().openInputStream(uri);
            input2 = getContentResolver().openInputStream(uri);
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
            int originalWidth = onlyBoundsOptions.outWidth;
            int originalHeight = onlyBoundsOptions.outHeight;

            // Integer division truncates each ratio, so 599 px gives 1 and only 600 px reaches 2.
            int scaleSize = Math.max((originalWidth / Max_OPTION), (originalHeight / Max_OPTION));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scaleSize;
            options.inPurgeable = true;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(input2, null, options);
        } catch (Exception e) {
        } finally {
            // Each stream is closed in its own try so that a failure closing one does not stop the
            // other from closing.
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
            }

            try {
                if (input2 != null) {
                    input2.close();
                }
            } catch (IOException e) {
            }
        }
        return bitmap;
    }


}
