/*
 * Runnable that starts logcat collection for the service through the logger when it is run.
 */
package com.alibaba.tcms.service;

import com.alibaba.tcms.util.Logger;

class LogFlushTask implements Runnable{
	
	TCMSService service;
	
	LogFlushTask(TCMSService service){
		this.service = service;
	}
	
    @Override
    public void run() {
        // 开启logcat日志
    	Logger.collectLogcat(service);
    }
}
