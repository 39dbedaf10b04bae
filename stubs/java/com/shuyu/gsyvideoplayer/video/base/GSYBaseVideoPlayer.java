// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer: the
// player view with its controls, states and full-window copy, on a machine without a decoding
// engine.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.lang.reflect.InvocationTargetException;

/**
 * The layout of {@link #getLayoutId()} is inflated into the player; the controls are the views
 * with the ids start, thumb, back, title, fullscreen, layout_bottom, lock_screen and
 * bottom_progressbar in it, and any it lacks are made here. Starting keeps the URL and title and
 * moves to the preparing state, where it stays, as no engine decodes the video; pausing and
 * resuming move between preparing and paused. The full-window player is a copy of the same
 * class laid over the activity's content.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;
    private static final int FULL_ID = View.generateViewId();

    protected int mCurrentState = -1;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mShowFullAnimation = true;
    protected boolean mFullAnimEnd = true;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected View mStartButton;
    protected RelativeLayout mThumbImageViewLayout;
    protected ViewGroup mBottomContainer;
    protected ImageView mLockScreen;
    protected ProgressBar mBottomProgressBar;
    protected OrientationUtils mOrientationUtils;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected TextView mTitleTextView;

    private String url;
    private String title;
    private boolean cacheWithPlay;
    private boolean isTouchWiget = true;
    private String playTag = "";
    private int playPosition = -1;
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    GSYBaseVideoPlayer fullWindowPlayer;
    private GSYBaseVideoPlayer fullFrom;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The player's layout, or 0 for controls made in code only.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Inflates the layout and finds or makes the controls.
     */
    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        int wrap = LayoutParams.WRAP_CONTENT;
        int match = LayoutParams.MATCH_PARENT;
        mThumbImageViewLayout = control("thumb", new RelativeLayout(context), match, match, Gravity.CENTER);
        mStartButton = control("start", icon(context, android.R.drawable.ic_media_play), wrap, wrap, Gravity.CENTER);
        mBackButton = control("back", icon(context, android.R.drawable.ic_menu_revert), wrap, wrap, Gravity.TOP | Gravity.START);
        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        mTitleTextView = control("title", titleView, wrap, wrap, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mBottomContainer = control("layout_bottom", new LinearLayout(context), match, wrap, Gravity.BOTTOM);
        mFullscreenButton = control("fullscreen", icon(context, android.R.drawable.ic_menu_crop), wrap, wrap, Gravity.BOTTOM | Gravity.END);
        mLockScreen = control("lock_screen", icon(context, android.R.drawable.ic_lock_lock), wrap, wrap, Gravity.CENTER_VERTICAL | Gravity.START);
        mBottomProgressBar = control("bottom_progressbar",
                new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal), match, wrap, Gravity.BOTTOM);
        mLockScreen.setVisibility(GONE);
        mBottomProgressBar.setVisibility(INVISIBLE);

        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullFrom != null) {
                    exitWindowFullscreen();
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullFrom != null) {
                    exitWindowFullscreen();
                }
            }
        });
        mLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLockCurScreen = !mLockCurScreen;
                if (lockClickListener != null) {
                    lockClickListener.onClick(v, mLockCurScreen);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickUiToggle();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T control(String idName, T made, int width, int height, int gravity) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View found = id == 0 ? null : findViewById(id);
        if (found != null) {
            return (T) found;
        }
        addView(made, new LayoutParams(width, height, gravity));
        return made;
    }

    private static ImageView icon(Context context, int res) {
        ImageView view = new ImageView(context);
        view.setImageResource(res);
        return view;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title;
        mTitleTextView.setText(title);
        return true;
    }

    /**
     * Shows the view as the cover; it must have no parent.
     */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Whether swipes seek and change volume or brightness; no gestures are handled here.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        lockClickListener = listener;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * Starts playing the URL: this becomes the manager's current player and enters preparing.
     * Without a URL onClickStartError is called instead.
     */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(url)) {
            if (videoAllCallBack != null) {
                videoAllCallBack.onClickStartError(url, title, this);
            }
            return;
        }
        GSYVideoManager.instance().setCurrent(this, playTag, playPosition);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    private void clickStart() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            onVideoPause();
            if (videoAllCallBack != null) {
                videoAllCallBack.onClickStop(url, title, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
            if (videoAllCallBack != null) {
                videoAllCallBack.onClickResume(url, title, this);
            }
        } else {
            if (videoAllCallBack != null) {
                videoAllCallBack.onClickStartIcon(url, title, this);
            }
            startPlayLogic();
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /**
     * @param seek whether to return to the paused position; there is none here
     */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PREPAREING);
        }
    }

    /**
     * Stops and returns to the normal state.
     */
    public void release() {
        GSYVideoManager.instance().clearCurrent(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void initUIState() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (state == CURRENT_STATE_NORMAL) {
            changeUiToNormal();
        } else if (state == CURRENT_STATE_PREPAREING) {
            changeUiToPreparingShow();
        } else {
            setViewShowState(mStartButton, VISIBLE);
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void changeUiToNormal() {
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    /**
     * A tap on the player shows or hides the controls.
     */
    protected void onClickUiToggle() {
        int visibility = mBottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
        setViewShowState(mBottomContainer, visibility);
        setViewShowState(mStartButton, visibility);
        if (mIfCurrentIsFullscreen && mNeedLockFull) {
            setViewShowState(mLockScreen, visibility);
        }
    }

    /**
     * Called once a video is prepared; no video is prepared here.
     */
    public void startAfterPrepared() {
        changeUiToPlayingShow();
    }

    /**
     * Called when a rendering surface exists; nothing renders here.
     */
    public void onSurfaceAvailable(Surface surface) {
    }

    /**
     * Called for each frame drawn; nothing renders here.
     */
    public void onSurfaceUpdated(Surface surface) {
    }

    /**
     * Called when the user starts dragging the seek bar.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The view id of the full-window player.
     */
    public static int getFullId() {
        return FULL_ID;
    }

    /**
     * Lays a copy of this player over the activity's content and tells onEnterFullscreen.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup content = content(context);
        View old = content.findViewById(FULL_ID);
        if (old != null) {
            content.removeView(old);
        }
        GSYBaseVideoPlayer full = copy(context, true);
        full.setId(FULL_ID);
        full.fullFrom = this;
        cloneParams(this, full);
        full.setViewShowState(full.mLockScreen, mNeedLockFull ? VISIBLE : GONE);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullWindowPlayer = full;
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(url, title, full);
        }
        return full;
    }

    /**
     * Lays a copy of this player of the given size in the bottom corner of the activity.
     */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer small = copy(getContext(), false);
        cloneParams(this, small);
        content(getContext()).addView(small, new LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        return small;
    }

    /**
     * Gives a copy this player's source, title, state and listeners.
     */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.setUp(from.url, from.cacheWithPlay, from.title);
        to.isTouchWiget = from.isTouchWiget;
        to.playTag = from.playTag;
        to.playPosition = from.playPosition;
        to.videoAllCallBack = from.videoAllCallBack;
        to.lockClickListener = from.lockClickListener;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mLockCurScreen = from.mLockCurScreen;
        if (from.mCurrentState >= 0) {
            to.setStateAndUi(from.mCurrentState);
        }
    }

    /**
     * Called on the full-window copy: leaves full window through the player it was copied from.
     */
    public void exitWindowFullscreen() {
        if (fullFrom != null) {
            fullFrom.clearFullscreenLayout();
        } else if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Leaves full window: turns back to portrait, then returns to the normal layout.
     */
    protected void clearFullscreenLayout() {
        mIfCurrentIsFullscreen = false;
        if (mOrientationUtils != null) {
            mOrientationUtils.backToProtVideo();
        }
        backToNormal();
    }

    /**
     * Removes the full-window copy, takes its state back and tells onQuitFullscreen.
     */
    protected void backToNormal() {
        ViewGroup content = content(getContext());
        View full = content.findViewById(FULL_ID);
        if (full instanceof GSYBaseVideoPlayer) {
            int state = ((GSYBaseVideoPlayer) full).mCurrentState;
            content.removeView(full);
            if (state >= 0) {
                setStateAndUi(state);
            }
        }
        fullWindowPlayer = null;
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(url, title, this);
        }
    }

    /**
     * Goes into full window when the activity turns to landscape and back when it turns to
     * portrait.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig,
                                       OrientationUtils orientationUtils, boolean actionBar, boolean statusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fullWindowPlayer == null) {
                startWindowFullscreen(activity, actionBar, statusBar);
            }
        } else {
            if (fullWindowPlayer != null) {
                GSYVideoManager.backFromWindowFull(activity);
            }
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    private static ViewGroup content(Context context) {
        return (ViewGroup) CommonUtil.scanForActivity(context).findViewById(android.R.id.content);
    }

    private GSYBaseVideoPlayer copy(Context context, boolean full) {
        try {
            try {
                return getClass().getConstructor(Context.class, Boolean.class).newInstance(context, full);
            } catch (NoSuchMethodException e) {
                return getClass().getConstructor(Context.class).newInstance(context);
            }
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException
                | InvocationTargetException e) {
            throw new IllegalStateException("Cannot copy " + getClass().getName(), e);
        }
    }
}
