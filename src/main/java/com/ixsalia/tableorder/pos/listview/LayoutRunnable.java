package com.ixsalia.tableorder.pos.listview;

/**
 * Wraps HorizontalListView.requestLayout so it can be posted and run later.
 */
class LayoutRunnable implements Runnable {
  final HorizontalListView listView;

  LayoutRunnable(HorizontalListView horizontalListView) {
    this.listView=horizontalListView;
  }

  @Override//在主线程中执行重新布局
  public void run() {
    listView.requestLayout();
  }
}
