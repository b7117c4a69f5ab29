/*
 * Plain holder for one business notification: its summary, type, data, source and target app ids,
 * and flag. BizMessageParser fills it from JSON and copies it into a NotifyPlugin. Fields that the
 * JSON leaves out keep null or 0.
 */
package com.alibaba.mobileim.channel.pack.notify;

public class BizMessage {
	private String summary; // 消息摘要
	private int type; // 消息类型
	private String data; // 消息体
	private int toAppId; // 消息目标的应用id
	private int fromAppId; // 消息来源的应用id
	private int flag; // 消息标志
	public int getFlag() {
		return flag;
	}

	public int getFromAppId() {
		return fromAppId;
	}

	public int getToAppId() {
		return toAppId;
	}

	public String getData() {
		return data;
	}

	public String getSummary() {
		return summary;
	}

	public int getType() {
		return type;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setFromAppId(int fromAppId) {
		this.fromAppId = fromAppId;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setToAppId(int toAppId) {
		this.toAppId = toAppId;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
