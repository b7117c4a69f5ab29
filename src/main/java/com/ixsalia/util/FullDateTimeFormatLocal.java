package com.ixsalia.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

/**
 * 保证线程安全
 *
 */
@SuppressLint("SimpleDateFormat")
final class FullDateTimeFormatLocal extends ThreadLocal<SimpleDateFormat> {
	/**
	 * SimpleDateFormat is not thread-safe, so each thread builds its own for the date and time to the second
	 * ("yyyy-MM-dd HH:mm:ss").
	 */
	@Override
	protected SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
}
