/*
 * Draws an indeterminate circular spinner that keeps itself animating by calling postInvalidate
 * from every onDraw. A half-transparent disc grows from the centre, then a transparent hole grows
 * inside it until a 3 dp ring is left. Once the ring has held for 50 frames, the hole widens to
 * the full radius and the disc phase ends. From the moment the ring forms, a rotating 3 dp arc in
 * the full colour is drawn every frame. Going GONE resets only the disc phase.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixsalia.util.DensityUtils;

/**
 * 自定义圆形进度条视图  先由半透明背景色圆扩大成圆环，再通过背景色扇形旋转实现圆转圈的效果
 *
 */
public class ProgressBarCircularIndeterminate extends CustomView {
	/**
	 * The drawing colour: the arc uses it opaque and the disc at half alpha, while the view's real
	 * background stays transparent.
	 */
	int backgroundColor;
	private Paint paint;
	Runnable run = new InvalidateRunnable(this);
	float fillRadius = 0;
	float innerRadius = 0;
	/**
	 * Counts frames drawn with the hole at ring size or larger: above 0 the arc is drawn, and from
	 * 50 on the hole may grow past the ring.
	 */
	int cycleCount = 0;
	boolean finished = false;
	/**
	 * 总共划过的角度
	 */
	int sweepAngle = 1;
	/**
	 * 起始角度
	 */
	int startAngle = 0;
	/**
	 * Grows by 4 degrees each frame and, like the angles, is not reset by initData.
	 */
	float rotation = 0;
	int baseAngle = 0;

	public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundColor = Color.parseColor("#1E88E5");
		initPaint();
		applyAttributes(attrs);
	}

	private void initPaint() {
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.paint.setAntiAlias(true);
		this.paint.setDither(true);
	}

	private void drawExpandingCircle(Canvas canvas) {
		// Phase one grows the disc 1 px per frame; on a 100 px wide view it reaches radius 50
		// after 50 frames.
		if (this.fillRadius < getWidth() / 2) {
			this.paint.setColor(getTranslucentColor());
			this.paint.setXfermode(null);
			this.fillRadius = this.fillRadius >= getWidth() / 2 ? getWidth() / 2.0f : this.fillRadius + 1;
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, fillRadius, paint);
		} else {
			// 利用构造方法创建一个大小和画布相同的bitmap对象都是透明的
			Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
			// 创建画布
			Canvas bitmapCanvas = new Canvas(bitmap);
			paint.setColor(getTranslucentColor());
			paint.setXfermode(null);
			bitmapCanvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, paint);

			paint.setColor(getResources().getColor(android.R.color.transparent));
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			// Before 50 cycles the hole stops at half the width minus 3 dp, leaving a ring.
			// Example: 100 px wide at density 2 gives a 6 px ring and a hole capped at 44.
			// Afterwards the hole grows to 50 and the disc phase finishes.
			if (cycleCount >= 50){
				innerRadius = innerRadius >= getWidth() / 2 ? getWidth() / 2.0f : innerRadius + 1;
			}else {
				innerRadius = innerRadius >= getWidth() / 2 - DensityUtils.dpToPx(3.0f, getResources()) ? getWidth() / 2.0f - DensityUtils.dpToPx(3.0f, getResources()) : innerRadius + 1;
			}
			bitmapCanvas.drawCircle(getWidth() / 2, getHeight() / 2, innerRadius, paint);
			// CLEAR is applied on an offscreen bitmap so it only erases the bitmap's own disc, not
			// pixels already on the view canvas.
			canvas.drawBitmap(bitmap, 0, 0, null);
			if (innerRadius >= getWidth() / 2 - DensityUtils.dpToPx(3.0f, getResources())){
				++cycleCount;
			}
			if (innerRadius >= getWidth() / 2){
				finished = true;
			}
		}
	}

	private void drawSweepArc(Canvas canvas) {
		// The arc grows by 6 degrees a frame while its start sits at baseAngle. From 1 it reaches
		// 295 after 49 frames, and from then on the start advances 6 and the sweep shrinks 6 each
		// frame.
		if (startAngle == baseAngle){
			sweepAngle += 6;
		}
		if (sweepAngle >= 290 || startAngle > baseAngle){
			startAngle += 6;
			sweepAngle -= 6;
		}
		// The tail catches up after 48 more frames, with the start at 294 and the sweep back at 1;
		// the next cycle then starts from that angle.
		if (startAngle > baseAngle + 290){
			baseAngle = startAngle;
			startAngle = baseAngle;
			sweepAngle = 1;
		}
		rotation += 4;
		canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
		// 利用构造方法创建一个大小和画布相同的bitmap对象都是透明的
		Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		// 创建画布
		Canvas bitmapCanvas = new Canvas(bitmap);
		paint.setColor(backgroundColor);
		paint.setXfermode(null);
		// useCenter draws a pie wedge inset 1 px; clearing a circle 3 dp smaller than the radius
		// leaves only a 3 dp arc.
		bitmapCanvas.drawArc(new RectF(1, 1, getWidth() - 1, getHeight() - 1), startAngle, sweepAngle, true, paint);

		paint.setColor(getResources().getColor(android.R.color.transparent));
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		bitmapCanvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - DensityUtils.dpToPx(3.0f, getResources()), paint);
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	/**
	 * Resets only the disc and hole phase; the arc angles and rotation carry on from where they
	 * were.
	 */
	private void initData() {
		fillRadius = 0;
		innerRadius = 0;
		cycleCount = 0;
		finished = false;
	}

	protected int getTranslucentColor() {
		int r = Color.red(backgroundColor);
		int g = Color.green(backgroundColor);
		int b = Color.blue(backgroundColor);
		return Color.argb(128, r, g, b);
	}

	/**
	 * android:background is read first as a resource id, then as a literal colour, and otherwise
	 * falls back to the default blue; -1 marks an absent value.
	 */
	protected void applyAttributes(AttributeSet attrs) {
		int backgroundResrouce = -1;
		backgroundResrouce = attrs != null ? attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1) : -1;
		if (backgroundResrouce != -1) {
			setBackgroundColor(getResources().getColor(backgroundResrouce));
		} else {
			int backgroundColor = attrs != null ? attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "background", -1) : -1;
			if (backgroundColor != -1) {
				setBackgroundColor(backgroundColor);
			} else {
				setBackgroundColor(Color.parseColor("#1E88E5"));
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The arc below is drawn on top of the disc phase in the same frame whenever cycleCount is
		// positive.
		if (!finished) {
			drawExpandingCircle(canvas);
		}
		if (cycleCount > 0){
			drawSweepArc(canvas);
		}
		// Requesting another draw from inside onDraw keeps the animation running for as long as
		// the view is drawn.
		postInvalidate();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// Resetting on GONE makes the disc and ring sequence start over the next time the view is
		// shown.
		if (visibility == GONE) {
			initData();
		}
		super.onVisibilityChanged(changedView, visibility);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		if (visibility == GONE) {
			initData();
		}
		super.onWindowVisibilityChanged(visibility);
	}

	/**
	 * Keeps the view's own background transparent and stores the colour for drawing; while
	 * enabled, the previous colour is saved in enabledColor.
	 */
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		if (isEnabled()) {
			enabledColor = backgroundColor;
		}
		backgroundColor = color;
	}
}
