/*
 * Shows a recorded video full screen in the layout's MDPlayer view, with the title, URL and cover
 * image taken from intent extras. Glide loads the cover and a tip text shows until the player
 * reports it is prepared, and then both are hidden. Tapping the container releases and stops the
 * player and closes the screen with no exit animation. Network-change callbacks show toasts about
 * the connection. The lifecycle and back-press methods forward to the player.
 */
package com.prirovel.zjsj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.player.MDPlayer;

public class VideoRecordDetailActivity extends BaseActivity implements MDPlayer.OnNetChangeListener{
    private FrameLayout container;
    private MDPlayer player;
    private String videoTitle;
    private String videoUrl;
    /**
     * Both views cover the player until onPrepared hides them.
     */
    private ImageView videoCoverIv;
    private TextView video_tip_tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_tetail2);
        int mHideFlags = 0
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().getDecorView().setSystemUiVisibility(mHideFlags);

        videoTitle = getIntent().getStringExtra("videoTitle");
        videoUrl = getIntent().getStringExtra("videoUrl");
        // Kept local because it is used only once, for the Glide load below.
        String videoCoverUrl = getIntent().getStringExtra("videoCoverUrl");

        videoCoverIv = (ImageView) findViewById(R.id.video_cover_iv);
        video_tip_tv = (TextView) findViewById(R.id.video_tip_tv);

        container = (FrameLayout) findViewById(R.id.container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases and stops the player before finishing, so playback does not go on while
                // the activity closes.
                if (player != null) {
                    player.release();
                    player.stop();
                }
                finish();
            }
        });
        // With no cover URL the image view keeps its layout default.
        if (videoCoverUrl != null) {
            Glide.with(this).load(videoCoverUrl).into(videoCoverIv);
        }
        // Runs after the cover and tip views are looked up, because the onPrepared callback hides
        // them.
        initPlayer();
    }

    @Override
    public void initOnRefresh(boolean isPullDown) {

    }

    @Override
    public void initOnLoadMore(boolean isSilence) {

    }

    private void initPlayer() {
        player = (MDPlayer) findViewById(R.id.view_super_player);
        player.setNetChangeListener(false)//true时,实现网络变化监听
                .onPrepared(new MDPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
                        aa.setDuration(2000);
                        aa.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // The cover and tip disappear at once when playback is ready.
                        videoCoverIv.setVisibility(View.GONE);
                        video_tip_tv.setVisibility(View.GONE);
                    }
                })
                .onComplete(new Runnable() {
                    @Override
                    public void run() {
                    }
                })
                .onInfo(new MDPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                    }
                })
                .onError(new MDPlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {
                    }
                })
                .setTitle(videoTitle)
                .play(videoUrl);
        // Scale type and the hidden top bar are set after play() has been called.
        player.setScaleType("fillParent");
        player.setShowTopControl(false);
    }


    @Override
    public void onWifi() {
    }

    @Override
    public void onMobile() {
        // Mobile data gets a long toast warning about data charges, while the other network
        // messages use short toasts.
        Toast.makeText(this, "当前网络环境是手机网络,请注意流量资费", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDisConnect() {
        Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoAvailable() {
        Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        // Turns off the exit animation for every finish() call, including the container tap.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, and when it returns true the activity stays open.
        if (player != null && player.onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Forwarded so playback follows the activity's pause, resume and destroy.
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
}
