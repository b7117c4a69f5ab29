package com.ixsalia.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

/**
 * 保证线程安全
 *
 */
@SuppressLint("SimpleDateFormat")
final class DayFormatLocal extends ThreadLocal<SimpleDateFormat> {
	/**
	 * SimpleDateFormat is not thread-safe, so each thread builds its own for the day, without the time
	 * ("yyyy-MM-dd").
	 */
	@Override
	protected SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}
