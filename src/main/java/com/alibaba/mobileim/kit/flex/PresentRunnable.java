/*
 * Runs on the handler that ParseActionRunnable posts to, and passes the custom message it built to
 * the CloudReplyViewManager presenter's sendMessage.
 */
package com.alibaba.mobileim.kit.flex;

import app.message.Message2;

class PresentRunnable implements Runnable {
    final ParseActionRunnable parseActionRunnable;
    final Message2 item;

    PresentRunnable(ParseActionRunnable parseActionRunnable, Message2 item) {
        this.parseActionRunnable = parseActionRunnable;
        this.item = item;
    }

    @Override
    public void run() {
        parseActionRunnable.actionClickListener.cloudReplyViewManager.mPresenter.sendMessage(item);
    }
}
