/*
 * Lets a user sign in either with a username and password or through QQ, WeChat or Weibo
 * authorization, and finishes with a result code the caller can read: 200 after a login, 501 when
 * closed by the toolbar close icon or the back key. Both paths post to the server through
 * RequestManager and parse the JSON reply. On success they replace the stored User in Realm with
 * the returned user, mark App as logged in with the returned token, post the user on EventBus and
 * end in loginSuccessFinish. A third-party reply may instead route to BindPhoneActivity, whose
 * result comes back in onActivityResult and either completes the login or undoes it through
 * logout.
 */
package com.prirovel.zjsj.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.widget.LoadingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText usernameEt;
    private EditText pswEt;
    private ImageView loginIv;
    private TextView toRegisterTv;
    private TextView forgetpswtv;
    private LinearLayout weixinLoginLl;
    private LinearLayout sinaLoginLl;
    private LinearLayout qqLoginLl;
    private UMShareAPI mShareAPI;
    /**
     * Opened in initView and closed in onDestroy; only logout uses it, while the network callbacks
     * open and close their own instances.
     */
    private Realm realm;

    /**
     * Platform code set by the authorization callback before each third-party request: "1" for QQ,
     * "2" for WeChat, "3" for Weibo. Any other platform keeps the previous value, which is also
     * copied onto the saved User.
     */
    String platformStr = "";

    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Hides the left toolbar icon and turns the right one into a close button. Closing sets 501
     * before finishing, the same code the back key sets, so a caller can tell a dismissal from the
     * 200 of a successful login.
     */
    @Override
    public void setToolbarTitle(String title) {
        ImageView leftView = (ImageView) findViewById(R.id.toolbar_left_iv);
        ImageView rightView = (ImageView) findViewById(R.id.toolbar_right_iv);
        leftView.setVisibility(View.GONE);
        rightView.setVisibility(View.VISIBLE);
        rightView.setImageResource(R.drawable.title_close);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(501);
                finish();
            }
        });

        TextView titleTV = (TextView) findViewById(R.id.toolbar_title_tv);
        titleTV.setText(title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sets 501; the key is still passed to the superclass, which keeps the
        // normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            setResult(501);
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        setToolbarTitle("登录");
        // Must be set here before any click handler or logoutThird uses it.
        mShareAPI = UMShareAPI.get(this);
        usernameEt = (EditText) findViewById(R.id.usernameEt);
        pswEt = (EditText) findViewById(R.id.pswEt);
        loginIv = (ImageView) findViewById(R.id.loginIv);
        loginIv.setOnClickListener(this);
        weixinLoginLl = (LinearLayout) findViewById(R.id.weixin_login_ll);
        sinaLoginLl = (LinearLayout) findViewById(R.id.sina_login_ll);
        qqLoginLl = (LinearLayout) findViewById(R.id.qq_login_ll);
        weixinLoginLl.setOnClickListener(this);
        sinaLoginLl.setOnClickListener(this);
        qqLoginLl.setOnClickListener(this);
        forgetpswtv = (TextView) findViewById(R.id.forgetpswtv);
        toRegisterTv = (TextView) findViewById(R.id.toRegisterTv);
        toRegisterTv.setOnClickListener(this);
        forgetpswtv.setOnClickListener(this);
        // The activity's own Realm instance, used only by logout and closed in onDestroy.
        realm = Realm.getDefaultInstance();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Left empty: this screen has nothing to refresh or page.
     */
    @Override
    public void initOnRefresh(boolean isRefresh) {

    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {

    }

    /**
     * Shared end of every successful login. It reports the user as active only when App already
     * says logged in, so callers must set that flag first. Any exception from the report is
     * printed and ignored, so the 200 result and finish still happen.
     */
    private void loginSuccessFinish(){
        try{
            if(App.getInstance().isLogin()){
                RequestManager.reportUserActiveState(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        super.onSuccess(data, call, response);
                        LogUtil.d("报告用户活跃状态成功:"+data);
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        setResult(200);

        finish();
        Toast.makeText(LoginActivity.this,"登录成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10009: result of binding a phone number after a third-party login
        if (requestCode == 10009) {
            if (resultCode == RESULT_OK) {
              loginSuccessFinish();
            } else {
                logout();
            }
        } else {
            // Other request codes are passed to UMShareAPI so its authorization flow can finish
            // and call umAuthListener.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Shared by the getPlatformInfo calls from the three platform buttons and by the deleteOauth
     * calls in logoutThird.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null data map stops here, before any toast or request.
            if(data==null){
                return;
            }
            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();

            // Gender is "2" only when the platform's value equals the compared string; any other
            // or missing value gives "1".
            String gender = "男".equals(data.get("gender")) ? "2" : "1";
            String openId = data.get("openid");
            if(platform== SHARE_MEDIA.QQ){
                platformStr = "1";
            }else if(platform==SHARE_MEDIA.WEIXIN){
                platformStr = "2";
            }else if(platform==SHARE_MEDIA.SINA){
                platformStr = "3";
                // Weibo supplies its id under uid, so that replaces the openid used for QQ and
                // WeChat.
                openId = data.get("uid");
            }
            // Sends gender, platform code, avatar URL, nickname and open id; the reply's code
            // field picks the branch below.
            RequestManager.thridLogin(gender, platformStr, data.get("profile_image_url"), data.get("screen_name"), openId, new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ",e.toString());
                    Toast.makeText(LoginActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    // An empty body is ignored and the screen stays open with no message.
                    if(TextUtils.isEmpty(response.body())){
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if("200".equals(jsonObject.getString("code"))) {
                            // The contains check keeps getBoolean from throwing when the key is
                            // absent. A 200 reply marked as a first login saves nothing yet and
                            // sends the user to bind a phone number.
                            if (response.body().contains("firstLogin") && jsonObject.getBoolean("firstLogin")) {
                                Toast.makeText(LoginActivity.this, "请先绑定手机号", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                                intent.putExtra("isFirstTimeLogin", true);

                                startActivityForResult(intent, 10009);

                            } else {
                                // Otherwise the login is complete; whatever the password field
                                // holds is copied onto the user along with platformStr.
                                User user = new Gson().fromJson(jsonObject.getString("user"), User.class);
                                user.setPassword(pswEt.getText().toString());
                                user.setPlatformStr(platformStr);
                                Realm realm = Realm.getDefaultInstance();
                                realm.beginTransaction();
                                // Deleting every User before the insert keeps at most one stored
                                // user.
                                realm.delete(User.class);
                                realm.copyToRealmOrUpdate(user);
                                realm.commitTransaction();
                                realm.close();
                                // The flag and token must be set before loginSuccessFinish, which
                                // checks isLogin to decide whether to report activity.
                                App.getInstance().setIsLogin(true);
                                App.getInstance().setTokenId(jsonObject.getString("tokenId"));
                                EventBus.getDefault().post(user);
                                loginSuccessFinish();
                            }
                        }else if("300".equals(jsonObject.getString("code"))){
                            // Code 300 saves the user and marks the login just like the 200 path,
                            // but still requires phone binding; if binding does not return
                            // RESULT_OK, onActivityResult calls logout to undo this.
                            User user = new Gson().fromJson(jsonObject.getString("user"), User.class);
                            user.setPassword(pswEt.getText().toString());
                            user.setPlatformStr(platformStr);
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            realm.delete(User.class);
                            realm.copyToRealmOrUpdate(user);
                            realm.commitTransaction();
                            realm.close();
                            App.getInstance().setIsLogin(true);
                            App.getInstance().setTokenId(jsonObject.getString("tokenId"));
                            EventBus.getDefault().post(user);
                            Toast.makeText(LoginActivity.this, "请先绑定手机号", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                            intent.putExtra("isFirstTimeLogin", true);

                            startActivityForResult(intent, 10009);
                        }  else {
                            // Any other code shows the server's status text as the message.
                            Toast.makeText(LoginActivity.this,jsonObject.getString("status"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A malformed reply or a missing key ends here; it is only printed and no
                        // toast is shown.
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
          Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
          Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Undoes a login: revokes all three platform authorizations, clears the App flag and token,
     * and deletes every stored User through the activity's realm. It then posts an empty User so
     * subscribers can drop the old one. The activity stays open.
     */
    private void logout(){
        logoutThird();
        App.getInstance().setIsLogin(false);
        App.getInstance().setTokenId(null);
        RealmResults<User> realmResults = realm.where(User.class).findAll();
        realm.beginTransaction();
        realmResults.deleteAllFromRealm();
        realm.commitTransaction();
        EventBus.getDefault().post(new User());
        Toast.makeText(this,"成功退出登录",Toast.LENGTH_SHORT).show();
    }

    private void logoutThird() {
        mShareAPI.deleteOauth(this,SHARE_MEDIA.WEIXIN,umAuthListener);
        mShareAPI.deleteOauth(this,SHARE_MEDIA.QQ,umAuthListener);
        mShareAPI.deleteOauth(this,SHARE_MEDIA.SINA,umAuthListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.loginIv:
                // Checks run in order and stop at the first failure: empty username, empty
                // password, then a password length outside 6 to 16. A 5-character password is
                // rejected and a 16-character one passes. Text is not trimmed, so a blank space
                // counts as content.
                if("".equals(usernameEt.getText().toString())){
                    Toast.makeText(getApplicationContext(),"用户名不能为空",Toast.LENGTH_SHORT).show();
                }else if("".equals(pswEt.getText().toString())){
                    Toast.makeText(getApplicationContext(),"密码不能为空",Toast.LENGTH_SHORT).show();
                }else if(pswEt.getText().toString().length()<6 || pswEt.getText().toString().length()>16){
                    Toast.makeText(getApplicationContext(),"密码长度6-16位",Toast.LENGTH_SHORT).show();
                }else {
                    doLogin();
                }
                break;
            case R.id.weixin_login_ll:
                // With WeChat not installed nothing happens, while Weibo and QQ show a toast.
                if(mShareAPI.isInstall(this,SHARE_MEDIA.WEIXIN)) {
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                }
                break;
            case R.id.sina_login_ll:
                if(mShareAPI.isInstall(this,SHARE_MEDIA.SINA)) {
                    mShareAPI.getPlatformInfo(this,SHARE_MEDIA.SINA, umAuthListener);
                }else{
                    Toast.makeText(getApplicationContext(),"未安装微博",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.qq_login_ll:
                if(mShareAPI.isInstall(this,SHARE_MEDIA.QQ)) {
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                }else{
                    Toast.makeText(getApplicationContext(),"未安装QQ",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.toRegisterTv:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.forgetpswtv:
                startActivity(new Intent(LoginActivity.this, ForgetPswActivity.class));
                break;

        }
    }

    /**
     * Shows a loading dialog that both callbacks dismiss first, so an error or an empty reply
     * never leaves it on screen.
     */
    private void doLogin() {
        LoadingDialog.showDialogForLoading(this);
        RequestManager.doLogin(usernameEt.getText().toString(), pswEt.getText().toString(), new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.e("ex ",e.toString());
                Toast.makeText(LoginActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                LoadingDialog.cancelDialogForLoading();

                if(TextUtils.isEmpty(response.body())){
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only code 200 logs in. It runs the same save sequence as the third-party
                    // path, but platformStr is not set on the user.
                    if("200".equals(jsonObject.getString("code"))) {

                            User user = new Gson().fromJson(jsonObject.getString("user"), User.class);
                            user.setPassword(pswEt.getText().toString());
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            realm.delete(User.class);
                            realm.copyToRealmOrUpdate(user);
                            realm.commitTransaction();
                            realm.close();
                            App.getInstance().setIsLogin(true);
                            App.getInstance().setTokenId(jsonObject.getString("tokenId"));
                            EventBus.getDefault().post(user);
                            loginSuccessFinish();
                    }  else {
                        // Any other code shows the server's status text; the screen stays open for
                        // another try.
                        Toast.makeText(LoginActivity.this,jsonObject.getString("status"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
