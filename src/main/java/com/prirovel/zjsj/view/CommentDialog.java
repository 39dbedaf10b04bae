/*
 * Wraps an AlertDialog around the comment_dialog layout, showing either one button or a left/right
 * pair; type 3 also shows a text input. Every button routes through the single onClick here, which
 * may close the dialog and then forward the tap to one of two callback interfaces. The constructor
 * chosen decides which callback is set: the two-button interface or the one-button interface.
 * Callers build the dialog, optionally set title, content and colours, then call show.
 */
package com.prirovel.zjsj.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovel.zjsj.R;

public class CommentDialog implements View.OnClickListener {
    /**
     * Only type 3 in the first constructor sets this false; then the right button leaves the
     * dialog open so the typed text can be checked.
     */
    private boolean isDismiss=true;//是否点击确定关闭弹窗
    private CommentBtnClick commentBtnClick;
    private CommentBtnOneClick commentBtnOneClick;
    private AlertDialog alertDialog;
    private View view;
    /**
     * The third constructor never assigns oneTv or reportTv_edt, so both stay null for dialogs
     * built that way.
     */
    TextView oneTv;
    TextView contentTv;
    private EditText reportTv_edt;

    /**
     * Type 2 gives two buttons, and type 3 gives two buttons plus a visible input with smaller
     * grey content text. Any other type shows the single button, whose tap only dismisses here,
     * since commentBtnOneClick is not set by this constructor.
     */
    public CommentDialog(Activity activity, CommentBtnClick commentBtnClick, int type) {
        this.commentBtnClick = commentBtnClick;
        view = LayoutInflater.from(activity).inflate(R.layout.comment_dialog, null);
        TextView leftTv = (TextView) view.findViewById(R.id.leftTv);
        TextView rightTv = (TextView) view.findViewById(R.id.rightTv);
        reportTv_edt = (EditText) view.findViewById(R.id.reportTv_edt);
        oneTv = (TextView) view.findViewById(R.id.oneTv);
        contentTv = (TextView) view.findViewById(R.id.contentTv);
        LinearLayout oneBtnLl = (LinearLayout) view.findViewById(R.id.oneBtnLl);
        LinearLayout twoBtnLl = (LinearLayout) view.findViewById(R.id.twoBtnLl);
        if (type == 2) {
            oneBtnLl.setVisibility(View.INVISIBLE);
            leftTv.setOnClickListener(this);
            rightTv.setOnClickListener(this);
        } else if (type==3){
            contentTv.setTextSize(14);
            contentTv.setTextColor(view.getContext().getResources().getColor(R.color.gray_text4));
            reportTv_edt.setVisibility(View.VISIBLE);
            isDismiss=false;
            leftTv.setOnClickListener(this);
            rightTv.setOnClickListener(this);
        }
        else {
            oneBtnLl.setVisibility(View.VISIBLE);
            oneTv.setOnClickListener(this);
        }

        // The AlertDialog is built once here; show and dismiss reuse it.
        alertDialog = new AlertDialog.Builder(activity)
                .setInverseBackgroundForced(true)
                .setView(view).create();

    }

