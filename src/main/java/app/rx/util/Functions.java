/*
 * Static entry point for small RxJava helpers: two shared error consumers, one ignoring throwables
 * and one printing them, and methods that return a new emptiness check or negation function on
 * each call.
 */
package app.rx.util;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collection;

public class Functions {

    public static final Consumer<Throwable> ignoreErrors = new NoOpErrorConsumer();
    public static final Consumer<Throwable> printStackTrace = new PrintStackTraceConsumer();

    public static Function<Collection<?>, Boolean> isEmpty() {
        return new EmptyCollectionPredicate();
    }


    /**
     * Negates a boolean
     */
    public static Function<Boolean, Boolean> negate() {
        return new BooleanNegator();
    }

}
