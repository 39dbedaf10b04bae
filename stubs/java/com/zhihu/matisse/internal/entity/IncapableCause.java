// Stand-in for Matisse's com.zhihu.matisse.internal.entity.IncapableCause: why a Filter refuses
// an item.
package com.zhihu.matisse.internal.entity;

/**
 * The message is shown to the user as a toast.
 */
public class IncapableCause {

    public final String message;

    public IncapableCause(String message) {
        this.message = message;
    }
}
