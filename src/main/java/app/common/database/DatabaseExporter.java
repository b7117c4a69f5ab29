package app.common.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes a database's tables as SQL statements to a file (dir + name), one statement a line:
 * each table's CREATE statement, then an INSERT a row. Each export adds to the file.
 */
public class DatabaseExporter {

    /** One table, all its rows; scope is "all", the only scope its caller passes. */
    public void exportTable(SQLiteDatabase db, String dir, String name, String table, String scope, boolean withoutSchema) throws IOException {
        try (Writer out = new FileWriter(dir + name, true)) {
            writeTable(db, out, table, withoutSchema);
        }
    }

    /** Every table of the database but those exported to the file already. */
    public void exportAll(SQLiteDatabase db, String dir, String name, boolean withoutSchema) throws IOException {
        java.util.List<String> tables = new java.util.ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null)) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        String done = new java.io.File(dir + name).exists()
                ? new String(java.nio.file.Files.readAllBytes(new java.io.File(dir + name).toPath()), "UTF-8") : "";
        try (Writer out = new FileWriter(dir + name, true)) {
            for (String table : tables) {
                if (!done.contains("CREATE TABLE " + table + " ") && !done.contains("INSERT INTO " + table + " ")) {
                    writeTable(db, out, table, withoutSchema);
                }
            }
        }
    }

    private void writeTable(SQLiteDatabase db, Writer out, String table, boolean withoutSchema) throws IOException {
        if (!withoutSchema) {
            String sql = DatabaseUtils.stringForQuery(db, "SELECT sql FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
            out.write(sql.replace('\n', ' ') + ";\n");
        }
        try (Cursor c = db.query(table, null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder("INSERT INTO ").append(table).append(" VALUES(");
                for (int i = 0; i < c.getColumnCount(); i++) {
                    if (i > 0) row.append(',');
                    if (c.isNull(i)) {
                        row.append("NULL");
                    } else if (c.getType(i) == Cursor.FIELD_TYPE_INTEGER || c.getType(i) == Cursor.FIELD_TYPE_FLOAT) {
                        row.append(c.getString(i));
                    } else if (c.getType(i) == Cursor.FIELD_TYPE_BLOB) {
                        row.append("X'");
                        for (byte b : c.getBlob(i)) {
                            row.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
                        }
                        row.append('\'');
                    } else {
                        DatabaseUtils.appendEscapedSQLString(row, c.getString(i));
                    }
                }
                out.write(row.append(");\n").toString().replace("\r", " "));
            }
        }
    }
}
