/*
 * Generic message dialog with an optional title, text content, and either one button or a
 * left/right pair. The five-argument constructor widens the window to 60% and stores the strings
 * in initData, which derives hasTitle and singleBtn. setDialogStatus then toggles layouts and
 * attaches one shared click listener to all three buttons. Each click reports the root view to the
 * listener, if set, then dismisses.
 */
package com.prirovel.zjsj.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirovel.zjsj.R;

public class CommonDialog extends BaseDialog {

    private View titleLay;
    private TextView titleView;
    private FrameLayout contentLay;
    private TextView contentView;
    private Button leftBtnView;
    private Button rightBtnView;
    private View multiBtnLay;
    private Button singleBtnView;
    /**
     * May stay null, since clicks check it first. It can be set any time before a click.
     */
    protected DialogClickListener listener;
    /**
     * These initializers run after BaseDialog's constructor returns. initData overwrites them in
     * the five-argument constructor.
     */
    private boolean hasTitle = false;
    private String title = "";
    private String content = "";
    private boolean singleBtn = false;
    private String leftBtn = "";
    private String rightBtn = "";

    public void setDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Dispatches on the clicked view's id and passes rootView, not the button, so callers can read
     * other views in the layout.
     */
    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.cancel_btn) {
                if (listener != null) {
                    listener.onLeftBtnClick(rootView);
                }
                // Dismisses whether or not a listener is set, after the callback has run.
                dismiss();

            } else if (i == R.id.confirm_btn) {
                if (listener != null) {
                    listener.onRightBtnClick(rootView);
                }
                dismiss();

            } else if (i == R.id.single_button_lay) {
                if (listener != null) {
                    listener.onSingleBtnClick(rootView);
                }
                dismiss();

            }
        }
    };

    public CommonDialog(Context context) {
        super(context);

    }

    /**
     * this(context) must come first so the views exist for setDialogStatus.
     */
    public CommonDialog(Context context, String title, String content, String leftBtn, String rightBtn) {
        this(context);

        Window window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值

        p.gravity = Gravity.CENTER;
        // Overrides BaseDialog's half width. On 1080 px this gives 648 px.
        p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
        window.setAttributes(p);

        initData(title, content, leftBtn, rightBtn);
        setDialogStatus();
    }

    protected void initData(String title, String content, String leftBtn, String rightBtn) {
        this.title = title;
        this.content = content;
        this.leftBtn = leftBtn;
        this.rightBtn = rightBtn;
        // hasTitle is true only for a non-null, non-empty title.
        this.hasTitle = TextUtils.isEmpty(title) ? false : true;
        // Single mode is chosen when either label is empty. With ("OK", "") the single button
        // shows "OK". With ("", "Yes") the single button gets the empty left label, and "Yes" is
        // not shown.
        this.singleBtn = TextUtils.isEmpty(leftBtn) || TextUtils.isEmpty(rightBtn) ? true : false;
    }

    /**
     * Requires the views found in initDailogView, and the flags set by initData.
     */
    private void setDialogStatus() {
        initDialogStatus();

        leftBtnView.setOnClickListener(btnClickListener);
        rightBtnView.setOnClickListener(btnClickListener);
        singleBtnView.setOnClickListener(btnClickListener);

    }

    private void initDialogStatus() {

        if (hasTitle) {
            titleLay.setVisibility(View.VISIBLE);
            titleView.setText(title);
            // The normal typeface is applied only when a title is shown. Without one, the layout's
            // content typeface stays.
            contentView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            titleLay.setVisibility(View.GONE);
        }

        contentView.setText(content);

        //设置按钮
        if (singleBtn) {
            singleBtnView.setVisibility(View.VISIBLE);
            multiBtnLay.setVisibility(View.GONE);
            singleBtnView.setText(leftBtn);
        } else {
            singleBtnView.setVisibility(View.GONE);
            multiBtnLay.setVisibility(View.VISIBLE);
            leftBtnView.setText(leftBtn);
            rightBtnView.setText(rightBtn);
        }
    }

    @Override
    public void initDailogView() {
        titleLay = findViewById(R.id.title_lay);
        titleView = (TextView) findViewById(R.id.title);
        contentLay = (FrameLayout) findViewById(R.id.content_lay);
        contentView = (TextView) findViewById(R.id.content);
        leftBtnView = (Button) findViewById(R.id.cancel_btn);
        rightBtnView = (Button) findViewById(R.id.confirm_btn);
        // Holds the left and right buttons, so both are shown or hidden as a group.
        multiBtnLay = findViewById(R.id.two_button_lay);
        singleBtnView = (Button) findViewById(R.id.single_button_lay);

    }
    /**
     * Works any time after construction, because the view was found in the base constructor.
     */
    public void setContent(String content) {
        this.content = content;
        contentView.setText(content);
    }


    /**
     * bgId is used as an ARGB color value, not a resource id. The same holds for the two setters
     * below.
     */
    public void setLeftBtnBg(int bgId) {
        leftBtnView.setBackgroundColor(bgId);
    }

    public void setRightBtnBg(int bgId) {
        rightBtnView.setBackgroundColor(bgId);
    }

    public void setSingleBtnBg(int bgId) {
        singleBtnView.setBackgroundColor(bgId);
    }


    /**
     * TextView.setTextSize(float) interprets the size in scaled pixels.
     */
    public void setContentSize(float size) {
        contentView.setTextSize(size);
    }

    @Override
    public int getDailogLayout() {
        return R.layout.common_dialog_layout;
    }

    public interface DialogClickListener {
        void onLeftBtnClick(View view);

        void onRightBtnClick(View view);

        void onSingleBtnClick(View view);
    }
}
