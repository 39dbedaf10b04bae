/*
 * Clickable text span with its own color. updateDrawState uses the supplied color, or a fixed blue
 * without underline when none was given. onClick clears the TextView's highlight color and then
 * forwards to the optional callback.
 */
package com.prirovel.zjsj.widget;

import android.graphics.Color;
import android.text.NoCopySpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class CustomClickableSpan extends ClickableSpan implements NoCopySpan {

    public interface ClickCallback {
        void onClick(View view);
    }

    private String content;
    private ClickCallback clickCallback;
    private int color;

    public CustomClickableSpan(String content, ClickCallback clickCallback) {
        this.content = content;
        this.clickCallback = clickCallback;
    }

    public CustomClickableSpan(String content, int color, ClickCallback clickCallback) {
        this.content = content;
        this.color = color;
        this.clickCallback = clickCallback;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The two-argument constructor leaves color at 0. Passing Color.TRANSPARENT, which is also
        // 0, gives the same default.
        if (color == 0) {
            ds.setColor(Color.parseColor("#0178D7"));
            ds.setUnderlineText(false);
        } else {
            ds.setColor(color);
        }
        // Removes any shadow so the link text draws flat.
        ds.clearShadowLayer();

    }

    @Override
    public void onClick(View widget) {
        avoidHintColor(widget);
        if (clickCallback != null) {
            clickCallback.onClick(widget);
        }
    }

    /**
     * A transparent highlight prevents the tinted background a TextView otherwise draws behind a
     * tapped link.
     */
    private void avoidHintColor(View widget) {
        if (widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(Color.parseColor("#00000000"));
        }
    }
}
