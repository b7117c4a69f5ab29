/*
 * Inserts a preset label at the input cursor when a cell is released after a press, picking the
 * label by the view's id. Down is left unconsumed, and an up with no earlier press returns false.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.view.MotionEvent;
import android.view.View;

class TextInsertTouchListener implements View.OnTouchListener {

	private boolean touched;

    final ReplyBar replyBar;
    final String[] labels;

	TextInsertTouchListener(ReplyBar replyBar, String[] labels) {
		this.replyBar = replyBar;
        this.labels = labels;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touched = true;
			return false;
		case MotionEvent.ACTION_UP:
			if (touched) {
				// View ids must run from 0 to labels.length - 1; any other id throws
				// ArrayIndexOutOfBoundsException.
				replyBar.insertAtCursor(labels[view.getId()], replyBar.getInputText());
				return true;
			}
			break;
		}
		return false;
	}
}
