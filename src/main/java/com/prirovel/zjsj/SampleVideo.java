/*
 * Keeps the list of sources handed to setUp and plays one at a time through the base player's
 * single-url setUp. The label's text is the record of which source is playing: the dialog reads it
 * to mark the current row. cloneParams copies that text, along with the list, cache flag and
 * title, when one player's state is copied into another. The dialog only offers a switch after
 * setUp has stored at least two sources.
 */
package com.prirovel.zjsj;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovel.zjsj.adapter.VideoIndexAdapter;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Player with a choice of qualities. setUp takes the sources, plays the first and shows its name
 * in a label at the top right; a tap on the label lists the sources (VideoIndexAdapter) and plays
 * the one picked.
 */
public class SampleVideo extends StandardGSYVideoPlayer {

    /**
     * Starts empty so the size check in showSwitchDialog holds before any setUp call.
     */
    private List<SwitchVideoModel> urlList = new ArrayList<>();
    /**
     * Kept so a switch sets up the new source with the same cache flag and title as the first one.
     */
    private boolean cacheWithPlay;
    private String title;
    private TextView switchSize;

    public SampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        switchSize = new TextView(context);
        switchSize.setTextColor(Color.WHITE);
        switchSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 8dp of padding on every side enlarges the label's tap area.
        int padding = dp(8);
        switchSize.setPadding(padding, padding, padding, padding);
        switchSize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchDialog();
            }
        });
        addView(switchSize, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /**
     * @param url the sources, best first; the first one is set up
     */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        this.urlList = url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title;
        // The list must hold at least one source; an empty list throws IndexOutOfBoundsException
        // here.
        setVideoQXDName(url.get(0).getName());
        return setUp(url.get(0).getUrl(), cacheWithPlay, title);
    }

    /**
     * Shows the name of the quality being played.
     */
    public void setVideoQXDName(String name) {
        switchSize.setText(name);
    }

    private void showSwitchDialog() {
        // With a single source there is nothing to switch to, so the tap does nothing.
        if (urlList.size() < 2) {
            return;
        }
        final Dialog dialog = new Dialog(getContext());
        RecyclerView list = new RecyclerView(getContext());
        list.setBackgroundColor(Color.BLACK);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares the list's height among the rows, so the height is fixed here.
        VideoIndexAdapter adapter = new VideoIndexAdapter(urlList);
        // The playing source is given to the adapter by its name, read back from the label.
        adapter.setCurIndex(switchSize.getText().toString());
        adapter.setOnItemClickListener((a, view, position) -> {
            dialog.dismiss();
            SwitchVideoModel model = urlList.get(position);
            setVideoQXDName(model.getName());
            setUp(model.getUrl(), cacheWithPlay, title);
            startPlayLogic();
        });
        list.setAdapter(adapter);
        // 200dp wide and 48dp per source, so three sources give a list 144dp high.
        dialog.setContentView(list, new ViewGroup.LayoutParams(dp(200), dp(48) * urlList.size()));
        dialog.show();
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        // Both players are cast to SampleVideo, so the copy only works between players of this
        // class.
        SampleVideo sf = (SampleVideo) from;
        SampleVideo st = (SampleVideo) to;
        st.urlList = sf.urlList;
        st.cacheWithPlay = sf.cacheWithPlay;
        st.title = sf.title;
        st.setVideoQXDName(sf.switchSize.getText().toString());
    }

    private int dp(int value) {
        // Truncates to whole pixels: at density 2.0, dp(8) gives 16, and at 1.5 it gives 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
