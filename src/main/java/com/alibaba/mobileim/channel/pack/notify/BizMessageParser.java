/*
 * Turns a JSON notification body into a NotifyPlugin. The outer object's "biz" member is read as a
 * string and parsed again as JSON by parseBizMessage. The resulting fields are copied over, with
 * the integer flag turned into text, so 3 becomes "3". Malformed JSON at either level, or a
 * missing or empty "biz", gives null.
 */
package com.alibaba.mobileim.channel.pack.notify;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.mimsc.NotifyPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class BizMessageParser {
	public static NotifyPlugin parseNotifyPlugin(String body) {
		try {
			JSONObject json = new JSONObject(body);
			String bizJson = null;
			{
				if (json.has("biz")) {
					bizJson = json.getString("biz");
				}
			}
			BizMessage bizMessage = parseBizMessage(bizJson);
			if (bizMessage != null) {
				NotifyPlugin notifyPlugin = new NotifyPlugin();
				notifyPlugin.setData(bizMessage.getData());
				notifyPlugin.setMsgType(bizMessage.getType());
				notifyPlugin.setSummary(bizMessage.getSummary());
				notifyPlugin.setFromAppId(bizMessage.getFromAppId());
				notifyPlugin.setToAppId(bizMessage.getToAppId());
				notifyPlugin.setFlag(bizMessage.getFlag() + "");
				return notifyPlugin;
			}
		} catch (JSONException e) {

		}

		return null;
	}

	/**
	 * Every key is optional, and absent keys leave the BizMessage defaults. A key present with the
	 * wrong type, such as a non-numeric "type", throws JSONException and the whole message becomes
	 * null.
	 */
	private static BizMessage parseBizMessage(String body) {
		if (TextUtils.isEmpty(body)) {
			return null;
		}
		BizMessage bizMessage = new BizMessage();
		try {
			JSONObject json = new JSONObject(body);
			if (json.has("summary")) {
				bizMessage.setSummary(json.getString("summary"));
			}
			if (json.has("type")) {
				bizMessage.setType(json.getInt("type"));
			}
			if (json.has("data")) {
				bizMessage.setData(json.getString("data"));
			}
			if (json.has("fromappid")) {
				bizMessage.setFromAppId(json.getInt("fromappid"));
			}
			if (json.has("toappid")) {
				bizMessage.setToAppId(json.getInt("toappid"));
			}
			if (json.has("flag")) {
				bizMessage.setFlag(json.getInt("flag"));
			}
		} catch (JSONException e) {
			return null;
		}
		return bizMessage;
	}
}
