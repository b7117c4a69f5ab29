/*
 * Fetches a system service by name, cast to whatever type the caller expects.
 */
package com.ixsalia.util;

import android.content.Context;

public class SystemServices {

	public static <T> T getService(Context c, String name) {
		// 注意：泛型方法中的<T>必须加在方法名的前面
		@SuppressWarnings("unchecked")
		T t = (T) c.getSystemService(name);
		return t;
	}
}
