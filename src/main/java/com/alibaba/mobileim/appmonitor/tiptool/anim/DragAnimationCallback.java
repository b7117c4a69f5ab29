/*
 * Three hooks a surface animation implements: surface ready, frame drawing, and end.
 */
package com.alibaba.mobileim.appmonitor.tiptool.anim;

import android.view.SurfaceHolder;

public interface DragAnimationCallback {
	public void drawFrame(SurfaceHolder surfaceHolder);
	public void onAnimationEnd();
	public void onSurfaceReady();
}
