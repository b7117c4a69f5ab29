/*
 * Button that slides vertically to showPosition or hidePosition with a 500 ms animation of its y
 * property and records which one it moved to in isShow. Any show or hide that runs before the
 * delayed PositionInitializer animates toward 0.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import android.animation.ObjectAnimator;

/**
 * Note: 可上下动画显示/隐藏的 FloatButton
 */
public class FloatButton extends Button {
    public boolean isShow = false;
    float showPosition;
    float hidePosition;

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes();
    }

    public void setAttributes() {
        // showPosition and hidePosition start at 0f and are set by PositionInitializer 100 ms
        // after construction.
        postDelayed(new PositionInitializer(this), 100L);
    }

    public void show() {
        // A button that is invisible or gone is not moved, and isShow keeps its old value.
        if (getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "y", showPosition);
            animator.setDuration(500);
            animator.start();
            isShow = true;
        }
    }

    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "y", hidePosition);
            animator.setDuration(500);
            animator.start();
            isShow = false;
        }
    }

    public boolean isShow() {
        return isShow;
    }
}
