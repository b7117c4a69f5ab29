/*
 * Handles the face button. The chat fragment hook may consume the click; otherwise input is
 * re-enabled, and the face panel opens or the window closes depending on the checkbox.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.view.View;

import com.alibaba.mobileim.channel.util.LogUtil;

class FaceToggleListener implements View.OnClickListener {

	final ReplyBar replyBar;

	FaceToggleListener(ReplyBar replyBar) {
		this.replyBar = replyBar;
	}

	@Override
	public void onClick(View v) {
		LogUtil.w(ReplyBar.TAG, "mFaceView.onClick, mAspectFragment = "+replyBar.chatFragment);
		boolean customFlag = false;
		if (replyBar.chatFragment != null) {
			customFlag = replyBar.chatFragment.onFaceButtonClick(replyBar.mFragment,
					replyBar.mPresenter.getConversation());
		}
		LogUtil.w(ReplyBar.TAG, "mFaceView.onClick, customFlag = " + customFlag);
		// A true result from the hook skips all default handling.
		if (customFlag)
			return;
		replyBar.inputEnabled = true;
		replyBar.refreshInputText();
		if (!replyBar.context.isFinishing()) {
			if (replyBar.faceCheckBox.isChecked()) {
				replyBar.hideKeyboard();
				replyBar.showTextInput();
				replyBar.uncheckExpandButton();
				replyBar.hideReplyGrid();
				replyBar.handler.removeMessages(2);
				// Drops any pending message 2 and queues message 5 after 150 ms. SendClickListener
				// does the reverse, so the last button pressed wins.
				replyBar.handler.sendEmptyMessageDelayed(5, 150L);
				replyBar.reply.onPanelChanged();
			} else {
				replyBar.hideWindow();
			}
		}
	}
}
