/*
 * Function that maps a collection to true when it holds no elements and to false otherwise.
 */
package app.rx.util;

import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;

import java.util.Collection;

final class EmptyCollectionPredicate implements Function<Collection<?>, Boolean> {

    @Override
    public Boolean apply(@NonNull Collection<?> collection) throws Exception {
        return collection.isEmpty();
    }
}
