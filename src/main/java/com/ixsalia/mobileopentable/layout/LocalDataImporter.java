package com.ixsalia.mobileopentable.layout;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Merges a downloaded data file into the local database. The file is one JSON document
 * {"table":[{column:value,...},...],...}; every row replaces the local row of the same _id. Tables
 * the local database does not have and columns it does not know are skipped. The database is
 * taken through LocalDatabaseHelper, so its lock is held while importing.
 */
public class LocalDataImporter {

    private final LocalDatabaseHelper helper;

    public LocalDataImporter(Context context) {
        helper = new LocalDatabaseHelper(context);
    }

    /** Imports the file in one transaction; false when it cannot be read or a row fails. */
    public boolean importFile(String path) throws Exception {
        JSONObject document = new JSONObject(readText(new File(path)));
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            Iterator<String> tables = document.keys();
            while (tables.hasNext()) {
                String table = tables.next();
                JSONArray rows = document.optJSONArray(table);
                Set<String> columns = columnsOf(db, table);
                if (rows == null || columns.isEmpty()) {
                    continue;
                }
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    Iterator<String> keys = row.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String column = match(columns, key);
                        if (column == null) {
                            continue;
                        }
                        Object value = row.get(key);
                        if (value == JSONObject.NULL) {
                            values.putNull(column);
                        } else if (value instanceof Integer || value instanceof Long) {
                            values.put(column, ((Number) value).longValue());
                        } else if (value instanceof Number) {
                            values.put(column, ((Number) value).doubleValue());
                        } else {
                            values.put(column, String.valueOf(value));
                        }
                    }
                    if (values.size() > 0
                            && db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
                        return false;
                    }
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /** Gives the database and its lock back. */
    public void close() {
        helper.close();
    }

    private static Set<String> columnsOf(SQLiteDatabase db, String table) {
        Set<String> columns = new HashSet<>();
        String localName = null;
        Cursor found = db.rawQuery("select name from sqlite_master where type='table' and name=? collate nocase",
                new String[]{table});
        try {
            if (found.moveToFirst()) {
                localName = found.getString(0);
            }
        } finally {
            found.close();
        }
        if (localName == null) {
            return columns;
        }
        // The name is the database's own, read from sqlite_master above.
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + localName + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    /** The local column of that name, matched without regard to case (the server sends either). */
    private static String match(Set<String> columns, String key) {
        for (String column : columns) {
            if (column.equalsIgnoreCase(key)) {
                return column;
            }
        }
        return null;
    }

    private static String readText(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
