/*
 * Drives the start screens through their branches. A missing consent flag shows the agreement
 * dialog. A zeroed installed version code gets the update dialog and its download service. A
 * stored user is logged in again. An ad cached on one start is shown with a skip countdown on the
 * next. Every branch except the launcher is read from the "firstTimeOpenApp" preferences set
 * before each start. nextScreen waits for intents the app starts asynchronously.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.utils.DownloadAppService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends JobTest {

    /**
     * The Robolectric application, used for preferences, the package manager shadow and started
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** No user is stored from another test: the stored users outlive a test in this JVM. */
    @Before
    public void noStoredUser() {
        TestSupport.forgetStoredUsers();
    }

    @Test
    public void theLauncherOpensTheSplashAndLeavesTheBackStack() {
        // The launcher must hand off to SplashActivity and finish itself, so back does not return
        // to it.
        SplashActivityNew launcher = TestSupport.start(SplashActivityNew.class);
        assertEquals(SplashActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void firstRunAsksForConsentAndAgreeingGoesOnToTheGuidePages() {
        TestSupport.start(SplashActivity.class);
        // With no consent flag stored, the first thing shown is the agreement dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("服务协议和隐私政策", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.confirm_btn).performClick();
        // Confirming stores firstTimeAgree in the start preferences, so later starts skip the
        // dialog.
        assertTrue(startSettings().getBoolean("firstTimeAgree", false));
        assertEquals(AppViewPagerActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void anOlderInstallIsOfferedTheUpdateWhichDownloadsAndOpensTheInstaller() {
        // commit writes synchronously, so the splash reads the flag when it starts.
        startSettings().edit().putBoolean("firstTimeAgree", true).commit();
        // A version code of 0 on the installed package makes the app look older than the release
        // it checks against.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        TestSupport.start(SplashActivity.class);
        // The update check answers asynchronously, so the dialog is awaited rather than read at
        // once.
        TestSupport.waitUntil("update offered", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("修复已知问题，提升稳定性", ((TextView) dialog.findViewById(R.id.contentTv)).getText().toString());
        dialog.findViewById(R.id.rightTv).performClick();

        // Accepting starts DownloadAppService and moves on to the guide pages without waiting for
        // the download.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadAppService.class.getName(), download.getComponent().getClassName());
        assertEquals(AppViewPagerActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Robolectric only records started services, so the service is built and its command run
        // here with flags 0 and start id 1.
        Robolectric.buildService(DownloadAppService.class, download).create().startCommand(0, 1);
        Intent install = nextScreen();
        // The finished download asks the system to view the file as an APK, which opens the
        // installer.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void theStoredUserIsLoggedInAgainAtStart() {
        // Logging in stores the user.
        TestSupport.login();
        // A new run: the session is gone, the stored user stays.
        App.getInstance().setIsLogin(false);
        App.getInstance().setTokenId(null);
        startSettings().edit().putBoolean("firstTimeAgree", true).commit();
        // The splash must find the stored user and log in without the consent dialog, because
        // firstTimeAgree is already true.
        TestSupport.start(SplashActivity.class);
        TestSupport.waitUntil("logged in again", () -> App.getInstance().isLogin());
        assertNotNull(App.getInstance().getTokenId());
        assertEquals(AppViewPagerActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void theAdCachedByOneStartShowsAtTheNextWithASkipCountdown() {
        // With both flags set, the splash skips the guide pages and goes straight to MainActivity.
        startSettings().edit().putBoolean("firstTimeAgree", true).putBoolean("firstTimeOpen", true).commit();
        TestSupport.start(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The empty default means no ad URL is cached yet; the first start fetches one in the
        // background.
        TestSupport.waitUntil("ad cached", () -> !startSettings().getString("showSplashAdUrl", "").isEmpty());

        // A second start reads the cached URL and shows the ad image with a countdown labelled
        // "跳过(".
        SplashActivity splash = TestSupport.start(SplashActivity.class);
        Button skip = splash.findViewById(R.id.splash_btn_jump);
        TestSupport.waitUntil("skip countdown", () -> skip.getText().toString().startsWith("跳过("));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_ad_iv).getVisibility());
        skip.performClick();
        // Skip starts MainActivity on the click itself, so the intent is read without waiting.
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    private SharedPreferences startSettings() {
        // Mode 0 is MODE_PRIVATE; this name must match the preferences the splash reads.
        return app.getSharedPreferences("firstTimeOpenApp", 0);
    }

    /** Waits for the next screen the app starts. */
    private static Intent nextScreen() {
        // The array keeps a found intent across polls. The short-circuit stops a later nextStarted
        // call from replacing it with null.
        Intent[] next = new Intent[1];
        TestSupport.waitUntil("next screen", () -> next[0] != null || (next[0] = TestSupport.nextStarted()) != null);
        return next[0];
    }
}
