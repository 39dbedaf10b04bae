// Stand-in for the share SDK's com.umeng.socialize.UMAuthListener: the outcome of a platform
// sign-in or of deleting one.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Called on the main thread: onStart, then one of the other three. action is 1 for a deletion and
 * 2 for fetching the user's profile.
 */
public interface UMAuthListener {

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
