/*
 * Server settings for the PRE environment: the IP list comes from default SharedPreferences under
 * its own key and is empty when unset, with a fixed allot address, a fixed log URL and an empty
 * push server.
 */
package com.alibaba.tcms.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreServerConfig implements ServerConfig {

	@Override
	public String getIpList(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString("push_ip_list_pre_key", "");
	}

	@Override
	public String getAllotServer() {
		return "203.0.113.10";
	}

	@Override
	public String getPushServer() {
		return "";
	}

	@Override
	public String getLogServerUrl() {
		return "http://10.125.5.71:8080/pushlogsrv";
	}

}
