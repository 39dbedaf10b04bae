/*
 * Opens the exhibition detail screen for one exhibition id, with its title and cover URL. It then
 * checks that the works list has two rows, the second titled 【云海】, and that the header shows the
 * title and a subtitle.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YingZhanDetailActivityTest {

    /**
     * The title is shown as it was passed in the intent. The subtitle is not in the intent, so it
     * must come from the screen's own lookup of exhibition ps1.
     */
    @Test
    public void showsTheWorksOfAnExhibition() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YingZhanDetailActivity.class)
                .putExtra("id", "ps1").putExtra("title", "山河之境").putExtra("imgUrl", "https://media.example/img/ps1_800x533.png");
        YingZhanDetailActivity activity = TestSupport.start(YingZhanDetailActivity.class, intent);
        RecyclerView works = activity.findViewById(R.id.recyclerView);
        TextView secondTitle = FamousListActivityTest.row(works, 1).findViewById(R.id.titleTv);
        assertEquals(2, works.getAdapter().getItemCount());
        assertEquals("【云海】", secondTitle.getText().toString());
        assertEquals("山河之境", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        assertEquals("三十年风光摄影回顾", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
    }
}
