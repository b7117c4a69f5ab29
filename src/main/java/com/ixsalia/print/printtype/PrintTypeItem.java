/*
 * Holds an immutable pairing of a print type name and a copy count, usable with Java
 * serialization, Moshi field names and org.json. fromJson reads through the Builder, which rejects
 * a missing type, and toJson writes the same two keys, so the two round-trip. Equality and hashing
 * use both fields.
 */
package com.ixsalia.print.printtype;

import androidx.annotation.NonNull;

import com.squareup.moshi.Json;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintTypeItem implements Serializable {
    @Json(name = "print_type")
    public final String printType;
    @Json(name = "copies")
    public final int copies;

    public PrintTypeItem(@NonNull String printType, int copies) {
        this.printType = printType;
        this.copies = copies;
    }

    /**
     * getString and getInt throw JSONException when either key is missing from the object.
     */
    public static PrintTypeItem fromJson(JSONObject obj) throws JSONException {
        return new Builder()
                .setType(obj.getString("print_type"))
                .setCopies(obj.getInt("copies"))
                .build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact runtime classes are compared, so an instance of a subclass never equals a
        // PrintTypeItem.
        if (o == null || PrintTypeItem.class != o.getClass()) return false;

        PrintTypeItem that = (PrintTypeItem) o;

        if (copies != that.copies) return false;
        return printType.equals(that.printType);
    }

    @Override
    public int hashCode() {
        int result = printType.hashCode();
        // For a type hash h and 2 copies, the result is 31*h + 2, which stays consistent with
        // equals.
        result = 31 * result + copies;
        return result;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("print_type", printType);
        json.put("copies", copies);
        return json;
    }

    public PrintTypeItem(Builder builder) {
        printType = builder.type;
        copies = builder.copies;
    }

    /**
     * copies defaults to 0 when setCopies is never called; the type must be set before build.
     */
    public static class Builder {
        private String type;
        private int copies;

        public Builder setCopies(int copies) {
            this.copies = copies;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public PrintTypeItem build() {
            if (type == null) {
                throw new NullPointerException("type cannot be null");
            }
            return new PrintTypeItem(this);
        }
    }
}
