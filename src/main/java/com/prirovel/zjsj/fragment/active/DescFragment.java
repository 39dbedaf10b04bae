/*
 * Renders the activity the page was given as one block of text: the title followed by a blank
 * line, then the organizer, then the period from start to end date. onCreateView calls onRefresh
 * once the text view exists, and any part whose value is null is left out.
 */
package com.prirovel.zjsj.fragment.active;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovel.zjsj.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The "活动简介" page of an activity's detail screen: its title, organizer and period.
 */
public class DescFragment extends ActiveBaseFragment {

    private TextView descView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_desc, container, false);
        descView = view.findViewById(R.id.descView);
        onRefresh();
        return view;
    }

    /**
     * Shows the activity the page was made with; the detail screen makes a new page for every
     * reload.
     */
    @Override
    public void onRefresh() {
        // Before onCreateView descView is still null, so a refresh from the detail screen at that
        // point does nothing.
        if (descView == null || mActiveDesInfo == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        StringBuilder text = new StringBuilder();
        if (mActiveDesInfo.getTitle() != null) {
            text.append(mActiveDesInfo.getTitle()).append("\n\n");
        }
        if (mActiveDesInfo.getOrganizer() != null) {
            text.append("主办方: ").append(mActiveDesInfo.getOrganizer()).append("\n");
        }
        // The period is shown only when both ends are known, as one line like "活动时间: start -- end"
        // with each date written year-month-day.
        if (mActiveDesInfo.getCreateTime() != null && mActiveDesInfo.getEndTime() != null) {
            text.append("活动时间: ").append(format.format(mActiveDesInfo.getCreateTime()))
                    .append(" -- ").append(format.format(mActiveDesInfo.getEndTime()));
        }
        descView.setText(text);
    }
}
