/*
 * Click handler that closes the reply bar's window, reports the panel change, and blanks the input
 * field when the stored input string is empty.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.text.TextUtils;
import android.view.View;

/**
 * 点击清除文字
 */
class ClearTextClickListener implements View.OnClickListener {

	final ReplyBar replyBar;

	ClearTextClickListener(ReplyBar replyBar) {
		this.replyBar = replyBar;
	}

	@Override
	public void onClick(View v) {
		replyBar.hideWindow();
		replyBar.reply.onPanelChanged();
		if(TextUtils.isEmpty(replyBar.inputString)) {
			replyBar.getInputText().setText("");
		}
	}
}
