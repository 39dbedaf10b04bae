/*
 * Runs real-name verification with a fresh account and holds helpers that other tests share.
 * Pictures are written as PNG files on external storage and handed to whatever picker the screen
 * last started for a result; single fields are edited in the one-field editor screen; the location
 * dialog takes the first province and its first city. The test fills the screen this way, uploads
 * both ID sides, submits, then reads the verification record from the server and checks its state.
 */
package com.prirovel.zjsj.activity;

import static com.prirovel.zjsj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.bean.SmrzInfo;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShiMingActivityTest extends JobTest {

    /** Registers a new user through the register screen, logs in as that user and returns the phone. */
    static String registerAndLogin() {
        // Same number form as newPhone: 139 and eight zero-padded random digits.
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        RegisterActivityTest.register(phone, TestSupport.PASSWORD);
        RegisterActivityTest.logIn(phone, TestSupport.PASSWORD);
        return phone;
    }

    /** A PNG picture on external storage, as the camera or gallery would leave it. */
    static File picture(String name) {
        // The file name comes only from the given name, so a second call with the same name
        // overwrites the earlier picture.
        File file = new File(Environment.getExternalStorageDirectory(), name + ".png");
        try {
            // Makes sure the storage directory exists before writing; its false result when the
            // directory is already there is harmless.
            file.getParentFile().mkdirs();
            // A 64 by 48 RGB image, all black as a new BufferedImage is, is enough for an image
            // view to get a drawable.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** Picks the picture in the picker that the screen opened last. */
    static void pick(Activity screen, File picture) {
        // Takes the oldest unread for-result start, so this must run right after the tap that
        // opens the picker or an earlier start would be answered.
        IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // Hands back RESULT_OK with the file URI as data, the form in which the screen's result
        // handler receives a pick.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Edits one row of the host screen in the one-field editor it opens, then returns to the host. */
    static void editField(ActivityController<? extends Activity> host, int row, String value) {
        host.get().findViewById(row).performClick();
        // The editor is started with the intent the row tap produced, so it carries whatever
        // extras the host set for that field.
        ChgPersonCommonDataActivity editor = TestSupport.start(ChgPersonCommonDataActivity.class, TestSupport.nextStarted());
        ((EditText) editor.findViewById(R.id.etContent)).setText(value);
        editor.findViewById(R.id.toolbar_right_iv).performClick();
        waitUntil("the field saved", editor::isFinishing);
        // Pausing and resuming the host runs its resume steps again, as after coming back from the
        // editor.
        host.pause().resume();
    }

    /** Chooses the first province and its first city, with the address, in the host's location dialog. */
    static void chooseLocation(Activity host, String addr) {
        host.findViewById(R.id.llLocation).performClick();
        // Both the dialog and its province list must exist, because another dialog could be the
        // latest one before this appears.
        waitUntil("the location dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rvProvince) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView provinces = dialog.findViewById(R.id.rvProvince);
        RecyclerView cities = dialog.findViewById(R.id.rvCity);
        // The lists fill asynchronously, so each waits for its first row to be bound before
        // tapping it.
        waitUntil("the provinces", () -> provinces.findViewHolderForAdapterPosition(0) != null);
        provinces.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The city list only fills after a province tap, which is why these waits run in this
        // order.
        waitUntil("the cities", () -> cities.findViewHolderForAdapterPosition(0) != null);
        cities.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) dialog.findViewById(R.id.etAddr)).setText(addr);
        // Cleared so a matching toast from an earlier save cannot end the wait below.
        ShadowToast.reset();
        dialog.findViewById(R.id.tvConfirm).performClick();
        waitUntil("the location saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Uploads both sides of an ID card in the screen the host opens, and hands the result back. */
    static void uploadIdCard(Activity host) {
        host.findViewById(R.id.idcard_Ll).performClick();
        // The host's for-result start gives the intent used both to start the ID card screen and,
        // at the end, to route its result back.
        IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        IDCardActivity idCard = TestSupport.start(IDCardActivity.class, open.intent);
        ImageView front = idCard.findViewById(R.id.zhengmianIv);
        ImageView back = idCard.findViewById(R.id.fanmianIv);
        front.performClick();
        pick(idCard, picture("front"));
        waitUntil("the front shown", () -> front.getDrawable() != null);
        back.performClick();
        pick(idCard, picture("back"));
        waitUntil("the back shown", () -> back.getDrawable() != null);
        idCard.findViewById(R.id.submitIv).performClick();
        waitUntil("the ID card uploaded", idCard::isFinishing);
        assertEquals("身份证上传成功", ShadowToast.getTextOfLatestToast());
        // Delivers the card screen's own result code and intent to the host, matched by the same
        // intent, as if that screen had returned normally.
        shadowOf(host).receiveResult(open.intent, shadowOf(idCard).getResultCode(), shadowOf(idCard).getResultIntent());
    }

    @Test
    public void verifiesTheRealNameWithIdPhotos() {
        registerAndLogin();
        // A controller is kept instead of using TestSupport.start, because editField needs it to
        // pause and resume the host.
        ActivityController<ShiMingActivity> controller = Robolectric.buildActivity(ShiMingActivity.class).setup();
        ShiMingActivity shiMing = controller.get();
        editField(controller, R.id.llEmail, "li.wen@mail.example");
        editField(controller, R.id.llWX, "liwen");
        editField(controller, R.id.llCompony, "文化馆");
        editField(controller, R.id.llJob, "摄影师");
        chooseLocation(shiMing, "文三路1号");
        // The first province and first city chosen in the dialog produce this location text.
        assertEquals("浙江省杭州市", ((TextView) shiMing.findViewById(R.id.tvLocation)).getText().toString());
        uploadIdCard(shiMing);

        ((TextView) shiMing.findViewById(R.id.name_et)).setText("李文");
        ((TextView) shiMing.findViewById(R.id.idcard_et)).setText("330106199001011234");
        shiMing.findViewById(R.id.agree_iv).performClick();
        shiMing.findViewById(R.id.subIv).performClick();
        waitUntil("the verification sent", shiMing::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // the state the mine tab reads
        AtomicReference<SmrzInfo> info = new AtomicReference<>();
        // Same pattern as the photographer check: only onSuccess is handled, so a failure leaves
        // the reference null until the wait times out.
        RequestManager.smrzInfo(App.getInstance().getTokenId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                info.set(new Gson().fromJson(response.body(), SmrzInfo.class));
            }
        });
        waitUntil("the real-name state", () -> info.get() != null);
        // Reads the integer state inside the record's info; after a successful submit it must be
        // 2.
        assertEquals(2, info.get().getInfo().getRzstate());
    }
}
