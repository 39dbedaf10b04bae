/*
 * Tests the settings screen. The first test writes a 4096-byte file into the cache directory so
 * the shown cache size has a known value, then walks the version check, cache clearing, the about
 * and account rows and logout, confirming each bottom popup with its first button. The second
 * lowers the installed version code so the server's version counts as newer, accepts the update,
 * runs the download service by hand and checks that it starts the package installer for the
 * downloaded file.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.utils.DownloadAppService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest extends JobTest {

    /** The bottom menu the screen shows last, e.g. the update or clear-cache question. */
    private static Button popupButton() {
        // Asserting the popup is showing guards against pressing a button of an older, dismissed
        // popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.btn1);
    }

    @Test
    public void settingsCheckVersionClearCacheOpenAboutAndAccountLogOut() throws Exception {
        TestSupport.login();
        // 4096 bytes give the "4.00KB" checked below, i.e. 1024 bytes to the KB with two decimals.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SetActivity set = TestSupport.start(SetActivity.class);
        TextView cacheTv = set.findViewById(R.id.clearCacheTv);
        assertEquals("4.00KB", cacheTv.getText().toString());

        // Reset first, since the wait ends on any toast at all and an earlier one would end it too
        // soon; the assert then checks the text.
        ShadowToast.reset();
        set.findViewById(R.id.version).performClick();
        TestSupport.waitUntil("the version answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        set.findViewById(R.id.clearCacheLl).performClick();
        popupButton().performClick();
        // These checks follow the confirm tap with no wait, so the size label and the file must
        // change during the click itself.
        assertEquals("0KB", cacheTv.getText().toString());
        assertFalse(cached.exists());

        set.findViewById(R.id.aboutLl).performClick();
        assertEquals(AboutActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        set.findViewById(R.id.manageAcountLl).performClick();
        assertEquals(AccountManageActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        assertEquals("退出登录", ((TextView) set.findViewById(R.id.exit_login)).getText().toString());
        set.findViewById(R.id.logoutLl).performClick();
        // Confirming logout must clear the login state, show its toast and start the login screen.
        popupButton().performClick();
        assertFalse(App.getInstance().isLogin());
        assertEquals("成功退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void olderInstallDownloadsTheNewVersionAndOpensTheInstaller() {
        // this build is older than the version the server offers
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Version code 0 is below any positive version code, so the server's offer counts as an
        // update.
        installed.versionCode = 0;
        SetActivity set = TestSupport.start(SetActivity.class);
        set.findViewById(R.id.version).performClick();
        TestSupport.waitUntil("the update offer", () ->
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        Button update = popupButton();
        assertEquals("立即更新", update.getText().toString());
        update.performClick();

        // Robolectric only records started services, so the test takes the recorded intent and
        // builds the service itself.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadAppService.class.getName(), download.getComponent().getClassName());
        DownloadAppService service = Robolectric.buildService(DownloadAppService.class, download)
                .create().startCommand(0, 1).get();
        TestSupport.waitUntil("the installer", () -> shadowOf(service).peekNextStartedActivity() != null);
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The path checked here and the file length checked next together show that the installer
        // points at the file the service just wrote.
        assertEquals("/external/zjsj.apk", install.getData().getPath());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "zjsj.apk").length() > 0);
    }
}
