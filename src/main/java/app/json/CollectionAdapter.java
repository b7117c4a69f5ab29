/*
 * Converts between JSON arrays and Java collections by running a per-element Moshi adapter over
 * each item. FACTORY is the entry point that Moshi consults. It calls create, which looks up the
 * element adapter and wraps it in an ArrayListAdapter. Subclasses choose the collection class
 * through newCollection, and the shared read and write loops here do the rest.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

public abstract class CollectionAdapter<C extends Collection<T>, T> extends JsonAdapter<C> {

    public static final JsonAdapter.Factory FACTORY = new CollectionAdapterFactory();

    /**
     * The element type is taken from the collection's type argument, for example String for
     * ArrayList<String>. The result is always an ArrayListAdapter, whatever collection class the
     * type names.
     */
    static <T> JsonAdapter<Collection<T>> create(Type type, Moshi moshi) {
        JsonAdapter<T> elementAdapter = moshi.adapter(Types.collectionElementType(type, Collection.class));
        return new ArrayListAdapter(elementAdapter);
    }

    private final JsonAdapter<T> elementAdapter;

    CollectionAdapter(JsonAdapter<T> elementAdapter) {
        this.elementAdapter = elementAdapter;
    }


    abstract C newCollection();

    /**
     * The reader must be positioned at a JSON array. An empty array [] gives an empty collection,
     * and each element is decoded in order and appended with add.
     */
    public C fromJsonCollection(JsonReader reader) throws IOException {
        C result = newCollection();
        reader.beginArray();
        while (reader.hasNext()) {
            result.add(elementAdapter.fromJson(reader));
        }
        reader.endArray();
        return result;
    }

    /**
     * A null value is not handled here; the factory wraps this adapter in nullSafe, which writes
     * JSON null before this method is reached.
     */
    @Override
    public void toJson(JsonWriter writer, C value) throws IOException {
        writer.beginArray();
        for (T element : value) {
            elementAdapter.toJson(writer, element);
        }
        writer.endArray();
    }

    @Override
    public String toString() {
        // Gives a readable name in Moshi's error messages, built from the element adapter's own
        // name.
        return elementAdapter + ".collection()";
    }
}
