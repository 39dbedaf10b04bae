// Stand-in for XXPermissions' com.hjq.permissions.OnPermissionCallback: the request's outcome.
package com.hjq.permissions;

import java.util.List;

/**
 * Both are called on the main thread; a request that ends partly granted calls both.
 */
public interface OnPermissionCallback {

    /**
     * @param all true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param never true when one of them was denied for good ("don't ask again")
     */
    void onDenied(List<String> permissions, boolean never);
}
