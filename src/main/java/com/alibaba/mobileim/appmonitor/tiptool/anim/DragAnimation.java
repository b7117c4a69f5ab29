/*
 * Draws a dragged ball and a centred hint text on a SurfaceHolder, then on release sends the ball
 * back to anchor unless it was dropped in the bottom quarter. onSurfaceReady must run first, since
 * it sets the ball size, shadow, drop zone and text box read elsewhere. onTouchMove pushes
 * filtered positions onto the shared trail stack and sets the volatile finished flag, which ends
 * the drawFrame loop.
 */
package com.alibaba.mobileim.appmonitor.tiptool.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.alibaba.mobileim.appmonitor.tiptool.TipToolManager;

import java.util.Stack;

public class DragAnimation implements DragAnimationCallback {

	private int ballSize;
	private Context context;
	private int screenWidth;
	private int screenHeight;
	int lastX;
	int lastY;
	private volatile boolean finished;
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Rect touchArea = null;
	private Rect rectA = new Rect();
	private Rect rectB = new Rect();
	private Rect rectC = new Rect();
	private Rect textBox = null;
	private Bitmap ballBitmap = null, shadowBitmap;
	private Paint mPaint = new Paint();
	private int lineHeight, textWidth, boxWidth, boxHeight;
	private int[] anchor = null;
	private String mText = "拖到这里关闭与Ta的聊天";
	private Stack<int[]> trail = new Stack<int[]>();
	private Rect drawRect = new Rect();
	private PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
	private Paint paint;

	public DragAnimation(Context c, int width, int height, int[] rect, Bitmap bmp) {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		context = c;
		screenWidth = width;
		screenHeight = height;
		ballBitmap = bmp;
		anchor = rect;

	}

	@Override
	public void onAnimationEnd() {
		Log.v("onAnimEnd", "-------------");
		// touchArea is null until onSurfaceReady runs; a drop inside it plays nothing, otherwise
		// the ball travels from the last point back to anchor.
		if (!touchArea.contains(lastX, lastY)) {
			BitmapTravelAnimation travelAnimation = new BitmapTravelAnimation(context, ballBitmap, new int[] { lastX, lastY }, anchor, 18, 150);
			TipToolManager.getInstance().getAnimationPlayer().play(travelAnimation);
		}
	}

	@Override
	public void drawFrame(SurfaceHolder surfaceHolder) {
		// Each pass draws while the trail keeps changing, then clears it and sleeps 15 ms.
		while (!finished) {
			Canvas canvas = null;
			int prevSize = 0;
			while (true) {
				int trailSize = trail.size();
				if (trailSize <= 0)
					break;
				int[] ball = trail.peek();
				// Only the newest point is drawn, and only when the trail size changed since the
				// last frame, so an unchanged trail ends the inner loop.
				if (ball == null || surfaceHolder == null || prevSize == trailSize)
					break;
				try {
					canvas = surfaceHolder.lockCanvas(null);
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					canvas.setDrawFilter(drawFilter);
					// Placing the baseline at top + (boxHeight + lineHeight) / 2 centres the text
					// vertically in the box.
					canvas.drawText(mText, textBox.left + (boxWidth - textWidth) / 2, textBox.top + (boxHeight + lineHeight) / 2, mPaint);

					drawRect.set(ball[0] - ballSize / 2, ball[1] - ballSize / 2, ball[0] + ballSize / 2, ball[1] + ballSize / 2);
					// The shadow goes first, then the ball is multiplied over it within a separate
					// layer; with ballSize 180 at (540, 900) the square spans 450..630 by
					// 810..990.
					final int count = canvas.saveLayer(drawRect.left, drawRect.top, drawRect.right, drawRect.bottom, null,
							Canvas.ALL_SAVE_FLAG);
					canvas.save();
					canvas.drawBitmap(shadowBitmap, null, drawRect, paint);
					paint.setXfermode(xferMode);
					canvas.drawBitmap(ballBitmap, null, drawRect, paint);
					paint.setXfermode(null);
					canvas.restoreToCount(count);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (canvas != null)
						surfaceHolder.unlockCanvasAndPost(canvas);
					// Set even after an exception, so a failed frame is not retried for that trail
					// size.
					prevSize = trailSize;
				}
			}
			trail.clear();
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void onTouchMove(MotionEvent event) {
		int curX = (int) event.getRawX();
		// Status bar height is subtracted to match surface coordinates, as isTouchInside also
		// does.
		int curY = (int) (event.getRawY()) - TipToolManager.getInstance().getStatusBarHeight(context);
		finished = (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL);
		// Moves of 8 px or less on both axes are dropped: from (100, 500), a move to (105, 509) is
		// pushed because dy is 9.
		if (Math.abs(lastX - curX) > 8 || Math.abs(lastY - curY) > 8) {
			lastX = curX;
			lastY = curY;
			int[] place = new int[] { lastX, lastY };
			trail.push(place);
			Log.v("BallDragAnim _lastX:" + lastX, "_lastY:" + lastY);
		}
	}

	public boolean isTouchInside(MotionEvent event) {
		if (touchArea != null) {
			int curX = (int) event.getRawX();
			int curY = (int) (event.getRawY()) - TipToolManager.getInstance().getStatusBarHeight(context);
			return touchArea.contains(curX, curY);
		}
		return false;
	}

	@Override
	public void onSurfaceReady() {
		mPaint = new Paint();
		mPaint.setTextSize(25);
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.WHITE);
		ballSize = DensityUtil.dipToPx(context, 60);
		shadowBitmap = TipToolManager.getInstance().createShadowBitmap(ballSize, ballSize);
		if (touchArea == null) {
			touchArea = new Rect();
			// Full width, from three quarters of the height down; on 1080 x 1920 that is y 1440 to
			// 1920.
			touchArea.set(0, screenHeight * 3 / 4, screenWidth, screenHeight);
		}
		if (textBox == null) {
			textBox = new Rect();
			int offset = 50;
			Rect statusBounds = new Rect();
			mPaint.getTextBounds("8", 0, "8".length(), statusBounds);
			lineHeight = statusBounds.bottom - statusBounds.top;
			textWidth = (int) mPaint.measureText(mText, 0, mText.length());
			boxWidth = textWidth + offset;
			boxHeight = lineHeight + offset;
			// The box adds 50 px padding, is centred, and sits 50 px above the bottom; textWidth
			// 300 on a 1080-wide screen gives boxWidth 350 and l 365.
			int l = (screenWidth - boxWidth) / 2;
			int b = screenHeight - offset;
			textBox.set(l, b - boxHeight, l + boxWidth, b);
		}

	}

}
