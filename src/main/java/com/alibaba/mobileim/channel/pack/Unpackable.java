/*
 * Contract for objects that fill themselves from a received byte array.
 */
package com.alibaba.mobileim.channel.pack;

public interface Unpackable {
	public abstract int unpackData(byte[] buffer);
}
