/*
 * Forwards each log line from the logger as a broadcast limited to the service's own package,
 * carrying priority, tag and message as extras.
 */
package com.alibaba.tcms.service;

import android.content.Intent;

import com.alibaba.tcms.LogListener;

class LogMonitorBridge implements LogListener {
    
	TCMSService service;
	
	LogMonitorBridge(TCMSService service){
		this.service = service;
	}

    @Override
    public void onLog(int priority, String tag, String msg) {
        Intent xIntent = new Intent("com.alibaba.tcms.TCMSRECEIVER");
        // Setting the package keeps the broadcast within this app.
        xIntent.setPackage(service.getPackageName());
        xIntent.putExtra("xpush_type", "com.alibaba.mobileim.LOGMONITOR");
        xIntent.putExtra("level", priority);
        xIntent.putExtra("tag", tag);
        xIntent.putExtra("msg", msg);
        service.sendBroadcast(xIntent);
    }
}
