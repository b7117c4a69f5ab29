/*
 * Serializable payload for one notification, passed through alarm intents and read by
 * NoticeManager.
 */
package com.alibaba.tcms.notice;

import android.text.TextUtils;

import java.io.Serializable;

public class NoticeData implements Serializable {

    /**
     * Copied from NoticeConfig when the object is created, so later config changes do not affect
     * it.
     */
    public int smallIcon = NoticeConfig.defaultIcon;
    public String title;
    public String content;
    public String imageUrl;
    public long msgId;
    public int ack;
    public String eventId;
    public boolean vibrate;
    public boolean tip;
    public String action;
    public String appName;
    public long scheduledTime;

    /**
     * Falls back to appName when the title is null or empty.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return appName;
        } else {
            return title;
        }
    }
}
