// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.LockClickListener: the
// fullscreen lock button.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * lock is the new state: true when the screen is now locked.
 */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
