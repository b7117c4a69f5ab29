/*
 * Loads the next page of reprint orders when scrolling stops with the last row in view, and hides
 * the soft keyboard on every stop.
 */
package com.ixsalia.tableorder.pos;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final ReprintActivity reprintActivity;

    LoadMoreScrollListener(ReprintActivity reprintActivity) {
        this.reprintActivity = reprintActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                this.reprintActivity.hideSoftInput();
                // List positions run through the adapter rows and then the footers, so the last
                // index is count plus footers minus one; with 20 orders and one footer, loading
                // starts when position 20 is the last visible.
                if (view.getLastVisiblePosition() == this.reprintActivity.adapter.getCount() + this.reprintActivity.content.lv.getFooterViewsCount() - 1) {
                    // No request is made while one is in flight or once curPosition has passed
                    // orderNum.
                    if (this.reprintActivity.curPosition > this.reprintActivity.orderNum || this.reprintActivity.isLoading) {
                        return;
                    }
                    this.reprintActivity.addData();
                    return;
                }
                break;
        }
    }
}
