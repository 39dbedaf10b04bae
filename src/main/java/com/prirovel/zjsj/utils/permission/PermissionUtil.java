/*
 * Turns a list of Android permission strings into a comma-separated list of display labels. It
 * uses that list in a dialog that asks the user to grant the permissions by hand in system
 * settings. getPermissionName produces the text that showJumpSettingPageDialog checks and shows.
 */
package com.prirovel.zjsj.utils.permission;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hjq.permissions.XXPermissions;
import com.prirovel.zjsj.view.permission.PermissionDialog;

import java.util.List;

/**
 * 关于权限的工具类
 */
public class PermissionUtil {
    /**
     * Labels are appended in list order, and permissions outside the switch add nothing. For
     * example, [CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, an unlisted one] gives
     * "相机,读写外部存储", and an empty list gives "".
     */
    public static String getPermissionName(List<String> permission) {
        int type = permission.size();
        // Stays true until the first storage permission is seen, so all three storage permissions
        // together add the label only once.
        boolean jud = true;
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < type; ++i) {
            String per = permission.get(i);
            String permissionName = null;
            switch (per) {
                case "android.permission.READ_PHONE_STATE":
                    permissionName = "读取手机状态";
                    break;
                case "android.permission.ACCESS_COARSE_LOCATION":
                    permissionName = "定位";
                    break;
                case "android.permission.RECORD_AUDIO":
                    permissionName = "录音";
                    break;
                case "android.permission.CAMERA":
                    permissionName = "相机";
                    break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                case "android.permission.MANAGE_EXTERNAL_STORAGE":
                    // 存储类权限只显示一次
                    if (jud) {
                        jud = false;
                        permissionName = "读写外部存储";
                    }
                    break;
            }

            // A null label (unmatched permission or a repeated storage one) is skipped; a comma
            // goes only between labels, never in front of the first.
            if (!TextUtils.isEmpty(permissionName)){
                if (sb.length() == 0)
                    sb.append(permissionName);
                else
                    sb.append("," + permissionName);
            }
        }
        return sb.toString();
    }


    /**
     * Returns without showing anything when the whole label text is exactly "读取手机状态". That happens
     * when phone state is the only recognised permission denied, even if unrecognised ones are
     * also in the list. Otherwise the label list is shown in the message.
     */
    public static void showJumpSettingPageDialog(Context context, List<String> denied) {
        PermissionDialog permissionDialog = new PermissionDialog(context) ;
        String permisionsStr = getPermissionName(denied);
        if ("读取手机状态".equals(permisionsStr)){
            return;
        }
        permissionDialog.setContent("应用稳定运行需要"+permisionsStr+"权限,请去系统页面手动授权");
        permissionDialog.setOkListener(new View.OnClickListener() {
            // Tapping OK opens the permission settings page through XXPermissions, passing the
            // coarse-location permission string, and then dismisses the dialog.
            @Override
            public void onClick(View v) {
                //跳转到系统设置界面
                XXPermissions.startPermissionActivity(v.getContext(),"android.permission.ACCESS_COARSE_LOCATION");
                permissionDialog.dismiss();
            }
        });
        permissionDialog.showPopupWindow();

    }
}
