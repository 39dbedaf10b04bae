/*
 * Plays one video in full screen with the ijkplayer PlayerView, using the title and URL passed as
 * intent extras. onCreate hides the system bars, builds and starts the player, and sets tap, back
 * and delete handlers that close the activity. The delete handler returns result code 5 to the
 * caller. The lifecycle, configuration and back-press methods forward to the player so it can
 * pause, resume, release and handle rotation.
 */
package com.prirovel.zjsj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.prirovel.zjsj.R;

public class PlayerActivity2 extends Activity {
    private RelativeLayout container;
    private PlayerView player;
    private View rootView;
    private Context mContext;


    private String videoTitle;
    private String videoUrl;
    private String videoCoverUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        LayoutInflater inflater = getLayoutInflater();
        rootView = LayoutInflater.from(this).inflate(R.layout.simple_player_view_player, null);
        setContentView(rootView);
        // Hides the status and navigation bars and lays content out beneath them; IMMERSIVE keeps
        // the bars hidden during touches until the user swipes from an edge.
        int mHideFlags = 0
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().getDecorView().setSystemUiVisibility(mHideFlags);

        // Extras that were not supplied come back null and are passed to the player as they are.
        videoTitle = getIntent().getStringExtra("videoTitle");
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoCoverUrl = getIntent().getStringExtra("videoCoverUrl");


        container = (RelativeLayout) findViewById(R.id.app_video_box);
        // Tapping the video box closes the activity without setting a result.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The chain configures the view and then starts playback at once in onCreate;
        // forbidTouch(false) and hideMenu(false) leave touch gestures and the menu enabled.
        player = new PlayerView(this)
                .setTitle(videoTitle)
                .setScaleType(0)
                .forbidTouch(false)
                .hideMenu(false)
                .showThumbnail(new OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {

                    }
                })
                .setPlaySource(videoUrl)
                .setPlayerBackListener(new OnPlayerBackListener() {
                    @Override
                    public void onPlayerBack() {
                        finish();
                    }
                })
                .startPlay();

        // Delete returns result code 5 with the extra "postion" set to 0, so the caller can remove
        // the item.
        player.setOnDeleteClickListener(new PlayerView.OnDeleteClickListener() {
            @Override
            public void onDelete() {
                        Intent intent = new Intent();
                        intent.putExtra("postion", 0);
                        setResult(5, intent);
                        finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so playback pauses and resumes with the activity; the null checks cover a
        // player that was never built.
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The player applies the orientation change itself.
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, and when it returns true the activity stays open.
        if (player != null && player.onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

}
