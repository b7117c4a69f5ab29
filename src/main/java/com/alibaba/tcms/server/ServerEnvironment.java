/*
 * The five selectable server environments, each tagged with an int code.
 */
package com.alibaba.tcms.server;

public enum ServerEnvironment {
	ONLINE(0),
	TEST(1),
	PRE(2),
	DAILY(3),
	SANDBOX(4);

	private final int type;

	private ServerEnvironment(int type) {
		this.type = type;
	}

}
