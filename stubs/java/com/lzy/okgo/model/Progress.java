// Stand-in for OkGo 3's com.lzy.okgo.model.Progress: how far a download has got.
package com.lzy.okgo.model;

/**
 * Download progress passed to Callback.downloadProgress.
 */
public class Progress {

    /** Share of the body received so far, from 0 to 1. */
    public float fraction;
}
