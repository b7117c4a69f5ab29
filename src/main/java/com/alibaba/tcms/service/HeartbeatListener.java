/*
 * Reacts to network type changes by having the service set its heartbeat interval for the new
 * type, and does nothing while the network is disconnected.
 */
package com.alibaba.tcms.service;

import com.alibaba.tcms.util.Logger;
import com.alibaba.tcms.network.CommuType;
import com.alibaba.tcms.network.CommuTypeListener;

class HeartbeatListener implements CommuTypeListener {

	ServiceStarter starter;

	HeartbeatListener(ServiceStarter starter) {
		this.starter = starter;
	}

	@Override
	public void onCommuTypeChanged(CommuType type) {
		boolean isConnected = type.isConnected();
		if (!isConnected) {
			return;
		}
		Logger.debug(TCMSService.TAG, "setHearbeatInterval---------:" + type);
		starter.service.setHeartbeatInterval(type);// 注册心跳
	}
}
