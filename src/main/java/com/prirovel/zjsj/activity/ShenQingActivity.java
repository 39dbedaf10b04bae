/*
 * Collects a photographer sign-up application and submits it. The form fields, agreement links and
 * toolbar are wired in initView and setToolbarTitle, and onClick routes each tap. The ID-card URLs
 * come back from IDCardActivity through onActivityResult. The sample image goes through Matisse,
 * then Luban compression and an upload, and the returned URL is stored in a field. The
 * verification-code button starts a Timer-driven countdown that disables the button for 60
 * seconds. Submission checks the fields and both stored URLs before calling
 * RequestManager.cameraManRegApp.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.ResStateBean;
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
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 申请签约摄影师
 */
public class ShenQingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to Matisse.forResult and matched again in onActivityResult to tell the
     * photo picker's result apart from the ID-card screen's request code 12.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1991;
    private Timer timer;
    /**
     * Seconds left before the code can be re-sent; the timer task decrements it once per tick and
     * restores it to 60 when it reaches 1.
     */
    private int countDown = 60;
    /**
     * Set when a code request succeeds and cleared when the countdown ends; while true,
     * sendtVarifyCode ignores taps.
     */
    private boolean isSenddingCode = false;
    private TextView sendCodeTv,name_et,idcard_et,email_et,phonenum_et,url_et,agree_msg;
    private EditText codeEt;
    private String lastPhoneNum = "";
    private String validCode = "";
    private ImageView subIv,agree_iv,yangping_iv;
    private LinearLayout idcard_Ll,yangping_Ll;
    /**
     * Filled only from the "idcardurls" extra returned by IDCardActivity; submission needs it to
     * split on a comma into exactly two parts.
     */
    private String idcardurls;//身份证链接
    /**
     * Stays null until a compressed sample image has been uploaded and the server replied with
     * code "200"; submission is blocked while it is null.
     */
    private String yangpingUrl;//样品图片链接
    private TextView hasPostIcImgTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shenqing;
    }

    @Override
    public void initView() {
        setToolbarTitle("申请签约摄影师");
        subIv = findViewById(R.id.subIv);
        subIv.setOnClickListener(this);
        agree_iv = findViewById(R.id.agree_iv);
        agree_iv.setOnClickListener(this);
        hasPostIcImgTv = findViewById(R.id.hasPostIcImgTv);
        agree_msg = findViewById(R.id.agree_msg);
        agree_msg.setOnClickListener(this);
        sendCodeTv = findViewById(R.id.sendCodeTv);
        codeEt = findViewById(R.id.codeEt);
        name_et = findViewById(R.id.name_et);
        idcard_et = findViewById(R.id.idcard_et);
        email_et = findViewById(R.id.email_et);
        phonenum_et = findViewById(R.id.phonenum_et);
        url_et = findViewById(R.id.url_et);
        yangping_iv = findViewById(R.id.yangping_iv);
        idcard_Ll = findViewById(R.id.idcard_Ll);
        yangping_Ll = findViewById(R.id.yangping_Ll);
        sendCodeTv.setOnClickListener(this);
        idcard_Ll.setOnClickListener(this);
        yangping_Ll.setOnClickListener(this);
    }

    @Override
    public void initOnRefresh(boolean flag) {

    }

    @Override
    public void initOnLoadMore(boolean flag) {

    }

    /**
     * Besides the title, binds the left toolbar icon to finish() and gives the right icon an image
     * and a click listener with an empty body.
     */
    @Override
    public void setToolbarTitle(String pageName) {
        ImageView leftIv = findViewById(R.id.toolbar_left_iv);
        ImageView xxView = findViewById(R.id.toolbar_right_iv);
        xxView.setImageResource(R.drawable.shenqing_right_iv);
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        TextView mTitle =  findViewById(R.id.toolbar_title_tv);
        mTitle.setText(pageName);
    }

    /**
     * Taps on the ID-card and sample rows open their pickers, the code button requests an SMS
     * code, the submit image validates and posts the form, and the agreement text opens
     * AgreementActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.idcard_Ll:
                startActivityForResult(new Intent(ShenQingActivity.this,IDCardActivity.class),12);
                break;
            case R.id.yangping_Ll:
                this.selectImage();
                break;
            case R.id.sendCodeTv:
                sendtVarifyCode();
                break;
            case R.id.subIv:
                // Checks run in form order and each failure shows a toast and returns, so only the
                // first missing or malformed field is reported.
                if(TextUtils.isEmpty(name_et.getText().toString())){
                    Toast.makeText(ShenQingActivity.this,"请填写真实姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(name_et.getText().toString().length()<2){
                    Toast.makeText(ShenQingActivity.this,"请填写正确的真实姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(idcard_et.getText().toString())){
                    Toast.makeText(ShenQingActivity.this,"请填写身份证号",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The ID number length must lie between 16 and 23 inclusive; for example, an
                // 18-character number passes and a 15-character one fails.
                if(!(idcard_et.getText().toString().length()>=16&&idcard_et.getText().toString().length()<=23)){
                    Toast.makeText(ShenQingActivity.this,"请填写正确的身份证号",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(email_et.getText().toString())){
                    Toast.makeText(ShenQingActivity.this,"请填写电子邮件",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(phonenum_et.getText().toString())){
                    Toast.makeText(ShenQingActivity.this,"请填写手机号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(this.yangpingUrl==null){
                    Toast.makeText(ShenQingActivity.this,"请选择样品小图",Toast.LENGTH_SHORT).show();
                    return;
                }
                // A missing value, or one without a comma, shows the upload prompt. A value like
                // "a,b,c" splits into three parts, so no request is sent and no toast appears.
                if(this.idcardurls!=null&&idcardurls.contains(",")){
                    String[] sourceStrArray = this.idcardurls.split(",");
                    if(sourceStrArray.length==2) {
                        // The first and second comma-separated ID-card URLs go as separate
                        // arguments, together with the sample URL, the typed code and the text
                        // fields. The screen closes only when the response status is "200", and
                        // the server message is toasted either way.
                        RequestManager.cameraManRegApp(App.getInstance().getTokenId(),
                                this.yangpingUrl, codeEt.getText().toString(),name_et.getText().toString(),
                                email_et.getText().toString(),phonenum_et.getText().toString(),url_et.getText().toString(),
                                idcard_et.getText().toString(),sourceStrArray[0], sourceStrArray[1], new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                ResStateBean resBean = new Gson().fromJson(s, ResStateBean.class);
                                if ("200".equals(resBean.getStatus())) {
                                    finish();
                                }
                                Toast.makeText(ShenQingActivity.this,""+resBean.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }else{
                    Toast.makeText(ShenQingActivity.this,"请上传身份证照片",Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
            case R.id.agree_msg:
                Intent intent = new Intent(ShenQingActivity.this,AgreementActivity.class);
                intent.putExtra("url", "https://policy.example/pages/perinfopolicy.html");
                intent.putExtra("title", "个人信息保护政策");
                startActivity(intent);
                break;
            case R.id.agree_iv:
                // Only flips the checkbox image's selected state; the submit branch above does not
                // read it.
                agree_iv.setSelected(!agree_iv.isSelected());
                break;
        }
    }

    /**
     * The phone number must be non-empty and exactly 11 characters before the code request is
     * sent. The countdown starts only when the response status is "200", and the server message is
     * always toasted.
     */
    private void sendtVarifyCode() {
        if(!isSenddingCode){
            if(TextUtils.isEmpty(phonenum_et.getText().toString())){
                Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                return;
            }
            if(phonenum_et.getText().toString().length()!=11){
                Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                return;
            }
            RequestManager.sendValideCode(phonenum_et.getText().toString(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ResStateBean resBean = new Gson().fromJson(s, ResStateBean.class);
                    if ("200".equals(resBean.getStatus())) {
                        sendCodeSucess();
                    }
                    Toast.makeText(ShenQingActivity.this,""+resBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }
    }

    /**
     * The Timer is created once and reused. Each successful request schedules a new task that
     * first fires after one second and then repeats every second.
     */
    public void sendCodeSucess(){
        isSenddingCode = true;
        if(timer==null) {
            timer = new Timer();
        }
        timer.schedule(new MyTimerTask(),1000,1000);
    }

    /**
     * Runs on the Timer's background thread and posts every view change through runOnUiThread.
     */
    public class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            isSenddingCode = true;
            // The value is copied before the reset below so the label shows the second being
            // counted. At 5 it reads "05s后重发", and the final tick still shows "01s后重发" before the
            // button is restored.
            final int shown = countDown;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(sendCodeTv!=null) {
                        sendCodeTv.setEnabled(false);
                        sendCodeTv.setTextColor(getResources().getColor(R.color.gray_text2));
                        sendCodeTv.setText(String.format("%02d",shown) + "s后重发");
                    }
                }
            });
            // When the tick showing 1 runs, the button is re-enabled, the counter goes back to 60
            // and the task cancels itself, so 60 ticks are shown in all.
            if(countDown==1){
                isSenddingCode = false;
                countDown = 60;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(sendCodeTv!=null) {
                            sendCodeTv.setEnabled(true);
                            sendCodeTv.setText("重新获取");
                        }
                    }
                });
                cancel();
                return;
            }
            countDown--;
        }
    }

    /**
     * 获取随机4位
     * @return
     */
    public static String getRanCode(){
        // Shuffles the ten digits with SecureRandom and keeps the characters at indices 5 to 8,
        // giving four distinct digits. For example, "3810592746" yields "9274".
        String[] beforeShuffle = new String[] { "0", "1", "2", "3", "4", "5",
                "6", "7", "8", "9" };
        List list = Arrays.asList(beforeShuffle);
        Collections.shuffle(list, new SecureRandom());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
        }
        String afterShuffle = sb.toString();
        String result = afterShuffle.substring(5, 9);
        return result;
    }

    /**
     * 用知乎框架相册
     */
    protected void selectImage() {
        // Opens the gallery with a one-image limit and camera capture enabled through the
        // package's file provider; the chosen paths arrive in onActivityResult under
        // REQUEST_CODE_CHOOSE_PHOTO.
        Matisse.from(this)//图片选择
                .choose(MimeType.ofImage())//图片类型
                .showSingleMediaType(true)
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .theme(R.style.Matisse_yellow)//主题
                .maxSelectable(1)//可选的最大数
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//图片显示表格的方向
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())//图片加载引擎
                .captureStrategy(new CaptureStrategy(true, getApplicationContext().getPackageName()+"fileprovider"))
                .forResult(REQUEST_CODE_CHOOSE_PHOTO);
    }

    /**
     * Compresses the picked file with Luban, shows the compressed file in the sample preview, then
     * uploads it; the preview updates even if the upload later fails.
     */
    private void compressImage(String imgPath){
        File file = new File(imgPath);
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {  //设置回调
                    @Override
                    public void onStart() {
                        LogUtil.e("tag", "Luban压缩-------->>>>>>" + "onStart()");
                    }
                    @Override
                    public void onSuccess(File file) {
                        LogUtil.e("tag", "Luban压缩-------->>>>>>" + file.getAbsolutePath());
                        Glide.with(ShenQingActivity.this).load(file).into(yangping_iv);
                        RequestManager.identityFilesUpload(file, new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                UpLoadImg1Bean bean = new Gson().fromJson(s, UpLoadImg1Bean.class);
                                // yangpingUrl is only overwritten on code "200", so a failed reply
                                // keeps the previous URL or leaves it null, which blocks
                                // submission.
                                if("200".equals(bean.getCode())){
                                    yangpingUrl = bean.getHeadimg();
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                // On upload failure the shared loading dialog is dismissed after
                                // the default error handling.
                                LoadingDialog.cancelDialogForLoading();
                            }
                        });
                    }
                    @Override
                    public void onError(Throwable e) {
                       LogUtil.e("tag", "Luban压缩-------->>>>>>" + e.getMessage());
                    }
                }).launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from IDCardActivity reveals the "uploaded" label and stores its comma-joined
        // URLs; a cancelled result or null data leaves the earlier value in place.
        if(resultCode == RESULT_OK && requestCode == 12){
            if(data!=null){
                hasPostIcImgTv.setVisibility(View.VISIBLE);
                this.idcardurls = data.getStringExtra("idcardurls");
            }
        }
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode==RESULT_OK) {
            // Each selected path is compressed and uploaded on its own, and the last successful
            // upload decides yangpingUrl.
            List<String> mSelected = Matisse.obtainPathResult(data);
            for (int i = 0; i < mSelected.size(); i++) {
                compressImage(mSelected.get(i));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer stops any running countdown so no further ticks post updates after
        // the activity is destroyed.
        if(timer!=null){
            timer.cancel();
        }
    }
}
