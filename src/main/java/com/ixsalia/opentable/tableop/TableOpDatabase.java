package com.ixsalia.opentable.tableop;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.ixsalia.models.DbTableModel;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.entity.TableEntity;

/**
 * The table operations of this POS: refresh makes the kept tables, which the table screens and the
 * LAN host's table service show, those stored in t_open_table.
 */
public class TableOpDatabase extends DbTableModel {

    public TableOpDatabase(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("t_open_table");
        setPrimaryKey("_id");
    }

    public void refresh() {
        Cursor cursor = getDatabase().rawQuery("SELECT sTable FROM t_open_table", new String[0]);
        try {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                ConfirmHelper.save(gson.fromJson(cursor.getString(0), TableEntity.class));
            }
        } finally {
            cursor.close();
        }
    }
}
