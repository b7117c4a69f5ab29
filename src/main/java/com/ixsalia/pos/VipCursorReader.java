package com.ixsalia.pos;

import android.database.Cursor;

import java.util.HashMap;

/**
 * Reads a VIP (T_BPARTNER) row of a cursor into a map for {@link VipCallback#onDataLoaded}.
 */
public class VipCursorReader {

    /**
     * The cursor's current row, column name to its text; a null column maps to null. The cursor
     * must already be on a row, and it is neither moved nor closed.
     */
    public static HashMap<String, String> readVipInfo(Cursor cursor) {
        HashMap<String, String> vipInfo = new HashMap<String, String>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            vipInfo.put(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
        }
        return vipInfo;
    }
}
