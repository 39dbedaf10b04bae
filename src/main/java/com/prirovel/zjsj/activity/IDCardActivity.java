/*
 * Collects two ID card photos, front and back, uploads them one after the other, and returns both
 * remote addresses to the caller. Tapping either image records which side is being chosen in
 * isCLickZhengMian and opens the picker. onActivityResult compresses the chosen file, and the
 * compression callback stores it as ZhengMianfile or fanMianFile and shows a preview. Submit needs
 * both files and uploads the front first. Only after the front gets a 200 does it upload the back,
 * then it returns the joined addresses under idcardurls with RESULT_OK and finishes.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.UpLoadImg1Bean;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.widget.LoadingDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 上传身份证
 */

public class IDCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onActivityResult matches this code to recognise the picker's result.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1991;

    private ImageView submitIv;
    private ImageView zhengmianIv, fanmianIv;
    /**
     * 0 means the front is being chosen and 1 the back. It is read when compression finishes, so
     * the latest tap decides which slot a compressed image fills.
     */
    private int isCLickZhengMian = 0;
    /**
     * Remote address from the front upload. It is kept between the two upload callbacks so the
     * back address can be appended to it.
     */
    private String urls = null;
    private final int TAKE_PHOTO = 400;//拍照

    /**
     * Compressed files waiting for upload. Submit sends nothing until both are non-null.
     */
    private File ZhengMianfile;
    private File fanMianFile;


    @Override
    public int getLayoutId() {
        return R.layout.activity_idcard;
    }

    @Override
    public void initView() {
        setToolbarTitle("上传身份证");
        zhengmianIv = (ImageView) findViewById(R.id.zhengmianIv);
        fanmianIv = (ImageView) findViewById(R.id.fanmianIv);
        submitIv = (ImageView) findViewById(R.id.submitIv);

        zhengmianIv.setOnClickListener(this);
        fanmianIv.setOnClickListener(this);
        submitIv.setOnClickListener(this);

    }

    /**
     * Opens the picker for a single image, with camera capture allowed. The choice comes back to
     * onActivityResult under REQUEST_CODE_CHOOSE_PHOTO.
     */
    protected void selectImage() {

        Matisse.from(this)
                .choose(MimeType.ofImage())//选择图片类型
                .showSingleMediaType(true)//只显示单选类型
                .countable(true)//显示数字顺序
                //拍照时使用的 FileProvider
                .captureStrategy(
                        new CaptureStrategy(true, getApplicationContext().getPackageName() + "fileprovider"))
                        .theme(R.style.Matisse_yellow)
                .maxSelectable(1)//图片选择张数
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//设置横竖屏
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new GlideEngine())//图片加载引擎
                .forResult(REQUEST_CODE_CHOOSE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored. maxSelectable(1) allows only one
        // path, so one compression runs per pick.
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == RESULT_OK) {
            List<String> path = Matisse.obtainPathResult(data);
            for (int i = 0; i < path.size(); i++) {
                compressImage(path.get(i));
            }

        }
    }

    /**
     * Luban compresses in the background. Until onSuccess fires, the side's file field keeps its
     * previous value (null on the first pick), so submit still sees that side as missing.
     */
    private void compressImage(String imagePath) {
        File file = new File(imagePath);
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

                            // 显示压缩后的图片
                            if (isCLickZhengMian == 0) {
                                // Submit uploads this compressed file, not the originally picked
                                // path.
                                ZhengMianfile = file;
                                Glide.with(IDCardActivity.this).load(file).into(zhengmianIv);
                            } else {
                                fanMianFile = file;
                                Glide.with(IDCardActivity.this).load(file).into(fanmianIv);
                            }
                    }

                    // A failed compression leaves that side's previous file and preview unchanged.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        LogUtil.e("tag", "Luban压缩-------->>>>>>" + e.getMessage());
                    }
                }).launch();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhengmianIv:
                isCLickZhengMian = 0;
                selectImage();
                break;
            case R.id.fanmianIv:
                isCLickZhengMian = 1;
                selectImage();
                break;
            case R.id.submitIv:

                // Both sides are checked before the dialog appears, so a missing side only shows a
                // toast.
                if (ZhengMianfile == null) {
                    Toast.makeText(IDCardActivity.this, "请上传身份证正面", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (fanMianFile == null) {
                    Toast.makeText(IDCardActivity.this, "请上传身份证反面", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!LoadingDialog.isShowing()) {
                    LoadingDialog.showDialogForLoading(this);
                }
                // The back upload starts only from inside this success callback, so urls already
                // holds the front address when the back result arrives.
                RequestManager.identityFilesUpload(ZhengMianfile,new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // The dialog is closed here and shown again just below for the back
                        // upload.
                        LoadingDialog.cancelDialogForLoading();
                        Gson gson = new Gson();
                        UpLoadImg1Bean upLoadImg1Bean = gson.fromJson(s, UpLoadImg1Bean.class);
                        // Success is the string code "200". Any other code shows a failure toast,
                        // and the back is never uploaded.
                        if ("200".equals(upLoadImg1Bean.getCode())) {
                            urls = upLoadImg1Bean.getHeadimg();
                            if (!LoadingDialog.isShowing()) {
                                LoadingDialog.showDialogForLoading(IDCardActivity.this);
                            }

                            RequestManager.identityFilesUpload(fanMianFile,
                                    new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {

                                            LoadingDialog.cancelDialogForLoading();
                                            Gson gson = new Gson();
                                            LogUtil.e("d" + s);
                                            UpLoadImg1Bean upLoadImg1Bean1 = gson.fromJson(s, UpLoadImg1Bean.class);
                                            // If the back upload returns any code other than 200,
                                            // only the dialog closes; the screen stays open and
                                            // shows no message.
                                            if ("200".equals(upLoadImg1Bean1.getCode())) {
                                                //获取图片的远程路径
                                                if (urls == null) {
                                                    urls = "";
                                                }
                                                // Joins the front and back addresses with a comma.
                                                // For example, front "a" and back "b" give "a,b"; if
                                                // the front address was null it becomes empty,
                                                // giving ",b".
                                                urls = urls + "," + upLoadImg1Bean1.getHeadimg();
                                                Intent intent = new Intent();
                                                // The caller receives the joined string under the
                                                // idcardurls extra.
                                                intent.putExtra("idcardurls", urls);
                                                setResult(RESULT_OK, intent);
                                                Toast.makeText(IDCardActivity.this, "身份证上传成功", Toast.LENGTH_SHORT).show();
                                                finish();
                                            }

                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            super.onError(call, response, e);
                                            // Closing the dialog after the base error handling
                                            // makes the screen usable again. Both files stay set,
                                            // so submit can be tapped again.
                                            LoadingDialog.cancelDialogForLoading();
                                        }
                                    });

                        } else {
                            Toast.makeText(IDCardActivity.this, "身份证上传失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialog.cancelDialogForLoading();
                    }
                });
                break;
        }
    }


    /**
     * This screen has no refresh or load-more, so both base-class hooks are empty.
     */
    @Override
    public void initOnRefresh(boolean refresh) {

    }

    @Override
    public void initOnLoadMore(boolean loadMore) {

    }

}
