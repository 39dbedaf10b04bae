// Stand-in for the share SDK's com.umeng.socialize.ShareAction: shares a web page to a platform
// by handing it to the platform's app with Intent.ACTION_SEND.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * When the platform's app is not installed the share ends in onError. Otherwise its app gets the
 * page's title, description and link as text and the share ends in onResult.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                }
                Throwable error = null;
                if (!UMShareAPI.isInstalled(activity, platform)) {
                    error = new IllegalStateException(platform + " app is not installed");
                } else {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_SEND)
                                .setPackage(platform.getAppPackage())
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                                .putExtra(Intent.EXTRA_TEXT, web.getText()));
                    } catch (ActivityNotFoundException e) {
                        error = e;
                    }
                }
                if (listener != null) {
                    if (error != null) {
                        listener.onError(platform, error);
                    } else {
                        listener.onResult(platform);
                    }
                }
            }
        });
    }
}
