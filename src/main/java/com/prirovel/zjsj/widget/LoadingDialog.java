package com.prirovel.zjsj.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.prirovel.zjsj.R;

/**
 * The app's one progress dialog with a message: showDialogForLoading puts it over an activity
 * (replacing one still showing), cancelDialogForLoading takes it down.
 */
public class LoadingDialog {

    private static Dialog mLoadingDialog;

    public static void showDialogForLoading(Activity context) {
        showDialogForLoading(context, "加载中...", false);
    }

    /**
     * @param cancelable whether the back key closes it
     */
    public static void showDialogForLoading(Activity context, String msg, boolean cancelable) {
        cancelDialogForLoading();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView msgTv = view.findViewById(R.id.loading_msg_tv);
        msgTv.setText(msg);
        mLoadingDialog = new Dialog(context);
        mLoadingDialog.setOwnerActivity(context);
        mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingDialog.setContentView(view);
        mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            close(mLoadingDialog);
            mLoadingDialog = null;
        }
    }

    /** Dismisses a loading dialog, unless its destroyed activity has already taken its window down. */
    static void close(Dialog dialog) {
        Activity owner = dialog.getOwnerActivity();
        if (owner == null || !owner.isDestroyed()) {
            dialog.dismiss();
        }
    }

    public static boolean isShowing() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }
}
