package com.prirovel.zjsj.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

/**
 * Counts the lines a TextView's text takes at a given width, before the view is laid out.
 */
public class TextViewLinesUtil {

    /**
     * Lines of the view's text when the view is textViewWidth pixels wide (paddings included).
     */
    public static int getTextViewLines(TextView textView, int textViewWidth) {
        int width = textViewWidth - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        StaticLayout layout = new StaticLayout(textView.getText(), textView.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
        return layout.getLineCount();
    }
}
