/*
 * Button that sets its own label, white text and red rectangle background. Each constructor calls
 * initMLayout after super, so any text, color or background given in XML is overwritten.
 */
package com.prirovel.zjsj.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.prirovel.zjsj.R;

public class ActiveButton extends AppCompatButton {
    public ActiveButton(Context context) {
        super(context);
        initMLayout();
    }

    public ActiveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMLayout();
    }

    public ActiveButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMLayout();
    }

    private void initMLayout() {
        setText("立即参赛");
        setTextColor(Color.WHITE);
        setBackgroundResource(R.drawable.shape_rectangle_backgroup_red);
    }


}
