package com.alibaba.tcms.server;

/**
 * Process-wide holder of the current environment, which starts at ONLINE.
 */
public class EnvironmentManager {
	
	public static final EnvironmentManager instance = new EnvironmentManager();
	
	private Environment2 environment = Environment2.ONLINE;
	
	private EnvironmentManager(){}
	
	public static EnvironmentManager getInstance() {
		return instance;
	}
	
	public void setEnvironment(Environment2 environment) {
		this.environment = environment;
	}
	
	/**
	 * A new config is built on every call, so a later setEnvironment applies to the next call. A
	 * null environment falls through to the daily config.
	 */
	public ServerConfig getServerConfig() {
		if (environment == Environment2.ONLINE) {
			return new OnlineServerConfig();
		} else if (environment == Environment2.TEST) {
			return new TestServerConfig();
		} else if (environment == Environment2.PRE) {
			return new PreServerConfig();
		} else if(environment == Environment2.DAILY) {
			return new DailyServerConfig();
		}else if(environment == Environment2.SANDBOX) {
			return new SandboxServerConfig();
		}else {
			return new DailyServerConfig();
		}
	}

}
