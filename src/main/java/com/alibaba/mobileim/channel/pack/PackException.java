/*
 * Checked decoding error with a status code: 3 for length, 6 for unknown tags.
 */
package com.alibaba.mobileim.channel.pack;

@SuppressWarnings("serial")
public class PackException extends Exception {
	// get反序列化的错误类型，无错则为0
	private int statusCode = 0;

	// 只有反序列化时才有错误时
	public PackException(int anErrorCode, String message) {
		super(message);
		statusCode = anErrorCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

}
