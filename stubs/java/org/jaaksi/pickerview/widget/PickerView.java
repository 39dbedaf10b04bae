// Stand-in for pickerview's org.jaaksi.pickerview.widget.PickerView: one wheel column, here
// Android's NumberPicker showing a list of labels.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The owning picker sets the tag to the column's unit (an Integer) before its interceptor runs.
 * NumberPicker always shows three rows, so the visible count is only kept.
 */
public class PickerView extends NumberPicker {

    private boolean circulation;
    private int visibleItemCount = 3;

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
    }

    /**
     * NumberPicker has one text colour (Android 10 and later), so the selected one is used.
     */
    public void setColor(int selectedColor, int normalColor) {
        if (Build.VERSION.SDK_INT >= 29) {
            setTextColor(selectedColor);
        }
    }

    /**
     * Whether the wheel wraps from its last row to its first.
     */
    public void setIsCirculation(boolean circulation) {
        this.circulation = circulation;
        setWrapSelectorWheel(circulation);
    }

    /**
     * Shows these labels with the one at index selected.
     */
    public void setLabels(String[] labels, int index) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(index);
        setWrapSelectorWheel(circulation);
    }
}
