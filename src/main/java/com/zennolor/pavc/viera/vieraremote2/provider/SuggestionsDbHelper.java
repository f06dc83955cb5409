package com.zennolor.pavc.viera.vieraremote2.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the simple-mode search history. The table has the columns that the framework's
 * SearchRecentSuggestions writes in query mode (display1, query, date); saving a query again
 * replaces its row.
 */
class SuggestionsDbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "suggestions.db";

	SuggestionsDbHelper(Context context, int version) {
		super(context, DATABASE_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE suggestions (_id INTEGER PRIMARY KEY, display1 TEXT UNIQUE ON CONFLICT REPLACE, query TEXT, date LONG);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS suggestions");
		onCreate(db);
	}
}
