/*
 * Reads the APK URL from the start intent, downloads it with OkGo into the external storage root
 * under one fixed file name, and on success hands the file to the package installer through a view
 * intent. The request is tagged with the service so that onDestroy can cancel it. onFinish stops
 * the service for that start id, so a failed download ends the service just as a successful one
 * does.
 */
package com.prirovel.zjsj.utils;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * Downloads the new version's APK in the background (an optional update from the splash or the
 * settings screen) and opens the installer when it is complete.
 */
public class DownloadAppService extends Service {

    /** Extra: the APK's URL. */
    public static final String SERVICRINTENTURL = "SERVICRINTENTURL";
    /** Extra: the download's kind; 0 is the app update. */
    public static final String SERVACESHARENAME = "SERVACESHARENAME";

    /**
     * Every download is written under this one name in the same folder.
     */
    private static final String APK_NAME = "zjsj.apk";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the URL extra, ends this start request without downloading
        // anything.
        String url = intent == null ? null : intent.getStringExtra(SERVICRINTENTURL);
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String dir = Environment.getExternalStorageDirectory() + File.separator;
        // The tag is this service, which lets onDestroy cancel the request by the same tag.
        OkGo.<File>get(url).tag(this).execute(new FileCallback(dir, APK_NAME) {
            @Override
            public void onSuccess(Response<File> response) {
                install(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                Toast.makeText(DownloadAppService.this, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // stopSelf(startId) stops the service only if this is the most recent start, so a
                // newer download request keeps it running.
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void install(File apk) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the activity is started from a service context rather than
        // from an activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(install);
    }

    @Override
    public void onDestroy() {
        // Cancels any download still running so that its callbacks do not fire after the service
        // is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
