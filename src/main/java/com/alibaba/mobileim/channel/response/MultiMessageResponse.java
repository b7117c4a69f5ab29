/*
 * Splits a compound message into one MessageItem per part, where each part is a two-element array
 * of a tag and a string. Tag "P" gives type 6, or type 1 with a thumbnail preview when the string
 * is an http URL. "G" returns a single action item at once, "Z" parts are skipped, and other tags
 * become type-0 text with security info applied. All items share the sender and time and get
 * consecutive ids.
 */
package com.alibaba.mobileim.channel.response;

import android.graphics.Rect;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.ChannelContext;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.pack.Packable;
import com.alibaba.mobileim.channel.captcha.CaptchaSizePolicy;
import com.alibaba.mobileim.channel.util.ChannelUtil;
import com.alibaba.mobileim.channel.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//多媒体消息 复合消息
public class MultiMessageResponse implements Packable {
	private List<MessageItem> items = new ArrayList<MessageItem>();
	
	@Override
	public String packData() {
		return null;
	}

	@Override
	public int packString(String data) {
		items.clear();
		JSONObject obj = null;
		JSONArray contents = null;
		try {
			obj = new JSONObject(data);
			String fromId = obj.getString("fromId");
			int time = obj.getInt("msgSendTime");
			// The server uuid is kept separately because an action part reuses it unchanged, while
			// the other parts take incremented ids.
			long uuid_web = obj.getLong("uuid");
			long uuid = uuid_web;
			if (uuid == 0) {
				uuid = ChannelUtil.getUUID();
			}
			
			contents = new JSONArray();
			// msgContent may be an array or a single object. When getJSONArray fails, the object
			// is wrapped into a one-element array; if it is neither, the fallback throws to the
			// outer catch.
			try{
				contents = obj.getJSONArray("msgContent");
			}catch(Exception ex){
				contents.put(obj.getJSONObject("msgContent"));
			}
			JSONObject securityObj = null;
			if (obj.has("securityInfo")) {
				securityObj = obj.getJSONObject("securityInfo");
			}
			for (int i = 0, len = contents.length(); i < len; i++) {
				MessageItem item = new MessageItem();
				item.setFromId(fromId);
				item.setTime(time);
				// The post-increment gives ids in order; with uuid 100 and three parts the ids are
				// 100, 101 and 102. An id is used up even when its part is later skipped.
				item.setMsgId(uuid ++);
				
				// Each element is read as a string and parsed again as an array. A part that is
				// not array text throws and ends the parse, keeping the items gathered so far.
				JSONArray childContents = new JSONArray(contents.optString(i));
				// Parts whose length is not two are still added, carrying only sender, time and
				// id.
				if (childContents.length() == 2) {
					String messageContent = childContents.optString(1).trim();
					if (TextUtils.isEmpty(messageContent)) {
						continue;
					}
					
					if("P".equals(childContents.optString(0))){
						item.setMessageType(6);
						item.setContent(messageContent);
						// An http-prefixed value is treated as an image URL: the type switches to
						// 1 and the preview is a thumbnail sized by CaptchaSizePolicy.
						if (!TextUtils.isEmpty(messageContent) && messageContent.startsWith("http")) {
							CaptchaSizePolicy policy = new CaptchaSizePolicy(ChannelContext.getApplication());
							Rect bounds = new Rect();
							bounds = policy.computeBounds(bounds);
							String imageUrl = ChannelUtil.getThumbnailUrl(messageContent, bounds.width(), bounds.height());
							item.setPreviewUrl(imageUrl);
							item.setMessageType(1);
						}
					}else if("G".equals(childContents.optString(0))){
						// An action part discards all earlier parts and returns at once with this
						// item alone, using the original server uuid, even when that is 0.
						item.setMessageType(8);
						item.setMsgId(uuid_web);
						ChannelUtil.parseActionMessage(messageContent, item);
						items.clear();
						items.add(item);
						return 0;
					}else if("Z".equals(childContents.optString(0))){
						continue;
					}else{
						// Only text parts get security info, which is passed as a string and
						// parsed again by applySecurityInfo.
						if (securityObj != null) {
							applySecurityInfo(item, securityObj.toString());
						}
						item.setMessageType(0);
						item.setContent(messageContent);
					}
					items.add(item);
				} else {
					items.add(item);
				}
			}
		} catch (JSONException e) {
			LogUtil.e("WxException", e.getMessage(), e);
		}
		return 0;
	}

	public List<MessageItem> getItems() {
		return items;
	}
	
	/**
	 * Sets the security level only when the key is present, and always sets the tips, which may be
	 * an empty list.
	 */
	private void applySecurityInfo(MessageItem item, String data) {
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject secObj = new JSONObject(data);
				if (secObj.has("security")) {
					int security = secObj.optInt("security");
					item.setSecurity(security);
				}
				item.setSecurityTips(parseTips(secObj));
			} catch (JSONException e) {
				LogUtil.e("WxException", e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Collects the non-empty "ntf_msg" strings in array order, skipping entries that are not
	 * objects or lack the key.
	 */
	private List<String> parseTips(JSONObject json) {
		List<String> tips = new ArrayList<String>();
		if (json.has("tips")) {
			JSONArray tipsObj = json.optJSONArray("tips");
			for (int i = 0; i < tipsObj.length(); i++) {
				JSONObject obj = tipsObj.optJSONObject(i);
				if (obj != null && obj.has("ntf_msg")) {
					String msg = obj.optString("ntf_msg");
					if (!ChannelUtil.isEmpty(msg)) {
						tips.add(msg);
					}
				}
			}
		}
		return tips;
	}
}
