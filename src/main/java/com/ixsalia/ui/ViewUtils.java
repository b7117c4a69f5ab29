package com.ixsalia.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Static helpers wrap findViewById on an activity, a window or a view, and the generic return type
 * lets the caller pick the view type. The instance method measureView measures a view before it is
 * laid out.
 */
public class ViewUtils {

  /**
   * 在 Activity 找 控件
   */
  public static <T extends View> T findViewIn(final Activity activity, final int viewById) {
    return activity.findViewById(viewById);
  }

  /**
   * 获取 ContentView
   */
  public static ViewGroup getContentView(final Window activity) {
    return activity.findViewById(android.R.id.content);
  }

  /**
   * 获取子控件的view
   */
  public static <T extends View> T findChildView(final View childView, int viewbyId) {
    return childView.findViewById(viewbyId);
  }

  /**
   * Missing layout params count as match-parent width and wrap-content height. The width spec
   * comes from getChildMeasureSpec with a zero parent spec. A positive height is measured EXACTLY:
   * 120 gives EXACTLY 120, while wrap-content (-2) gives UNSPECIFIED.
   */
  public void measureView(View v) {
    ViewGroup.LayoutParams lps = v.getLayoutParams();
    if (lps == null) {
      lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    int lpw = ViewGroup.getChildMeasureSpec(0, 0, lps.width);
    int lph = lps.height > 0 ? View.MeasureSpec.makeMeasureSpec(lps.height, View.MeasureSpec.EXACTLY)
        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    v.measure(lpw, lph);
  }

  public static <T extends View> T findViewInWindow(Window window, int id) {
    return window.findViewById(id);

  }

}
