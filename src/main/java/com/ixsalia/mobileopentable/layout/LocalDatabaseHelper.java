/*
 * Opens a read-write SQLite database named ixsalia.db in the app's data directory. The first time
 * a helper is built, it seeds that file from a raw resource. A static lock shared by all helpers
 * is set when the database is opened and cleared by close(), so getWritableDatabase fails
 * everywhere until close() is called.
 */
package com.ixsalia.mobileopentable.layout;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.opentable.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class LocalDatabaseHelper {

	private String path;
	private SQLiteDatabase database = null;
	/**
	 * Static, so one helper's open database blocks getWritableDatabase on every other helper until
	 * close() runs.
	 */
	public static boolean lock = false;

	public void close() {
		lock = false;
		if (database != null && database.isOpen()) {
			database.close();
		}
	}

	public SQLiteDatabase getWritableDatabase() throws Exception {
		// Checked before the reuse branch, so even a second call on the same helper throws until
		// close() runs.
		if (lock) {
			throw new Exception("DB is lock");
		} else if (database != null && database.isOpen() && !database.isReadOnly()) {
			return database;
		}
		// Closes any read-only or closed handle before reopening the file in read-write mode.
		close();
		database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		lock = true;
		return database;
	}

	private Context context;

	public LocalDatabaseHelper(Context context) {
		this.context = context;
		path = context.getApplicationInfo().dataDir + "/" + "ixsalia.db";
		copyDatabaseIfMissing(path);
	}

	private void copyDatabaseIfMissing(String path) {
		File destfile = new File(path);
		// The raw resource is copied only when the file is absent, so an existing database is
		// never overwritten. Copy errors are printed and swallowed, and a partial copy is removed.
		if (!destfile.exists()) {
			try {
				destfile.createNewFile();
				try (InputStream inputStream = context.getResources().openRawResource(R.raw.ixsalia);
						FileOutputStream fileOutputStream = new FileOutputStream(path)) {
					byte[] buffer = new byte[8192];
					int count = 0;
					// read returns -1 at end of stream, which ends the loop.
					while ((count = inputStream.read(buffer)) > 0) {
						fileOutputStream.write(buffer, 0, count);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				destfile.delete();
			}
		}
	}
}
