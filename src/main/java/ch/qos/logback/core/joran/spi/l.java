package ch.qos.logback.core.joran.spi;

public class l {

    // True when the object is non-null and its class is not annotated with NoAutoStart.
    public static boolean Z(Object object) {
        boolean result = false;
        if (object == null) {
            return false;
        }
        // Checks the runtime class; a superclass's NoAutoStart counts only if it is @Inherited.
        NoAutoStart noAutoStart = object.getClass().getAnnotation(NoAutoStart.class);
        if (noAutoStart == null) {
            result = true;
        }
        return result;
    }

}
