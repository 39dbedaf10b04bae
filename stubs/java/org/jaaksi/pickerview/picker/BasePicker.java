// Stand-in for pickerview's org.jaaksi.pickerview.picker.BasePicker: a row of PickerView columns
// shown in a DefaultPickerDialog.
package org.jaaksi.pickerview.picker;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import org.jaaksi.pickerview.dialog.DefaultPickerDialog;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * Subclasses add their columns with {@link #addPicker(int)} and act on confirm in
 * {@link #onConfirm()}.
 */
public abstract class BasePicker {

    /**
     * Adjusts each column and its layout parameters as it is added.
     */
    public interface Interceptor {
        void intercept(PickerView pickerView, LinearLayout.LayoutParams params);
    }

    protected final Context context;
    protected final LinearLayout pickerContainer;
    Interceptor interceptor;
    private DefaultPickerDialog dialog;

    protected BasePicker(Context context) {
        this.context = context;
        pickerContainer = new LinearLayout(context);
    }

    /**
     * Adds a column tagged with its unit.
     */
    protected PickerView addPicker(int unit) {
        PickerView pickerView = new PickerView(context);
        pickerView.setTag(unit);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        if (interceptor != null) {
            interceptor.intercept(pickerView, params);
        }
        pickerContainer.addView(pickerView, params);
        return pickerView;
    }

    protected abstract void onConfirm();

    /**
     * The dialog holding the columns, made on first use.
     */
    public Dialog dialog() {
        if (dialog == null) {
            dialog = new DefaultPickerDialog(context, pickerContainer, new Runnable() {
                @Override
                public void run() {
                    onConfirm();
                }
            });
        }
        return dialog;
    }

    public void show() {
        dialog().show();
    }
}
