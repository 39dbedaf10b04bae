/*
 * Each showPopupWindow call creates a new focusable PopupWindow, full-width and as tall as its
 * content, anchored at the bottom of the decor view. dissmiss closes only the most recently
 * created window, and only if it is still showing.
 */
package com.prirovel.zjsj.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A bottom sheet: shows the caller's inflated content at the bottom of the activity's window.
 */
public class PopupBottomMenu {

    private PopupWindow popupWindow;

    public void showPopupWindow(Activity activity, View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a transparent background set, outside touches and the back key dismiss the window
        // while the content's own background stays visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dissmiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
