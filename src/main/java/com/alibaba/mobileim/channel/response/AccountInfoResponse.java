/*
 * Parses an account-info JSON reply into six fields that are read back through the getters. It
 * only receives data, since packData returns null. Until packString succeeds, the getters return 0
 * or null.
 */
package com.alibaba.mobileim.channel.response;

import com.alibaba.mobileim.channel.pack.Packable;
import com.alibaba.mobileim.channel.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoResponse implements Packable {
	private long tid;
	private String name;
	private String recommender;
	private String validateCode;
	private String manager;
	private String ackId;
	@Override
	public String packData() {
		return null;
	}
	public String getManager() {
		return manager;
	}
	public String getName() {
		return name;
	}
	public String getAckId() {
		return ackId;
	}
	@Override
	public int packString(String data) {
		try
		{
			JSONObject obj = new JSONObject(data);
			tid = obj.getLong("tid");
			name = obj.getString("name");
			recommender = obj.getString("recommender");
			validateCode = obj.getString("validatecode");
			manager = obj.getString("manager");
			ackId = obj.getString("ackId");
		}
		catch(JSONException e)
		{
			LogUtil.e("WxException", e.getMessage(), e);
			return -1;
		}
		return 0;
	}
	public String getRecommender()
	{
		return recommender;
	}
	public long getTid()
	{
		return tid;
	}
	public String getValidateCode() {
		return validateCode;
	}
}
