/*
 * Draws a horizontal bar with round ends, split into coloured segments whose widths are
 * proportional to the given values. setData stores the arrays, takes absolute values, sums them
 * into total and triggers a redraw. onDraw paints the segments straight onto the canvas. It then
 * lays over them a bitmap filled with the background colour, with the rounded bar shape cleared
 * out, so only the corners outside the shape are covered.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Note: 按比例分段着色的圆角柱状汇总视图
 */
public class CylindricalSummaryView extends View {
    private double[] values;
    private int[] colors;
    private double total;
    private int mBackgroundColor;

    public CylindricalSummaryView(Context context) {
        super(context);
    }

    public void setData(double[] values, int[] colors, int backgroundColor) {
        this.values = values;
        this.colors = colors;
        this.mBackgroundColor = backgroundColor;
        this.total = 0;
        // Negative entries are replaced by their absolute value in the caller's own array, because
        // the array is stored rather than copied.
        for (int a = 0; a < values.length; a++) {
            if (values[a] < 0) {
                values[a] = -1 * values[a];
            }
            this.total += values[a];
        }
        invalidate();
    }

    public CylindricalSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CylindricalSummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected void onDraw(Canvas canvas) {
    	if (colors != null) {
    		int width = canvas.getWidth();
    		int height = canvas.getHeight();
    		int startWidth = 0;

            Path clipPath = new Path();
            // half is the end-cap radius: two circles centred half from each end plus the
            // rectangle between them form the rounded shape, so a 200 by 40 view gets circles at x
            // 20 and 180 with radius 20.
            int half = height / 2;

            clipPath.addCircle(half, half, half, Path.Direction.CW);
            clipPath.addRect(new RectF(half, 0.0f, width - half, height), Path.Direction.CW);
            clipPath.addCircle(width - half, half, half, Path.Direction.CW);

            final Bitmap outputBitmap = Bitmap.
            		createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Paint paint = new Paint();
            RectF rf = new RectF(0, 0, 0, height);
            for (int a = 0; a < values.length; a++) {
            	// Colors repeat in turn when there are fewer colors than values.
            	paint.setColor(colors[a % colors.length]);
            	// For example, width 300 and values 1, 2 give total 3, so the first segment is 100
            	// pixels wide; int truncation can leave pixels over, and the last segment covers
            	// them by ending at width.
            	int barWidth = (int)((double)width / total * values[a]);
            	// 最后一段直接填满剩余宽度
            	int endWidth;
            	if (a == values.length - 1) {
            		endWidth = width;
            	} else {
            		endWidth = startWidth + barWidth;
                }
            	rf.left = startWidth;
                rf.right = endWidth;
            	canvas.drawRect(rf, paint);
            	startWidth = endWidth;
            }
           
            Canvas paintCanvas = new Canvas(outputBitmap);
            paintCanvas.drawColor(mBackgroundColor);
            // 挖空圆角柱形区域，只保留其外的背景色
            paint.setAntiAlias(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paintCanvas.drawPath(clipPath, paint);
            canvas.drawBitmap(outputBitmap, 0.0f, 0.0f, null);
        }
    	super.onDraw(canvas);
    }
}
