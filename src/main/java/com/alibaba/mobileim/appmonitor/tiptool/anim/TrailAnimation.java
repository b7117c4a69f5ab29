/*
 * Draws a trail of ball frames behind a fixed icon on a SurfaceHolder, using the trail points,
 * finished flag, draw filter, icon, bounds and lastX/lastY inherited from SurfaceAnimator. Each
 * bitmap in frames sits at a point further back along the trail, with the shadow multiplied under
 * it. onSurfaceReady must run first to set ballSize and the shadow.
 */
package com.alibaba.mobileim.appmonitor.tiptool.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.alibaba.mobileim.appmonitor.tiptool.TipToolManager;

public class TrailAnimation extends SurfaceAnimator {

	private int ballSize;
	private Rect drawRect = new Rect();
	private Bitmap shadowBitmap = null;
	private Paint paint;
	private PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);

	private Bitmap[] frames;

	public TrailAnimation(Context c, Bitmap[] bmps) {
		super(c);
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		frames = bmps;
	}

	@Override
	public void drawFrame(SurfaceHolder lSurfaceHolder) {
		while (!finished) {
			Canvas canvas = null;
			int prevSize = 0;
			while (true) {
				int trailSize = trail.size();
				if (trailSize > 0 && lSurfaceHolder != null && prevSize != trailSize) {
					try {
						canvas = lSurfaceHolder.lockCanvas(null);
						canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						canvas.setDrawFilter(drawFilter);
						for (int index = 0; index < frames.length; index++) {
							// Frame i uses the point at (1 - 0.1 * (i + 1)) of the trail size, so
							// later frames lie further back: with 20 points, frames 0 and 1 use
							// indexes 18 and 16.
							int[] ball = trail.get((int) (trailSize * (1 - 0.1 * (index + 1))));
							drawRect.set(ball[0] - ballSize / 2, ball[1] - ballSize / 2, ball[0] + ballSize / 2, ball[1] + ballSize / 2);
							canvas.drawBitmap(shadowBitmap, null, drawRect, paint);
							paint.setXfermode(xferMode);
							canvas.drawBitmap(frames[index], null, drawRect, paint);
							paint.setXfermode(null);
						}

						/*
						 * 画一个不变的小球
						 */
						bounds.set(lastX - icon.getIntrinsicWidth() / 2, lastY - icon.getIntrinsicHeight() / 2, lastX + icon.getIntrinsicWidth() / 2, lastY
								+ icon.getIntrinsicHeight() / 2);
						// The icon is drawn last, at its intrinsic size centred on lastX, lastY,
						// so it stays above the trail frames.
						icon.setBounds(bounds);
						icon.draw(canvas);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (canvas != null)
							lSurfaceHolder.unlockCanvasAndPost(canvas);
					}
					// 没有拿到画布时不再继续绘制，清空轨迹
					if (canvas != null) {
						prevSize = trailSize;
						continue;
					}
				}
				trail.clear();
				try {
					Thread.sleep(15);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public void onSurfaceReady() {
		super.onSurfaceReady();
		// Ball size comes from TipToolManager, and the shadow bitmap is made to match it.
		ballSize = TipToolManager.getInstance().getBallSize();
		shadowBitmap = TipToolManager.getInstance().createShadowBitmap(ballSize, ballSize);
	}

}
