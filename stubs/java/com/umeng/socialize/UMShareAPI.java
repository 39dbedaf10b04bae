// Stand-in for the share SDK's com.umeng.socialize.UMShareAPI: platform sign-in with the account
// that the platform's app holds on this device.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Whether a platform is installed is asked of the PackageManager. Without the platform's app
 * sign-in fails with onError; with it, it completes with the profile of the app's account. Deleting
 * a sign-in completes with no data, as nothing is stored.
 */
public final class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * No platform activity is ever started, so no result belongs to this SDK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return isInstalled(activity, platform);
    }

    static boolean isInstalled(Context context, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (isInstalled(activity, platform)) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, account(activity, platform));
                } else {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new IllegalStateException(platform + " app is not installed"));
                }
            }
        });
    }

    /**
     * The account of the platform's app on this device. Its uid comes from the app's package and
     * the device's ANDROID_ID, so it is the same at every sign-in; name, gender and avatar come
     * from the uid. uid, name and avatar are given under the SDK's keys and again under the
     * platforms' own (openid, screen_name, profile_image_url).
     */
    private static Map<String, String> account(Context context, SHARE_MEDIA platform) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = UUID.nameUUIDFromBytes((platform.getAppPackage() + "/" + device)
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase();
        String name = "用户" + uid.substring(0, 6);
        String avatar = "https://media.example/img/avatar_" + uid + ".png";
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("name", name);
        data.put("screen_name", name);
        data.put("gender", Character.digit(uid.charAt(0), 16) % 2 == 0 ? "男" : "女");
        data.put("iconurl", avatar);
        data.put("profile_image_url", avatar);
        return data;
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_DELETE, null);
            }
        });
    }
}
