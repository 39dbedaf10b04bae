// Stand-in for Matisse's com.zhihu.matisse.internal.entity.CaptureStrategy: where a photo taken
// from the picker would be stored.
package com.zhihu.matisse.internal.entity;

/**
 * Kept with the selection; the system picker used here offers no camera of its own.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
