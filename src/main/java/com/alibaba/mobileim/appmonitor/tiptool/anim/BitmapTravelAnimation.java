/*
 * Animates a bitmap along a straight line from startPos to endPos over duration milliseconds on a
 * SurfaceHolder. Each frame draws the bitmap multiplied onto a mask bitmap, so it takes the mask's
 * shape. onSurfaceReady must run before drawFrame, because it sets iconSize and the mask that
 * every frame draws. drawFrame blocks the calling thread until the time runs out or no canvas can
 * be locked, and onAnimationEnd sends message 19 to TipToolManager.
 */
package com.alibaba.mobileim.appmonitor.tiptool.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.alibaba.mobileim.appmonitor.tiptool.TipToolManager;

/**
 * @ClassName: BitmapTravelAnimation
 * @Description: Bitmap位移动画
 * 
 */
public class BitmapTravelAnimation implements DragAnimationCallback {

	public Context context;
	public int[] startPos;
	public int[] endPos;
	/**
	 * 动画执行时长
	 */
	public int duration = 350;

	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	private Rect bounds = new Rect();
	private Bitmap iconBitmap = null;
	private Bitmap avatar;

	private int iconSize;
	private PorterDuffXfermode xfermode = new PorterDuffXfermode(
			PorterDuff.Mode.MULTIPLY);
	private Paint paint = new Paint();

	public int status;

	/**
	 * startPos and endPos are two-element x, y pixel arrays read on every frame; they are stored
	 * by reference, not copied.
	 */
	public BitmapTravelAnimation(Context context, Bitmap avatar, int[] startPos, int[] endPos, int status,
			int duration) {
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		this.paint.setAntiAlias(true);

		this.context = context;
		this.avatar = avatar;
		this.startPos = startPos;
		this.endPos = endPos;
		this.status = status;
		this.duration = duration;
	}

	@Override
	public void onAnimationEnd() {
		// 通知管理器动画结束
		TipToolManager.getInstance().sendMessage(context,
				19, null);
	}

	@Override
	public void drawFrame(SurfaceHolder holder) {
		// Offsets are start minus end, so subtracting a growing fraction moves toward endPos: with
		// start (100,200), end (300,200), duration 350 and 175 ms elapsed, xMove is -200 and x =
		// 100 - (-100) = 200, the midpoint.
		int xMove = startPos[0] - endPos[0];
		int yMove = startPos[1] - endPos[1];

		long start = System.currentTimeMillis();
		long diffTime = 0l;
		Canvas canvas = null;

		// Position follows elapsed wall-clock time, so a slow frame jumps ahead rather than
		// stretching the animation, and the last frame drawn may stop short of endPos.
		while ((diffTime = (System.currentTimeMillis() - start)) < duration) {

			try {
				canvas = holder.lockCanvas(null);
				if (canvas != null) {
					int x = startPos[0] - (int) (xMove * (float) diffTime / duration);
					int y = startPos[1] - (int) (yMove * (float) diffTime / duration);
					// Clears the whole surface to transparent so the previous position does not
					// stay visible.
					canvas.drawColor(0, PorterDuff.Mode.CLEAR);
					canvas.setDrawFilter(drawFilter);

					bounds.set(x - iconSize / 2, y - iconSize / 2,
							x + iconSize / 2, y + iconSize / 2);
					canvas.save();
					canvas.drawBitmap(iconBitmap, null, bounds, paint);
					// MULTIPLY keeps avatar pixels only where the mask has alpha and multiplies
					// their colors; resetting the xfermode keeps the next frame's mask draw in
					// normal blending.
					paint.setXfermode(xfermode);
					canvas.drawBitmap(avatar, null, bounds, paint);
					paint.setXfermode(null);
					canvas.restore();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// A null canvas means the surface could not be locked, so returning ends the
				// animation early; after a drawing exception the locked canvas is still posted.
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
		iconSize = DensityUtil.dip2px(context, 60.0F);
		iconBitmap = TipToolManager.getInstance().getMaskBitmap(iconSize, iconSize);
	}

}
