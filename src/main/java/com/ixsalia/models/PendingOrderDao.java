package com.ixsalia.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * LAN open-table messages that have not been confirmed yet. A message is stored under the create
 * time of its operation; when the other side confirms that operation it is marked deleted, and
 * what is still pending after a reconnect is sent again. The rows live in their own database file,
 * so clearing the shop tables does not touch them and clearAll clears only them.
 */
public class PendingOrderDao implements Closeable {
    private static final String DATABASE_NAME = "pending_message.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "t_pending_message";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_CREATE_TIME = "nCreateTime";
    private static final String COLUMN_MESSAGE = "sMessage";
    private static final String COLUMN_MESSAGE_TYPE = "nMessageType";
    private static final String COLUMN_STATE = "nState";
    /** nState of a message that still waits for its confirmation. */
    private static final long STATE_PENDING = 0L;
    private static final long STATE_DELETED = 1L;

    private final PendingMessageHelper helper;

    public PendingOrderDao(Context context) {
        helper = new PendingMessageHelper(context.getApplicationContext());
    }

    /**
     * Stores a message under the create time of its operation.
     *
     * @param createTime  create time of the operation, the id used by the other methods
     * @param message     the message as it is sent
     * @param messageType the LAN command code of the message, e.g. 2002
     * @param state       0 for a message that waits for its confirmation
     */
    public long insert(long createTime, String message, int messageType, long state) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CREATE_TIME, createTime);
        values.put(COLUMN_MESSAGE, message);
        values.put(COLUMN_MESSAGE_TYPE, messageType);
        values.put(COLUMN_STATE, state);
        return helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Marks the messages of one operation as confirmed.
     */
    public int markDeleted(String createTime) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATE, STATE_DELETED);
        return helper.getWritableDatabase().update(TABLE, values, COLUMN_CREATE_TIME + " = ?",
                new String[]{createTime});
    }

    /**
     * Create times of the operations still waiting, oldest first, each once.
     */
    public List<String> queryPendingOrders() {
        List<String> ids = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(true, TABLE, new String[]{COLUMN_CREATE_TIME},
                COLUMN_STATE + " = ?", new String[]{String.valueOf(STATE_PENDING)},
                null, null, COLUMN_CREATE_TIME + " ASC", null);
        try {
            while (cursor.moveToNext()) {
                ids.add(String.valueOf(cursor.getLong(0)));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    public List<String> getPendingMessageIds() {
        return queryPendingOrders();
    }

    public List<String> getPendingMessages() {
        return queryPendingOrders();
    }

    /**
     * The stored rows of one operation; the message is in column sMessage. The cursor stays
     * valid until this DAO is closed.
     */
    public Cursor queryMessage(String createTime) {
        return helper.getReadableDatabase().query(TABLE, null, COLUMN_CREATE_TIME + " = ?",
                new String[]{createTime}, null, null, COLUMN_ID + " ASC");
    }

    @Override
    public void close() {
        helper.close();
    }

    /**
     * Deletes every stored message.
     */
    public static void clearAll(Context context) {
        PendingOrderDao dao = new PendingOrderDao(context);
        try {
            dao.helper.getWritableDatabase().delete(TABLE, null, null);
        } finally {
            dao.close();
        }
    }

    public static void reset(Context context) {
        clearAll(context);
    }

    public static void clearPendingOrders(Context context) {
        clearAll(context);
    }

    private static final class PendingMessageHelper extends SQLiteOpenHelper {

        PendingMessageHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_CREATE_TIME + " INTEGER NOT NULL, "
                    + COLUMN_MESSAGE + " TEXT, "
                    + COLUMN_MESSAGE_TYPE + " INTEGER, "
                    + COLUMN_STATE + " INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
