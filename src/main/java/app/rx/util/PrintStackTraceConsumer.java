/*
 * Error consumer that prints the stack trace of each throwable it receives to standard error.
 */
package app.rx.util;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

final class PrintStackTraceConsumer implements Consumer<Throwable> {

    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
