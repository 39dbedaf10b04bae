/*
 * Checks that the policy link on the application form opens the agreement screen, titled for the
 * personal-information protection policy, with that policy's page loaded in its WebView.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest extends JobTest {

    @Test
    public void policyLinkOfAFormShowsThatPolicy() {
        ShenQingActivity form = TestSupport.start(ShenQingActivity.class);
        // Clicking the link only records a started intent; the test starts the agreement screen
        // from it.
        form.findViewById(R.id.agree_msg).performClick();
        AgreementActivity page = TestSupport.start(AgreementActivity.class, TestSupport.nextStarted());
        assertEquals("个人信息保护政策", ((TextView) page.findViewById(R.id.toolbar_title_tv)).getText().toString());
        WebView web = page.findViewById(R.id.agreement_WebView);
        // The WebView shadow keeps the last URL passed to it, so the check needs no network.
        assertEquals("https://policy.example/pages/perinfopolicy.html", shadowOf(web).getLastLoadedUrl());
    }
}
