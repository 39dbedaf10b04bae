/*
 * A TextView without font padding that caps its line count so the lines fit the height it is
 * given.
 */
package com.prirovel.zjsj.view.active;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DescView extends AppCompatTextView {
    public DescView(Context context) {
        super(context);
        initConfig(context);
    }

    private void initConfig(Context context) {
        // Removes the extra space above the first line and below the last, so the line-count
        // estimate in onMeasure matches the drawn lines more closely.
        setIncludeFontPadding(false);
    }

    public DescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig(context);
    }

    public DescView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Limit lines to what fits in the measured height
        int min = MeasureSpec.getSize(heightMeasureSpec);
        // Each line is budgeted getLineHeight plus 10 px, and integer division already truncates.
        // A 200 px height with 40 px lines gives 200 / 50 = 4 lines, and a height spec of size 0
        // gives 0 lines.
        int lines = (int) Math.floor(min / (getLineHeight() + 10));
        setMaxLines(lines);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}
