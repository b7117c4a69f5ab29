/*
 * Holder for template fields; strings default to empty and numbers to 0 when absent.
 */
package com.alibaba.mobileim.channel.pack.notify;

class NotifyTemplate {
    int tmpId;
    String mTitle = "";              //0~100, utf8
    String summary = "";             //0~30
    String bizType = "";             //0~240
    String mItemId = "";             //0~30
    String actionJson = "";          //json
    int bizMode = 0;
    int expTime = 0;
    String mIcon = "";               //URL, 0~1000
    String body = "";
}
