/*
 * Data holder for one SMS template: event type, message text, template code and sign name. A
 * nested enum maps each kind of SMS to a template code string.
 */
package com.ixsalia.member.setting.sms;

public class SmsTemplate {

	private String eventType;
	private String message;
	private String templateCode;
	private String signName;
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	public void setSignName(String signName) {
		this.signName = signName;
	}
	public String getEventType() {
		return eventType;
	}
	public String getMessage() {
		return message;
	}
	public String getTemplateCode() {
		return templateCode;
	}
	public String getSignName() {
		return signName;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public enum SmsType{
		/**
		 * Both constants carry the same value, so getValue cannot tell PROMOTION from NOTICE.
		 */
		PROMOTION("SMS_90360012"),NOTICE("SMS_90360012");

		SmsType(String value) {
			mValue = value;
		}

		private String mValue;
		public String getValue() {
			return mValue;
		}
	}
}
