/*
 * Base for the app's dialogs. The constructor applies the BaseDialog style, a transparent
 * background, cancel on outside touch, and a centered window half the screen wide with content
 * height. It then inflates the subclass layout and calls initDailogView, so subclasses find their
 * views before their own constructor bodies run. show and dismiss skip when the Activity is
 * destroyed or the dialog is already in the requested state.
 */
package com.prirovel.zjsj.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prirovel.zjsj.R;

/**
 * des:定义dailog基类
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;
    protected View rootView;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);

        this.mContext = context;
        // A color of 0 is fully transparent, so the window adds nothing behind the inflated
        // layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(true);
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // On a 1080 px wide screen this gives 540 px. Subclass constructors may override it.
        lp.width = (int)(outMetrics.widthPixels * 0.5);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        w.setAttributes(lp);
        // getDailogLayout is called during construction, so it must not read subclass fields.
        rootView = getLayoutInflater().inflate(getDailogLayout(), null);
        setContentView(rootView);

        // Runs before subclass field initializers. Subclass fields assigned here keep their values
        // only if they declare no initializer.
        initDailogView();

    }

    /**
     * Recomputes the width from the current screen. For example, a ratio of 0.8 on 1080 px gives
     * 864 px.
     */
    public void setDialogWidthRatio(double ratio){
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        lp.width = (int)(outMetrics.widthPixels * ratio);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        w.setAttributes(lp);
    }



    /**
     * 初始化Dailog中的布局
     */
    public abstract void initDailogView();

    /**
     * 获得布局id
     */
    public abstract int getDailogLayout();


    @Override
    public void show() {
        // Avoids showing twice or showing on a destroyed Activity.
        if (isValid() && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isValid() && isShowing()) {
            super.dismiss();
        }
    }

    /**
     * Contexts that are not Activities always count as valid.
     */
    private boolean isValid() {
        if (mContext != null && (mContext instanceof Activity)) {
            if (((Activity) mContext).isDestroyed()) {
                return false;
            }
        }
        return true;
    }

}
