/*
 * Builds a full-width input dialog anchored to the bottom, with one text field, a submit button
 * and a cancel button, and reports accepted text to an InputListener. Each constructor inflates
 * the same layout, wires a TextWatcher and click handlers, and creates the Dialog. The plain
 * constructor only gates submit on non-empty text. The tag constructors cap the length, warn about
 * separator punctuation, and let the listener's addTag result decide whether the dialog closes.
 * Callers set the listener with setInputListener, optionally a hint with setHit, then call show.
 * The listener is read at click time, so it can be set any time before the user submits.
 */
package com.prirovel.zjsj.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.prirovel.zjsj.R;

public class DialogInput {
    private Dialog dialog;
    private EditText editText;
    private Button submit_btn, cancel_btn;

    /**
     * Passed unchanged to addTag; in the tag constructors it also turns on a six-character input
     * filter.
     */
    private boolean isadd = false;

    /**
     * Starts false and becomes true after the first afterTextChanged call in the tag constructors;
     * it only decides whether an empty field also resets the submit label.
     */
    private boolean isDelte = false;

    private InputListener inputListener;

    private Activity mActivity;

    /**
     * Passed to addTag; stays 0 unless the four-argument constructor sets it.
     */
    private int updatePostion;


    /**
     * On an accepted submit, submit is called first and addTag second, both with the trimmed text.
     */
    public interface InputListener {

        void submit(String mHight);

        void cancle();

        //标签用
        boolean addTag(String content, boolean isadd, int updatePostion);

    }

    /**
     * Plain mode: limitLengh stays false, so onTextChanged does nothing and submit is enabled
     * exactly while the field is non-empty.
     */
    public DialogInput(Activity mActivity) {
        this.mActivity = mActivity;
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_input, null);

