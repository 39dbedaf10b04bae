/*
 * Draws a grey full ring, then a coloured arc over it sweeping clockwise from the top by the
 * stored progress, then the percentage centred inside; setCurProgress stores the value as given
 * and asks for a redraw.
 */
package com.prirovel.zjsj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress, 0 to 100, and shows the percentage inside.
 */
public class CircleProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int curProgress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurProgress(int curProgress) {
        this.curProgress = curProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        // Insetting by the whole stroke width keeps the stroke, which straddles the oval's edge,
        // inside the view.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(0xFFDDDDDD);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFFD21614);
        // Starting at -90 degrees puts the arc's start at the top; 360f makes the sweep floating
        // point, so 33 gives 118.8 degrees rather than 118.
        canvas.drawArc(oval, -90, 360f * curProgress / 100, false, ringPaint);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs sit centred on the middle.
        canvas.drawText(curProgress + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
