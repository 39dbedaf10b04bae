// Stand-in for small-video-record's com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean:
// the result of a video compression.
package com.mabeijianxi.smallvideorecord2.model;

/**
 * The app only declares fields of this type.
 */
public class OnlyCompressOverBean {
}
