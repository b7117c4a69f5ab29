/*
 * Server endpoints per environment, implemented once for each ServerEnvironment.
 */
package com.alibaba.tcms.server;

import android.content.Context;

public interface ServerConfig {
	public String getIpList(Context context);
	public String getAllotServer();
	public String getPushServer();
	public String getLogServerUrl();
}
