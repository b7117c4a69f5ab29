/*
 * Loads the current shop's active field values of type 44 that apply to a given attribute id, in
 * _id order, and builds a ProductAddon from each row.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.product.models.ProductAddon;

import java.util.ArrayList;

public class FieldValueModel extends ConnectionController {


    public FieldValueModel(Context context) {
        super(context);
        setFieldType(44);
    }

    public ArrayList<ProductAddon> queryFieldValues(String attributeId) {
        ArrayList<ProductAddon> result = new ArrayList<>();
        // An nSpareField1 value whose text length is 13 is reported as 4; any other value passes
        // through unchanged.
        setSelectColumns("_id,sFieldName,sFieldValue,(case when" +
                " length(nSpareField1) = 13 then 4 else nSpareField1 end) nSpareField1," +
                "sSpareField3");
        // An empty attributeId gives the pattern "*", which matches every row. Otherwise, with the
        // list wrapped in commas, id 12 matches ",5,12," but not ",112,". Rows with an empty or
        // null list are always included.
        setWhere("nFieldType=? and nShopID=? and sIsActive='Y' and ((',' || sSpareField3 || ',') glob ? or sSpareField3='' or sSpareField3 is null )", new String[]{
                "44", getShopID(), "".equals(attributeId) ? "*" : "*[^0-9]" + attributeId + "[^0-9]*"});
        setOrderBy("_id");
        Cursor cursor = read();
        while (cursor.moveToNext()) {
            // Reads by position: 0 _id, 1 sFieldName, 2 sFieldValue read as a double, 3 the
            // adjusted nSpareField1 as an int, 4 sSpareField3.
            result.add(new ProductAddon(cursor.getLong(0), cursor.getString(1), 0, cursor.getInt(3),
                    cursor.getDouble(2),cursor.getString(4)));
        }
        cursor.close();
        return result;
    }


}
