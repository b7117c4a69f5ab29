/*
 * Runnable that mails the push result under a subject made of the shop id and a fixed failure text
 * ending in 3; PushResultHandler starts it on its own thread when the result is empty.
 */
package com.ixsalia.takeaway;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.ToastUtil;

class EmptyPushResultMailTask implements Runnable {
    final PushResultHandler parent;
    final String content;

    EmptyPushResultMailTask(PushResultHandler parent, String content) {
        this.parent = parent;
        this.content = content;
    }

    @Override
    public void run() {
        ToastUtil.sendMail(
                new String[]{"crash@mail.example"},
                RootApplication.getIxsaliaPreferenceManager().getShopId() + "用户自动接单打印失败3",
                content,
                null, null);
    }
}
