/*
 * Server settings for the TEST environment: the IP list comes from default SharedPreferences under
 * a test key and is empty when unset, the allot host is fixed, and the push and log servers share
 * one address.
 */
package com.alibaba.tcms.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class TestServerConfig implements ServerConfig {

	@Override
	public String getIpList(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString("push_ip_list_test_key", "");
	}

	@Override
	public String getAllotServer() {
		return "allot.test.example";
	}

	@Override
	public String getPushServer() {
		return "10.125.5.71:13000";
	}
	
	@Override
	public String getLogServerUrl() {
		return "http://10.125.5.71:8080/pushlogsrv";
	}

}
