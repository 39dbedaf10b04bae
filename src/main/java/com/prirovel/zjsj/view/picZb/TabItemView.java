package com.prirovel.zjsj.view.picZb;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The custom view of one picture-live type tab: its title, bold and red while selected.
 */
public class TabItemView extends TextView {

    public TabItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTabSelected(false);
    }

    public void setTitle(String title) {
        setText(title);
    }

    public void setTabSelected(boolean selected) {
        setSelected(selected);
        setTextColor(selected ? 0xFFD21614 : 0xFF333333);
        setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
