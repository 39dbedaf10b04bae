/*
 * A base dialog that the superclass constructor first sizes and centres and that is then re-pinned
 * here to the bottom of the screen at full screen width. It uses a window animation style from
 * resources. Its width-ratio override puts the dialog back in the centre.
 */
package com.prirovel.zjsj.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.prirovel.zjsj.R;

public abstract class BaseBottomDialog extends BaseDialog {
    public BaseBottomDialog(Context context) {
        // The superclass constructor runs first, so the layout is already inflated and
        // initDailogView has already run before the bottom gravity and full width are applied.
        super(context);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);  // 显示在底部
        window.setWindowAnimations(R.style.ActionSheetAnimation);  // 添加动画


        WindowManager.LayoutParams lp = window.getAttributes();

        WindowManager wm =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // A display 1080 pixels wide gives a 1080-pixel dialog, replacing the half width the
        // superclass set.
        lp.width = (int) dm.widthPixels; //底部对话框宽度为屏幕宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度自适应
        window.setAttributes(lp);
    }

    /**
     * Unlike the constructor, this sets gravity to CENTER, so calling it moves the dialog off the
     * bottom edge; a ratio of 0.8 on a 1080-pixel display gives 864.
     */
    @Override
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

}
