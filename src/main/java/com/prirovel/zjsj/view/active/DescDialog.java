/*
 * A popup anchored to the bottom of the screen that shows a title and a body text, built on
 * BasePopupWindow. The constructor inflates dialog_active_topic_desc, looks up both text views and
 * fills them. setNewData later rewrites the same views, so one instance can be shown again with
 * other text. The show and dismiss animations slide the content vertically over 200 ms.
 */
package com.prirovel.zjsj.view.active;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.prirovel.zjsj.R;

import razerdp.basepopup.BasePopupWindow;

public class DescDialog extends BasePopupWindow {
    private TextView mTvTitle, mTvDesc;
    private String content, title;

    public DescDialog(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
        // No parent is given here; the view reaches the popup through setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_active_topic_desc, null);
        setContentView(view);

         mTvTitle = (TextView) view.findViewById(R.id.dialog_title);
         mTvDesc = (TextView) view.findViewById(R.id.dialog_context);


        mTvTitle.setText(title);
        mTvDesc.setText(this.content);
        setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * Depends on the views the constructor looked up, so it is valid on any constructed instance.
     */
    public void setNewData(String title, String content) {
        this.title = title;
        this.content = content;
        mTvTitle.setText(title);
        mTvDesc.setText(this.content);
    }


    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        // Moves from its resting place down by its own height, sliding out past the bottom edge.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(200);
        return animation;
    }

    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        // Starts one full height below its place and slides up into it.
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(200);
        return animation;
    }
}
