/*
 * Callbacks for a chat dialog's cancel, confirm and text-input events.
 */
package com.alibaba.mobileim.kit.chat.callback;

public interface ChatEventListener {
	void onCancel();
	void onConfirm();
	void onInput(String title);
}
