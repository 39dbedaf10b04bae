/*
 * Hides an ActiveButton inside a CoordinatorLayout while nested scrolls start, and shows it again
 * one second after the most recent start. onStartNestedScroll hides the child and reschedules
 * message 1. handleMessage later makes visible the view captured in layoutDependsOn. The remaining
 * overrides defer to the base Behavior or do nothing.
 */
package com.prirovel.zjsj.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.prirovel.zjsj.utils.CommonHandler;

public class ActiveButtonBehavior extends CoordinatorLayout.Behavior<ActiveButton> implements CommonHandler.MessageHandler {

    private View mChildView;

    public ActiveButtonBehavior() {
    }

    public ActiveButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Passes this behavior as the CommonHandler.MessageHandler whose handleMessage acts on message
     * 1.
     */
    private CommonHandler mHandler=new CommonHandler(this);

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ActiveButton child,
                                   View dependency) {
        // Keeps the first child seen, so handleMessage can reach the button without a parent
        // reference.
        if(mChildView == null){
            mChildView = child;
        }
        // True for any non-null dependency, so the button depends on every sibling in the layout.
        return dependency instanceof View;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ActiveButton child,
                                          View dependency) {

        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull ActiveButton child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // 滚动时隐藏按钮，停止滚动 1 秒后再显示
        if (child.getVisibility()!=View.INVISIBLE){
            child.setVisibility(View.INVISIBLE);
        }

        // Removing the pending message before posting makes this a debounce. With starts at 0 ms
        // and 600 ms, only the 600 ms message remains, and the button reappears at 1600 ms.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1,1000);
        // The base result is returned, so the behavior does not accept the scroll. Visibility
        // therefore depends only on scroll starts.
        return super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type);
    }


    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull ActiveButton child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {


        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull ActiveButton child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);

    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull ActiveButton child, @NonNull MotionEvent ev) {
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * Empty body without a super call, so scroll distances never affect the button.
     */
    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull ActiveButton child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
    }

    @Override
    public void handleMessage(Message msg) {
        // Matches the what value posted in onStartNestedScroll.
        if (msg.what==1){
            // Null if layoutDependsOn has not run yet; the message is then ignored.
            if (mChildView!=null){
                mChildView.setVisibility(View.VISIBLE);

            }

        }
    }
}
