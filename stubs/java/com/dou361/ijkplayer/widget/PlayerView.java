// Stand-in for ijkplayer's com.dou361.ijkplayer.widget.PlayerView: the player controller bound to
// an activity, on a machine without the native player.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.ImageView;

import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

/**
 * Keeps the title, source and options it is given; with no decoder, starting only marks it as
 * started and nothing is drawn. It shows no controls of its own, so its back and delete
 * listeners are kept but not called.
 */
public class PlayerView {

    private final ImageView thumbnail;
    private String title;
    private String playSource;
    private int scaleType;
    private boolean touchForbidden;
    private boolean menuHidden;
    private boolean started;
    private boolean paused;
    private OnPlayerBackListener playerBackListener;
    private OnDeleteClickListener deleteClickListener;

    /**
     * Told when the player's delete button is tapped.
     */
    public interface OnDeleteClickListener {
        void onDelete();
    }

    public PlayerView(Activity activity) {
        thumbnail = new ImageView(activity);
    }

    public PlayerView setTitle(String title) {
        this.title = title;
        return this;
    }

    public PlayerView setScaleType(int scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public PlayerView forbidTouch(boolean forbid) {
        touchForbidden = forbid;
        return this;
    }

    public PlayerView hideMenu(boolean hide) {
        menuHidden = hide;
        return this;
    }

    /**
     * Hands the cover ImageView to the listener at once.
     */
    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        listener.onShowThumbnail(thumbnail);
        return this;
    }

    public PlayerView setPlaySource(String url) {
        playSource = url;
        return this;
    }

    public PlayerView setPlayerBackListener(OnPlayerBackListener listener) {
        playerBackListener = listener;
        return this;
    }

    public PlayerView setOnDeleteClickListener(OnDeleteClickListener listener) {
        deleteClickListener = listener;
        return this;
    }

    public PlayerView startPlay() {
        started = playSource != null;
        paused = false;
        return this;
    }

    /**
     * @return false: never fullscreen, so back is left to the activity
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onPause() {
        paused = started;
    }

    public void onResume() {
        paused = false;
    }

    public void onDestroy() {
        started = false;
        paused = false;
    }
}
