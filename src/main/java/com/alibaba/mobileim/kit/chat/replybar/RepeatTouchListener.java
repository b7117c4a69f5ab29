/*
 * Touch handler for the backspace key: a press deletes one character at once, and release or
 * cancel removes the pending repeat started by a long press. It never consumes events, so the
 * long-click listener still fires.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.view.MotionEvent;
import android.view.View;

class RepeatTouchListener implements View.OnTouchListener {

    final ReplyBar replyBar;

	RepeatTouchListener(ReplyBar replyBar) {
		this.replyBar = replyBar;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
                replyBar.sendBackspace();
				return false;
			}
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				replyBar.handler.removeCallbacks(replyBar.pendingRunnable);
			}
		}
		return false;
	}

}
