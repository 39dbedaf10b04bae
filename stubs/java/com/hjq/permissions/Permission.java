// Stand-in for XXPermissions' com.hjq.permissions.Permission: permission name constants.
package com.hjq.permissions;

/**
 * The platform names of the permissions the app asks for by constant.
 */
public final class Permission {

    public static final String CAMERA = "android.permission.CAMERA";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
