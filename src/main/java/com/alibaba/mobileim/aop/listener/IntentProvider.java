package com.alibaba.mobileim.aop.listener;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.message.Conversation;

/**
 * 点击会话之后要启动的Intent
 * 
 */
public interface IntentProvider {
	/**
	 * 返回要启动的Intent
	 * 
	 * @param fragment
	 *            启动该Intent所属的Fragment
	 * @param conversation
	 *            该会话
	 */
	public Intent createIntent(Fragment fragment, Conversation conversation);
}
