// Stand-in for the share SDK's com.umeng.socialize.media.WBShareCallBackActivity: the activity the
// Weibo app returns to after a share.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Nothing comes back from a share here, so it closes at once.
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
