package com.prirovel.zjsj;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lzy.okgo.OkGo;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.utils.net.MyHttpLogInterceptor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.jpush.android.api.JPushInterface;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import okhttp3.OkHttpClient;

/**
 * The application. Holds the session of this run (login flag and token, set by the login and
 * auto-login screens), the shared thread pool and the last located address. It sets up Realm and
 * OkGo at start; push and location start only once the user has agreed to the privacy terms.
 */
public class App extends Application {

    /**
     * Runtime permissions MainActivity asks for at start; camera and microphone are asked for
     * where they are used.
     */
    public static final String[] needPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The update download service; isDownApp looks for it among the running services.
     */
    private static final String DOWNLOAD_SERVICE = "com.prirovel.zjsj.utils.DownloadAppService";

    /**
     * Alias sequence; PushMessageReceiver retries setAlias when sequence 1 fails with 60002.
     */
    private static final int ALIAS_SEQUENCE = 1;

    private static App instance;

    /**
     * Background pool for caching feed data into Realm.
     */
    public ExecutorService mCachedThreadPool = Executors.newCachedThreadPool();

    /**
     * The session lives only for this run: SplashActivity logs the stored user in again at start.
     */
    private boolean isLogin;
    private String tokenId;

    private AMapLocationClient locationClient;
    private String locationAddr = "";

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name("zjsj.realm")
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .build());

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new MyHttpLogInterceptor())
                .build();
        OkGo.getInstance().setOkHttpClient(client);

        // SplashActivity stores this flag when the user agrees, then calls firstRunAppAgreeAfter.
        if (getSharedPreferences("firstTimeOpenApp", MODE_PRIVATE).getBoolean("firstTimeAgree", false)) {
            firstRunAppAgreeAfter();
        }
    }

    /**
     * Starts what may only run after consent: push (with the stored user's alias) and location.
     */
    public void firstRunAppAgreeAfter() {
        JPushInterface.init(this);
        setAlias();
        initLocation();
    }

    /**
     * Binds the stored user's id as the push alias; nothing happens while no user is stored.
     */
    public void setAlias() {
        User user = getCurUserInfo();
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            JPushInterface.setAlias(this, ALIAS_SEQUENCE, user.getId());
        }
    }

    private void initLocation() {
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            LogUtil.e("location", e.toString());
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A failed fix keeps the last address.
                if (location != null && location.getErrorCode() == 0) {
                    locationAddr = location.getAddress();
                }
            }
        });
        locationClient.startLocation();
    }

    /**
     * Asks for a new fix; getLocationAddr shows it once it arrives.
     */
    public void reLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    /**
     * The last located address, or "" before the first fix.
     */
    public String getLocationAddr() {
        return locationAddr;
    }

    /**
     * Whether the update download service is running.
     */
    public static boolean isDownApp() {
        ActivityManager manager = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DOWNLOAD_SERVICE.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The logged-in user as stored by the login screens (the first User in Realm), or null.
     */
    public User getCurUserInfo() {
        Realm realm = Realm.getDefaultInstance();
        try {
            User user = realm.where(User.class).findFirst();
            return user == null ? null : realm.copyFromRealm(user);
        } finally {
            realm.close();
        }
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
