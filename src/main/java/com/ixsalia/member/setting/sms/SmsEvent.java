/*
 * Record of one SMS event made of six strings: id, type, timestamp, content, detail and extra.
 * After construction the timestamp is the only field that can change, through setTimeStamp; the
 * other fields have getters only.
 */
package com.ixsalia.member.setting.sms;

public class SmsEvent {
    private String eventId;
    private String eventType;
    private String timeStamp;
    private String content;
    private String detail;
    private String extra;

    /**
     * Leaves all six fields null, and only the timestamp can be filled in later.
     */
    public SmsEvent() {
    }

    /**
     * This constructor takes no timestamp, so it stays null until setTimeStamp is called.
     */
    public SmsEvent(String eventId, String eventType, String content, String detail, String extra) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.content = content;
        this.detail = detail;
        this.extra = extra;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getDetail() {
        return detail;
    }
}
