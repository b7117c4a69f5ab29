/*
 * Parses a batch envelope holding a tid, a raw JSON array of messages, an optional ackId and an
 * optional offline flag. The messages are left unparsed for the caller to handle. It only receives
 * data.
 */
package com.alibaba.mobileim.channel.response;

import com.alibaba.mobileim.channel.pack.Packable;
import com.alibaba.mobileim.channel.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageBatchResponse implements Packable {
	private long tid;
	private JSONArray messages;
	private String ackId;
	private boolean offline;

	@Override
	public String packData() {
		return null;
	}
	
	
	public String getAckId() {
		return ackId;
	}
	
	public long getTid() {
		return tid;
	}

	@Override
	public int packString(String data) {
		try
		{
			JSONObject obj = new JSONObject(data);
			// ackId and isOffline are optional; when absent, those fields keep their default or
			// earlier values.
			if (obj.has("ackId")) {
				ackId = obj.getString("ackId");
			}
			if (obj.has("isOffline")) {
				// Only the value 1 means offline; any other integer means not offline.
				offline = obj.getInt("isOffline") == 1 ? true : false;
			}
			tid = obj.getLong("tid");
			messages = obj.getJSONArray("messages");
		}
		catch(JSONException e)
		{
			LogUtil.e("WxException", e.getMessage(), e);
			// A missing tid or messages array is logged and returns -1.
			return -1;
		}
		return 0;
	}

	public boolean isOffline() {
		return offline;
	}

	public JSONArray getMessages() {
		return messages;
	}
}
