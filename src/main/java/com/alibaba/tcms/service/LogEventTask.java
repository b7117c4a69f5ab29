/*
 * Turns a log request intent into one call on the current log backend. Fixed extras give the log
 * type, page, event id, three arguments, optional app key and upload flag, and every other
 * non-null extra is passed along as a property.
 */
package com.alibaba.tcms.service;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.tcms.logupload.LogBackendHolder;

import java.util.Properties;

class LogEventTask implements Runnable{

    final Intent intent;
    final TCMSService service;
    
    LogEventTask(TCMSService service,Intent intent){
        this.intent = intent;
        this.service = service;
    }
    
    @Override
    public void run() {
        Bundle args = intent.getExtras();
        int logType = args.getInt("log_type");
        String page = args.getString("log_page");
        String eventId = args.getString("log_event_id");
        String firstArg = args.getString("log_arg1");
        String secondArg = args.getString("log_arg2");
        String thirdArg = args.getString("log_arg3");
        String appKey = null;
        // The app key stays null unless the extra is present.
        if (args.containsKey("log_appkey")) {
            appKey = args.getString("log_appkey");
        }
        boolean needUpload = args.getBoolean("log_with_report");

        Properties p = new Properties();
        for (String key : args.keySet()) {
            // Reserved keys are skipped because they already go in as named arguments, and null
            // values are skipped because Properties, being a Hashtable, rejects them.
            if (TCMSService.RESERVED_LOG_KEYS.contains(key) || args.get(key) == null) {
                continue;
            }
            p.put(key, args.get(key));
        }
        LogBackendHolder.getBackend().sendLogWithType(logType, eventId, page, firstArg, secondArg, thirdArg, p, needUpload, appKey);
        
    }
}
