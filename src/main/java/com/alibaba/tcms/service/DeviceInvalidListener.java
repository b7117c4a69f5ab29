/*
 * Turns a device-invalid callback into a broadcast sent through the owning service; the code
 * passed in is not put into the intent.
 */
package com.alibaba.tcms.service;

import android.content.Intent;

import com.alibaba.tcms.DeviceInvalidCallback;

class DeviceInvalidListener implements DeviceInvalidCallback{
	TCMSService service;
	
	DeviceInvalidListener(TCMSService service){
		this.service = service;
	}

	@Override
	public void onDeviceInvalid(int code) {
    	Intent tmpIntent = new Intent("com.alibaba.tcms.DEVICE_INVALID");
    	service.sendBroadcast(tmpIntent);// 发送设备无效广播
	}
}