        editText = (EditText) view.findViewById(R.id.content_edit);
        // The watcher is added before submit_btn is looked up; this works because this constructor
        // never sets text, so no callback fires until the user types.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (limitLengh) {
                    String current = s.toString();
                    if (current.length() > maxLengh) {
                        Toast.makeText(mActivity, "最多可输入" + maxLengh + "个文字", Toast.LENGTH_SHORT).show();
                        editText.setText(current.substring(0, maxLengh));
                        editText.requestFocus();
                        editText.setSelection(editText.getText().length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String currentContent = editText.getText().toString();
                if (TextUtils.isEmpty(currentContent)) {
                    submit_btn.setEnabled(false);
                } else {
                    submit_btn.setEnabled(true);
                }

            }
        });
        submit_btn = (Button) view.findViewById(R.id.submit_btn);
        // Disabled at first because the field starts empty.
        submit_btn.setEnabled(false);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    // Rejects empty text and text made only of spaces, keeping the dialog open so
                    // the user can correct it.
                    if (TextUtils.isEmpty(editText.getText().toString()) || TextUtils.isEmpty(editText.getText().toString().replace(" ",""))) {
                        Toast.makeText(mActivity, "内容不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    inputListener.submit(editText.getText().toString().trim());
                    // The addTag result is ignored here, so the dialog closes after any accepted
                    // submit.
                    inputListener.addTag(editText.getText().toString().trim(), isadd, updatePostion);
                }
                // Also reached when no listener is set, so the button then just closes the dialog.
                dissmiss();
            }
        });

        cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dissmiss();
                }

            }
        });

        dialog = new Dialog(mActivity, R.style.dialogInput);
        dialog.setContentView(view);
        // A tap outside closes the dialog without any listener call from this class.
        dialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Field initializers run before every constructor body, so both constructors see 10 here and
     * false below, wherever these lines sit in the class.
     */
    private int maxLengh = 10;

    private boolean limitLengh = false;

    /**
     * Tag mode turns on the 10-character limit and the punctuation warning, and keeps the dialog
     * open until addTag accepts the text.
     */
    public DialogInput(Activity mActivity, String titleRight, boolean isadd) {
        this.mActivity = mActivity;
        this.isadd = isadd;
        limitLengh = true;

        LayoutInflater inflater = mActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_input, null);

        editText = (EditText) view.findViewById(R.id.content_edit);
        if (isadd) {
            // LengthFilter also applies to setText, so with isadd the field never holds more than
            // 6 characters and the 10-character truncation below cannot trigger; for example, a
            // 9-character titleRight is shown as its first 6.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (limitLengh) {
                    String currentContent = s.toString();
                    if (currentContent.length() > maxLengh) {
                        Toast.makeText(mActivity, "最多可输入" + maxLengh + "个文字", Toast.LENGTH_SHORT).show();
                        // This setText calls the watcher again with the 10-character text, which
                        // passes the check, so the truncation happens once; pasting 13 characters
                        // keeps the first 10 and shows the toast.
                        editText.setText(currentContent.substring(0, maxLengh));
                        editText.requestFocus();
                        editText.setSelection(editText.getText().length());
                    }
                    // It only warns: the punctuation stays in the text, and submit still accepts
                    // it. The check tests the text as it was before the truncation above.
                    if (currentContent.contains("，") || currentContent.contains(",") ||
                            currentContent.contains(":")
                            || currentContent.contains("；") || currentContent.contains(";") ||
                            currentContent.contains("。") || currentContent.contains(".") ||
                            currentContent.contains("、")) {
                        Toast.makeText(mActivity, "标签内容不能含有特殊符号", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String currentContent = editText.getText().toString();
                if (TextUtils.isEmpty(currentContent)) {
                    if (isDelte) {
                        submit_btn.setText("确定");
                    }
                } else {
                    submit_btn.setText("确定");
                }
                // The button is enabled after any edit, even one that empties the field, so the
                // emptiness check in the click handler is what blocks blank submits.
                submit_btn.setEnabled(true);
                isDelte = true;

            }
        });
        submit_btn = (Button) view.findViewById(R.id.submit_btn);
        submit_btn.setEnabled(false);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing and the dialog stays open.
                if (inputListener != null) {

                    if (TextUtils.isEmpty(editText.getText().toString()) || TextUtils.isEmpty(editText.getText().toString().replace(" ", ""))) {
                        Toast.makeText(mActivity, "内容不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    inputListener.submit(editText.getText().toString().trim());
                    // The listener decides: false keeps the dialog open with the typed text, true
                    // closes it and hides the keyboard.
                    if (inputListener.addTag(editText.getText().toString().trim(), isadd, updatePostion)) {
                        dissmiss();
                        hideInPutStream();
                    }

                }

            }
        });


        // setText notifies the watcher above, which is why submit_btn is looked up first; that
        // notification enables the button and sets isDelte even when titleRight is empty.
        editText.setText(titleRight);
        if (!TextUtils.isEmpty(titleRight)) {
            // Places the cursor at the end of the text as it stands after any length limit.
            editText.setSelection(editText.getText().length());
        }

        cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dissmiss();
                }

            }
        });

        dialog = new Dialog(mActivity, R.style.dialogInput);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

    }

    public DialogInput(Activity mActivity, String titleRight, boolean isadd, int updatePostion) {
        // Delegates first, then stores the position; it is read only when submit is clicked, so
        // setting it after construction is in time.
        this(mActivity, titleRight, isadd);
        this.updatePostion = updatePostion;
    }


    public void setHit(String s) {
        editText.setHint(s);
        // Colour ints are ARGB, so the alpha byte is set to 0xFF.
        editText.setHighlightColor(0xFF999999);
    }


    public void show() {
        // Focus, together with the always-visible soft input mode set below, opens the keyboard
        // along with the dialog.
        editText.requestFocus();

        Window dialogWindow = dialog.getWindow();


        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager wm = mActivity.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(d);

        //获取手机屏幕宽度
        int width = d.widthPixels;
        // The pixel width replaces the MATCH_PARENT width set above, and the height is reset to
        // WRAP_CONTENT, so the dialog spans the screen width but is only as tall as its content.
        lp.width = width;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        // Removing the decor view's padding lets the content reach both screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // All window settings are applied before show so the first frame already has this size and
        // position.
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.show();

    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void dissmiss() {
        dialog.dismiss();
    }

    /**
     * 点击默认收起输入法
     */
    public void hideInPutStream() {
        // Uses the activity window's token rather than the dialog's.
        InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the activity window; does nothing if it is already hidden.
        inputManager.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
    }


}
