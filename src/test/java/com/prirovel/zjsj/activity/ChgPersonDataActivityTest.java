/*
 * Tests changing the avatar, the profile background and the location. The avatar comes from the
 * album and the background from the camera. Each image passes through a crop request before
 * upload. Two helpers act as the outside apps: menu taps the photo popup, and deliverInto writes a
 * picture where the latest request points and answers OK.
 */
package com.prirovel.zjsj.activity;

import static com.prirovel.zjsj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChgPersonDataActivityTest extends JobTest {

    /** Taps a button of the photo menu the screen shows last ("相机" btn1, "相册" btn2). */
    private static void menu(int button) {
        // Reads the popup the application recorded last, so it must run right after the click that
        // opens the menu.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(button).performClick();
    }

    /** Writes a picture where the screen's last camera or cropper request asks for it, and returns OK. */
    private static void deliverInto(Activity screen) throws IOException {
        // Takes the next request the screen started for a result, so successive calls answer the
        // camera and then the cropper in the order they were sent.
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera is handed a FileProvider Uri (external-path "external"), the cropper a file Uri
        File target = "file".equals(out.getScheme()) ? new File(out.getPath())
                : new File(Environment.getExternalStorageDirectory(), out.getLastPathSegment());
        // REPLACE_EXISTING lets repeated calls write to a target that already exists.
        Files.copy(ShiMingActivityTest.picture("shot").toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // An empty result intent is enough, since the image is already at the requested output.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void changesAvatarBackgroundAndLocation() throws IOException {
        ShiMingActivityTest.registerAndLogin();
        ChgPersonDataActivity screen = TestSupport.start(ChgPersonDataActivity.class);

        // avatar: from the album, cropped, uploaded
        screen.findViewById(R.id.chg).performClick();
        menu(R.id.btn2);
        // The album pick goes through ShiMingActivityTest.pick; deliverInto then answers the crop
        // request that follows.
        ShiMingActivityTest.pick(screen, ShiMingActivityTest.picture("avatar"));
        deliverInto(screen);
        waitUntil("the avatar uploaded", () -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The uploaded avatar's stored path contains "/upload/".
        assertTrue(App.getInstance().getCurUserInfo().getHeadimg().contains("/upload/"));

        // background: from the camera, cropped, uploaded
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clears earlier toasts so the wait below sees only the one from the background change.
        ShadowToast.reset();
        screen.findViewById(R.id.llChangeBg).performClick();
        menu(R.id.btn1);
        // The first call answers the camera, the second the cropper started from the camera's
        // picture.
        deliverInto(screen);
        deliverInto(screen);
        waitUntil("the background uploaded", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        ShiMingActivityTest.chooseLocation(screen, "天府大道9号");
        // The label shows only the province and city, while the current user stores the street
        // address that was typed.
        assertEquals("浙江省杭州市", ((TextView) screen.findViewById(R.id.tvLocation)).getText().toString());
        assertEquals("天府大道9号", App.getInstance().getCurUserInfo().getAddr());
    }
}
