// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper),
// which no registry serves here. A RecyclerView touch listener that turns taps and long presses on
// a BaseQuickAdapter row into item clicks, or into child clicks when the touch hits a child view
// registered with BaseViewHolder.addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Set;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector mGestureDetector;
    private RecyclerView recyclerView;
    protected BaseQuickAdapter baseQuickAdapter;

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (recyclerView == null) {
            this.recyclerView = rv;
            this.mGestureDetector = new GestureDetector(rv.getContext(), new ItemTouchHelperGestureListener());
        }
        if (rv.getAdapter() instanceof BaseQuickAdapter) {
            this.baseQuickAdapter = (BaseQuickAdapter) rv.getAdapter();
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * True when the raw touch point lies inside the view as it sits on screen.
     */
    public boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        if (view == null || !view.isShown()) {
            return false;
        }
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return !(ev.getRawX() < x || ev.getRawX() > (x + view.getWidth())
                || ev.getRawY() < y || ev.getRawY() > (y + view.getHeight()));
    }

    private boolean isFixedViewType(int type) {
        return type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW;
    }

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            dispatch(e, false);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            dispatch(e, true);
        }

        private void dispatch(MotionEvent e, boolean longPress) {
            if (recyclerView == null || baseQuickAdapter == null) {
                return;
            }
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child == null) {
                return;
            }
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
            if (!(viewHolder instanceof BaseViewHolder) || isFixedViewType(viewHolder.getItemViewType())) {
                return;
            }
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            int position = holder.getLayoutPosition() - baseQuickAdapter.getHeaderLayoutCount();
            Set<Integer> childClickViewIds = holder.getChildClickViewIds();
            for (Integer id : childClickViewIds) {
                View childView = child.findViewById(id);
                if (childView != null && inRangeOfView(childView, e) && childView.isEnabled()) {
                    if (longPress) {
                        onItemChildLongClick(baseQuickAdapter, childView, position);
                    } else {
                        onItemChildClick(baseQuickAdapter, childView, position);
                    }
                    return;
                }
            }
            if (longPress) {
                onItemLongClick(baseQuickAdapter, child, position);
            } else {
                onItemClick(baseQuickAdapter, child, position);
            }
        }
    }
}
