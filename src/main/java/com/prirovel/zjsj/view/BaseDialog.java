/*
 * An abstract Dialog base that gives each subclass a transparent, centred window half the screen
 * width that closes on an outside touch. The constructor inflates the layout id from
 * getDailogLayout into rootView and then calls initDailogView. show and dismiss do nothing when
 * the owning Activity is already destroyed.
 */
package com.prirovel.zjsj.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prirovel.zjsj.R;

public abstract class BaseDialog extends Dialog {

    /**
     * Holds the inflated layout; it is assigned before initDailogView runs, so subclasses look up
     * their views through it.
     */
    protected View rootView;
    protected Context mContext;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);

        mContext = context;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCanceledOnTouchOutside(true);

        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();

        WindowManager wm =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // The cast truncates, so a 1081-pixel-wide display gives 540.5, stored as 540.
        lp.width = (int) (dm.widthPixels * 0.5); //dialog宽度设置为屏幕的0.5
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //dialog高度
        lp.gravity = Gravity.CENTER;  // 此处可以设置dialog显示的位置为居中
        window.setAttributes(lp);


        // Both abstract methods are called from this constructor, before any subclass constructor
        // body or field initializer has run, so they must not rely on subclass fields. Inflating
        // with a null parent means the root's XML layout params are not applied.
        setContentView(rootView = getLayoutInflater().inflate(getDailogLayout(), null));

        initDailogView();

    }

    /**
     * Recomputes the width from the current display width, for example 0.75 on 1080 pixels gives
     * 810, and keeps the height at wrap-content and the dialog centred.
     */
    protected void setDialogWidthRatio(double widthRatio) {
        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();

        WindowManager wm =  (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        lp.width = (int) (dm.widthPixels * widthRatio); //dialog宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //dialog高度
        lp.gravity = Gravity.CENTER;  // 此处可以设置dialog显示的位置为居中
        window.setAttributes(lp);
    }

    /**
     * 获取布局id
     */
    public abstract int getDailogLayout();

    /**
     * 初始化视图组件
     */
    public abstract void initDailogView();


    @Override
    public void show() {
        // Calling show again while already showing does nothing.
        if (isValid() && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Calling dismiss on a hidden dialog does nothing.
        if (isValid() && isShowing()) {
            super.dismiss();
        }
    }

    /**
     * 处理使用return finish跳出Activity 但是Dialog没未消失的情况
     */
    private boolean isValid() {
        // A null context or a non-Activity context counts as valid; only a destroyed Activity
        // blocks show and dismiss.
        return mContext == null || !(mContext instanceof Activity) || !(((Activity) mContext).isDestroyed());
    }
}
