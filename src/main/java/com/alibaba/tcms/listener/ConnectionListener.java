package com.alibaba.tcms.listener;

/**
 * 连接状态监听器接口
 * Interface definition for a callback to be invoked when
 * the connection state changed.
 */

public interface ConnectionListener {

	/**
	 * Called when the connection is disconnected.
	 */
	public void onDisconnected();

	/**
	 * Called when the connection is connected.
	 */
	public void onConnected();
}
