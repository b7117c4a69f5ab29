package com.ixsalia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout that disables itself once viewGroup, when set, has scrolled more than 1
 * px down. The event is still passed to SwipeRefreshLayout in every case, and nothing shown here
 * enables the layout again.
 */
public class SwipeLayout extends SwipeRefreshLayout {

    ViewGroup viewGroup ;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(viewGroup!=null)
        {
            if(viewGroup.getScrollY()>1){
                setEnabled(false);
                return super.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Passes a null context to the superclass.
     */
    protected SwipeLayout() {
        super(null);
    }

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
