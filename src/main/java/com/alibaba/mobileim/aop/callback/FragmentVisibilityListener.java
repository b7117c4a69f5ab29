package com.alibaba.mobileim.aop.callback;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.message.Message2;

/**
 * Fragment显示与隐藏的回调
 *
 */
public interface FragmentVisibilityListener {
	/**
	 * 该Fragment被显示时调用
	 */
	void onShow(Fragment fragment,Message2 msg2);
	/**
	 * 该Fragment被隐藏时调用
	 */
	void onHide(Fragment fragment,Message2 msg2);

	/**
	 * @return 需要新增的overlay view
	 */
	public View createOverlayView(Fragment fragment, Message2 msg2);
	
	/**
	 * fragment准备展示时调用
	 */
	void onPrepare(Fragment fragment, Message2 msg2);
	
	/**
	 * fragment被回收时调用
	 */
	void onRecycle(Fragment fragment, Message2 msg2);

	/**
	 * @return 占位用的view
	 */
	public View createPlaceholderView(Fragment fragment, Message2 msg2);
}
