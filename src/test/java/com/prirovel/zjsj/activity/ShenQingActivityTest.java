/*
 * Applies as a contracted photographer with a fresh account. The test fills the form, requests the
 * SMS code and types it as read from the back end's log, picks a sample picture, uploads both
 * sides of an ID card through the shared helpers, agrees and submits. It then asks the server
 * directly for the photographer record and checks its status, the value the mine tab reads.
 */
package com.prirovel.zjsj.activity;

import static com.prirovel.zjsj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;
import com.prirovel.zjsj.bean.CameraManInfo;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShenQingActivityTest extends JobTest {

    @Test
    public void appliesToBeAContractedPhotographer() {
        // A fresh account is used, and its phone is both typed into the form and used to look up
        // the code.
        String phone = ShiMingActivityTest.registerAndLogin();
        ShenQingActivity shenQing = TestSupport.start(ShenQingActivity.class);
        ((TextView) shenQing.findViewById(R.id.name_et)).setText("李文");
        ((TextView) shenQing.findViewById(R.id.idcard_et)).setText("330106199001011234");
        ((TextView) shenQing.findViewById(R.id.email_et)).setText("li.wen@mail.example");
        ((TextView) shenQing.findViewById(R.id.phonenum_et)).setText(phone);
        ((TextView) shenQing.findViewById(R.id.url_et)).setText("https://photo.example/liwen");
        shenQing.findViewById(R.id.sendCodeTv).performClick();
        // Waiting for the toast means the code was requested before the log is searched; smsCode
        // also waits on its own until a line appears.
        waitUntil("the SMS code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) shenQing.findViewById(R.id.codeEt)).setText(RegisterActivityTest.smsCode(phone));

        // This tap opens the picker that pick answers on the next line.
        shenQing.findViewById(R.id.yangping_Ll).performClick();
        ShiMingActivityTest.pick(shenQing, ShiMingActivityTest.picture("sample"));
        waitUntil("the sample shown", () -> ((ImageView) shenQing.findViewById(R.id.yangping_iv)).getDrawable() != null);
        ShiMingActivityTest.uploadIdCard(shenQing);
        shenQing.findViewById(R.id.agree_iv).performClick();
        shenQing.findViewById(R.id.subIv).performClick();
        waitUntil("the application sent", shenQing::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());

        // the state the mine tab reads
        AtomicReference<CameraManInfo> info = new AtomicReference<>();
        // The callback runs later; only onSuccess is overridden, so a failed request leaves the
        // reference null and the wait below times out.
        RequestManager.cameraManById(App.getInstance().getTokenId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                info.set(new Gson().fromJson(response.body(), CameraManInfo.class));
            }
        });
        waitUntil("the photographer state", () -> info.get() != null);
        // Status is held as a string, so the check compares text, not a number.
        assertEquals("200", info.get().getStatus());
    }
}
