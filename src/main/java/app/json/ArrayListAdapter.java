/*
 * Supplies the concrete collection for CollectionAdapter, so JSON arrays are read into ArrayList
 * instances; CollectionAdapter.create builds this adapter for each collection type the factory
 * accepts.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

final class ArrayListAdapter extends CollectionAdapter {

    ArrayListAdapter(JsonAdapter elementAdapter) {
        super(elementAdapter);
    }

    @Override
    Collection newCollection() {
        // Called once per fromJsonCollection call, so each decoded array gets its own new list.
        return new ArrayList();
    }


    @Override
    public void toJson(JsonWriter writer, Object collection) throws IOException {
        // The raw cast lets this raw-typed override reach the typed toJson in the parent class.
        super.toJson(writer, (Collection) collection);
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        // Reads the whole array through the parent's loop and returns the new ArrayList.
        return super.fromJsonCollection(reader);
    }
}
