package app.rx.util;

import c.b.c.f_2;

import io.reactivex.annotations.NonNull;

final class NoOpErrorConsumer implements f_2<Throwable> {

    /**
     * Discards every throwable, so the error stops here without being logged or rethrown.
     */
    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
        //no op.
    }
}
