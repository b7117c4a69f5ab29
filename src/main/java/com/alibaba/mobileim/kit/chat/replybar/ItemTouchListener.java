/*
 * Touch handler for smiley cells: on release after a press, it sends the smiley text looked up by
 * the view's id as its position. Down returns false so other handlers still see the press, while
 * up is consumed.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener {

	private boolean touched;

	final ReplyBar replyBar;

	ItemTouchListener(ReplyBar replyBar) {
		this.replyBar = replyBar;
		
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touched = true;
			return false;
		case MotionEvent.ACTION_UP:
			if (touched) {
				int pos = view.getId();
				String smilyText = replyBar.smilyManager.getSmilyText(pos);
                replyBar.sendRawText( smilyText);
			}
			return true;
		}
		return false;
	}
}
