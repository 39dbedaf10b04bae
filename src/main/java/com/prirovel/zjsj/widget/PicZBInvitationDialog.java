/*
 * Shows a popup anchored to the bottom of the screen that holds one text field and slides in from
 * the bottom and back out to the bottom. The keyboard opens for the field when the popup shows.
 * Taps on both buttons are routed through onClick, which picks the action by view id. OK passes
 * the current field text to the SubmitListener. Cancel goes to the cancel listener if there is
 * one, and otherwise dismisses the popup. When the popup closes, dismiss also hides the soft
 * keyboard using the field's window token.
 */
package com.prirovel.zjsj.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.utils.LogUtil;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * Bottom popup with one text field. OK hands the typed text to the SubmitListener and does not
 * dismiss the popup here. Cancel dismisses it when no cancel listener is present.
 */
public class PicZBInvitationDialog extends BasePopupWindow implements View.OnClickListener {

    private TextView mTvOk;
    private TextView mTvCancel;
    private EditText mEditText;

    private SubmitListener mOkListener;
    private View.OnClickListener mCancelListener;

    /**
     * Returns an empty string instead of failing when the field is null. The field is null only if
     * the layout has no view with that id.
     */
    public String getEditContent() {
        if (null != mEditText) {
            return mEditText.getText().toString();

        }
        return "";
    }

    public PicZBInvitationDialog(Context context) {
        super(context);

        // The layout is inflated with no parent, and all three views are then looked up on this
        // root view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pic_zb_invitation, null);
        setContentView(view);
        mEditText = view.findViewById(R.id.dialog_edit_content);
        mTvOk = view.findViewById(R.id.dialog_pic_ok);
        mTvCancel = view.findViewById(R.id.dialog_pic_cancel);

        // Both buttons share the same handler, so a new button needs its own case in the switch
        // inside onClick.
        mTvOk.setOnClickListener(this::onClick);
        mTvCancel.setOnClickListener(this::onClick);

        setPopupGravity(Gravity.BOTTOM);
        setKeyboardAdaptive(true);
        // Raises the keyboard for this field when the popup shows, and the keyboard adaption below
        // is tied to the same field id.
        setAutoShowKeyboard(mEditText, true);
        setKeyboardGravity(Gravity.BOTTOM);
        setKeyboardAdaptionMode(R.id.dialog_edit_content, 655360);
    }

    public void setSubmitListener(SubmitListener listener) {
        this.mOkListener = listener;
    }

    @Override
    public void dismiss() {
        // The popup closes first. Hiding the keyboard comes next and is wrapped so that any
        // exception there is only logged and does not escape from dismiss.
        super.dismiss();
        try {
            if (null != mEditText) {
                LogUtil.d("mEditText 不为空");
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                LogUtil.d("mEditText 为空");
            }
        } catch (Exception e) {

            e.printStackTrace();
            LogUtil.e("收回输入法失败", e.getMessage());
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_pic_cancel:
                if (null != mCancelListener)
                    mCancelListener.onClick(v);
                else
                    dismiss();
                break;
            case R.id.dialog_pic_ok:
                // With no submit listener, tapping OK does nothing and the popup stays open.
                if (null != mOkListener)
                    mOkListener.onSubmitCallback(getEditContent());
                break;
            default:
                break;
        }
    }


    public interface SubmitListener {

        void onSubmitCallback(String content);
    }
}
