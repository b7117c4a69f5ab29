/*
 * Receives the outcome of an action: a returned intent, a result map or an error code.
 */
package com.alibaba.mobileim.gingko.plugin.action;

import android.content.Intent;

import java.util.Map;

public interface ActionCallback {
	void onResult(int requestCode, Intent data);

	void onSuccess(Map<String, Object> resultMap);

	void onError(int code, String message);
}
