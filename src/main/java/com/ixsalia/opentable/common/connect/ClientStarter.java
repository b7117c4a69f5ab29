/*
 * Turns on AppLog debug output, then builds a ClientConfig that names ClientMessenger as the
 * service class and enables it.
 */
package com.ixsalia.opentable.common.connect;

import app.debug.log.AppLog;

import com.ixsalia.dcb.api.client.ClientConfig;

/**
 * 远程服务  远程消息调用
 */

public class ClientStarter {

	public static void start(){
		AppLog.debug = true;
		ClientConfig config = new ClientConfig();
		config.setServiceClassName(ClientMessenger.class.getName());
		config.setEnabled(true);
	}
}
