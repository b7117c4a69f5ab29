/*
 * Error consumer that discards every throwable it receives, so subscriber errors produce no
 * output.
 */
package app.rx.util;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

final class NoOpErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
        //no op.
    }
}
