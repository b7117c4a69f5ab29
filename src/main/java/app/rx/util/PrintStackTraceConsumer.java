package app.rx.util;

import c.b.c.f_2;

import io.reactivex.annotations.NonNull;

final class PrintStackTraceConsumer implements f_2<Throwable> {

    /**
     * Writes the trace to standard error; the error is not rethrown.
     */
    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
