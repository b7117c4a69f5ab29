package com.ixsalia.tableorder.ordertool.dispatch;

import com.ixsalia.util.LogUtil;

import io.netty.channel.t;
import io.netty.channel.x;

class SendStatusListener implements x {
    final TableOrderSender owner;

    SendStatusListener(TableOrderSender owner) {
        this.owner = owner;
    }

    @Override
    public void a(t future) throws Exception {
        if (future.mk()) {
            LogUtil.v("send ok 3001");
        } else {
            LogUtil.v("send fail 3001");
        }
    }
}
