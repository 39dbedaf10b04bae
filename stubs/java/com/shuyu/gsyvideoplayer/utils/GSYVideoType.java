// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.GSYVideoType: render settings.
package com.shuyu.gsyvideoplayer.utils;

/**
 * Rendering is to a TextureView.
 */
public final class GSYVideoType {

    public static final int TEXTURE = 0;

    private GSYVideoType() {
    }

    public static int getRenderType() {
        return TEXTURE;
    }
}
