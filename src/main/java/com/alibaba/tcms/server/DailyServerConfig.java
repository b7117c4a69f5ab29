/*
 * Server settings for the DAILY environment: the IP list comes from default SharedPreferences
 * under its own key and is empty when unset, the allot server is empty, and the push and log
 * servers are fixed.
 */
package com.alibaba.tcms.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DailyServerConfig implements ServerConfig {

	@Override
	public String getIpList(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString("push_ip_list_dev_key", "");
	}

	@Override
	public String getAllotServer() {
		return "";
	}

	@Override
	public String getPushServer() {
		return "10.232.136.88:13000";
	}

	@Override
	public String getLogServerUrl() {
		return "http://10.232.136.85:8082/pushlogsrv";
	}

}
