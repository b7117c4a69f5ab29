/*
 * Reads the current shop's active rows whose comma-separated sSpareField3 list contains a given
 * attribute id, and turns each row into an AttributePrefixEntity. The constructor sets field type
 * 238 on the inherited ConnectionController state. The query method sets the select columns, the
 * filter and the order on that same state, then calls read() and walks the cursor.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.product.models.AttributePrefixEntity;

import java.util.ArrayList;

public class AttributePrefixModel extends ConnectionController {

    public AttributePrefixModel(Context context) {
        super(context);
        setFieldType(238);
    }

    public ArrayList<AttributePrefixEntity> queryAttributePrefixes(String attributeId) {
        ArrayList<AttributePrefixEntity> result = new ArrayList<>();
        // The aliases are the names looked up with getColumnIndex below, so renaming one here
        // means renaming its lookup too.
        setSelectColumns(" _id attributePrefixId,sFieldName attributePrefixName,sSpareField3 attributeIDs");
        // sSpareField3 is wrapped in commas, so LIKE matches attributeId only as a whole entry of
        // the id list. A null attributeId becomes the text "null".
        setWhere("nFieldType=? and nShopID=? and sIsActive='Y' and  (','||sSpareField3||',') like ?", new String[]{
                "238", getShopID(), "%," + attributeId + ",%"});
        setOrderBy("sDefaultValue desc ");
        Cursor c = null;
        try {
            c = read();
            while (c.moveToNext()) {
                long attributePrefixId = c.getLong(c.getColumnIndex("attributePrefixId"));
                String attributePrefixName = c.getString(c.getColumnIndex("attributePrefixName"));
                String attributeIds = c.getString(c.getColumnIndex("attributeIDs"));
                result.add(new AttributePrefixEntity(attributePrefixId, attributePrefixName, attributeIds));
            }
        } catch (Exception e) {
            // Any exception stops the loop, and the rows added before it are still returned, so a
            // caller cannot tell a partial list from a complete one.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

}
