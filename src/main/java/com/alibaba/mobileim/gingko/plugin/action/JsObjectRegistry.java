/*
 * Process-wide map from object name to the object whose annotated methods ActionRouter may invoke.
 */
package com.alibaba.mobileim.gingko.plugin.action;

import java.util.HashMap;
import java.util.Map;

public class JsObjectRegistry {

	private static JsObjectRegistry instance = null;

	private Map<String, Object> jsObjects = new HashMap<String, Object>();

	public synchronized static JsObjectRegistry getInstance() {
		if (instance == null) {
			instance = new JsObjectRegistry();
		}
		return instance;
	}

	/**
	 * Registering an existing name replaces the earlier object. The key is matched against the URI
	 * host.
	 */
	public void register(String key, Object jsObject) {
		jsObjects.put(key, jsObject);
	}

	public Object get(String objectName) {
		return jsObjects.get(objectName);
	}

}
