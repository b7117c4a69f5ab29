/*
 * Builds an outgoing acknowledgement: setOperation and setAckId fill the two fields, then packData
 * serialises them as a JSON object. Parsing incoming data does nothing and returns 0.
 */
package com.alibaba.mobileim.channel.response;

import com.alibaba.mobileim.channel.pack.Packable;
import com.alibaba.mobileim.channel.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationAckPacket implements Packable {
	private String operation;
	private String ackId;

	@Override
	public int packString(String data) {
		return 0;
	}

	@Override
	public String packData() {
		JSONObject obj = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so an unset field is left out of
			// the output.
			obj.put("operation", operation);
			obj.put("ackId", ackId);
			return obj.toString();
		} catch (JSONException e) {
			LogUtil.e("WxException", e.getMessage(), e);
		}
		// null is returned only when put throws.
		return null;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public void setAckId(String ackId) {
		this.ackId = ackId;
	}

}
