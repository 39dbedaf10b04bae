// Stand-in for ijkplayer's com.dou361.ijkplayer.listener.OnShowThumbnailListener: lets the app
// fill the cover image.
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

/**
 * Given the player's cover ImageView.
 */
public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
