/*
 * Sets up network monitoring for the service. It initialises the monitor, adds listeners that
 * restart or close the connection and update the heartbeat on each type change, records the
 * current type for app info and, if already connected, sets the heartbeat at once.
 */
package com.alibaba.tcms.service;

import com.alibaba.tcms.util.Logger;
import com.alibaba.tcms.logupload.AppInfoManager;
import com.alibaba.tcms.network.CommuType;
import com.alibaba.tcms.network.NetworkMonitor;

class ServiceStarter implements Runnable {

    TCMSService service;
    
    ServiceStarter(TCMSService service){
        this.service = service;
    }

	@Override
	public void run() {

		NetworkMonitor.getInstance().init(service);// 初始化网络状态监听
		NetworkMonitor.getInstance().addListener(new NetworkChangeListener(this));// 添加网络状态改变监听
		NetworkMonitor.getInstance().addListener(new HeartbeatListener(this));// 注册心跳
		CommuType type = NetworkMonitor.getInstance().getLastType();// 获取当前网络状态类型
		AppInfoManager.getInstance().setDeviceType(type);
		Logger.debug(TCMSService.TAG, "current commu type is---------:" + type);
		// 只有网络连接状态下，才会注册心跳
		if (type.isConnected()) {
			Logger.debug(TCMSService.TAG, "setHearbeatInterval---------:" + type);
			service.setHeartbeatInterval(type);// 注册心跳
		}
	}

}
