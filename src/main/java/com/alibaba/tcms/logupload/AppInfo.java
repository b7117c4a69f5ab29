/*
 * Plain holder of app, user and device fields that LogEntry joins into every log line it formats.
 */
package com.alibaba.tcms.logupload;

public class AppInfo {
    public String appVersion;
    public String packageName;
    public String userId;
    public String appKey;
    public String channelId;
    public String ip;
    public String platform;
    public String deviceType;
    public String osVersion;
}
