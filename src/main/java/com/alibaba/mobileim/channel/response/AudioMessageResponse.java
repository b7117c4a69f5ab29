/*
 * Turns one incoming voice-message JSON into a single MessageItem held in a list, with the mime
 * type fixed to "amr" and the message type set to 2. The list is rebuilt on each packString call,
 * so it holds only the latest parse.
 */
package com.alibaba.mobileim.channel.response;

import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.pack.Packable;
import com.alibaba.mobileim.channel.util.ChannelUtil;
import com.alibaba.mobileim.channel.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioMessageResponse implements Packable {
	private List<MessageItem> items = new ArrayList<MessageItem>();
	@Override
	public String packData() {
		return null;
	}

	@Override
	public int packString(String data) {
		// Clearing first means a failed parse leaves an empty list rather than the previous
		// message.
		items.clear();
		try {
			JSONObject obj = new JSONObject(data);
			String fromId = obj.getString("fromId");
			int time = obj.getInt("msgSendTime");
			long uuid = obj.getLong("uuid");
			// A uuid of 0 is replaced by a locally generated id, so the item still gets a message
			// id.
			if (uuid == 0) {
				uuid = ChannelUtil.getUUID();
			}
			JSONObject content = obj.getJSONObject("msgContent");
			
			MessageItem item = new MessageItem();
			item.setFromId(fromId);
			item.setTime(time);
			item.setMsgId(uuid);
			item.setContent(content.getString("url"));
			item.setDuration(content.getInt("duration"));
			item.setFileSize(content.getInt("fileSize"));
			item.setMimeType("amr");
			item.setMessageType(2);
			items.add(item);
		} catch (JSONException e) {
			LogUtil.e("WxException", e.getMessage(), e);
		}
		// Returns 0 even after a JSON error, so callers must check for an empty list from
		// getItems.
		return 0;
	}
	public List<MessageItem> getItems() {
		return items;
	}

}
