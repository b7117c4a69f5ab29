package com.ixsalia.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal scroll view that scrolls the views added with addScrollView along with it, so a
 * header row and the rows below it stay in line.
 */
public class SimultaneousRollingView extends HorizontalScrollView {
    private final List<HorizontalScrollView> followers = new ArrayList<>();

    public SimultaneousRollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollView(HorizontalScrollView view) {
        if (!followers.contains(view)) {
            followers.add(view);
            view.scrollTo(getScrollX(), 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (HorizontalScrollView view : followers) {
            view.scrollTo(l, 0);
        }
    }
}
