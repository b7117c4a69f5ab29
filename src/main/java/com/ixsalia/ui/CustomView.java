/*
 * RelativeLayout that switches its background between enabledColor and a fixed light grey whenever
 * its enabled state changes. It also keeps redrawing itself for as long as a view animation runs
 * on it.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Note: 自定义的View
 */
public class CustomView extends RelativeLayout {
    final int disabledColor = Color.parseColor("#E2E2E2");
    int enabledColor;
    boolean animation = false;
    public boolean interactionEnabled = false;

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setBackgroundColor(enabledColor);
        } else {
            setBackgroundColor(disabledColor);
        }
        invalidate();
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        animation = true;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        animation = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animation) {
            // Requesting a redraw from inside onDraw repeats every frame until onAnimationEnd
            // clears the flag.
            invalidate();
        }
    }
}
