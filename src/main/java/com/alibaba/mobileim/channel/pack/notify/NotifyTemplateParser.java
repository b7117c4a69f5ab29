/*
 * Builds a template notification from JSON with two parts. The "BIZ" object becomes a
 * NotifyTemplate via parseTemplateInfo. The "TMP" object is serialized whole as the template
 * content after the template's bizType is added to it. A null body, a missing or unreadable "BIZ",
 * or a "BIZ" without "tmpId" gives null. A missing or non-object "TMP" still yields a plugin, with
 * null content.
 */
package com.alibaba.mobileim.channel.pack.notify;

import com.alibaba.mobileim.channel.itf.mimsc.NotifyPlugin;
import com.alibaba.mobileim.channel.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyTemplateParser {
	public static NotifyPlugin parseTemplateNotify(String msgBody) {
		NotifyTemplate template = null;
		String bodyJson = null;
		if (msgBody != null) {
			JSONObject json;
			try {
				json = new JSONObject(msgBody);
				{
					JSONObject templateJsonObject = json.getJSONObject("BIZ");
					if (templateJsonObject == null) {
						return null;
					} else {
						template = parseTemplateInfo(templateJsonObject);
					}
				}
			} catch (JSONException e) {
				LogUtil.e("WxException", e.getMessage(), e);
				return null;
			}
			// This runs only after "BIZ" parsed, so an error here leaves the template in place and
			// only the content null.
			try {
				Object bodyObject = json.get("TMP");
				if (bodyObject instanceof JSONObject) {
					JSONObject content = (JSONObject) bodyObject;
					if (template != null) {
						// When "BIZ" had no bizType, this writes an empty string into the content.
						content.put("bizType", template.bizType);
					}
					bodyJson = content.toString();
				}
			} catch (JSONException e) {
				LogUtil.e("WxException", e.getMessage(), e);
				bodyJson = null;
			}
		}

		if (template == null) {
			return null;
		}

		NotifyPlugin notifyPlugin = new NotifyPlugin();
		notifyPlugin.setItemId(template.mItemId);
		notifyPlugin.setExpireTime(template.expTime);
		notifyPlugin.setTemplateId(template.tmpId);
		notifyPlugin.setTitle(template.mTitle);
		notifyPlugin.setIcon(template.mIcon);
		notifyPlugin.setSummary(template.summary);
		notifyPlugin.setTemplateContent(bodyJson);
		notifyPlugin.setActionJson(template.actionJson);
		notifyPlugin.setNotifyFlag(16);
		notifyPlugin.setMsgType(template.bizMode);
		return notifyPlugin;
	}

	/**
	 * tmpId is mandatory, and without it the method returns null. Other keys are optional and keep
	 * the NotifyTemplate defaults. Any wrongly typed value is logged and gives null.
	 */
	private static NotifyTemplate parseTemplateInfo(JSONObject json) {
		NotifyTemplate template = new NotifyTemplate();
		try {
			if (json.has("tmpId")) {
				template.tmpId = json.getInt("tmpId");
				if (json.has("title")) {
					template.mTitle = json.getString("title");
				}
				if (json.has("summary")) {
					template.summary = json.getString("summary");
				}
				if (json.has("bizType")) {
					template.bizType = json.getString("bizType");
				}
				if (json.has("icon")) {
					template.mIcon = json.getString("icon");
				}
				if (json.has("bizMode")) {
					template.bizMode = json.getInt("bizMode");
				}
				if (json.has("action")) {
					final JSONArray actionArray = json.getJSONArray("action");
					// For example, [{"k":1}] becomes {"action":[{"k":1}]}.
					template.actionJson = "{\"action\":" + actionArray.toString() + "}";
				}
				if (json.has("expTime")) {
					template.expTime = json.getInt("expTime");
				}
				if (json.has("itemId")) {
					template.mItemId = json.getString("itemId");
				}
				if (json.has("body")) {
					template.body = json.getString("body");
				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			LogUtil.e("WxException", e.getMessage(), e);
			return null;
		}
		return template;
	}

	/**
	 * Adds 4194304 (2^22), so 5 becomes 4194309. If that bit is already set, the sum carries into
	 * the next bit.
	 */
	public static int addBizFlag(int oldFlag) {
		return oldFlag + 4194304;
	}
}
