package app.backup;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.crypto.HexDigest;
import app.database.DatabaseHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;

/**
 * Account and database-file queries on the app's local database (ixsalia.db through
 * DatabaseHelper). Each instance holds one reference to the shared database until close().
 */
public class AppContextBase {

    /** Result code of checkAccount when no active user has that phone and password. */
    public static final long ACCOUNT_INVALID = -3L;
    /** nDeletionFlag of a deleted user row. */
    private static final long DELETED_FLAG = 170001L;

    protected final Context context;
    private final DatabaseHelper helper;
    private SQLiteDatabase db;

    public AppContextBase(Context context) {
        this.context = context;
        this.helper = DatabaseHelper.getInstance(context);
    }

    private SQLiteDatabase db() {
        if (db == null) {
            db = helper.getWritableDatabase();
        }
        return db;
    }

    /**
     * Checks the phone and the typed password against the local users, whose rows keep the
     * password's MD5 hex. Returns {user id, shop id, role}, or {-3} when the account is unknown or
     * deleted.
     */
    public long[] checkAccount(String phone, String password) {
        String hashed = password;
        if (password != null) {
            try {
                hashed = HexDigest.digestHex(password);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        Cursor cursor = db().rawQuery("select _id, nShopID, nUserRole, nDeletionFlag from t_user"
                + " where sUserPhone=? and sUserPassword=?",
                new String[]{phone, hashed});
        try {
            if (!cursor.moveToFirst() || cursor.getLong(3) == DELETED_FLAG) {
                return new long[]{ACCOUNT_INVALID};
            }
            return new long[]{cursor.getLong(0), cursor.getLong(1), cursor.getLong(2)};
        } finally {
            cursor.close();
        }
    }

    /** The user row with that id (all columns); the caller closes the cursor. */
    public Cursor queryUser(long userId) {
        return db().rawQuery("select * from t_user where _id=?", new String[]{String.valueOf(userId)});
    }

    /**
     * The saved login of that user id, when the user still exists and is not deleted; empty when
     * the id is null or unknown. The caller closes the cursor.
     */
    public Cursor queryLoginInfo(String userId) {
        return db().rawQuery("select _id, sUserPhone, sUserPassword, nShopID from t_user"
                + " where _id=? and (nDeletionFlag is null or nDeletionFlag<>?)",
                new String[]{userId == null ? "" : userId, String.valueOf(DELETED_FLAG)});
    }

    /** The schema version (PRAGMA user_version) of a database, as text. */
    protected String readDatabaseVersion(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("PRAGMA user_version", null);
        try {
            return cursor.moveToFirst() ? String.valueOf(cursor.getInt(0)) : "0";
        } finally {
            cursor.close();
        }
    }

    /** The schema version of the app's own database. */
    protected String getVersion() {
        return readDatabaseVersion(db());
    }

    /**
     * Replaces the app's database file with the one at path (a restored backup). The shared
     * helper is closed first so the next open reads the new file.
     */
    protected boolean loadDatabase(String path) {
        File source = new File(path);
        if (!source.isFile()) {
            return false;
        }
        File target = context.getDatabasePath("ixsalia.db");
        String open = db().getPath();
        if (open != null) {
            target = new File(open);
        }
        close();
        DatabaseHelper.closeInstance();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes a customer's edited details to its T_BPARTNER row (as PosTelephoneAddModel stores a new
     * one) and marks the row for upload; false when no row has that id.
     */
    public boolean updateCustomer(String id, String phone, String name, String gender, String region,
                                  String address, String postalCode, String birthday) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("sContactMobilePhone", phone);
        values.put("sNumber", phone);
        values.put("sName", name);
        values.put("nSpareField5", gender);
        values.put("sField2", region);
        values.put("sAddress", address);
        values.put("sField3", postalCode);
        values.put("sSpareField1", birthday);
        values.put("nIsUpdated", 0);
        values.put("nOperationTime", System.currentTimeMillis());
        return db().update("T_BPARTNER", values, "_id = ?", new String[]{id}) > 0;
    }

    /** Gives back this instance's reference to the shared database. */
    public void close() {
        if (db != null) {
            db = null;
            helper.close();
        }
    }
}
