package com.prirovel.zjsj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.andview.refreshview.XRefreshView;
import com.prirovel.zjsj.R;

/**
 * Base of the app's screens. onCreate sets the layout from getLayoutId(), then calls initView()
 * and doAfterSetContentView(Bundle); a screen whose getLayoutId() returns 0 sets its content
 * itself. The title bar is the one in base_title_bar.xml (toolbar_left_iv, toolbar_title_tv,
 * toolbar_right_iv), included by the screens' layouts.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            initView();
            doAfterSetContentView(savedInstanceState);
        }
    }

    /**
     * The screen's layout, or 0 when the screen calls setContentView itself.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Finds and sets up the views, right after the layout is set.
     */
    public void initView() {
    }

    /**
     * Runs after initView; savedInstanceState is the one onCreate received.
     */
    public void doAfterSetContentView(Bundle savedInstanceState) {
    }

    /**
     * Pull-to-refresh of the XRefreshView given to initLoadMore.
     */
    public abstract void initOnRefresh(boolean isPullDown);

    /**
     * Load-more of the XRefreshView given to initLoadMore.
     */
    public abstract void initOnLoadMore(boolean isSilence);

    /**
     * Routes the view's refresh and load-more to initOnRefresh / initOnLoadMore.
     */
    public void initLoadMore(XRefreshView xRefreshView) {
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                initOnRefresh(isPullDown);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                initOnLoadMore(isSilence);
            }
        });
    }

    /**
     * Shows the title; the left icon closes the screen.
     */
    public void setToolbarTitle(String title) {
        TextView titleTv = findViewById(R.id.toolbar_title_tv);
        if (titleTv != null) {
            titleTv.setText(title);
        }
        View leftIv = findViewById(R.id.toolbar_left_iv);
        if (leftIv != null) {
            leftIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Shows the title and the right icon with its click listener.
     */
    public void setToolbarTitle(String title, int rightIconId, View.OnClickListener rightClick) {
        setToolbarTitle(title);
        ImageView rightIv = findViewById(R.id.toolbar_right_iv);
        if (rightIv != null) {
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setImageResource(rightIconId);
            rightIv.setOnClickListener(rightClick);
        }
    }

    /**
     * Shows the title; the left icon runs leftClick instead of closing the screen (ManuTypeActivity
     * hands its choice back this way).
     */
    public void setToolbarTitle(String title, View.OnClickListener leftClick) {
        setToolbarTitle(title);
        View leftIv = findViewById(R.id.toolbar_left_iv);
        if (leftIv != null) {
            leftIv.setOnClickListener(leftClick);
        }
    }
}
