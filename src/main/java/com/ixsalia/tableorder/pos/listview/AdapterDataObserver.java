/*
 * Adapter observer for HorizontalListView: a change marks the data dirty under the view's lock for
 * the next layout, while invalidation resets the view; both then redraw and request layout.
 */
package com.ixsalia.tableorder.pos.listview;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
  final HorizontalListView listView;

  AdapterDataObserver(HorizontalListView horizontalListView) {
    this.listView=horizontalListView;
  }

  @Override
  public void onChanged() {
    synchronized (listView) {
      listView.mDataChanged = true;
    }

    listView.invalidate();
    listView.requestLayout();
  }
  @Override
  public void onInvalidated() {
    listView.reset();
    listView.invalidate();
    listView.requestLayout();
  }
}
