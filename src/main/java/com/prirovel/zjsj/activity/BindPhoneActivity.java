/*
 * Lets the user bind a phone number and password to the current account: a verification-code
 * request starts a 60-second countdown on the send button, and the confirm button checks the form
 * before posting the binding. The number field, the generated code and the countdown state are
 * shared between onClick, getVarifyCode and MyTimerTask. A successful bind writes the phone number
 * into the first locally stored Realm User. It then either finishes or, on a first login, offers
 * to go on to the personal-data screen.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.utils.RegexUtils;
import com.prirovel.zjsj.widget.CommonDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Layout views, looked up in initView; onClick reads them, and the timer task updates
     * getValideCodeTv.
     */
    private EditText etPhone,etValideCode,pswEt,confirmPswEt;
    private TextView getValideCodeTv,tvConfirm;
    /**
     * Created in initView and cancelled and nulled in onDestroy; each code request schedules a new
     * MyTimerTask on it.
     */
    private Timer timer;
    /**
     * Seconds left on the send button; MyTimerTask counts it down and puts it back to 60 when the
     * countdown ends.
     */
    private int countDown=60;
    /**
     * Set on a send click and cleared by the timer task, so clicks during the countdown do
     * nothing.
     */
    private boolean isSenddingCode=false;
    /**
     * Number the current validCode was made for; starts empty so the first valid number always
     * gets a new code.
     */
    private String lastPhoneNum="";
    private String validCode="";
    private boolean isFirstTimeLogin;
    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initOnRefresh(boolean isRefresh) {

    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {

    }

    @Override
    public void initView() {
        setToolbarTitle("绑定手机号");
        timer=new Timer();
        // Set by the caller; it decides whether a successful bind ends with the profile dialog or
        // just closes.
        isFirstTimeLogin=getIntent().getBooleanExtra("isFirstTimeLogin",false);
        etPhone=findViewById(R.id.etPhone);
        etValideCode=findViewById(R.id.etValideCode);
        getValideCodeTv=findViewById(R.id.getValideCodeTv);
        tvConfirm=findViewById(R.id.tvConfirm);
        getValideCodeTv.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        pswEt= findViewById(R.id.pswEt);
        confirmPswEt=findViewById(R.id.confirmPswEt);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Ordered checks: empty number, then number format, then send; each failure shows a
            // toast and returns before any state changes.
            case R.id.getValideCodeTv:
                if(!isSenddingCode){
                    if(TextUtils.isEmpty(etPhone.getText().toString())){
                        Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(!RegexUtils.checkPhone(etPhone.getText().toString())){
                        Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A new code is made only when the number differs from the last one used, so
                    // resending to the same number reuses the same code.
                    if(!lastPhoneNum.equals(etPhone.getText().toString())){
                        validCode=RegexUtils.getRanCode();
                        lastPhoneNum=etPhone.getText().toString();
                    }
                    isSenddingCode=true;
                    // The first tick comes after one second and then repeats every second, so the
                    // button first changes one second after the click.
                    timer.schedule(new BindPhoneActivity.MyTimerTask(),1000,1000);
                    getVarifyCode(validCode);
                }
                break;
            case R.id.tvConfirm:
                if(TextUtils.isEmpty(etPhone.getText().toString())){
                    Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!RegexUtils.checkPhone(etPhone.getText().toString())){
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(etValideCode.getText().toString())){
                    Toast.makeText(this,"请输入收到的验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.equals(etValideCode.getText().toString(),validCode)){
                    Toast.makeText(this,"验证码不正确",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(TextUtils.isEmpty(pswEt.getText().toString())){
                    Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Inclusive range: a 6- or 16-character password passes, while 5 or 17 characters
                // is rejected.
                if(pswEt.getText().toString().length()<6||pswEt.getText().toString().length()>16){
                    Toast.makeText(this,"密码长度必须为6-16位",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(confirmPswEt.getText().toString())){
                    Toast.makeText(this,"请输入确认密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!pswEt.getText().toString().equals(confirmPswEt.getText().toString())){
                    Toast.makeText(this,"两次输入密码不正确",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the phone number, the app-wide token id and the password in one request;
                // the result comes back on the callbacks below.
                RequestManager.bundlingPhone(etPhone.getText().toString(), App.getInstance().getTokenId(),
                        pswEt.getText().toString(), new StringCallback() {
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                LogUtil.e("ex ", e.toString());
                                Toast.makeText(BindPhoneActivity.this,"绑定失败",Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                                // An empty body ends the callback silently, with no toast and no
                                // result set.
                                if (TextUtils.isEmpty(response.body())) return;
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    // getString throws JSONException if "code" is missing, which
                                    // lands in the catch block and shows the failure toast.
                                    String status = jsonObject.getString("code");
                                    if (status.equals("200")) {
                                       // Opens its own Realm instance just for this update and
                                       // closes it before leaving the branch.
                                       Realm realm=Realm.getDefaultInstance();
                                       RealmResults<User> users=realm.where(User.class).findAll();
                                       // Only the first stored User gets the new number; if no
                                       // User is stored, the local data is left as is but the
                                       // success path still runs.
                                       if(users!=null&&users.size()!=0){
                                           realm.beginTransaction();
                                          User user= users.get(0);
                                          user.setPhone(etPhone.getText().toString());
                                           realm.copyToRealmOrUpdate(user);
                                           realm.commitTransaction();
                                       }
                                       realm.close();
                                       Toast.makeText(BindPhoneActivity.this,"已成功绑定手机号！可以使用该手机号、密码在中经视觉网站及APP登录",
                                               Toast.LENGTH_SHORT).show();
                                        // The result is set before either exit path, so the caller
                                        // gets RESULT_OK even when the user goes on through the
                                        // dialog.
                                        setResult(RESULT_OK);
                                       if(isFirstTimeLogin){
                                           showCompeleteDataDialog();
                                       }else {
                                           finish();
                                       }
                                    } else if (status.equals("300")) {

                                        Toast.makeText(BindPhoneActivity.this,"请使用该手机号登录",Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        // For any other code, the server's "status" text is shown
                                        // as the message.
                                        Toast.makeText(BindPhoneActivity.this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(BindPhoneActivity.this,"绑定失败",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
        }
    }
    /**
     * Shown only after a successful first-login bind; touching outside does not close it, so the
     * user must choose one of the two buttons.
     */
    private void showCompeleteDataDialog() {
        final CommonDialog dialog = new CommonDialog(this, "提示", "完善个人信息", "暂时跳过", "确定");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onSingleBtnClick(View view) {

            }

            @Override
            public void onLeftBtnClick(View view) {
                dialog.dismiss();
                finish();
            }

            // Finishes this screen and then opens the personal-data screen, so going back from
            // there does not return here.
            @Override
            public void onRightBtnClick(View view) {
                finish();
                startActivity(new Intent(BindPhoneActivity.this,ChgPersonDataActivity.class));
            }
        });
        dialog.show();
    }

    /**
     * Runs once per second on the Timer's thread; UI changes are posted back with runOnUiThread.
     */
    public class MyTimerTask extends TimerTask{

        @Override
        public void run() {
            // With countDown starting at 60, ticks 1 to 59 show "(60s)" down to "(02s)". Tick 60
            // sees 1, stops the task, clears the sending flag, resets the counter and re-enables
            // the button.
            if(countDown==1){
                cancel();
                isSenddingCode=false;
                countDown=60;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getValideCodeTv.setEnabled(true);
                        getValideCodeTv.setText("重新获取");
                    }
                });

            }else{
                isSenddingCode=true;
                // The value is copied before the decrement, because the posted Runnable may run
                // after countDown has already changed.
                final int shown=countDown;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getValideCodeTv.setEnabled(false);
                        // "%02d" pads to two digits, so 5 seconds shows as "(05s)".
                        getValideCodeTv.setText("("+String.format("%02d",shown)+"s)");
                    }
                });
                countDown--;
            }
        }
    }
    /**
     * Holds the value of a set-cookie response header from the code request.
     */
    private String sId;
    /**
     * Asks the server to send a message to the number in etPhone; the countdown runs no matter
     * whether this request succeeds.
     */
    private void getVarifyCode(final String validCoe){
        RequestManager.sendMessage(etPhone.getText().toString(), new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("sendMessage ", e.toString());
                Toast.makeText(BindPhoneActivity.this,"发送失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Headers headers = response.headers();
                if (headers != null) {
                    // Header names are compared ignoring case; if there are several set-cookie
                    // headers, the last one wins.
                    for (int i = 0; i < headers.size(); i++) {
                        if ("set-cookie".equalsIgnoreCase(headers.name(i))) {
                            sId = headers.value(i);
                            LogUtil.e("sId - " + sId);
                        }
                    }
                }
                try {
                    // A body that is not JSON, or has no "code", ends in the catch block with the
                    // send-failed toast.
                    JSONObject jsonObject = new JSONObject(response.body());
                    String status = jsonObject.getString("code");
                    if (status.equals("200")) {
                        Toast.makeText(BindPhoneActivity.this,"发送成功",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BindPhoneActivity.this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BindPhoneActivity.this,"发送失败",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any countdown that is still running so no more ticks try to touch views of a
        // destroyed activity.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }

}
