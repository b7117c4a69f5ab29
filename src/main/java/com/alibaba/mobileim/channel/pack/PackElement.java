/*
 * Parsed type header: tag, size code, and child headers for container types.
 */
package com.alibaba.mobileim.channel.pack;

import java.util.ArrayList;

public class PackElement {
	public byte tag; // TAG
	int sizeCode; // 长度类型
	ArrayList<PackElement> children = null;
}
