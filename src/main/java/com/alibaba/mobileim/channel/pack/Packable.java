/*
 * Contract for objects that pack themselves into a String for transport.
 */
package com.alibaba.mobileim.channel.pack;

public interface Packable {
	/**
	 * 打包成byte进行网络传输,必须覆盖
	 */
	public abstract String packData();

	public abstract int packString(String data);
}
