/*
 * Runs the app's launch screen: it gates first use on a privacy agreement, asks the server whether
 * a newer version exists, silently logs in again with the first stored user, and then routes to
 * the guide pages, a timed splash ad or the main screen. Control goes from doAfterSetContentView
 * to showAgreement or checkNewVersion, then to chgView, then through doLogin or thirdLogin to
 * toMainPage; most errors lead on to the next step instead of stopping. The "firstTimeOpenApp"
 * preferences are the shared state: they hold the agreement and first-open flags plus the ad
 * settings that one launch fetches and a later launch shows. The Realm opened in chgView stays
 * open for the login callbacks and is closed in onDestroy.
 */
package com.prirovel.zjsj.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.SplashAdInfo;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DataCleanManager;
import com.prirovel.zjsj.utils.DownloadAppService;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.CommentDialog;
import com.prirovel.zjsj.widget.CommonDialog2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * The forced-update download writes to PATH plus apkName and installApk reads the file back
     * from the same two values, so both must change together.
     */
    private static final String PATH = Environment.getExternalStorageDirectory() + File.separator;
    private String apkName = "zjsj.apk";

    private ProgressBar progressBar;
    private long startTime;
    private Realm realm;
    private long delayTime;
    private ImageView mIvAd;
    private Button mBtnJump;
    private TextView mTvBq;

    /**
     * Default countdown length in ms, with 1000 ms ticks; the ad branch rebuilds the timer from
     * waitMax before starting it.
     */
    private int waitMax = 6 * 1000;
    /**
     * Built from the 6000 ms default, but it is only started after toMainPage replaces it with a
     * timer of the ad's length; onDestroy cancels whichever instance is current.
     */
    private CountDownTimer countDownTimer = createCountDownTimer(waitMax);

    /**
     * Counts down in 1000 ms ticks, updating the skip button and opening MainActivity when it
     * ends.
     */
    private CountDownTimer createCountDownTimer(long millisInFuture) {
        return new CountDownTimer(millisInFuture, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                // Whole seconds left, rounded down: 5400 ms left gives 5 and shows "(5)", while
                // anything under 1000 ms gives 0 and hides the button instead.
                int second = (int) (millisUntilFinished / 1000);
                if (second > 0) {
                    mBtnJump.setText("跳过(" + second + ")");
                } else {
                    mBtnJump.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onFinish() {
            LogUtil.d("倒计时结束");
            // The skip button may already have called finish(), and the timer can still fire
            // before onDestroy cancels it; this check stops a second MainActivity from being
            // opened.
            if (!isFinishing()) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }
    };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("Splash   SplashActivity onCreate");

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("Splash   SplashActivity onResume");
    }

    private void showAgreement(SharedPreferences sharedPreferences) {
        SpannableString ss = new SpannableString("请您务必审慎阅读、充分理解《中经视觉用户协议》和《个人信息保护政策》各条款。如您同意，请点击“同意”开始接受我们的服务。您也可以在“设置”“关于我们”中查看。");
        // Offsets 13 to 23 cover the first bracketed title with both brackets (characters 13 to
        // 22) and 24 to 34 the second (24 to 33); they must change if the text changes.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0178D7")), 13, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0178D7")), 24, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(SplashActivity.this, AgreementActivity.class);
                intent.putExtra("url", "https://app.example/pages/useragreement.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        };
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(SplashActivity.this, AgreementActivity.class);
                intent.putExtra("url", "https://app.example/pages/perinfopolicy.html");
                intent.putExtra("title", "个人信息保护政策");
                startActivity(intent);
            }
        };

        // Uses the same ranges as the colour spans, so the coloured text is exactly what opens
        // each page.
        ss.setSpan(agreementSpan, 13, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacy, 24, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        CommonDialog2 myDialog = new CommonDialog2(this, "服务协议和隐私政策", ss, "暂不使用", "同意");
        myDialog.setDialogWidthRatio(0.8f);
        // The user can't dismiss the dialog by tapping outside it, so it closes only through one
        // of the two buttons.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.show();
        myDialog.setDialogClickListener(new CommonDialog2.DialogClickListener() {
            @Override
            public void onLeftBtnClick(View view) {
                // Declining stores nothing, so the dialog appears again on the next launch.
                finish();
            }

            @Override
            public void onRightBtnClick(View view) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // commit() writes synchronously, so the flag is saved before the launch goes on to
                // the version check.
                edit.putBoolean("firstTimeAgree", true);
                edit.commit();
                App.getInstance().firstRunAppAgreeAfter();
                checkNewVersion();
            }

            @Override
            public void onSingleBtnClick(View view) {

            }
        });
    }

    @Override
    public void initView() {
        progressBar = findViewById(R.id.progressBar);
        mIvAd = findViewById(R.id.splash_ad_iv);
        mBtnJump = findViewById(R.id.splash_btn_jump);
        mTvBq = findViewById(R.id.splash_tv_bq);
    }

    @Override
    public void doAfterSetContentView(Bundle savedInstanceState) {
        // Mode 0 is MODE_PRIVATE; the same preference file is read again in toMainPage and in the
        // ad callback.
        SharedPreferences firstCheck = getSharedPreferences("firstTimeOpenApp", 0);

        //本地获取信息，判断是否第一次点击同意隐私策略
        boolean firstTimeAgree = firstCheck.getBoolean("firstTimeAgree", false);
        if (!firstTimeAgree) {// 没有同意，弹框
            showAgreement(firstCheck);
        } else {// 同意，正常逻辑，检查最新版本
            checkNewVersion();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void initOnRefresh(boolean isRefreshe) {

    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash2;
    }


    /**
     * Only the first stored user is used: an empty platform string means a phone and password
     * account, anything else a third-party account; with no stored user the app goes straight on.
     */
    private void chgView() {
        // Kept in a field because the login callbacks write to it later; onDestroy closes it.
        realm = Realm.getDefaultInstance();
        RealmResults<User> users = realm.where(User.class).findAll();
        if (users != null && users.size() != 0) {
            // 本地存在用户，自动登录
            User oldUser = users.get(0);
            if (TextUtils.isEmpty(oldUser.getPlatformStr())) {

                doLogin(oldUser);
            } else {
                thirdLogin(oldUser);
            }
        } else {
            toMainPage();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (realm != null) {
            realm.close();
        }

    }

    /**
     * Routing runs on a Handler after delayTime ms rather than at once.
     */
    private void toMainPage() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences firstCheck = getSharedPreferences("firstTimeOpenApp", 0);
                //本地获取信息，判断是否第一次开应用
                boolean firstTimeCheck = firstCheck.getBoolean("firstTimeOpen", false);
                // On the very first launch the flag is set and the guide pages open instead of any
                // ad or the main screen, and no ad request is sent.
                if (!firstTimeCheck) {
                    SharedPreferences.Editor edit = firstCheck.edit();
                    edit.putBoolean("firstTimeOpen", true);
                    edit.commit();
                    startActivity(new Intent(SplashActivity.this, AppViewPagerActivity.class));
                    finish();
                } else {
                    // These ad values were saved by the getSplashAd callback during an earlier
                    // launch, so an ad first shows on the launch after it was fetched.
                    boolean isShow = firstCheck.getBoolean("isShowSplashAd", false);
                    if (isShow) {
                        String adUrl = firstCheck.getString("showSplashAdUrl", "");
                        if (TextUtils.isEmpty(adUrl)) {//广告为空，不播放，直接进入app
                            jumpMainActivity();
                        } else {//播放广告
                            // Seconds from the server, defaulting to 1; for example 5 gives 5000
                            // and 0 gives 3000.
                            int adTime = firstCheck.getInt("showSplashAdTime", 1);
                            if (adTime < 1) {
                                waitMax = 3 * 1000;
                            } else {
                                waitMax = adTime * 1000;
                            }
                            // Swaps the bottom view for the ad image and the skip button.
                            mTvBq.setVisibility(View.INVISIBLE);
                            mIvAd.setVisibility(View.VISIBLE);
                            mBtnJump.setVisibility(View.VISIBLE);
                            mBtnJump.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                    finish();
                                }
                            });
                            Glide.with(SplashActivity.this).load(adUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(mIvAd);
                            // A CountDownTimer's length is fixed when it is built, so a new one is
                            // made from the waitMax just chosen.
                            countDownTimer = createCountDownTimer(waitMax);
                            countDownTimer.start();
                        }
                    } else {
                        jumpMainActivity();
                    }
                    //获取广告信息
                    RequestManager.getSplashAd(new JsonCallback<LzyResponse<List<SplashAdInfo>>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<List<SplashAdInfo>>> response) {
                            if (response.code() == 200 && response.body().code == 200) {
                                List<SplashAdInfo> data = response.body().data;
                                if (data.size() > 0) {
                                    SplashAdInfo splashAdInfo = data.get(0);
                                    String adUrl = splashAdInfo.getAdUrl();
                                    // An ad is stored only if its type is 1, its URL is not empty
                                    // and its platform is 2; otherwise only the flag is turned off
                                    // and the old URL and time stay stored but unused.
                                    if (splashAdInfo.getType() == 1 && !TextUtils.isEmpty(adUrl) && splashAdInfo.getPlatform() == 2) {//可显示
                                        LogUtil.d("当前需要显示广告");
                                        SharedPreferences firstCheck = getSharedPreferences("firstTimeOpenApp", 0);
                                        firstCheck.edit().putBoolean("isShowSplashAd", true).apply();
                                        firstCheck.edit().putString("showSplashAdUrl", splashAdInfo.getAdUrl()).apply();
                                        firstCheck.edit().putInt("showSplashAdTime", splashAdInfo.getSeconds()).apply();
                                    } else {//不显示
                                        // This and the later branches reuse the preferences object
                                        // read at the start of the Runnable.
                                        firstCheck.edit().putBoolean("isShowSplashAd", false).apply();
                                        LogUtil.d("当前不需要广告");
                                    }

                                } else {//不显示
                                    firstCheck.edit().putBoolean("isShowSplashAd", false).apply();
                                    LogUtil.d("当前不需要广告");
                                }
                            } else {//不显示
                                firstCheck.edit().putBoolean("isShowSplashAd", false).apply();
                                LogUtil.d("当前不需要广告");
                            }
                        }

                        @Override
                        public void onError(Response<LzyResponse<List<SplashAdInfo>>> response) {
                            super.onError(response);
                            LogUtil.d("请求广告数据异常:" + response.getException());
                        }
                    });
                }
            }
        }, delayTime);
    }

    private void jumpMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Replays the stored phone and password; whatever the outcome, the flow ends in toMainPage.
     */
    private void doLogin(final User oldUser) {
        RequestManager.doLogin(oldUser.getPhone(), oldUser.getPassword(), new StringCallback() {
            @Override
            public void onError(Call call, okhttp3.Response response, final Exception e) {
                LogUtil.e("doLogin ", e.toString());
                toMainPage();
            }

            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response2) {
                Log.e("doLogin ", "response received");
                // An empty body skips parsing and goes straight to toMainPage.
                if (TextUtils.isEmpty(response)) {
                    toMainPage();
                    return;
                }
                try {
                    JSONObject resObj = new JSONObject(response);
                    // If the activity was destroyed before the reply arrived, the Realm is closed
                    // and the write is skipped.
                    if ("200".equals(resObj.getString("code")) && !realm.isClosed()) {
                        Gson gson = new Gson();
                        User user = gson.fromJson(resObj.getString("user"), User.class);
                        // The stored password is copied onto the parsed user so the updated record
                        // still holds it for the next auto-login.
                        user.setPassword(oldUser.getPassword());

                        realm.beginTransaction();
                        // copyToRealmOrUpdate replaces the stored user whose primary key matches,
                        // or inserts one if there is none.
                        realm.copyToRealmOrUpdate(user);
                        realm.commitTransaction();
                        App.getInstance().setIsLogin(true);
                        App.getInstance().setTokenId(resObj.getString("tokenId"));
                    }
                    // Reached for any parsed reply. A non-200 code still opens the app, just
                    // without setting the login state; a JSONException opens it from the catch
                    // block.
                    toMainPage();
                } catch (final JSONException e) {
                    e.printStackTrace();
                    toMainPage();
                }


            }
        });
    }

    /**
     * 第三方登录
     */
    public void thirdLogin(final User oldUser) {
        // The sex value is sent as a string built by concatenation; the flow ends in toMainPage
        // whether the call succeeds or fails.
        RequestManager.thridLogin("" + oldUser.getSex(), oldUser.getPlatformStr(), oldUser.getHeadimg(), oldUser.getUsername(), oldUser.getId(), new StringCallback() {
            @Override
            public void onError(Call call, okhttp3.Response response, final Exception e) {
                Log.e("ex ", e.toString());
                Toast.makeText(SplashActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                toMainPage();
            }

            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response2) {
                Log.e("response ", "received");
                if (TextUtils.isEmpty(response)) {
                    toMainPage();
                    return;
                }
                try {
                    JSONObject resObj = new JSONObject(response);
                    if ("200".equals(resObj.getString("code")) && !realm.isClosed()) {
                        final Gson gson = new Gson();
                        User user = gson.fromJson(resObj.getString("user"), User.class);
                        // Carrying the platform string over keeps chgView choosing third-party
                        // login on the next launch.
                        user.setPlatformStr(oldUser.getPlatformStr());

                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(user);
                        realm.commitTransaction();
                        App.getInstance().setIsLogin(true);
                        App.getInstance().setTokenId(resObj.getString("tokenId"));
                    }
                    toMainPage();
                } catch (final JSONException e) {
                    e.printStackTrace();
                    toMainPage();
                }

            }
        });
    }


    public void checkNewVersion() {
        startTime = System.currentTimeMillis();
        RequestManager.getAppVersion(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                LogUtil.e("getAppVersion", response.body());
                try {
                    JSONObject result = new JSONObject(response.body());
                    String status = result.getString("status");
                    // Only status "200" with a non-empty path can lead to an update prompt; any
                    // other reply, a parse error or a network error goes on to chgView.
                    if ("200".equals(status)) {
                        final JSONObject resultObj = result.getJSONObject("resultList");
                        final String url = resultObj.getString("path");
                        if (resultObj == null || TextUtils.isEmpty(url)) {
                            chgView();
                            return;
                        }
                        if (check(resultObj.getInt("ownVersion"))) {
                            //更新弹框
                            if ("1".endsWith(resultObj.getString("sign"))) {
                                //强制更新
                                progressBar.setVisibility(View.VISIBLE);
                                // When sign is "1" the update is mandatory: the dialog has one
                                // action, which only starts the download, and never calls chgView,
                                // so the launch stops here.
                                CommentDialog startDialog = new CommentDialog(SplashActivity.this, new CommentDialog.CommentBtnOneClick() {
                                    @Override
                                    public void oneClick() {
                                        // Downloads the package into PATH under apkName, replacing
                                        // any earlier file with that name.
                                        OkGo.<File>get(url).execute(new FileCallback(PATH, apkName) {  //文件下载时，可以指定下载的文件目录和文件名
                                            @Override
                                            public void onSuccess(com.lzy.okgo.model.Response<File> response) {

                                                File apkFile = new File(PATH, apkName);
                                                // The download is installed only if it declares this
                                                // app's package and carries the same signatures;
                                                // otherwise it is deleted and a toast is shown.
                                                if (isSignedLikeThisApp(apkFile)) {
                                                    installApk();
                                                } else {
                                                    apkFile.delete();
                                                    Toast.makeText(SplashActivity.this, "安装包校验失败", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void downloadProgress(Progress progress) {
                                                // The fraction runs from 0 to 1 and is scaled to the
                                                // bar's 0 to 100, so 0.42 becomes 42.
                                                progressBar.setProgress((int) (progress.fraction * 100));
                                            }

                                        });
                                    }
                                }, 1, true);
                                startDialog.setTitle("发现新版本");
                                if (!TextUtils.isEmpty(resultObj.getString("describes"))) {
                                    startDialog.setContent(resultObj.getString("describes"));
                                } else {
                                    startDialog.setContent("立即更新?");
                                }
                                startDialog.show();
                            } else {
                                // For an optional update either button continues the launch
                                // through chgView.
                                CommentDialog startDialog = new CommentDialog(SplashActivity.this, new CommentDialog.CommentBtnClick() {
                                    @Override
                                    public void rightClick(String packageName) {
                                        // Blocks a second download while the download service is
                                        // already running.
                                        if (App.isDownApp()) {
                                            Toast.makeText(SplashActivity.this, "正在下载中", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Intent intent = new Intent(SplashActivity.this, DownloadAppService.class);
                                            intent.putExtra(DownloadAppService.SERVICRINTENTURL, url);
                                            intent.putExtra(DownloadAppService.SERVACESHARENAME, 0);
                                            startService(intent);
                                            DataCleanManager.cleanDatabases(SplashActivity.this);

                                        }
                                        chgView();
                                    }

                                    @Override
                                    public void lerfClick() {
                                        //不用更新
                                        chgView();
                                    }
                                }, 2, true);
                                startDialog.setTitle("发现新版本");
                                if (!TextUtils.isEmpty(resultObj.getString("describes"))) {
                                    startDialog.setContent(resultObj.getString("describes"));
                                } else {
                                    startDialog.setContent("立即更新?");
                                }
                                startDialog.show();
                            }
                        } else {
                            chgView();
                        }
                    } else {
                        chgView();
                    }
                } catch (JSONException e) {
                    chgView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                chgView();
            }
        });

    }

    /**
     * 版本校验
     *
     * @param netVersion 服务端版本号
     * @return 服务端版本是否更新
     */
    private boolean check(int netVersion) {
        // A server version of 12 against an installed 11 gives true; an equal or lower number
        // gives false.
        return netVersion > getVersionCode(this);
    }

    /**
     * 获取版本code
     *
     * @param context 上下文
     * @return 版本号
     */
    public int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            //获取包管理器
            PackageManager pm = context.getPackageManager();
            //获取包信息
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            //返回版本号
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the installed version counts as 1, so any server number above 1 counts as
            // newer.
            return 1;
        }
        return versionCode;
    }

    /**
     * Returns false, and does not throw, when the archive can't be read, names a different
     * package, has no signatures or fails for any other reason.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo ownInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archiveInfo.signatures;
            Signature[] ownSigs = ownInfo.signatures;
            if (archiveSigs == null || ownSigs == null || archiveSigs.length == 0) {
                return false;
            }
            // Set equality ignores order and duplicates, so the archive passes only if it has
            // exactly the installed app's set of signatures.
            return new HashSet<>(Arrays.asList(archiveSigs)).equals(new HashSet<>(Arrays.asList(ownSigs)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void installApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //适配Android 7.0
            File file = new File(PATH, apkName);
            // On Android 7.0 and above the file is shared through a content URI whose authority is
            // the package name plus ".fileprovider".
            final Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", file);

            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the installer read the content URI, which it could not open otherwise.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            startActivity(install);
        } else {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(Uri.fromFile(new File(PATH + apkName)), "application/vnd.android.package-archive");
            startActivity(install);
            // Only this pre-7.0 branch clears the shared preferences and finishes the activity;
            // the branch above does neither.
            DataCleanManager.cleanSharedPreference(getApplicationContext());
            finish();
        }
    }

}
