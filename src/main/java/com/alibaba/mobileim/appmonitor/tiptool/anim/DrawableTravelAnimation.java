/*
 * Moves a drawable resource along a straight line from startPos to endPos over duration
 * milliseconds on a SurfaceHolder. When the animation ends, it tells TipToolManager which step
 * follows, based on status. onSurfaceReady must load the icon before drawFrame runs, because each
 * frame sizes and places it. Subclasses reuse these fields, the end notification and the loaded
 * icon.
 */
package com.alibaba.mobileim.appmonitor.tiptool.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.SurfaceHolder;

import app.env.ResourceLookup;

import com.alibaba.mobileim.appmonitor.tiptool.TipToolManager;

/**
 * @ClassName: DrawableTravelAnimation
 * @Description: Drawable位移动画
 * 
 */
public class DrawableTravelAnimation implements DragAnimationCallback {
	public Context context;
	/**
	 * 动画初始位置
	 */
	public int[] startPos;
	/**
	 * 动画最终位置
	 */
	public int[] endPos;
	/**
	 * 动画执行时长
	 */
	public int duration = 350;

	protected PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	protected Rect iconBounds = new Rect();
	protected Drawable icon;

	public int status;

	public DrawableTravelAnimation(Context context, int[] startPos,
			int[] endPos, int status, int duration) {
		this.context = context;
		this.startPos = startPos;
		this.endPos = endPos;
		this.status = status;
		this.duration = duration;
	}

	@Override
	public void onAnimationEnd() {
		// 根据动画状态通知管理器执行下一步
		if (status == 6) {
			TipToolManager.getInstance().sendMessage(context,
					7, null);
		} else if (status == 8) {
			Bundle b = new Bundle();
			b.putIntArray("data", endPos);
			TipToolManager.getInstance().sendMessage(context,
					9, b);
		} else if (status == 10) {
			TipToolManager.getInstance().sendMessage(context,
					2, null);
		} else if (status == 12) {
			Bundle b = new Bundle();
			b.putIntArray("data", endPos);
			TipToolManager.getInstance().sendMessage(context,
					13, b);
		} else if (status == 18) {
			TipToolManager.getInstance().sendMessage(context,
					19, null);
		}

	}

	@Override
	public void drawFrame(SurfaceHolder holder) {
		// Position uses the same time-based interpolation, x = startPos[0] - xMove * elapsed /
		// duration, which reaches endPos[0] when elapsed equals duration.
		int xMove = startPos[0] - endPos[0];
		int yMove = startPos[1] - endPos[1];

		long start = System.currentTimeMillis();
		long diffTime = 0l;
		Canvas canvas = null;
		while ((diffTime = (System.currentTimeMillis() - start)) < duration) {

			try {
				canvas = holder.lockCanvas(null);
				if (canvas != null) {
					int x = startPos[0] - (int) (xMove * (float) diffTime / duration);
					int y = startPos[1] - (int) (yMove * (float) diffTime / duration);
					canvas.drawColor(0, PorterDuff.Mode.CLEAR);
					canvas.setDrawFilter(drawFilter);
					// The icon is centred on (x, y) at its intrinsic size; with an odd width such
					// as 31, integer halving gives bounds 30 wide.
					iconBounds.set(x - icon.getIntrinsicWidth() / 2, y
							- icon.getIntrinsicHeight() / 2, x
							+ icon.getIntrinsicWidth() / 2, y
							+ icon.getIntrinsicHeight() / 2);
					icon.setBounds(iconBounds);
					icon.draw(canvas);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Posting in finally shows the frame even after a drawing exception; a null canvas
				// stops the loop instead.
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

		icon = context.getResources().getDrawable(
				ResourceLookup.getDrawableId(context, "tooltip_icon_nf"));
		// These bounds, twice the intrinsic size at the origin, are replaced by centred
		// intrinsic-size bounds on every drawFrame pass.
		iconBounds.set(0, 0, icon.getIntrinsicWidth() * 2,
				icon.getIntrinsicHeight() * 2);
		icon.setBounds(iconBounds);

	}

}
