/*
 * Holds the process-wide selected ServerEnvironment and turns it into the matching ServerConfig;
 * callers switch it with setEnvironment and read it with getServerConfig.
 */
package com.alibaba.tcms.server;

public class EnvironmentManager {
	
	public static final EnvironmentManager instance = new EnvironmentManager();
	
	/**
	 * Stays ONLINE until setEnvironment is called.
	 */
	private ServerEnvironment environment = ServerEnvironment.ONLINE;
	
	private EnvironmentManager(){}
	
	public static EnvironmentManager getInstance() {
		return instance;
	}
	
	public void setEnvironment(ServerEnvironment environment) {
		this.environment = environment;
	}
	
	/**
	 * Builds a fresh config on each call; a null environment falls through to the DAILY config.
	 */
	public ServerConfig getServerConfig() {
		if (environment == ServerEnvironment.ONLINE) {
			return new OnlineServerConfig();
		} else if (environment == ServerEnvironment.TEST) {
			return new TestServerConfig();
		} else if (environment == ServerEnvironment.PRE) {
			return new PreServerConfig();
		} else if(environment == ServerEnvironment.DAILY) {
			return new DailyServerConfig();
		}else if(environment == ServerEnvironment.SANDBOX) {
			return new SandboxServerConfig();
		}else {
			return new DailyServerConfig();
		}
	}

}
