/*
 * Tells Moshi which requested types get a CollectionAdapter. It answers only for unannotated types
 * whose raw class is exactly ArrayList, and returns null otherwise so Moshi keeps searching its
 * other factories.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Set;

final class CollectionAdapterFactory implements JsonAdapter.Factory {
    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        // Strips type arguments, so ArrayList<String> gives ArrayList.class for the identity check
        // below.
        Class<?> rawType = Types.getRawType(type);

        // only unannotated ArrayList types are handled here
        if (!annotations.isEmpty()) {
            return null;
        }
        // Identity comparison, so subclasses of ArrayList and other List types fall through to
        // null.
        if (rawType == ArrayList.class) {
            return CollectionAdapter.create(type, moshi).nullSafe();
        } else {
            return null;
        }
    }
}
