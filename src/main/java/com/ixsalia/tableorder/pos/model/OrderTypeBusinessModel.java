package com.ixsalia.tableorder.pos.model;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.models.ConnectionController;
import com.ixsalia.tableorder.main.OrderType;

import java.util.ArrayList;

/**
 * The shop's own order (business) types, kept in t_string as rows of field type 86: _id is the
 * type id, sFieldName its name. The built-in types 86001 (phone), 86002 (car) and 86003 (table)
 * are not stored; their names come from OrderType.
 */
public class OrderTypeBusinessModel extends ConnectionController {

    public static final int FIELD_TYPE_ORDER_TYPE = 86;

    public OrderTypeBusinessModel(Context context) {
        super(context);
        setFieldType(FIELD_TYPE_ORDER_TYPE);
    }

    /**
     * Active order types of the current shop, in creation order.
     */
    public ArrayList<OrderType> getOrderTypes() {
        ArrayList<OrderType> result = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(
                "SELECT _id, sFieldName FROM t_string WHERE nFieldType = ? AND nShopID = ? AND sIsActive = 'Y' ORDER BY _id",
                new String[]{String.valueOf(FIELD_TYPE_ORDER_TYPE), getShopId()});
        try {
            while (cursor.moveToNext()) {
                result.add(new OrderType(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * The name of a built-in or stored type; an empty string when the id is unknown.
     */
    public String getTypeName(long typeId) {
        String name = OrderType.getNameForType(typeId);
        if (name != null && name.length() > 0) {
            return name;
        }
        Cursor cursor = getDatabase().rawQuery(
                "SELECT sFieldName FROM t_string WHERE _id = ? AND nFieldType = ?",
                new String[]{String.valueOf(typeId), String.valueOf(FIELD_TYPE_ORDER_TYPE)});
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return "";
    }

    private boolean nameTaken(String name, long exceptId) {
        Cursor cursor = getDatabase().rawQuery(
                "SELECT _id FROM t_string WHERE nFieldType = ? AND nShopID = ? AND sIsActive = 'Y' AND sFieldName = ? AND _id <> ?",
                new String[]{String.valueOf(FIELD_TYPE_ORDER_TYPE), getShopId(), name, String.valueOf(exceptId)});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public boolean create(String name) {
        if (nameTaken(name, 0)) {
            setErrorMessage("\"" + name + "\" already exists");
            return false;
        }
        long now = System.currentTimeMillis();
        putValue("_id", now);
        putValue("sFieldName", name);
        putValue("sFieldValue", name);
        putValue("nShopID", getShopId());
        putValue("nUserID", getUserId());
        putValue("sIsActive", "Y");
        putValue("nDateTime", now);
        putValue("nOperationTime", now);
        putValue("nUpdateFlag", 0);
        putValue("nIsUpdated", 0);
        return create();
    }

    public boolean update(long id, String name) {
        if (nameTaken(name, id)) {
            setErrorMessage("\"" + name + "\" already exists");
            return false;
        }
        putValue("sFieldName", name);
        putValue("sFieldValue", name);
        putValue("nOperationTime", System.currentTimeMillis());
        putValue("nIsUpdated", 0);
        prepareUpdateById(id);
        return update();
    }

    /**
     * Deactivates the type, so it is uploaded as deleted on the next sync.
     */
    public boolean delete(long id) {
        putValue("sIsActive", "N");
        putValue("nDeletionFlag", 1);
        putValue("nOperationTime", System.currentTimeMillis());
        putValue("nIsUpdated", 0);
        prepareUpdateById(id);
        return update();
    }
}
