package com.alibaba.tcms.listener;

import android.content.Context;

/**
 * 服务事件监听器接口
 * Interface definition for a callback to be invoked when the service is started/stopped.
 */

public interface ServiceEventListener {

	/**
	 * Called when the service is started.
	 */
	void onServiceStart(Context context, String senderId);

	/**
	 * Called when the service is stopped.
	 */
	void onServiceStop(Context context, String senderId);
}
