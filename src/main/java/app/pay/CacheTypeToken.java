/*
 * Gson type token for a cache map from long keys to lists of string-keyed attribute maps.
 */
package app.pay;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Gson reads the generic argument from this subclass's superclass, so the nested map type survives
 * erasure.
 */
class CacheTypeToken extends TypeToken<LinkedHashMap<Long, ArrayList<HashMap<String, Object>>>>{
    final EventDispatcher dispatcher;

    CacheTypeToken(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
