/*
 * Runnable that mails the raw push result under a subject made of the shop id and a fixed failure
 * text ending in 2; PushResultHandler starts it on its own thread when parseOrders yields null or
 * no orders.
 */
package com.ixsalia.takeaway;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.ToastUtil;

class NoOrdersParsedMailTask implements Runnable {
    final PushResultHandler parent;
    final String content;

    NoOrdersParsedMailTask(PushResultHandler parent, String content) {
        this.parent = parent;
        this.content = content;
    }

    @Override
    public void run() {
        ToastUtil.sendMail(
                new String[]{"crash@mail.example"},
                RootApplication.getIxsaliaPreferenceManager().getShopId() + "用户自动接单打印失败2",
                content,
                null, null);
    }
}
