/*
 * Turns one log call plus the shared AppInfo into a single pipe-delimited text line. argsToString
 * flattens the Properties into key:value pairs that become one field of that line.
 */
package com.alibaba.tcms.logupload;

import android.text.TextUtils;

import com.alibaba.tcms.ConnectionManager;

import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class LogEntry {
	private AppInfo appInfo;
	private String category;
	private String label;
	private String firstArg;
	private String secondArg;
	private String thirdArg;
	private Properties args = new Properties();
	private String extraInfo;
	private String appKeyOverride;

	public LogEntry(AppInfo appInfo, String category, String label,
			String firstArg, String secondArg, String thirdArg,
			Properties args, String extraInfo, String appKeyOverride) {
		this.appInfo = appInfo;
		this.category = category;
		this.label = label;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
		this.args = args;
		this.appKeyOverride = appKeyOverride;
		this.extraInfo = extraInfo;
	}
	
	/**
	 * Keys must be Strings. Pairs are comma-separated with none after the last, so {tid=5,
	 * pid=100} gives tid:5,pid:100 or pid:100,tid:5, since order follows the Properties hash
	 * table.
	 */
	private String argsToString(){
		StringBuilder sb =new StringBuilder();
		if(args != null && !args.isEmpty()){
			Set<Object> keys = args.keySet();
			int cnt = 0;
			int totalSize = keys.size();
			for(Iterator iter = keys.iterator(); iter.hasNext();){
				String key = (String)iter.next();
				String value = args.getProperty(key);
				sb.append(key);
				sb.append(":");
				sb.append(value);
				cnt++;
				if(cnt < totalSize){
					sb.append(",");
				}
			}
			
		}
		return sb.toString();
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("|");
		// Twenty fields, each followed by '|', where empty or null ones leave just the bar so
		// positions stay fixed. The third field is the time in seconds, so 12345678 ms gives
		// 12345. The ninth is appKeyOverride when non-empty, else appInfo.appKey, which also fills
		// the tenth. appInfo must be non-null.
		String[] arrays = new String[] { "1", "14371177",
				(ConnectionManager.getInstance().getCurrentTimeMillis() / 1000) + "",
				appInfo.userId, appInfo.ip, appInfo.platform,
				appInfo.deviceType, appInfo.osVersion,
				TextUtils.isEmpty(appKeyOverride) ? appInfo.appKey
						: appKeyOverride, appInfo.appKey, appInfo.packageName,
				appInfo.appVersion, appInfo.channelId, category, label,
				firstArg, secondArg, thirdArg, argsToString(), extraInfo };
		for (String x : arrays) {
			if(!TextUtils.isEmpty(x)){
				sb.append(x);
			}
			sb.append("|");
		}
		return sb.toString().toString();
	}
}
