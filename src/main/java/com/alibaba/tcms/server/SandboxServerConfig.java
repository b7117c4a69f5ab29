/*
 * Server settings for the SANDBOX environment: the IP list comes from default SharedPreferences
 * under a sandbox key and is empty when unset, and the allot, push and log addresses are fixed,
 * with allot and push on one host.
 */
package com.alibaba.tcms.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SandboxServerConfig implements ServerConfig {

	@Override
	public String getIpList(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString("push_ip_list_sandbox_key", "");
	}

	@Override
	public String getAllotServer() {
		return "203.0.113.20";
	}

	@Override
	public String getPushServer() {
		return "203.0.113.20:443";
	}
	
	@Override
	public String getLogServerUrl() {
		return "http://203.0.113.30/pushlogsrv";
	}

}
