// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager: tracks the one player
// that is playing, on a machine without a decoding engine.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * Starting a player releases the one before it. The play tag and position are those of the
 * current player; "" and -1 when none plays.
 */
public final class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private GSYBaseVideoPlayer current;
    private String playTag = "";
    private int playPosition = -1;

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    /**
     * The decoding engine in use: none here.
     */
    public Exo2PlayerManager getPlayer() {
        return null;
    }

    /**
     * Called by a player that starts.
     */
    public void setCurrent(GSYBaseVideoPlayer player, String tag, int position) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
        playTag = tag;
        playPosition = position;
    }

    /**
     * Called by a player that is released.
     */
    public void clearCurrent(GSYBaseVideoPlayer player) {
        if (current == player) {
            current = null;
            playTag = "";
            playPosition = -1;
        }
    }

    public static void releaseAllVideos() {
        if (INSTANCE.current != null) {
            INSTANCE.current.release();
        }
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoResume();
        }
    }

    /**
     * Closes the activity's full-window player, if one is showing.
     *
     * @return true when one was closed
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        View full = activity == null ? null : activity.findViewById(GSYBaseVideoPlayer.getFullId());
        if (!(full instanceof GSYBaseVideoPlayer)) {
            return false;
        }
        ((GSYBaseVideoPlayer) full).exitWindowFullscreen();
        return true;
    }

    public static boolean isFullState(Activity activity) {
        return activity.findViewById(GSYBaseVideoPlayer.getFullId()) != null;
    }
}
