/*
 * Pull-to-refresh layout that disables itself once the attached view group has scrolled down.
 */
package com.ixsalia.tableorder.pos.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeLayout extends SwipeRefreshLayout {
    ViewGroup viewGroup;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Above one pixel of scroll, refresh is turned off; the touch event goes to the parent
        // class in both branches.
        if (viewGroup != null && viewGroup.getScrollY() > 1) {//如果 向上滑 >1
            setEnabled(false);    //不可用
            return super.onTouchEvent(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

}
