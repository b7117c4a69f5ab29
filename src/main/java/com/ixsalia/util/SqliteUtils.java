package com.ixsalia.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sqlite相关工具类
 *
 */
public class SqliteUtils {

    public static String[] getTableColumnNames(SQLiteDatabase db, String tableName) {
        Cursor c = null;
        String[] columnNames = null;
        try {
            c = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (c != null) {
                int nameColumnIndex = c.getColumnIndex("name");
                if (-1 != nameColumnIndex) {
                    // getCount sizes the array so that each row fills exactly one slot.
                    columnNames = new String[c.getCount()];
                    int i = 0;
                    for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                        columnNames[i++] = c.getString(nameColumnIndex);
                    }
                    return columnNames;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return columnNames;
    }

    /**
     * 使用种带{@link NonNull}注解的{@code cursor}来构建{@link ArrayList}
     *
     * @param cursor
     *     数据游标
     */
    public static ArrayList<HashMap<String, Object>> cursorToList(@NonNull Cursor cursor) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        // moveToNext advances from the cursor's current position, so a fresh cursor yields every
        // row but rows already passed are skipped; the cursor is not closed here.
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            for (int j = 0; j < cursor.getColumnCount(); j++) {
                String columnName = cursor.getColumnName(j);
                int type = cursor.getType(j);
                switch (type) {
                    // NULL columns are left out of the map, so for them get returns null and
                    // containsKey returns false.
                    case Cursor.FIELD_TYPE_NULL:
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        // Only nOrderType is boxed as Integer; every other integer column becomes
                        // a Long, so casts in callers must match.
                        if (columnName.equals("nOrderType")) {
                            map.put(columnName, cursor.getInt(j));
                        } else {
                            map.put(columnName, cursor.getLong(j));
                        }
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        map.put(columnName, cursor.getDouble(j));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                    // Text, and any other type including BLOB, goes through getString.
                    default:
                        map.put(columnName, cursor.getString(j));
                        break;
                }
            }
            list.add(map);
        }
        return list;
    }

    /**
     * SQLite更新或删除操作影响了多少行数据
     */
    public static int getChangedRowCount(SQLiteDatabase db) {
        // changes() reports the rows changed by the most recent INSERT, UPDATE or DELETE on this
        // connection, so call it on the same db right after that statement.
        Cursor cPtr = db.rawQuery("SELECT changes()", null);
        // A SELECT with no FROM returns exactly one row, so the first row is read without a check.
        cPtr.moveToFirst();
        int result = cPtr.getInt(0);
        cPtr.close();
        return result;
    }
}
