/*
 * Keeps at most one spinner dialog in a static field: showDialogForLoading takes down any current
 * one before building a titleless, transparent, undimmed dialog, and cancelDialogForLoading closes
 * it through LoadingDialog.close and clears the field.
 */
package com.prirovel.zjsj.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.prirovel.zjsj.R;

/**
 * A second progress indicator, a bare spinner without text or dimming, for list loads; it is
 * independent of LoadingDialog.
 */
public class LoadingDialog2 {

    private static Dialog mLoadingDialog;

    public static void showDialogForLoading(Activity context) {
        cancelDialogForLoading();
        mLoadingDialog = new Dialog(context);
        // LoadingDialog.close reads this owner and skips dismiss when the activity is already
        // destroyed.
        mLoadingDialog.setOwnerActivity(context);
        mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingDialog.setContentView(R.layout.dialog_loading2);
        Window window = mLoadingDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0f);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            LoadingDialog.close(mLoadingDialog);
            mLoadingDialog = null;
        }
    }

    /**
     * isShowing is checked too, because the field stays set when the back key closes the dialog;
     * setCancelable is never called to block that.
     */
    public static boolean isShowing() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }
}
