/*
 * Settings screen: initView binds six clickable rows to onClick, which branches on the view id
 * into version check, feedback, cache clearing, logout, about and account management. The version
 * check asks RequestManager for the latest version, compares the server's ownVersion with the
 * installed versionCode through check and getVersionCode, and offers a bottom popup that starts
 * DownloadAppService. Confirming logout calls logout, which revokes third-party authorizations
 * through logoutThird, clears the login state in App, deletes every stored User from Realm and
 * posts a blank User on EventBus. The Realm opened in initView is shared by onClick and logout and
 * closed in onDestroy. Results from the login and account screens come back through
 * onActivityResult, which can finish this screen with result 501.
 */
package com.prirovel.zjsj.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DataCleanManager;
import com.prirovel.zjsj.utils.DownloadAppService;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.PopupBottomMenu;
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
import org.json.JSONObject;

public class SetActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout manageAcountLl;
    private LinearLayout clearCacheLl;
    private LinearLayout feedback;
    private LinearLayout version;
    private LinearLayout aboutLl;//关于
    private LinearLayout logoutLl;
    private TextView clearCacheTv;
    /**
     * Opened in initView, queried by the logout row and by logout(), closed in onDestroy; it stays
     * null until initView runs.
     */
    private Realm realm;
    private TextView mExitLogin;

    /**
     * Umeng share API handle obtained in initView; logoutThird uses it to drop the stored
     * authorizations.
     */
    private UMShareAPI mShareAPI;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initView() {
        setToolbarTitle("设置");
        clearCacheTv = (TextView) findViewById(R.id.clearCacheTv);
        manageAcountLl = (LinearLayout) findViewById(R.id.manageAcountLl);
        clearCacheLl = (LinearLayout) findViewById(R.id.clearCacheLl);
        feedback = (LinearLayout) findViewById(R.id.feedback);
        version = (LinearLayout) findViewById(R.id.version);
        aboutLl = (LinearLayout) findViewById(R.id.aboutLl);
        logoutLl = (LinearLayout) findViewById(R.id.logoutLl);
        mExitLogin = (TextView) findViewById(R.id.exit_login);

        manageAcountLl.setOnClickListener(this);
        clearCacheLl.setOnClickListener(this);
        version.setOnClickListener(this);
        aboutLl.setOnClickListener(this);
        feedback.setOnClickListener(this);
        logoutLl.setOnClickListener(this);

        // Starts empty so the label shows blank text if reading the cache size throws; the
        // exception is only printed.
        String totalCacheSize = "";
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearCacheTv.setText(totalCacheSize + "");
        // Opened here because the logout row and logout() query it and onDestroy closes it.
        realm = Realm.getDefaultInstance();

        mShareAPI = UMShareAPI.get(this);

        // The label reflects the login state at creation; onResume only refreshes the logged-in
        // case.
        if (App.getInstance().isLogin()) {
            mExitLogin.setText("退出登录");
        } else {
            mExitLogin.setText("请登录");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.version:
                // The loading dialog is cancelled as the first step of both onSuccess and onError,
                // so it closes whichever way the request ends.
                LoadingDialog.showDialogForLoading(this);
                RequestManager.getAppVersion(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        LoadingDialog.cancelDialogForLoading();
                        LogUtil.e("getAppVersion", result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only a status string of "200" is acted on; any other status, or a
                            // JSON parse error caught below, shows nothing to the user.
                            if ("200".equals(jsonObject.getString("status"))) {
                                JSONObject resultList = jsonObject.getJSONObject("resultList");
                               // Held in a final local so the update button's listener can hand it
                               // to the download service.
                               final String url = resultList.optString("path");
                                if (resultList != null) {
                                    int ownVersion = resultList.getInt("ownVersion");
                                    // Example: server ownVersion 12 against installed 11 opens the
                                    // update popup; 11 or lower shows the "already latest" toast.
                                    if (check(ownVersion)) {
                                        final PopupBottomMenu menu = new PopupBottomMenu();
                                        View contentView = LayoutInflater.from(SetActivity.this).inflate(R.layout.popbottom, null);
                                        Button button = (Button) contentView.findViewById(R.id.btn1);
                                        Button cancel = (Button) contentView.findViewById(R.id.cancel);
                                        button.setText("立即更新");
                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                menu.dissmiss();
                                                // App.isDownApp keeps a second download from
                                                // starting while one runs; the user gets a
                                                // "downloading" toast instead.
                                                if (App.isDownApp()){
                                                    Toast.makeText(SetActivity.this, "正在下载中", Toast.LENGTH_SHORT).show();
                                                }else{

                                                    // The URL goes in the SERVICRINTENTURL extra with
                                                    // SERVACESHARENAME set to 0; cleanDatabases runs
                                                    // right after startService returns, not when the
                                                    // download finishes.
                                                    Intent service = new Intent(SetActivity.this,
                                                            DownloadAppService.class);
                                                    service.putExtra(DownloadAppService.SERVICRINTENTURL,
                                                            url);
                                                    service.putExtra(DownloadAppService.SERVACESHARENAME,
                                                            0);
                                                    startService(service);
                                                    DataCleanManager.cleanDatabases(SetActivity.this);
                                                }
                                            }
                                        });
                                        cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                menu.dissmiss();
                                            }
                                        });
                                        menu.showPopupWindow(SetActivity.this, contentView);

                                    } else {
                                        Toast.makeText(SetActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(SetActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtil.e("getAppVersion", e.toString());
                        LoadingDialog.cancelDialogForLoading();
                    }
                });

                break;
            case R.id.feedback://意见反馈页
                startActivity(new Intent(this, FeedbackAtivity.class));

                break;
            case R.id.clearCacheLl:
                // Each popup is built fresh from the popbottom layout: btn1 is relabelled for the
                // action and cancel only dismisses; the update and logout popups follow the same
                // pattern.
                final PopupBottomMenu popupBottomMenu = new PopupBottomMenu();
                View contentView = LayoutInflater.from(this).inflate(R.layout.popbottom, null);
                Button button = (Button) contentView.findViewById(R.id.btn1);
                Button cancel = (Button) contentView.findViewById(R.id.cancel);
                button.setText("清理缓存");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doClearCache();

                        popupBottomMenu.dissmiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupBottomMenu.dissmiss();
                    }
                });
                popupBottomMenu.showPopupWindow(this, contentView);

                break;
            case R.id.logoutLl:

                // Whether any User row exists in Realm, not App.isLogin, decides between opening
                // login directly and offering logout.
                RealmResults<User> users1 = realm.where(User.class).findAll();
                if (users1 == null || users1.size() == 0) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }

                final PopupBottomMenu popupBottomMenu2 = new PopupBottomMenu();
                View contentView2 = LayoutInflater.from(this).inflate(R.layout.popbottom, null);
                Button button2 = (Button) contentView2.findViewById(R.id.btn1);
                Button cancel2 = (Button) contentView2.findViewById(R.id.cancel);
                button2.setText("退出登录");
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // After logout the login screen opens with request code 102; when it
                        // returns, the non-301 branch of onActivityResult sets 501 and finishes
                        // this screen.
                        logout();
                        popupBottomMenu2.dissmiss();
                        Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 102);
                    }
                });
                cancel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupBottomMenu2.dissmiss();
                    }
                });
                popupBottomMenu2.showPopupWindow(this, contentView2);

                break;
            case R.id.aboutLl://关于
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.manageAcountLl:
                // Account management is opened for a result with code 301 only when logged in;
                // otherwise login opens without a result coming back here.
                if (App.getInstance().isLogin()) {
                    startActivityForResult(new Intent(this, AccountManageActivity.class), 301);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Override of a BaseActivity refresh hook; this screen has nothing to refresh, so it does
     * nothing.
     */
    @Override
    public void initOnRefresh(boolean isLoad) {

    }

    /**
     * Override of the BaseActivity load-more hook; likewise empty here.
     */
    @Override
    public void initOnLoadMore(boolean isSilence) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: account management returning 300 leads to setResult(501) and finish; any other
        // result from 301 leaves the screen open. Every other request code, including 102, sets
        // 501 and finishes whatever resultCode is.
        if (requestCode == 301) {
            if (resultCode == 300) {
                setResult(501);
                finish();
            }
        } else {
            setResult(501);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only switches to the logout label; it never switches back to the login prompt.
        if (App.getInstance().isLogin()) {
            mExitLogin.setText("退出登录");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where initView never opened the Realm.
        if (realm != null) {
            realm.close();
        }
    }

    private boolean check(int ownVersion) {
        // Strictly greater: an equal version counts as up to date.
        if (ownVersion > getVersionCode(this)) {
            return true;
        } else {
            return false;
        }
    }

    public int getVersionCode(Context context)//获取版本号(内部识别号)
    {
        try {
            // Reads versionCode from this app's own package; on any exception the method returns
            // 1, so check then treats any server ownVersion above 1 as newer.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }


    private void doClearCache() {


        // The label is set to "0KB" directly rather than recomputed from DataCleanManager after
        // cleaning.
        DataCleanManager.cleanApplicationData(this);
        Toast.makeText(this, "清理成功", Toast.LENGTH_SHORT).show();
        clearCacheTv.setText("0KB");
    }

    private void logout() {
        // Order: third-party revocation, then the App flags, then all User rows deleted inside one
        // Realm write transaction, since Realm writes must sit between beginTransaction and
        // commitTransaction.
        logoutThird();
        App.getInstance().setIsLogin(false);
        App.getInstance().setTokenId(null);
        RealmResults<User> user = realm.where(User.class).findAll();
        realm.beginTransaction();
        user.deleteAllFromRealm();
        realm.commitTransaction();
        // A new, empty User is posted on the default EventBus after the stored users are gone.
        EventBus.getDefault().post(new User());
        Toast.makeText(this, "成功退出登录", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shared by all three deleteOauth calls; start and completion are ignored, while error and
     * cancel each show a toast, so up to three toasts can appear for one logout.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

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

    private void logoutThird() {

        // WeChat, QQ and Sina Weibo authorizations are revoked by separate calls, each reporting
        // to umAuthListener independently.
        mShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, umAuthListener);
        mShareAPI.deleteOauth(this, SHARE_MEDIA.QQ, umAuthListener);
        mShareAPI.deleteOauth(this, SHARE_MEDIA.SINA, umAuthListener);

    }

}
