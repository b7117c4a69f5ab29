/*
 * Switches the reply bar between voice recording and text input when the record checkbox is
 * clicked, unless the chat fragment hook consumes the click. Checked hides the text field and send
 * button, shows the record bar, closes the other panels and the keyboard, and disables input.
 * Unchecked restores the text field with its line limit, shows the keyboard and re-enables input.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.view.View;

import com.alibaba.mobileim.channel.util.LogUtil;

class RecordToggleListener implements View.OnClickListener {

	final ReplyBar replyBar;

	RecordToggleListener(ReplyBar replyBar) {
		this.replyBar = replyBar;
	}

	@Override
	public void onClick(View v) {
		boolean customFlag = false;
		if (replyBar.chatFragment != null) {
			customFlag = replyBar.chatFragment.onRecordButtonClick(replyBar.mFragment,
					replyBar.mPresenter.getConversation());
		}
		LogUtil.w(ReplyBar.TAG,
				"mRecordView.onClick, customFlag = " + customFlag);
		if (customFlag)
			return;

		if (replyBar.recordCheckBox.isChecked()) {
			replyBar.inputText.setVisibility(View.GONE);
			replyBar.sendButton.setVisibility(View.GONE);
			replyBar.recordCheckBox.setVisibility(View.VISIBLE);
			replyBar.inputText.setMaxLines(1);
			replyBar.recordBar.setVisibility(View.VISIBLE);
			replyBar.uncheckExpandButton();
			replyBar.hideReplyGrid();
			replyBar.hidePanels();
			replyBar.uncheckFaceButton();
			replyBar.hideAsrLayout();
			replyBar.hidePhraseList();
			replyBar.hideKeyboard();
			replyBar.hideKeyboard();
			replyBar.inputEnabled = false;
		} else {

			replyBar.inputText.setVisibility(View.VISIBLE);
			// When there is text, the send button replaces the record toggle; an empty field shows
			// the toggle instead.
			if (replyBar.inputText.getText().length() > 0) {
				replyBar.sendButton.setVisibility(View.VISIBLE);
				replyBar.recordCheckBox.setVisibility(View.GONE);
			} else {
				replyBar.recordCheckBox.setVisibility(View.VISIBLE);
				replyBar.sendButton.setVisibility(View.GONE);
			}
			replyBar.inputText.setMaxLines(replyBar.maxInputLines);
			replyBar.recordBar.setVisibility(View.GONE);
			replyBar.showKeyboard();
			replyBar.inputEnabled = true;
			replyBar.refreshInputText();
		}
		// Runs after either branch, but not when the hook consumed the click.
		replyBar.reply.onPanelChanged();
	}
}
