/*
 * Builds a centred popup from the dialog_permission layout whose cancel view dismisses it; callers
 * fill in the message with setContent and give the settings view its action with setOkListener.
 */
package com.prirovel.zjsj.view.permission;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prirovel.zjsj.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup that explains which permissions are missing, with "cancel" (closes it) and "go to
 * settings" (the listener given to setOkListener).
 */
public class PermissionDialog extends BasePopupWindow {

    private final TextView mContentTv;
    private final TextView mOkTv;

    public PermissionDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_permission);
        setPopupGravity(Gravity.CENTER);
        mContentTv = findViewById(R.id.permission_content_tv);
        mOkTv = findViewById(R.id.permission_ok_tv);
        findViewById(R.id.permission_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setContent(String content) {
        mContentTv.setText(content);
    }

    /**
     * Replaces any earlier listener on the settings view; nothing here dismisses the popup on that
     * click, so the listener has to if the popup should close.
     */
    public void setOkListener(View.OnClickListener listener) {
        mOkTv.setOnClickListener(listener);
    }
}
