/*
 * Plays one video in a GSY player view, taking the URL and title from the launching intent.
 * initView reads the extras first and then builds the player, so the builder receives the URL and
 * title, and playback starts at the end of initPlayer. The prepare callback sets isPlay and
 * onPause/onResume set isPause. Together these flags decide whether onConfigurationChanged passes
 * a new orientation on to the player. Pause, resume and release go through getCurPlay, so they
 * reach the fullscreen player whenever one is showing.
 */
package com.prirovel.zjsj.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.SeekParameters;
import com.gyf.immersionbar.ImmersionBar;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.view.LandLayoutVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class VideoPlayActivity extends BaseActivity {

    private String videoUrl;
    private String videoCoverUrl;
    private String videoTitle;
    /**
     * Bound in initView; the later methods use it without a null check.
     */
    LandLayoutVideo detailPlayer;
    /**
     * Created in initPlayer and null before that; the callbacks and onBackPressed check it, while
     * onPrepared and the fullscreen button use it directly.
     */
    OrientationUtils orientationUtils;
    /**
     * 是否播放
     */
    private boolean isPlay;
    /**
     * 是否暂停
     */
    private boolean isPause;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initView() {
        detailPlayer = (LandLayoutVideo) findViewById(R.id.video_player);
        // Must run before initPlayer, because setUrl and setVideoTitle are given the field values
        // when the builder is set up.
        initData();
        initPlayer();
    }

    @Override
    public void initOnRefresh(boolean isRefresh) {

    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {

    }

    @Override
    public void doAfterSetContentView(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.black).statusBarDarkFont(true).init();
    }

    private void initData() {
        // getStringExtra returns null for a missing key, and these values reach the builder
        // unchecked.
        videoTitle = getIntent().getStringExtra("videoTitle");
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoCoverUrl = getIntent().getStringExtra("videoCoverUrl");
    }

    private void initPlayer() {
        detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);

        // Tied to detailPlayer; onPrepared, the lock listener and onQuitFullscreen later enable
        // it, disable it or return it to portrait.
        orientationUtils = new OrientationUtils(this, detailPlayer);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Touch gestures are on, automatic rotation and lock-to-landscape are off, the fullscreen
        // lock button is shown, and caching while playing is off.
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(videoUrl)
                .setCacheWithPlay(false)
                .setVideoTitle(videoTitle)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Indexes the first two varargs entries, so this callback expects the
                        // player to pass at least two objects.
                        Debuger.printfError("***** " + "onPrepared" + " **** " + objects[0]);
                        Debuger.printfError("***** " + "onPrepared" + " **** " + objects[1]);
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // isPlay gates rotation handling; if preparation never completes it
                        // stays false and rotation is not handled.
                        isPlay = true;
                        // With the ExoPlayer backend, a seek snaps to the next sync frame after
                        // the target rather than the exact position; other backends keep their own
                        // seek behaviour.
                        if (detailPlayer.getGSYVideoManager().getPlayer() instanceof Exo2PlayerManager) {
                            ((Exo2PlayerManager) detailPlayer.getGSYVideoManager().getPlayer()).setSeekParameter(SeekParameters.NEXT_SYNC);
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
						super.onEnterFullscreen(url, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
						super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
						super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
						super.onQuitFullscreen(url, objects);
                        // Leaving fullscreen through the player's own control also returns the
                        // screen to portrait, as onBackPressed does.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener((view, lock) -> {
            // While fullscreen is locked, rotation handling is switched off, so turning the device
            // cannot change the layout; unlocking switches it back on.
            if (orientationUtils != null) {
                //配合下方的onConfigurationChanged
                orientationUtils.setEnable(!lock);
            }
        }).setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            // Progress values are only logged.
            Debuger.printfLog(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
        }).build(detailPlayer);

        detailPlayer.getFullscreenButton().setOnClickListener(view -> {
            // resolveByClick toggles the screen orientation before the player opens its fullscreen
            // window with both bar flags set to true.
            orientationUtils.resolveByClick();
            detailPlayer.startWindowFullscreen(VideoPlayActivity.this, true, true);
        });

        detailPlayer.setIsTouchWiget(true);
        //关闭
        detailPlayer.getBackButton().setOnClickListener(v -> onBackPressed());

        //开始播放
        detailPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // Portrait is restored before the fullscreen check, so a back press from a rotated
        // fullscreen view also leaves the device in portrait.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // When a fullscreen window was showing, this press only closes it and the activity stays
        // open; the next press finishes the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Pauses whichever player is on screen; isPause then keeps onConfigurationChanged from
        // reacting until onResume clears it.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released whether or not it reached onPrepared.
        getCurPlay().release();
        // Unregisters the orientation listener; it is skipped when initPlayer never ran.
        if (orientationUtils != null) orientationUtils.releaseListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //如果旋转了就全屏
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    private void resolveNormalVideoUI() {
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * 获取当前播放器
     */
    private GSYVideoPlayer getCurPlay() {
        // While fullscreen, the fullscreen window holds the playing video, so pause, resume and
        // release act on it instead of the embedded view.
        if (detailPlayer.getFullWindowPlayer() != null) {
            return  detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }
}
