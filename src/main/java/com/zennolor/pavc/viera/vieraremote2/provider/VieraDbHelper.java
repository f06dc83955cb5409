/*
 * Opens the named provider database at version 1. When the file is first created, it builds the
 * contents and resource tables through VieraRemoteProvider.
 */
package com.zennolor.pavc.viera.vieraremote2.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class VieraDbHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	
	Context context;
	
	VieraDbHelper(Context context, String database) {
		super(context, database, null, DATABASE_VERSION);
		this.context = context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		VieraRemoteProvider.createDmpContentsTable(db);
		VieraRemoteProvider.createDmpResTable(db);
	}

	/**
	 * Nothing migrates, so raising DATABASE_VERSION alone leaves the existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
