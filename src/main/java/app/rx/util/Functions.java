package app.rx.util;

import c.b.c.f_2;
import c.b.c.h_2;

import java.util.Collection;

public class Functions {

    /**
     * Neither consumer holds state, so one shared instance of each serves every caller.
     */
    public static final f_2<Throwable> ignoreErrors = new NoOpErrorConsumer();
    public static final f_2<Throwable> printStackTrace = new PrintStackTraceConsumer();

    public static h_2<Collection<?>, Boolean> isEmpty() {
        return new EmptyCollectionPredicate();
    }


    /**
     * Negates a boolean
     */
    public static h_2<Boolean, Boolean> negate() {
        return new BooleanNegator();
    }

}
