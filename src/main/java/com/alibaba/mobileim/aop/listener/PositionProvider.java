package com.alibaba.mobileim.aop.listener;

import androidx.fragment.app.Fragment;

import app.message.Conversation;

/**
 * Returns the bubble display mode as a bare int, per conversation.
 */
public interface PositionProvider {

	/**
	 * 获取消息的气泡展示模式
	 * 
	 * @param fragment
	 *            所属的Fragment
	 * @param conversation
	 *            该会话
	 */
	public int getPosition(Fragment fragment, Conversation conversation);

}
