/*
 * Handles two web-view bridge actions: opening a new page and checking login. execute picks the
 * branch by action name, and each branch reaches the page handler through the callback's web view.
 * Each branch ends with exactly one success or error call carrying an empty JsResult.
 */
package com.alibaba.mobileim.extra.xblink.jsbridge.handler;

import com.alibaba.mobileim.extra.xblink.jsbridge.JsCallback;
import com.alibaba.mobileim.extra.xblink.jsbridge.JsHandler;
import com.alibaba.mobileim.extra.xblink.jsbridge.JsResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PageLoginCommand extends JsHandler {

	/**
	 * A missing "url" key leaves url null, and a missing "login" key leaves it true, so
	 * {"url":"a"} opens page a with login required. Success is still sent when the web view has no
	 * page handler and no page opens.
	 */
	private void createNewPage(JsCallback jsCallback, String params) {
		JsResult result = new JsResult();
		String url = null;
		boolean login = true;

		try {
			JSONObject model = new JSONObject(params);
			if (model.has("url")) {
				url = model.getString("url");
			}
			if (model.has("login")) {
				login = model.getBoolean("login");
			}
		} catch (JSONException e) {
			// malformed parameters: no page is opened and an error callback is sent
			jsCallback.error(result);
			return;
		}
		if (jsCallback.getWebView().getPageHandler() != null) {
			jsCallback.getWebView().getPageHandler().createNewPage(jsCallback.getWebView().getContext(), url, login);
		}
		jsCallback.success(result);
	}

	/**
	 * Success needs both a page handler and a true answer from its needLogin; a missing handler or
	 * a false answer gives error. params is not read.
	 */
	private void needLogin(JsCallback jsCallback, String params) {
		JsResult result = new JsResult();
		if (jsCallback.getWebView().getPageHandler() != null) {
			if (jsCallback.getWebView().getPageHandler().needLogin(jsCallback.getWebView().getContext(), jsCallback.getWebView())) {
				jsCallback.success(result);
				return;
			}
		}
		jsCallback.error(result);
	}

	@Override
	public boolean execute(String action, String params, final JsCallback jsCallback) {
		if ("createNewPage".equals(action)) {
			createNewPage(jsCallback, params);
		} else if ("needLogin".equals(action)) {
			needLogin(jsCallback, params);
		}
		return false;
	}
}
