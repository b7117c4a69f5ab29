package com.ixsalia.opentable.common;

final class CompletionAdapter implements io.netty.channel.x {

    final CompletionCallback callback;

    CompletionAdapter(CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(io.netty.channel.t future) throws Exception {
        if (callback != null) {
            callback.onComplete(future.mk() && future.isDone());
        }
    }
}
