/*
 * Checks that the older discovery page, added to a bare AppCompatActivity with a type argument,
 * lists 雪山日出 first once a full page of ten works has arrived. It reuses MainFragmentTest's count
 * and texts helpers to poll the adapter and the visible text.
 */
package com.prirovel.zjsj.fragment;

import static com.prirovel.zjsj.fragment.MainFragmentTest.count;
import static com.prirovel.zjsj.fragment.MainFragmentTest.texts;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryViewPagerFragmentTest extends JobTest {

    /** The older discovery page, hosted as a page of a tab host would; type 1 is the hottest works first. */
    @Test
    public void hottestPageListsTheMostViewedWorkFirst() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoveryViewPagerFragment page = new DiscoveryViewPagerFragment();
        Bundle args = new Bundle();
        // The arguments are set before the transaction so that they are in place when the fragment
        // is attached.
        args.putInt("type", 1);
        page.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView below returns its view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        RecyclerView rv = page.getView().findViewById(R.id.recyclerView);
        // The adapter can report ten items before any row is laid out, so the visible texts are
        // polled in a separate wait.
        TestSupport.waitUntil("a page of ten works", () -> count(rv) == 10);
        TestSupport.waitUntil("rows laid out", () -> !texts(rv).isEmpty());
        assertEquals("雪山日出", texts(rv).get(0));
    }
}
