/*
 * Extends the GSY standard player with a cover image and with a hook that lets the host screen's
 * bottom bar follow playback. The cover layout is shown while the player is idle or in error. Only
 * the surface callbacks hide it, once frames can be drawn, because setViewShowState turns down
 * every request to hide it. The byStartedClick flag records user interaction: a tap or a seek sets
 * it, and returning to the normal state clears it. While it is false, the playing and buffering
 * states keep the bottom controls and start button hidden. The base class creates separate player
 * instances for fullscreen and the small window, so the cover address and the animation setting
 * are copied to them explicitly.
 */
package com.prirovel.zjsj;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 带封面的
 *  播放(可暂停)
 *
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    /**
     * Found by R.id.thumbImage in init; loadCoverImage draws into it, so that method depends on
     * init having already run.
     */
    ImageView mCoverImage;
    /**
     * Only changeUiToNormal resets this flag, so it stays true through later playing and buffering
     * changes until the player returns to its normal state.
     */
    protected boolean byStartedClick;

    /**
     * Together with mCoverOriginUrl, this is remembered by loadCoverImage so that
     * startWindowFullscreen can load the same cover into the fullscreen copy.
     */
    int mDefaultRes;

    String mCoverOriginUrl;

    /**
     * Optional; showBottomUi does nothing while it is null.
     */
    BottomUiCallback bottomUiCallback;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void init(Context context) {
        super.init(context);
        // Must come after super.init, which inflates the layout from getLayoutId; before that call
        // the view does not exist.
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);

        //增加封面
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            // Besides the normal and error states, a state value of -1 also shows the cover. In
            // other states its visibility is left as the base class set it.
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        // The small floating copy has its start button hidden and then detached by setting the
        // field to null, so any later code on that copy that reads mStartButton must handle null.
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.showSmallVideo(size, actionBar, statusBar);
        sampleCoverVideo.mStartButton.setVisibility(GONE);
        sampleCoverVideo.mStartButton = null;
        return sampleCoverVideo;
    }

    public void loadCoverImage(String url, int res) {
        mCoverOriginUrl = url;
        mDefaultRes = res;
        // Uses the application context, so the image request is not tied to the lifecycle of the
        // screen that holds the player.
        Glide.with(getContext().getApplicationContext())
                .load(url)

                .into(mCoverImage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The base class returns a new player instance for fullscreen. The cover is reloaded into
        // it from the address saved by the last loadCoverImage call, or from null if there was
        // none.
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) gsyBaseVideoPlayer;
        sampleCoverVideo.loadCoverImage(mCoverOriginUrl, mDefaultRes);
        return gsyBaseVideoPlayer;
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        SampleCoverVideo sf = (SampleCoverVideo) from;
        SampleCoverVideo st = (SampleCoverVideo) to;
        // Copies the fullscreen-animation switch so that clearFullscreenLayout on the copy follows
        // the same delay rule as the original.
        st.mShowFullAnimation = sf.mShowFullAnimation;
    }

    @Override
    protected void clearFullscreenLayout() {
        // While the fullscreen animation is still running, a request to leave fullscreen is
        // dropped rather than queued.
        if (!mFullAnimEnd) {
            return;
        }
        mIfCurrentIsFullscreen = false;

        int delay = 0;
        if (mOrientationUtils != null) {
            // backToProtVideo returns how long to wait for the return to portrait. The orientation
            // helper is then disabled, released and cleared, so it no longer reacts to orientation
            // changes.
            delay = mOrientationUtils.backToProtVideo();
            mOrientationUtils.setEnable(false);
            if (mOrientationUtils != null) {
                mOrientationUtils.releaseListener();
                mOrientationUtils = null;
            }
        }
        //不使用全屏动画的时候，不延迟
        if (!mShowFullAnimation) {
            // Example: if the helper asked for a 500 ms wait but the animation is off, delay
            // becomes 0 and backToNormal runs at once.
            delay = 0;
        }

        //重置全屏视频的状态
        ViewGroup vp = (ViewGroup) (CommonUtil.scanForActivity(getContext())).findViewById(android.R.id.content);
        // The fullscreen copy is looked up by getFullId in the activity's content view. If it is
        // found, its own fullscreen flag is cleared too, because it is a different object from
        // this player.
        final View oldF = vp.findViewById(getFullId());
        if (oldF != null) {
            //之前是否有加载过视频
            SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) oldF;
            sampleCoverVideo.mIfCurrentIsFullscreen = false;
        }

        if (delay == 0) {
            backToNormal();
        } else {
            // A non-zero delay posts backToNormal on this view, so the restore runs only after the
            // rotation wait.
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backToNormal();
                }
            }, delay);
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Hides the cover once the surface reports an update; here it only ever goes from visible
        // to invisible.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Every hide request for the cover layout made through this method is dropped, including
        // those from the base class's state changes, while show requests still pass. Hiding
        // therefore happens only through the direct setVisibility calls in the surface callbacks.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // With the texture render type the cover is left for onSurfaceUpdated, so it stays up
        // until a frame arrives. Other render types hide it as soon as the surface is available.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
                mThumbImageViewLayout.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void onClickUiToggle() {
        // When fullscreen, the screen lock and the need-lock setting are all true, a tap only
        // shows the lock button and leaves byStartedClick and the bottom UI untouched.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }

        // Set before super, so any state-change method that the base toggle calls already sees the
        // user interaction.
        byStartedClick = true;
        super.onClickUiToggle();
        showBottomUi(false);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // Cleared after super, so the base normal-state handling runs first; the host's bottom bar
        // is then shown again.
        byStartedClick = false;
        showBottomUi(true);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        // The preparing state hides these regardless of byStartedClick.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        // The controls are forced hidden only when there has been no user interaction; after a tap
        // or seek, the layout chosen by the base class is kept.
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        // Unlike the playing states, this hides the controls regardless of byStartedClick and
        // shows the thin bottom progress bar instead. It then asks the host to hide its bottom
        // bar.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);

        showBottomUi(false);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Marked before super so that dragging the seek bar counts as interaction and the controls
        // stay visible through the state changes that follow.
        byStartedClick = true;
        super.onStartTrackingTouch(seekBar);
    }

    /**
     * Forwards to the host callback. True comes from changeUiToNormal; false comes from a tap
     * toggle and from startAfterPrepared.
     */
    public void showBottomUi(boolean show) {
        if (bottomUiCallback != null) {
            bottomUiCallback.showBottomUi(show);
        }
    }

    /**
     * Implemented by the screen that hosts the player, to show or hide its own bottom UI in step
     * with the player's control state.
     */
    public interface BottomUiCallback {
        void showBottomUi(boolean show);
    }

    public void setBottomUiCallback(BottomUiCallback bottomUiCallback) {
        this.bottomUiCallback = bottomUiCallback;
    }
}
