/*
 * Function that returns the logical negation of each Boolean it receives, for use in an Observable
 * map step.
 */
package app.rx.util;

import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;

final class BooleanNegator implements Function<Boolean, Boolean> {

    @Override
    public Boolean apply(@NonNull Boolean aBoolean) throws Exception {
        return !aBoolean;
    }
}
