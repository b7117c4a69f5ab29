/*
 * On construction, reads the database version from the given SQLite file and the app's version,
 * and sets loaded only if the file opened. load() then passes that path to loadDatabase, or
 * returns false when opening failed.
 */
package com.ixsalia.version;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.backup.AppContextBase;

public class LocalVersionStore extends AppContextBase {
	public boolean loaded = false;
	float dbVersion = 0;
	float appVersion = 0;
	private String dbPath = "";
	
	public LocalVersionStore(Context ctx, String dbfile) {
		super(ctx);
		dbPath = dbfile;
		SQLiteDatabase sqlitedb = null;
		try {
			sqlitedb = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
		}catch(Exception e) {				
			loaded = false;
			return;
		}
		dbVersion = Float.parseFloat(readDatabaseVersion(sqlitedb));
		sqlitedb.close();
		
		appVersion = Float.parseFloat(getVersion());
		
		loaded = true;
	}
	
	public boolean load() {
		return (loaded)?loadDatabase(dbPath):false;
	}
	
}
