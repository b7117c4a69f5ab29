/*
 * Turns GestureDetector callbacks into HorizontalListView actions: down and fling are passed back
 * to the view, scroll adds to its pending x offset and requests layout, and taps or long presses
 * find the touched child by its screen bounds and report that child's adapter position to the
 * registered listeners.
 */
package com.ixsalia.tableorder.pos.listview;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
  final HorizontalListView listView;

  GestureListener(HorizontalListView horizontalListView) {
    this.listView=horizontalListView;
  }

  /**
   * Compares raw screen coordinates with the child's on-screen rectangle, so the parent's position
   * and scroll offset do not matter.
   */
  private boolean isEventInView(MotionEvent motionEvent, View view) {
    Rect rect = new Rect();
    int[] xy = new int[2];
    view.getLocationOnScreen(xy);
    rect.set(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
    return rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
  }

  @Override
  public boolean onDown(MotionEvent motionEvent) {
    return listView.onDown(motionEvent);
  }

  @Override
  public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
    return listView.onFling(motionEvent1, motionEvent2, velocityX, velocityY);
  }

  @Override
  public void onLongPress(MotionEvent e) {
    int childCount = listView.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View view = listView.getChildAt(i);
      if (isEventInView(e, view)) {
        if (listView.mOnItemLongClicked != null) {
          // Visible child i maps to adapter position mLeftViewIndex + 1 + i; with mLeftViewIndex
          // 4, child 0 is position 5.
          listView.mOnItemLongClicked.onItemLongClick(listView, view, listView.mLeftViewIndex + 1 + i, listView.mAdapter.getItemId(listView.mLeftViewIndex + 1 + i));
        }
        break;
      }
    }
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    synchronized (listView) {
      // distanceX is the previous x minus the current x, so dragging left increases mNextX; the
      // write holds the view's lock, as AdapterDataObserver's does.
      listView.mNextX += (int) distanceX;//X方向移动距离
    }
    listView.requestLayout();
    return true;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    for (int i = 0; i < listView.getChildCount(); i++) {
      View view = listView.getChildAt(i);
      if (isEventInView(e, view)) {
        if (listView.mOnItemClicked != null) {
          listView.mOnItemClicked.onItemClick(listView, view, listView.mLeftViewIndex + 1 + i, listView.mAdapter.getItemId(listView.mLeftViewIndex + 1 + i));
        }
        if (listView.mOnItemSelected != null) {
          listView.mOnItemSelected.onItemSelected(listView, view, listView.mLeftViewIndex + 1 + i, listView.mAdapter.getItemId(listView.mLeftViewIndex + 1 + i));
        }
        // Only the first child containing the tap is reported, and the click listener fires before
        // the selection listener.
        break;
      }

    }
    // Returns true even when no child was hit, so the tap counts as consumed.
    return true;

  }
}
