/*
 * Changes the account's phone number: the user asks for a verification code and then confirms,
 * which sends the new number to the server. A 60-second countdown on the send button controls
 * repeated requests. The Realm instance is opened in initView and kept until onDestroy, and the
 * first stored User is read at start. After a confirmed change, that stored User is replaced with
 * the user object returned by the server. Code generation, countdown and code-request handling
 * work the same way as the matching parts of the bind-phone screen.
 */
package com.prirovel.zjsj.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.utils.RegexUtils;
import com.prirovel.zjsj.widget.LoadingDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone, etValideCode;
    private TextView getValideCodeTv, tvConfirm;
    private Timer timer;
    private int countDown = 60;
    private boolean isSenddingCode = false;
    private String lastPhoneNum = "";
    private String validCode = "";
    /**
     * Opened in initView and closed in onDestroy; updateUser's callback checks it so a late
     * response does no write after the screen is gone.
     */
    private Realm realm;
    /**
     * First stored User, read once at start; confirm uses its phone to reject an unchanged number.
     */
    private User user;
    @Override
    public int getLayoutId() {
        return R.layout.activity_chg_phone;
    }

    @Override
    public void initOnRefresh(boolean isRefresh) {

    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {

    }

    @Override
    public void initView() {
        setToolbarTitle("更改手机号");
        timer = new Timer();
        etPhone = (EditText) findViewById(R.id.etPhone);
        etValideCode = (EditText) findViewById(R.id.etValideCode);
        getValideCodeTv = (TextView) findViewById(R.id.getValideCodeTv);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        getValideCodeTv.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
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
        realm = Realm.getDefaultInstance();
        RealmResults<User> users = realm.where(User.class).findAll();
        // With no stored user the screen is closed; finish() does not stop the rest of this
        // method, so user stays null.
        if (users == null || users.size() == 0) {
            finish();
        } else {
            user = users.get(0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getValideCodeTv:
                if (!isSenddingCode) {
                    if (TextUtils.isEmpty(etPhone.getText().toString())) {
                        Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!RegexUtils.checkPhone(etPhone.getText().toString())) {
                        Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The flag is set before the code is made and the timer is scheduled, so a
                    // second click during this step is ignored.
                    isSenddingCode = true;
                    if (!lastPhoneNum.equals(etPhone.getText().toString())) {
                        validCode = RegexUtils.getRanCode();
                        lastPhoneNum = etPhone.getText().toString();
                    }
                    timer.schedule(new ChangePhoneActivity.MyTimerTask(), 1000, 1000);
                    getVarifyCode(validCode);
                }
                break;
            case R.id.tvConfirm:
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!RegexUtils.checkPhone(etPhone.getText().toString())) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // TextUtils.equals also handles a null stored phone, which never equals a
                // non-empty input.
                if(TextUtils.equals(etPhone.getText().toString(),user.getPhone())){
                    Toast.makeText(this, "新手机号不能与原手机号相同", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etValideCode.getText().toString())) {
                    Toast.makeText(this, "请输入收到的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.equals(etValideCode.getText().toString(), validCode)) {
                    Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                updateUser(etPhone.getText().toString());
                break;
        }
    }

    /**
     * Shows a blocking loading dialog and sends the field name "phone" with the new value. Both
     * callbacks dismiss the dialog before doing anything else.
     */
    public void updateUser(String phone) {
        LoadingDialog.showDialogForLoading(this);
        RequestManager.updateUser("phone",phone, new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                // Skips all handling if the response arrives after onDestroy has closed the Realm.
                if (realm == null || realm.isClosed()) return;
                if (TextUtils.isEmpty(response.body())) return;
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getString("code").equals("200")) {
                        // The server's "user" object becomes a new User that replaces the stored
                        // one with the same key through copyToRealmOrUpdate.
                        User user1 = GsonUtil.GsonToBean(object.getJSONObject("user").toString(), User.class);
                        RealmResults<User> users = realm.where(User.class).findAll();
                        if (users != null && users.size() != 0) {
                            // Copies the locally stored password onto the parsed object, so the
                            // full replacement keeps the password already in the database.
                            user1.setPassword(users.get(0).getPassword());
                        }
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(user1);
                        realm.commitTransaction();
                        // 200 is a custom result code for the caller, not RESULT_OK.
                        setResult(200);
                        finish();
                        Toast.makeText(ChangePhoneActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ChangePhoneActivity.this, object.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ChangePhoneActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                Toast.makeText(ChangePhoneActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same countdown as elsewhere: after a send it shows 60 down to 2 seconds, once per second,
     * then resets and re-enables the button.
     */
    public class MyTimerTask extends TimerTask {

        @Override
        public void run() {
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
                final int shown = countDown;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getValideCodeTv.setEnabled(false);
                        getValideCodeTv.setText("(" + String.format("%02d", shown) + "s)");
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
     * Asks the server to send a message to the number in etPhone; failure only shows a toast and
     * does not stop the countdown.
     */
    private void getVarifyCode(final String validCoe) {
        RequestManager.sendMessage(etPhone.getText().toString(), new com.prirovel.zjsj.net.StringCallback() {
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                Toast.makeText(ChangePhoneActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Headers headers = response.headers();
                if (headers != null) {
                    for (int i = 0; i < headers.size(); i++) {
                        if ("set-cookie".equalsIgnoreCase(headers.name(i))) {
                            sId = headers.value(i);
                            LogUtil.e("sId - " + sId);
                        }
                    }
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String status = jsonObject.getString("code");
                    if (status.equals("200")) {
                        Toast.makeText(ChangePhoneActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ChangePhoneActivity.this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ChangePhoneActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown before the Realm is closed, so no more ticks reach the
        // views.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (realm != null) {
            realm.close();
        }
    }
}
