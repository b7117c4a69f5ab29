package com.ixsalia.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

/**
 * 保证线程安全
 *
 */
@SuppressLint("SimpleDateFormat")
final class TimeFormatLocal extends ThreadLocal<SimpleDateFormat> {
	/**
	 * SimpleDateFormat is not thread-safe, so each thread builds its own for the time of day
	 * ("HH:mm:ss").
	 */
	@Override
	protected SimpleDateFormat initialValue() {
		return new SimpleDateFormat("HH:mm:ss");
	}
}
