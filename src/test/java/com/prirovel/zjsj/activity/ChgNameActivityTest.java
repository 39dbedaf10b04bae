/*
 * Drives two single-field editors directly with a logged-in user. The name editor and the nickname
 * editor each save on the toolbar icon and close once the save is done. Both write the user's real
 * name. A second test shows that with no stored user the name editor neither saves nor closes.
 */
package com.prirovel.zjsj.activity;

import static com.prirovel.zjsj.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.prirovel.zjsj.App;
import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older one-field editors, which nothing in the app opens; they run as a host starts them. */
@RunWith(RobolectricTestRunner.class)
public class ChgNameActivityTest extends JobTest {

    @Test
    public void olderEditorsSaveTheNameAndTheNickname() {
        // Registers and logs in a fresh user through the helper in ShiMingActivityTest.
        ShiMingActivityTest.registerAndLogin();
        ChgNameActivity name = TestSupport.start(ChgNameActivity.class);
        ((EditText) name.findViewById(R.id.nameEt)).setText("晚霞");
        name.findViewById(R.id.toolbar_right_iv).performClick();
        // Saving is asynchronous; the editor finishes only after success, so the cached user is
        // read afterwards.
        waitUntil("the name saved", name::isFinishing);
        assertEquals("晚霞", App.getInstance().getCurUserInfo().getRealname());

        // The column name "realname" tells this editor which field to write, which is why the
        // check below reads the real name and not a nickname.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChgNickNameActivity.class)
                .putExtra("title", "修改昵称").putExtra("columnName", "realname").putExtra("columnValue", "晚霞");
        ChgNickNameActivity nickName = TestSupport.start(ChgNickNameActivity.class, intent);
        ((EditText) nickName.findViewById(R.id.etValideCode)).setText("朝露");
        nickName.findViewById(R.id.toolbar_right_iv).performClick();
        waitUntil("the nickname saved", nickName::isFinishing);
        assertEquals("朝露", App.getInstance().getCurUserInfo().getRealname());
    }

    /** With no stored user there is nothing to save: the editor stays open. */
    @Test
    public void savingWithNoStoredUserKeepsTheEditorOpen() {
        // Clears the stored users so the editor has no current user.
        TestSupport.forgetStoredUsers();
        ChgNameActivity name = TestSupport.start(ChgNameActivity.class);
        ((EditText) name.findViewById(R.id.nameEt)).setText("晚霞");
        name.findViewById(R.id.toolbar_right_iv).performClick();
        // No wait is needed: with no user nothing is sent, and the editor stays open at once.
        assertFalse(name.isFinishing());
    }
}
