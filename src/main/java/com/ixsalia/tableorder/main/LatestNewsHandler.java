/*
 * Handler that passes a message's text, parsed as an integer, to the activity's latest-news count.
 */
package com.ixsalia.tableorder.main;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.util.StringUtils;

/**
 * 更新最新消息
 *
 */
class LatestNewsHandler extends Handler {

    final TableOrderActivity activity;

    LatestNewsHandler(TableOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The message object must be a String; it is parsed through StringUtils before it is
        // handed on.
        String data = (String) msg.obj;
        activity.setLatestNews(StringUtils.parseInt(data));
    }
}
