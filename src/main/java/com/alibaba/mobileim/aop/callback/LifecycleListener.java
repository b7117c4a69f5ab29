/*
 * Callback pair: one hook when a fragment is created for a conversation, one on destroy.
 */
package com.alibaba.mobileim.aop.callback;

import androidx.fragment.app.Fragment;

import app.message.Conversation;

/**
 * Fragment生命周期的回调
 * 
 */
public interface LifecycleListener {
	void onFragmentCreate(Fragment fragment, Conversation conversation);
	void onDestroy();
	
}
