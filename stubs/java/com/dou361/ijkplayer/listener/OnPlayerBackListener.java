// Stand-in for ijkplayer's com.dou361.ijkplayer.listener.OnPlayerBackListener: the player's back
// button.
package com.dou361.ijkplayer.listener;

/**
 * Called when the player's back button is tapped.
 */
public interface OnPlayerBackListener {
    void onPlayerBack();
}
