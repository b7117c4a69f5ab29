/*
 * Gives each thread its own SimpleDateFormat for the app's date-time pattern resource; a thread's
 * first get reads the pattern through RootApplication, so the application must already be set.
 */
package com.ixsalia.util;

import android.annotation.SuppressLint;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;

import java.text.SimpleDateFormat;

/**
 * 保证线程安全
 * 
 */
@SuppressLint("SimpleDateFormat")
final class DateTimeFormatLocal extends ThreadLocal<SimpleDateFormat> {
	@Override
	protected SimpleDateFormat initialValue() {
		return new SimpleDateFormat(RootApplication.getApplication().getString(R.string.pos_simpledateformat_datetime));
	}
}
