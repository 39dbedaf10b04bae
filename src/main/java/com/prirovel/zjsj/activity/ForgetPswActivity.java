/*
 * Resets a password through a phone verification code. Tapping the get-code button validates the
 * phone number, starts a once-per-second countdown that blocks repeat requests, and asks the
 * server to send a message. The session cookie from that response is kept in sId. Tapping confirm
 * checks the code and both password fields, then calls forgetPass with the new password, phone,
 * code and sId, and finishes the screen when the response code is 200. One Timer runs the
 * countdown tasks and is cancelled in onDestroy.
 */
package com.prirovel.zjsj.activity;

import android.text.TextUtils;
import android.view.View;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPswActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneet, valideCodeEt, newEt, new2Et;
    private TextView confirmTv, getValideCodeTv;
    /**
     * Created in initView and shared by every countdown task. Once cancelled in onDestroy it
     * cannot schedule again.
     */
    private Timer timer;
    /**
     * The seconds shown on the button. MyTimerTask decrements it and resets it to 60 when it
     * reaches 1.
     */
    private int countDown = 60;// 验证码获取倒计时
    /**
     * Set on a get-code click and cleared by the timer task on the timer's own thread.
     */
    private boolean isSenddingCode = false;// 是否正在发送验证码；
    /**
     * The phone number the current validCode was generated for. A new code is generated only when
     * the number changes.
     */
    private String lastPhoneNum = "";
    /**
     * The value of the last set-cookie header from the send-message response. It is passed to
     * forgetPass and stays null until such a header arrives.
     */
    private String sId;
    /**
     * Generated locally by RegexUtils.getRanCode before a code request.
     */
    private String validCode = "";// 验证码

    @Override
    public void initOnRefresh(boolean isRefresh) {
    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {
    }

    @Override
    public void initView() {
        setToolbarTitle("忘记密码");
        timer = new Timer();
        phoneet = (EditText) findViewById(R.id.phoneet);
        valideCodeEt = (EditText) findViewById(R.id.valideCodeEt);
        newEt = (EditText) findViewById(R.id.newEt);
        new2Et = (EditText) findViewById(R.id.new2Et);
        confirmTv = (TextView) findViewById(R.id.confirmTv);
        getValideCodeTv = (TextView) findViewById(R.id.getValideCodeTv);
        confirmTv.setOnClickListener(this);
        getValideCodeTv.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_psw;
    }

    @Override
    protected void onDestroy() {
        // Stops the pending countdown so no task updates the views after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmTv:
                if (TextUtils.isEmpty(valideCodeEt.getText().toString())) {
                    Toast.makeText(ForgetPswActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(newEt.getText().toString())) {
                    Toast.makeText(ForgetPswActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Counts chars, so 6 to 20 inclusive pass; for example, 5 or 21 characters are
                // rejected.
                if (newEt.getText().toString().length() < 6 || newEt.getText().toString().length() > 20) {
                    Toast.makeText(ForgetPswActivity.this, "密码长度必须为6-20位", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(new2Et.getText().toString())) {
                    Toast.makeText(ForgetPswActivity.this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!newEt.getText().toString().equals(new2Et.getText().toString())) {
                    Toast.makeText(ForgetPswActivity.this, "两次输入密码不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                chgpasw();
                break;
            case R.id.getValideCodeTv:
                // Ignores clicks while a countdown runs, so each countdown comes from one click.
                if (isSenddingCode) {// 如果正在发送验证码
                    return;
                }
                if (TextUtils.isEmpty(phoneet.getText().toString())) {
                    Toast.makeText(ForgetPswActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!RegexUtils.checkPhone(phoneet.getText().toString())) {
                    Toast.makeText(ForgetPswActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Repeated requests for the same number reuse the earlier validCode.
                if (!lastPhoneNum.equals(phoneet.getText().toString())) {
                    validCode = RegexUtils.getRanCode();
                    lastPhoneNum = phoneet.getText().toString();
                }
                // 开启计时器
                isSenddingCode = true;
                // The first tick comes after 1 s and then one every second until the task cancels
                // itself.
                timer.schedule(new MyTimerTask(), 1000, 1000);
                getVarifyCode(validCode);
                break;
        }
    }

    /**
     * 修改密码
     */

    private void chgpasw() {
        LoadingDialog.showDialogForLoading(this);
        // Sends the sId captured from the code request, which is null if no set-cookie header was
        // received.
        RequestManager.forgetPass(newEt.getText().toString(), phoneet.getText().toString(), valideCodeEt.getText().toString(), sId, new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.body());
                    // Success is read from the code field. On any other value the status field
                    // becomes the toast text, and a missing key is only printed.
                    if ("200".equals(obj.getString("code"))) {
                        Toast.makeText(ForgetPswActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                        ForgetPswActivity.this.finish();
                    } else {
                        Toast.makeText(ForgetPswActivity.this, obj.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.e("ex ", e.toString());
                Toast.makeText(ForgetPswActivity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void getVarifyCode(final String validCode) {
        RequestManager.sendMessage(phoneet.getText().toString(), new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                // Scans every header name case-insensitively. When several set-cookie headers
                // arrive, the last one is kept.
                Headers headers = response.headers();
                if (headers != null) {
                    for (int i = 0; i < headers.size(); i++) {
                        if ("set-cookie".equalsIgnoreCase(headers.name(i))) {
                            sId = headers.value(i);
                            LogUtil.e("sId received");
                        }
                    }
                }
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.body());
                    if ("200".equals(obj.getString("code"))) {
                        Toast.makeText(ForgetPswActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ForgetPswActivity.this, obj.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                // Only logs. The countdown keeps running, so the user must wait for it to end
                // before asking again.
                LogUtil.e("sendMessage ", e.toString());
            }
        });
    }

    /**
     * 获取验证码倒计时
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Starting at 60, the ticks show 60, 59 and so on down to 2. On the 60th tick
            // countDown equals 1, so the task stops, resets the count and re-enables the button.
            if (countDown == 1) {
                // Cancels only this TimerTask, so the shared Timer can schedule a fresh one on the
                // next click.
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
                // Set again on every tick while counting.
                isSenddingCode = true;
                // Copied to a final local because countDown is decremented right after posting,
                // before the UI runnable runs.
                final int shown = countDown;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getValideCodeTv.setEnabled(false);
                        // %02d pads to two digits, so 9 shows as (09s).
                        getValideCodeTv.setText("(" + String.format("%02d", shown) + "s)");
                    }
                });
                countDown--;
            }
        }
    }

}
