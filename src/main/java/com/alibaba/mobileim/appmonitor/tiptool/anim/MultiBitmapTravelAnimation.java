/*
 * Extends the drawable animation by also moving a series of bitmaps along the same path, each
 * multiplied onto a mask. Every bitmap arrives 75 ms after the one before it, so the bitmaps trail
 * the icon. The icon still arrives at duration, and the loop runs until the last bitmap lands.
 * onSurfaceReady loads the parent's icon plus a mask sized by TipToolManager and must run before
 * drawFrame; the end notification is inherited.
 */
package com.alibaba.mobileim.appmonitor.tiptool.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.alibaba.mobileim.appmonitor.tiptool.TipToolManager;

/**
 * @ClassName: MultiBitmapTravelAnimation
 * @Description: 图片位移动画，动画中混合扩散的图片
 * 
 */
public class MultiBitmapTravelAnimation extends DrawableTravelAnimation {

	private Rect bounds = new Rect();
	private Bitmap iconBitmap = null;
	private int iconSize;
	private PorterDuffXfermode xfermode = new PorterDuffXfermode(
			PorterDuff.Mode.MULTIPLY);
	private Paint paint = new Paint();
	private Bitmap[] frames;

	public MultiBitmapTravelAnimation(Context context, int[] startPos,
			int[] endPos, int status, int duration, Bitmap[] frames) {
		super(context, startPos, endPos, status, duration);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		this.paint.setAntiAlias(true);
		this.frames = frames;
	}

	@Override
	public void drawFrame(SurfaceHolder holder) {
		int xMove = startPos[0] - endPos[0];
		int yMove = startPos[1] - endPos[1];

		// arr[i] is bitmap i's own travel time: with duration 350 and three frames the values are
		// 425, 500 and 575 ms, and the loop stops at 575.
		long arr[] = new long[frames.length];
		int i = 0;
		for (; i < arr.length; i++) {
			arr[i] = duration + (i + 1) * 75;
		}
		long start = System.currentTimeMillis();
		long diffTime = 0l;
		Canvas canvas = null;
		while ((diffTime = (System.currentTimeMillis() - start)) < arr[arr.length - 1]) {
			try {
				canvas = holder.lockCanvas(null);
				canvas.drawColor(0, PorterDuff.Mode.CLEAR);
				canvas.setDrawFilter(drawFilter);

				for (i = 0; i < frames.length; i++) {

					// Clamping elapsed time to arr[i] holds a bitmap at endPos once it has
					// arrived, while later bitmaps keep moving.
					long localTime = diffTime;
					if (diffTime > arr[i]) {
						localTime = arr[i];
					}
					int x = startPos[0] - (int) (xMove * (float) localTime / arr[i]);
					int y = startPos[1] - (int) (yMove * (float) localTime / arr[i]);

					bounds.set(x - iconSize / 2, y - iconSize / 2, x + iconSize
							/ 2, y + iconSize / 2);
					canvas.save();
					canvas.drawBitmap(iconBitmap, null, bounds, paint);
					// MULTIPLY shows frame pixels only where the mask has alpha; resetting the
					// xfermode afterwards keeps the next mask draw in normal blending.
					paint.setXfermode(xfermode);
					// write content
					canvas.drawBitmap(frames[i], null, bounds, paint);
					paint.setXfermode(null);
					canvas.restore();
				}
				// The icon's time is clamped to duration, so it waits at endPos while the trailing
				// bitmaps finish.
				if (diffTime > duration) {
					diffTime = duration;
				}
				int x = startPos[0] - (int) (xMove * (float) diffTime / duration);
				int y = startPos[1] - (int) (yMove * (float) diffTime / duration);

				iconBounds.set(x - icon.getIntrinsicWidth() / 2, y
						- icon.getIntrinsicHeight() / 2, x
						+ icon.getIntrinsicWidth() / 2, y
						+ icon.getIntrinsicHeight() / 2);
				icon.setBounds(iconBounds);
				// The icon is drawn after the bitmaps, so it appears on top of them.
				icon.draw(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				} else {
					// 无法获取画布时结束动画
					return;
				}
			}

		}
	}

	@Override
	public void onSurfaceReady() {
		super.onSurfaceReady();
		iconSize = TipToolManager.getInstance().getIconSize();
		iconBitmap = TipToolManager.getInstance().getMaskBitmap(iconSize,
				iconSize);

	}
}
