/*
 * Offers static shortcuts over one shared Moshi instance. Each method looks up an adapter for the
 * given class or Type and converts in one direction, either to a JSON string or from a string or
 * JsonReader. Callers must assign the moshi field before any call.
 */
package app.json;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * holds the shared Moshi instance used for JSON conversion
 */
public class JsonUtils {

    /**
     * Every method dereferences this field, so a call made before it is set throws
     * NullPointerException.
     */
    public static Moshi moshi;

    //toJson with type information
    public static <T> String toJson(T item, Class<T> cls) {
        return moshi.adapter(cls).toJson(item);
    }

    /**
     * Accepts a full Type, so parameterized targets such as a generic list type can be decoded,
     * unlike the Class-based overloads.
     */
    public static <T> T fromJson(String json, Type cls) throws IOException {
        return moshi.<T>adapter(cls).fromJson(json);
    }

    //toJson without type information
    public static <T> String toJson(T item) {
        // Picks the adapter from the item's runtime class; a null item throws NullPointerException
        // from getClass.
        return toJson(item, (Class<T>) item.getClass());
    }

    public static <T> T fromJson(JsonReader reader, Class<T> type) throws IOException {
        return moshi.adapter(type).fromJson(reader);
    }

    public static <T> T fromJson(JsonReader reader, Type type) throws IOException {
        return moshi.<T>adapter(type).fromJson(reader);
    }

    /**
     * Same as the Class-based reader overload but takes the JSON text as a string.
     */
    public static <T> T fromJson2(String content, Class<T> cls) throws IOException {
        return moshi.adapter(cls).fromJson(content);
    }

}
