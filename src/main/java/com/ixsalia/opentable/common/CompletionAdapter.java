/*
 * Bridges a Netty channel future to a CompletionCallback by reporting whether the write finished
 * successfully.
 */
package com.ixsalia.opentable.common;

final class CompletionAdapter implements io.netty.channel.ChannelFutureListener {

    final CompletionCallback callback;

    CompletionAdapter(CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void operationComplete(io.netty.channel.ChannelFuture future) throws Exception {
        if (callback != null) {
            // A null callback is skipped, and success needs the future to be both done and
            // successful.
            callback.onComplete(future.isSuccess() && future.isDone());
        }
    }
}
