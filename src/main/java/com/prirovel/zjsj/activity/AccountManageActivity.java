/*
 * Shows the logged-in user's account and which phone, Sina, WeChat and QQ accounts are bound, and
 * lets the user start binding any of them. initView reads the stored User from Realm to get the
 * user id, and hides the password row for third-party logins. onResume asks the server for the
 * current binding state each time the screen comes back and fills the labels. Tapping a social row
 * runs UMeng authorization through umAuthListener. Its onComplete posts the platform profile to
 * RequestManager.bundling, then either opens BindSucessActivity or revokes the authorization
 * through umAuthListener2. onActivityResult forwards results to UMShareAPI so those callbacks can
 * arrive.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.AccountBind;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号安全管理页面
 */

public class AccountManageActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout chgPswLl, bindphoneLl, sinaLl, weixinLl, qqLl;
    private TextView accountTv, phoneTv, sinaTv, weixinTv, qqTv;
    /**
     * Opened in initView and kept for the activity's lifetime; closed in onDestroy.
     */
    private Realm realm;
    /**
     * User id from the stored User, sent with each binding request; stays null when no user is
     * stored.
     */
    private String id;
    private UMShareAPI mShareAPI;
    /**
     * Platform code of the most recent authorization: QQ "1", WeChat "2", Sina "3". It is a field
     * rather than a local because the binding success callback reads it later and passes it on to
     * BindSucessActivity.
     */
    String platformStr = "";
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhanghaoanquan;
    }

    @Override
    public void initView() {
        setToolbarTitle("帐号管理");
        accountTv = (TextView) findViewById(R.id.accountTv);
        chgPswLl = (LinearLayout) findViewById(R.id.chgPswLl);
        bindphoneLl = (LinearLayout) findViewById(R.id.bindphoneLl);
        sinaLl = (LinearLayout) findViewById(R.id.sinaLl);
        weixinLl = (LinearLayout) findViewById(R.id.weixinLl);
        qqLl = (LinearLayout) findViewById(R.id.qqLl);
        phoneTv = (TextView) findViewById(R.id.phoneTv);
        sinaTv = (TextView) findViewById(R.id.sinaTv);
        weixinTv = (TextView) findViewById(R.id.weixinTv);
        qqTv = (TextView) findViewById(R.id.qqTv);
        chgPswLl.setOnClickListener(this);
        bindphoneLl.setOnClickListener(this);
        sinaLl.setOnClickListener(this);
        weixinLl.setOnClickListener(this);
        qqLl.setOnClickListener(this);
        realm = Realm.getDefaultInstance();
        // Only the first stored User row is read; any further rows are ignored.
        RealmResults<User> results = realm.where(User.class).findAll();
        if (results != null && results.size() > 0) {
            id = results.get(0).getId();
            phone = results.get(0).getPhone();

            // An account that logged in through a third party gets no change-password row.
            if (!TextUtils.isEmpty(results.get(0).getPlatformStr())) {
                //表示是三方登录
                chgPswLl.setVisibility(View.GONE);
            }
        } else {
            // With no stored user the screen closes, and id stays null.
            finish();
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
        mShareAPI = UMShareAPI.get(this);

    }

    @Override
    public void initOnRefresh(boolean refresh) {

    }

    @Override
    public void initOnLoadMore(boolean loadMore) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initView has assigned realm.
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.chgPswLl:
                if (App.getInstance().isLogin()) {
                    intent = new Intent(AccountManageActivity.this, ChgPswActivity.class);
                    // Uses request code 102. The result comes back in onActivityResult, where
                    // result code 300 is passed up to this screen's own caller.
                    startActivityForResult(intent,102);
                }else{
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bindphoneLl:
                intent = new Intent(AccountManageActivity.this, BindPhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.sinaLl:
                //启动授权并获取用户信息
                if (mShareAPI.isInstall(AccountManageActivity.this, SHARE_MEDIA.SINA)) {
                    // getPlatformInfo runs the platform's authorization and hands the profile map
                    // to umAuthListener.onComplete. The install check keeps it from starting when
                    // the client app is absent.
                    mShareAPI.getPlatformInfo(AccountManageActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                } else {
                    Toast.makeText(getApplicationContext(), "未安装微博", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.weixinLl:
                if (mShareAPI.isInstall(AccountManageActivity.this, SHARE_MEDIA.WEIXIN)) {
                    mShareAPI.getPlatformInfo(AccountManageActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    Toast.makeText(getApplicationContext(), "未安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.qqLl:
                if (mShareAPI.isInstall(AccountManageActivity.this, SHARE_MEDIA.QQ)) {
                    mShareAPI.getPlatformInfo(AccountManageActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                } else {
                    Toast.makeText(getApplicationContext(), "未安装QQ", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Receives the profile for any of the three platforms and turns it into one binding request.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        @Override
        public void onComplete(final SHARE_MEDIA platform, final int action, final Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "授权成功,开始绑定...", Toast.LENGTH_SHORT).show();
            // Maps the reported gender to the server's code: exactly "男" gives "2", and anything
            // else gives "1", including a missing gender. For example, "女" gives "1".
            String sex = "男".equals(data.get("gender")) ? "2" : "1";

            // QQ and WeChat identify the user by "openid"; for Sina this id is replaced with the
            // "uid" entry.
            String openid = data.get("openid");
            if (platform == SHARE_MEDIA.QQ) {
                platformStr = "1";
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                platformStr = "2";
            } else if (platform == SHARE_MEDIA.SINA) {
                platformStr = "3";
                openid = data.get("uid");
            }
            // Sends sex, the stored user id, the platform code, the avatar URL, the nickname and
            // the platform id. The reply arrives asynchronously in the callback below.
            RequestManager.bundling(sex, id, platformStr, data.get("profile_image_url"),
                    data.get("screen_name"), openid, new StringCallback() {

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            LogUtil.e("ex ", e.toString());
                            Toast.makeText(AccountManageActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            // An empty body is dropped without any message to the user.
                            if (TextUtils.isEmpty(response.body())) {
                                return;
                            }
                            try {
                                JSONObject array = new JSONObject(response.body());
                                String code = array.getString("code");
                                // Code "200" means the account is bound, so BindSucessActivity
                                // gets the nickname and platform code. Any other code shows the
                                // server's status text and revokes the authorization just granted,
                                // through umAuthListener2.
                                if ("200".equals(code)) {
                                    Intent intent = new Intent(AccountManageActivity.this, BindSucessActivity.class);
                                    intent.putExtra("screen_name", data.get("screen_name"));
                                    intent.putExtra("platformStr", platformStr);
                                    startActivity(intent);
                                } else {
                                    String status = array.getString("status");
                                    Toast.makeText(AccountManageActivity.this, status, Toast.LENGTH_SHORT).show();
                                    mShareAPI.deleteOauth(AccountManageActivity.this, platform, umAuthListener2);
                                }
                            } catch (JSONException e) {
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
     * Used only for deleteOauth after a rejected binding. A successful revoke is silent, while
     * errors and cancels show the same toasts as umAuthListener.
     */
    private UMAuthListener umAuthListener2 = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(final SHARE_MEDIA platform, final int action, final Map<String, String> data) {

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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the result of the platform's authorization screen to deliver callbacks
        // to the listeners above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Result code 300 from a child screen is relayed unchanged to this screen's caller.
        if (resultCode==300){
            setResult(300);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the labels refresh after returning from the phone or social
        // binding screens. It is skipped when there is no token.
        if (App.getInstance().getTokenId() != null) {
            // The loading dialog is dismissed in both callbacks, on error as well as on success.
            LoadingDialog.showDialogForLoading(AccountManageActivity.this);
            RequestManager.isbundling(App.getInstance().getTokenId(), new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    LoadingDialog.cancelDialogForLoading();
                    LogUtil.e("isbundlingex ", e.toString());
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    LoadingDialog.cancelDialogForLoading();
                    if (TextUtils.isEmpty(response.body())) {
                        return;
                    }

                    AccountBind accountBind = new Gson().fromJson(response.body(), AccountBind.class);
                    // Only a "200" reply updates the labels; each missing or empty field shows
                    // "未绑定".
                    if ("200".equals(accountBind.getCode())) {

                        accountTv.setText(!TextUtils.isEmpty(accountBind.getUsername()) ? accountBind.getUsername() : "未绑定");
                        phoneTv.setText(!TextUtils.isEmpty(accountBind.getPhone()) ? accountBind.getPhone() : ("未绑定"));
                        sinaTv.setText(!TextUtils.isEmpty(accountBind.getWbName()) ? accountBind.getWbName() : ("未绑定"));
                        weixinTv.setText(!TextUtils.isEmpty(accountBind.getWxName()) ? accountBind.getWxName() : ("未绑定"));
                        qqTv.setText(!TextUtils.isEmpty(accountBind.getQqName()) ? accountBind.getQqName() : ("未绑定"));

                    }
                }
            });
        }
    }

}
