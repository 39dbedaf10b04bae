/*
 * A FrameLayout that holds a VideoView with a white title bar pinned to its top. Each fluent setup
 * method forwards one MediaPlayer callback of the VideoView to a small listener and returns the
 * player. play sets the path and starts immediately, so listeners must be set before it to catch
 * preparation. An optional broadcast receiver reports connectivity changes to the hosting context.
 * The host must forward its lifecycle: onPause records whether video was playing so onResume
 * restarts only then, and onDestroy stops playback and unregisters the receiver.
 */
package com.prirovel.zjsj.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Full-screen video player view on Android's VideoView, set up through a chain:
 * setNetChangeListener(..).onPrepared(..).onComplete(..).onInfo(..).onError(..).setTitle(..).play(url).
 * The title shows at the top. The host forwards onPause, onResume, onDestroy and onBackPressed.
 */
public class MDPlayer extends FrameLayout {

    /**
     * Implemented by the hosting Context itself rather than passed in; setNetChangeListener looks
     * for it there.
     */
    public interface OnNetChangeListener {
        void onWifi();

        void onMobile();

        void onDisConnect();

        void onNoAvailable();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    private final VideoView videoView;
    private final TextView titleTv;
    /**
     * Set by setScaleType and read by the VideoView's onMeasure.
     */
    private boolean fillParent;
    private boolean playingBeforePause;
    /**
     * Null until setNetChangeListener registers a receiver; reset in onDestroy so it is
     * unregistered only once, since unregistering twice throws.
     */
    private BroadcastReceiver netReceiver;

    public MDPlayer(Context context) {
        this(context, null);
    }

    public MDPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // "fillParent" stretches the picture over the whole view.
                if (fillParent) {
                    // getDefaultSize with a size of 0 takes whatever size the parent offers for an
                    // exact or at-most spec, so the picture fills the view whatever its aspect
                    // ratio; the normal VideoView measure keeps that ratio.
                    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        };
        // The video is added first so the title, added after it, draws on top.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleTv = new TextView(context);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setPadding(24, 24, 24, 24);
        addView(titleTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * @param listen true to report network changes to the host, which must be an
     *               OnNetChangeListener
     */
    public MDPlayer setNetChangeListener(boolean listen) {
        // Registers at most once, and only when listen is true and the Context implements
        // OnNetChangeListener; otherwise the call changes nothing.
        if (listen && netReceiver == null && getContext() instanceof OnNetChangeListener) {
            final OnNetChangeListener listener = (OnNetChangeListener) getContext();
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Checks run in order: no active network reports onNoAvailable, a network that
                    // is not connected reports onDisConnect, connected Wi-Fi reports onWifi, and
                    // any other connected type reports onMobile.
                    NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getActiveNetworkInfo();
                    if (info == null) {
                        listener.onNoAvailable();
                    } else if (!info.isConnected()) {
                        listener.onDisConnect();
                    } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        listener.onWifi();
                    } else {
                        listener.onMobile();
                    }
                }
            };
            getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return this;
    }

    public MDPlayer onPrepared(final OnPreparedListener listener) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared();
            }
        });
        return this;
    }

    public MDPlayer onComplete(final Runnable callback) {
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callback.run();
            }
        });
        return this;
    }

    public MDPlayer onInfo(final OnInfoListener listener) {
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                listener.onInfo(what, extra);
                // Returning false marks the info as not handled, so VideoView's own handling still
                // runs.
                return false;
            }
        });
        return this;
    }

    public MDPlayer onError(final OnErrorListener listener) {
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onError(what, extra);
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and does not call the completion callback.
                return true;
            }
        });
        return this;
    }

    public MDPlayer setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public MDPlayer play(String url) {
        videoView.setVideoPath(url);
        // VideoView prepares the file asynchronously; a start before preparation is remembered and
        // playback begins once it is ready.
        videoView.start();
        return this;
    }

    /**
     * @param scaleType "fillParent" stretches the picture; anything else keeps its aspect ratio
     */
    public void setScaleType(String scaleType) {
        fillParent = "fillParent".equals(scaleType);
        // The layout pass runs onMeasure again, so the new scale applies to a video that is
        // already showing.
        videoView.requestLayout();
    }

    public void setShowTopControl(boolean show) {
        titleTv.setVisibility(show ? VISIBLE : GONE);
    }

    public void stop() {
        videoView.stopPlayback();
    }

    /**
     * Frees the decoder; play() sets it up again.
     */
    public void release() {
        videoView.suspend();
    }

    public void onPause() {
        // Remembered so that onResume restarts only a video that was playing, not one the user had
        // already paused.
        playingBeforePause = videoView.isPlaying();
        videoView.pause();
    }

    public void onResume() {
        if (playingBeforePause) {
            videoView.start();
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
        if (netReceiver != null) {
            getContext().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    /**
     * @return whether the player used the back press; it has no inner screen to close, so false
     */
    public boolean onBackPressed() {
        return false;
    }
}
