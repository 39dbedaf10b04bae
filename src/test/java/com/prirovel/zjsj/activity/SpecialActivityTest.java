/*
 * Opens the topic screen with id "2010" and waits until its list holds the head plus two sections.
 * It checks the first section's name and first item, then clicks that item. The click must start
 * NewsDetailActivity with the item's id "2001". The texts helper turns a row's view tree into one
 * string for these checks.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest extends JobTest {

    /** A topic from the home carousel: its sections list their items, and an article item opens it. */
    @Test
    public void topicListsSectionsAndOpensAnItem() {
        SpecialActivity topic = TestSupport.start(SpecialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialActivity.class).putExtra("id", "2010"));
        RecyclerView list = topic.findViewById(R.id.special_RecyclerView);
        // head, then per section: spacer, name and its two items
        TestSupport.waitUntil("topic loaded", () -> list.getAdapter().getItemCount() == 9);
        // Position 0 is the head and 1 the first spacer, so position 2 is the first section's
        // name.
        View section = list.findViewHolderForAdapterPosition(2).itemView;
        // Equality here means the name row holds no text other than the section name.
        assertEquals("精选文章", texts(section));
        View item = list.findViewHolderForAdapterPosition(3).itemView;
        // contains is used because an item row joins its title with its other texts.
        assertEquals(true, texts(item).contains("春日花海摄影指南"));

        item.performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("id"));
    }

    /**
     * Concatenates every TextView's text depth first in child order. A TextView yields its own
     * text without descending, and a view that is neither a TextView nor a ViewGroup yields "".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
