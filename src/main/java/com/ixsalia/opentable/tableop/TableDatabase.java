package com.ixsalia.opentable.tableop;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.ixsalia.models.DbTableModel;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.entity.TableEntity;

/**
 * The open tables of this POS as stored on the device (t_open_table): each table with its orders,
 * its sync state and the numbers of its orders. TableOpDatabase.refresh puts them back among the
 * kept tables.
 */
public class TableDatabase extends DbTableModel {

    public TableDatabase(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("t_open_table");
        setPrimaryKey("_id");
    }

    /** Stores table with its sync state and the joined numbers of its orders. */
    public boolean updateTable(TableEntity table, int syncState, String numbers) {
        ContentValues values = new ContentValues();
        values.put("_id", table.getID());
        values.put("nState", table.getState());
        values.put("nSyncState", syncState);
        values.put("sNumbers", numbers);
        values.put("sTable", new Gson().toJson(table));
        return getDatabase().insertWithOnConflict("t_open_table", null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /** Stores table again with the given sync state. */
    public boolean updateTableState(TableEntity table, int syncState) {
        return updateTable(table, syncState, OpenTableUtils.joinTableNumbers(table.getNumberEntities()));
    }

    /** The stored table with this id; the kept one when none is stored. */
    public TableEntity getTable(long tableId) {
        Cursor cursor = getDatabase().rawQuery("SELECT sTable FROM t_open_table WHERE _id = ?", new String[]{String.valueOf(tableId)});
        try {
            if (cursor.moveToFirst()) {
                return new Gson().fromJson(cursor.getString(0), TableEntity.class);
            }
        } finally {
            cursor.close();
        }
        return ConfirmHelper.getTable(tableId);
    }
}
