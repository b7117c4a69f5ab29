package app.rx.util;

import c.b.c.h_2;

import io.reactivex.annotations.NonNull;

final class BooleanNegator implements h_2<Boolean, Boolean> {

    /**
     * The argument is unboxed, so a null Boolean throws NullPointerException.
     */
    @Override
    public Boolean apply(@NonNull Boolean aBoolean) throws Exception {
        return !aBoolean;
    }
}
