/*
 * Gives each thread its own SimpleDateFormat, built on first use from the app's date pattern
 * resource, because one SimpleDateFormat should not be shared between threads.
 */
package com.ixsalia.util;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;

import java.text.SimpleDateFormat;

/**
 * 保证线程安全
 *
 */
final class DateFormatLocal extends ThreadLocal<SimpleDateFormat> {
	@Override
	protected SimpleDateFormat initialValue() {
		return new SimpleDateFormat(RootApplication.getApplication().getString(R.string.pos_simpledateformat_date));
	}
}
