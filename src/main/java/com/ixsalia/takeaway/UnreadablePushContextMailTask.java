package com.ixsalia.takeaway;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.ToastUtil;

class UnreadablePushContextMailTask implements Runnable {
    final PushResultHandler parent;
    final String content;

    UnreadablePushContextMailTask(PushResultHandler parent, String content) {
        this.parent = parent;
        this.content = content;
    }

    @Override
    public void run() {
        // Mails the raw push result, tagged with the shop id and failure 1, meaning push_context
        // could not be read.
        ToastUtil.sendMail(
                new String[]{"crash@mail.example"},
                RootApplication.getIxsaliaPreferenceManager().getShopId() + "用户自动接单打印失败1",
                content ,
                null, null);
    }
}
