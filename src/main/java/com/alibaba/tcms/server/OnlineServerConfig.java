/*
 * Server settings for the ONLINE environment: the IP list is read from default SharedPreferences
 * under an online-specific key and is empty when unset, the allot and log servers are fixed hosts,
 * and the push server is empty.
 */
package com.alibaba.tcms.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class OnlineServerConfig implements ServerConfig {

	@Override
	public String getIpList(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString("push_ip_list_openim_online_key", "");
	}

	@Override
	public String getAllotServer() {
		return "allot.push.example";
	}

	@Override
	public String getPushServer() {
		return "";
	}
	
	@Override
	public String getLogServerUrl() {
		return "http://logs.push.example/pushlogsrv";
	}

}
