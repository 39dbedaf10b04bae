// Stand-in for small-video-record's com.mabeijianxi.smallvideorecord2.JianXiCamera: the
// recorder's settings.
package com.mabeijianxi.smallvideorecord2;

/**
 * Only the cache path is set by the app; nothing is recorded here.
 */
public final class JianXiCamera {

    private static String videoCachePath;

    private JianXiCamera() {
    }

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }
}
