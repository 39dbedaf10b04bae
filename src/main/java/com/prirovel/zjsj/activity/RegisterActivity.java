/*
 * Registration screen that collects a phone number, SMS code, password, password confirmation and
 * agreement consent. The get-code button checks the phone number, starts a one-second countdown on
 * the shared Timer and requests an SMS. The Set-Cookie value from that response is kept in sId and
 * sent with the registration call, so a code must be requested before registering. Confirm runs
 * checkValue, whose checks stop at the first failure, then doRegister, which closes the screen on
 * success. The timer is cancelled in onDestroy.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.utils.RegexUtils;
import com.prirovel.zjsj.widget.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText usernameEt;
    private EditText valideCodeEt;
    private EditText pswEt;
    private EditText confirmPswEt;
    private TextView confirmTv;
    private TextView getValideCodeTv;
    private TextView agreementTv;
    private CheckBox agreementCb;
    private TextView loginTv;
    private TextView toMainViewTv;

    private Timer timer;
    /**
     * Seconds shown on the code button. MyTimerTask counts it down and resets it to 60 when the
     * wait ends.
     */
    private int countDown = 60;
    /**
     * While this is true, code requests are ignored. A code request sets it, and the last tick
     * clears it.
     */
    private boolean isSenddingCode = false;
    /**
     * Phone number the current validCode was made for, so a repeat request for the same number
     * reuses that code.
     */
    private String lastPhoneNum = "";
    private String validCode = "";
    /**
     * Cookie header from the last SMS response, passed to the registration request. It stays null
     * until a code response has arrived.
     */
    private String sId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from posting button updates after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void initView() {
        setToolbarTitle("注册");
        timer = new Timer();
        usernameEt = findViewById(R.id.usernameEt);
        valideCodeEt = findViewById(R.id.valideCodeEt);
        pswEt = findViewById(R.id.pswEt);
        confirmPswEt = findViewById(R.id.confirmPswEt);
        confirmTv = findViewById(R.id.confirmTv);
        getValideCodeTv = findViewById(R.id.getValideCodeTv);
        agreementTv = findViewById(R.id.agreementTv);
        agreementTv.setText(Html.fromHtml("<u>用户协议</u>"));
        agreementCb = findViewById(R.id.agreementCb);
        loginTv = findViewById(R.id.loginTv);
        toMainViewTv = findViewById(R.id.toMainViewTv);

        confirmTv.setOnClickListener(this);
        getValideCodeTv.setOnClickListener(this);
        agreementTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        toMainViewTv.setOnClickListener(this);
    }

    /**
     * Empty overrides of BaseActivity hooks, since this screen has no list to refresh or page.
     */
    @Override
    public void initOnRefresh(boolean isNetConnect) {
    }

    @Override
    public void initOnLoadMore(boolean isNetConnect) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getValideCodeTv:
                if (isSenddingCode) {
                    return;
                }
                if (TextUtils.isEmpty(usernameEt.getText().toString())) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!RegexUtils.checkPhone(usernameEt.getText().toString())) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new random code is made only when the number changes. Clicking again for the
                // same number keeps the earlier code.
                if (!lastPhoneNum.equals(usernameEt.getText().toString())) {
                    validCode = RegexUtils.getRanCode();
                    lastPhoneNum = usernameEt.getText().toString();
                }
                // The flag is set before scheduling so a second click during the first second is
                // ignored, even though the button is not yet disabled.
                isSenddingCode = true;
                // The first tick runs after one second, and ticks then repeat every second on the
                // timer thread.
                timer.schedule(new MyTimerTask(), 1000, 1000);
                getVarifyCode(validCode);
                break;
            case R.id.confirmTv:
                checkValue();
                break;
            case R.id.agreementTv:
                Intent intent1 = new Intent(RegisterActivity.this, AgreementActivity.class);
                startActivity(intent1);
                break;
            case R.id.loginTv:
                finish();
                break;
            case R.id.toMainViewTv:
                Intent intent2 = new Intent(RegisterActivity.this, MainActivity.class);
                intent2.putExtra("toMainView", true);
                startActivity(intent2);
                break;
        }
    }

    private void getVarifyCode(String validCode) {
        RequestManager.sendMessage(usernameEt.getText().toString(), new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed send is only logged; the countdown keeps running and the button stays
                // locked until it ends.
                LogUtil.e("sendMessage ", e.toString());
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> result) {
                // Every header is scanned, so when several Set-Cookie headers arrive, the last one
                // is kept in sId.
                Headers headers = result.headers();
                if(headers!=null){
                    for (int i = 0; i < headers.size(); i++) {
                        if ("set-cookie".equalsIgnoreCase(headers.name(i))) {
                            sId = headers.value(i);
                            LogUtil.e("sId received");
                        }
                    }
                }
                try {
                    JSONObject jsonObject = new JSONObject(result.body());
                    // The server signals success with code "200"; otherwise its status text is
                    // shown as the message. A body that cannot be parsed is only logged.
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        Toast.makeText(RegisterActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        String msg= jsonObject.getString("status");
                        Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void checkValue() {
        if (TextUtils.isEmpty(usernameEt.getText().toString())) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegexUtils.checkPhone(usernameEt.getText().toString())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(valideCodeEt.getText().toString())) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pswEt.getText().toString())) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Length is checked in characters with both ends allowed: 6 and 16 pass, 5 and 17 are
        // rejected.
        if (pswEt.getText().toString().length() < 6 || pswEt.getText().toString().length() > 16) {
            Toast.makeText(this, "密码长度必须为6-16位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(confirmPswEt.getText().toString())) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pswEt.getText().toString().equals(confirmPswEt.getText().toString())) {
            Toast.makeText(this, "两次输入密码不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!agreementCb.isChecked()) {
            Toast.makeText(this, "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
            return;
        }
        doRegister();
    }

    private void doRegister() {
        LoadingDialog.showDialogForLoading(this);
        // Sends the phone number, password, typed code and the cookie from the SMS step.
        RequestManager.doReg(usernameEt.getText().toString(), pswEt.getText().toString(), valideCodeEt.getText().toString(), sId, new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialog.cancelDialogForLoading();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> result) {
                LoadingDialog.cancelDialogForLoading();
                // An empty body closes the dialog and shows nothing.
                if (TextUtils.isEmpty(result.body())) return;
                try {
                    JSONObject jsonObject = new JSONObject(result.body());
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                        // Closing returns to the screen that opened registration, the same as the
                        // login link does.
                        finish();
                    }else {
                        String msg= jsonObject.getString("status");
                        Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs once per second off the UI thread and posts every button change through runOnUiThread.
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Trace from 60: the ticks show 60 down to 2 over 59 seconds. The 60th tick finds 1,
            // cancels this task, clears the flag, restores 60 and re-enables the button.
            if (countDown == 1) {
                cancel();
                isSenddingCode = false;
                countDown = 60;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getValideCodeTv.setEnabled(true);
                        getValideCodeTv.setText("重新获取");
                    }
                });
            } else {
                isSenddingCode = true;
                // The value is copied before the decrement because the Runnable runs later on the
                // UI thread and would otherwise show the lowered number.
                final int shown = countDown;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getValideCodeTv.setEnabled(false);
                        // Shows two digits, e.g. 9 becomes "(09s)".
                        getValideCodeTv.setText("(" + String.format("%02d", shown) + "s)");
                    }
                });
                countDown--;
            }
        }
    }
}
