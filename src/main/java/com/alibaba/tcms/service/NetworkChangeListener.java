/*
 * Responds to network type changes: when connected it restarts the connection manager with the
 * service, and when disconnected it marks the status offline and closes any open connection.
 */
package com.alibaba.tcms.service;

import com.alibaba.tcms.ConnectionManager;
import com.alibaba.tcms.StatusHolder;
import com.alibaba.tcms.util.Logger;
import com.alibaba.tcms.network.CommuType;
import com.alibaba.tcms.network.CommuTypeListener;

class NetworkChangeListener implements CommuTypeListener{
	
	ServiceStarter starter;
	
	NetworkChangeListener(ServiceStarter starter){
		this.starter = starter;
	}

	@Override
	public void onCommuTypeChanged(CommuType type) {
		boolean isConnected = type.isConnected();
		Logger.info(TCMSService.TAG, "network type:" + type.getType());
		if(isConnected){
			Logger.info(TCMSService.TAG, "network change---");
			// Every connected event restarts, including a switch between two connected types, not
			// only recovery from offline.
			ConnectionManager.getInstance().restart(starter.service);// 重启
		} else {
			// 当前无网络连接，置offline状态
			StatusHolder.getInstance().setStatus(2);
			ConnectionManager.getInstance().closeConnection();// 关闭当前未关闭的连接
		}
	}
}
