/*
 * Reads Android system properties by reflection, looking up the hidden class and its get and
 * getInt methods once and keeping them in static fields for later calls.
 */
package com.ixsalia.util;

import java.lang.reflect.Method;

/** 通过反射读取 android.os.SystemProperties */
public class SystemPropertyReader {
	private static Class<?> propertiesClass;
	private static Method getPropertyMethod;
	private static Method getIntPropertyMethod;

	public static String get(String key, String defaultValue) {
		init();
		String value = null;
		try {
			// The methods are static, so the class object passed as receiver is ignored; on any
			// failure this returns null, not defaultValue.
			value = (String) getPropertyMethod.invoke(propertiesClass, key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	public static int getInt(String key, int defaultValue) {
		init();
		int value = defaultValue;
		try {
			// On failure here, value keeps defaultValue.
			value = (Integer)getIntPropertyMethod.invoke(propertiesClass, key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	private static void init() {
		try {
			if (propertiesClass == null) {
				propertiesClass = Class.forName("android.os.SystemProperties");
				getPropertyMethod = propertiesClass.getDeclaredMethod("get", String.class, String.class);
				getIntPropertyMethod = propertiesClass.getDeclaredMethod("getInt", String.class, int.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
