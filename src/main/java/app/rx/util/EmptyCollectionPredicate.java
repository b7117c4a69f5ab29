package app.rx.util;

import c.b.c.h_2;

import io.reactivex.annotations.NonNull;

import java.util.Collection;

final class EmptyCollectionPredicate implements h_2<Collection<?>, Boolean> {

    /**
     * True only for an empty collection; a null collection throws NullPointerException.
     */
    @Override
    public Boolean apply(@NonNull Collection<?> collection) throws Exception {
        return collection.isEmpty();
    }
}
