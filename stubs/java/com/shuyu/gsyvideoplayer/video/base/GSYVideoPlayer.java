// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer: the player
// with its manager and its current (inline or full-window) instance.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Everything else is in {@link GSYBaseVideoPlayer}.
 */
public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /**
     * The full-window copy while one shows, else this player.
     */
    public GSYVideoPlayer getCurrentPlayer() {
        return fullWindowPlayer != null ? (GSYVideoPlayer) fullWindowPlayer : this;
    }

    /**
     * The full-window copy, or null.
     */
    public GSYVideoPlayer getFullWindowPlayer() {
        return (GSYVideoPlayer) fullWindowPlayer;
    }
}
