package app.common.socket.server.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.nio.file.Files;

/**
 * Reads a file of SQL statements (as DatabaseExporter writes them) into a database file. In
 * MODE_RESTORE the database is made anew from the statements; succeeded tells whether all ran.
 */
public class FileImporter {
    public static final int MODE_RESTORE = 1;

    public final boolean succeeded;

    public FileImporter(Context context, String sqlFile, String databaseFile, String password, int mode) {
        boolean ok;
        if (mode == MODE_RESTORE) {
            new File(databaseFile).delete();
        }
        SQLiteDatabase db = null;
        try {
            String sql = new String(Files.readAllBytes(new File(sqlFile).toPath()), "UTF-8");
            db = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
            db.beginTransaction();
            for (String statement : sql.split(";\n")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
            db.setTransactionSuccessful();
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        } finally {
            if (db != null) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                db.close();
            }
        }
        succeeded = ok;
    }
}
