/*
 * Parses a user-management notice into one MessageItem whose type is fixed at construction. It
 * sets sender, time, id and the whole raw JSON as content, plus userId and userName when
 * msgContent has them. The same item is reused across calls.
 */
package com.alibaba.mobileim.channel.response;

import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.pack.Packable;
import com.alibaba.mobileim.channel.util.ChannelUtil;
import com.alibaba.mobileim.channel.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	用户管理相关的消息
 */
public class UserInfoMessageResponse implements Packable {
	private MessageItem item;

	/**
	 * The item is created here, so getItem never returns null, even before a parse or after a
	 * failed one.
	 */
	public UserInfoMessageResponse(int messageType) {
		item = new MessageItem();
		item.setMessageType(messageType);
	}

	@Override
	public String packData() {
		return null;
	}

	@Override
	public int packString(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			String fromId = obj.getString("fromId");
			int time = obj.getInt("msgSendTime");
			long uuid = obj.getLong("uuid");
			if (uuid == 0) {
				uuid = ChannelUtil.getUUID();
			}
			JSONObject temp = obj.getJSONObject("msgContent");
			String userId = null;
			String userName = null;
			// When a key is absent, the user id or name stays unset or keeps the value from an
			// earlier parse.
			if(temp.has("userId")) {
				userId  = temp.getString("userId");
				item.setUserId(userId);
			}
			if(temp.has("userName")) {
				userName  = temp.getString("userName");
				item.setUserName(userName);
			}
			
			item.setFromId(fromId);
			item.setTime(time);
			item.setMsgId(uuid);
			// The full input string, not just msgContent, is stored as the content.
			item.setContent(data);
		} catch (JSONException e) {
			LogUtil.e("WxException", e.getMessage(), e);
		} 
		// Always returns 0; on a JSON error, fields set earlier in the call stay, and the rest
		// keep their previous values.
		return 0;
	}

	public MessageItem getItem() {
		return item;
	}
}
