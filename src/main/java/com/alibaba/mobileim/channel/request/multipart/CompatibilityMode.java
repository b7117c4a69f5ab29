package com.alibaba.mobileim.channel.request.multipart;

/**
 * Code switching on this enum has exactly these two cases to handle.
 */
public enum CompatibilityMode {
	/**
	 * Strict RFC compatibility mode.
	 */
	STRICT,
	
	/**
	 * Browser compatibility mode.
	 */
	BROWSER_COMPATIBLE,

}