    /**
     * Works like the first constructor without the type 3 branch; setCancelable(false) is applied
     * whatever the cancelable argument is, so back presses do not close it.
     */
    public CommentDialog(Activity activity, CommentBtnClick commentBtnClick, int type,boolean cancelable) {
        this.commentBtnClick = commentBtnClick;
        view = LayoutInflater.from(activity).inflate(R.layout.comment_dialog, null);
        TextView leftTv = (TextView) view.findViewById(R.id.leftTv);
        TextView rightTv = (TextView) view.findViewById(R.id.rightTv);
        oneTv = (TextView) view.findViewById(R.id.oneTv);
        contentTv = (TextView) view.findViewById(R.id.contentTv);
        reportTv_edt = (EditText) view.findViewById(R.id.reportTv_edt);
        LinearLayout oneBtnLl = (LinearLayout) view.findViewById(R.id.oneBtnLl);
        LinearLayout twoBtnLl = (LinearLayout) view.findViewById(R.id.twoBtnLl);
        if (type == 2) {
            oneBtnLl.setVisibility(View.INVISIBLE);
            leftTv.setOnClickListener(this);
            rightTv.setOnClickListener(this);
        } else {
            oneBtnLl.setVisibility(View.VISIBLE);
            oneTv.setOnClickListener(this);
        }

        alertDialog = new AlertDialog.Builder(activity)
                .setInverseBackgroundForced(true)
                .setCancelable(false)
                .setView(view).create();

    }
    /**
     * Takes the one-button callback, so with type 2 the left and right buttons only close the
     * dialog because commentBtnClick stays null.
     */
    public CommentDialog(Activity activity, CommentBtnOneClick commentBtnClick, int type,boolean cancelable) {
        this.commentBtnOneClick = commentBtnClick;
        view = LayoutInflater.from(activity).inflate(R.layout.comment_dialog, null);
        TextView leftTv = (TextView) view.findViewById(R.id.leftTv);
        TextView rightTv = (TextView) view.findViewById(R.id.rightTv);
        TextView oneBtnTv = (TextView) view.findViewById(R.id.oneTv);
        contentTv = (TextView) view.findViewById(R.id.contentTv);
        LinearLayout oneBtnLl = (LinearLayout) view.findViewById(R.id.oneBtnLl);
        LinearLayout twoBtnLl = (LinearLayout) view.findViewById(R.id.twoBtnLl);
        if (type == 2) {
            oneBtnLl.setVisibility(View.INVISIBLE);
            leftTv.setOnClickListener(this);
            rightTv.setOnClickListener(this);
        } else {
            oneBtnLl.setVisibility(View.VISIBLE);
            oneBtnTv.setOnClickListener(this);
        }

        alertDialog = new AlertDialog.Builder(activity)
                .setInverseBackgroundForced(true)
                .setCancelable(false)
                .setView(view).create();

    }

    /**
     * contentTv is assigned by every constructor, so this can be called on any instance.
     */
    public void setContent(String content) {
        contentTv.setText(content);
    }

    /**
     * The argument is passed to Color.parseColor, such as "#333333"; an unparseable string throws
     * IllegalArgumentException.
     */
    public void setContentstyle(String content) {
        if (contentTv != null) {
            contentTv.setTextColor(Color.parseColor(content));
        }
    }

    public void setoneTvStyle(String content) {
        if (oneTv != null) {
            oneTv.setTextColor(Color.parseColor(content));
        }
    }

    /**
     * The title view is looked up on each call, since no constructor keeps a reference to it.
     */
    public void setTitle(String titile) {
        TextView titleTv = view.findViewById(R.id.titleTv);
        titleTv.setText(titile);
    }

    public void show() {
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left button always closes first and then notifies the callback.
        if (id == R.id.leftTv) {
            dismiss();

            if (commentBtnClick != null) {
                commentBtnClick.lerfClick();
            }
        } else if (id == R.id.rightTv) {
            // The dialog closes only when isDismiss is true, but the callback runs either way and
            // receives the input's current text, which may be empty.
            if (alertDialog != null && alertDialog.isShowing()) {
                if (isDismiss)
                    alertDialog.dismiss();
            }
            if (commentBtnClick != null) {
                commentBtnClick.rightClick(reportTv_edt.getText().toString());
            }
        } else if (id == R.id.oneTv) {
            // The one-button callback runs only if the dialog was showing at the moment of the
            // tap.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                if (commentBtnOneClick != null) {
                    commentBtnOneClick.oneClick();
                }
            }
        }
    }




    /**
     * Receives the single-button tap; it is set only by the constructor taking this type.
     */
    public interface CommentBtnOneClick {
        void oneClick();
    }

    /**
     * Receives the left and right taps; rightClick gets the text from the input field.
     */
    public interface CommentBtnClick {
        void lerfClick();

        void rightClick(String val);
    }
}
