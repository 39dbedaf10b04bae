/*
 * Fills the about layout under a fixed title with the application label and, from the package
 * manager, the installed version name.
 */
package com.prirovel.zjsj.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.prirovel.zjsj.R;

/**
 * About page: the app's name and installed version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        setToolbarTitle("关于");
        PackageManager pm = getPackageManager();
        ((TextView) findViewById(R.id.appNameTv)).setText(getApplicationInfo().loadLabel(pm));
        try {
            // If the lookup of this package fails, the version view keeps the text the layout
            // gives it.
            String versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.versionTv)).setText("版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initOnRefresh(boolean isPullDown) {
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
    }
}
