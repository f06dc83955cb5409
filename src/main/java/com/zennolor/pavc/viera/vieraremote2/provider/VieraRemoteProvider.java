/*
 * Stores media content entries and their resource records in two SQLite tables behind a content
 * provider, with one URI path per table plus a notify path. onCreate makes the helper, and the
 * helper's first open creates both tables through the static create methods here. insert, query
 * and delete resolve the URI to a code with matchUriOrThrow before touching the database. delete
 * clears all data by dropping and recreating both tables. Inserting on the notify path only
 * signals observers of that URI, while data inserts notify no one.
 */
package com.zennolor.pavc.viera.vieraremote2.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import com.zennolor.pavc.viera.log.Log2;

public class VieraRemoteProvider extends ContentProvider {

	private static final String TAG = VieraRemoteProvider.class.getSimpleName();
	
	private static final String AUTHORITY = "com.zennolor.pavc.viera.vieraremote2.provider";
	static final String DB_NAME = "VieraRemoteProvider.db";
	/**
	 * The matcher below accepts dmpcontentsdata, dmpresdata and notifydmpdatachange as paths under
	 * this authority.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
	/* URI Matcher */
    private static final int CODE_DMP_CONTENTS = 1;
    private static final int CODE_DMP_RES = 2;
    private static final int CODE_NOTIFY = 65537;
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URI_MATCHER.addURI(AUTHORITY, "dmpcontentsdata", CODE_DMP_CONTENTS);
        URI_MATCHER.addURI(AUTHORITY, "dmpresdata", CODE_DMP_RES);
        URI_MATCHER.addURI(AUTHORITY, "notifydmpdatachange", CODE_NOTIFY);
    }
    /* Database */
	private VieraDbHelper dbHelper;
	static final String DMP_CONTENTS_TABLE_NAME = "DmpContentsDataTable";
	static final String DMP_RES_TABLE_NAME = "DmpResDataTable";

	/**
	 * UriMatcher yields NO_MATCH, which is -1, for unknown URIs, so a negative code rejects the
	 * URI before any database work.
	 */
	private static int matchUriOrThrow(Uri uri, String operation) {
	    int code = URI_MATCHER.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        return code;
	}
 
	/**
	 * Runs from VieraDbHelper.onCreate on first creation and from recreateTables. Each row is one
	 * content entry: content_id and parent_id must be given, title defaults to empty and date to
	 * -1.
	 */
	static void createDmpContentsTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();

		sb.append("create table " + DMP_CONTENTS_TABLE_NAME);
		sb.append("(");
		sb.append("_id integer primary key autoincrement,");
		sb.append(" contents_type integer NOT NULL,");
		sb.append(" container_source_type integer,");
		sb.append(" content_id text NOT NULL,");
		sb.append(" parent_id text NOT NULL,");
		sb.append(" title text DEFAULT '',");
		sb.append(" date integer DEFAULT -1,");
		sb.append(" content_source_type integer,");
		sb.append(" channel_number integer,");
		sb.append(" channel_name text,");
		sb.append(" dtcp_contents text,");
		sb.append(" live_view_ref_id integer DEFAULT 0,");
		sb.append(" live_view_update_id text,");
		sb.append(" network_name text,");
		sb.append(" not_view integer DEFAULT 0");
		sb.append(")");

		db.execSQL(sb.toString());
	}

	/**
	 * Each row is one resource of a content entry, linked through parent_content_id.
	 * protocol_info, mime_type and content_uri must be given, while bit_rate, is_dtcp and
	 * is_video_ts default to 0.
	 */
	static void createDmpResTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();

		sb.append("create table " + DMP_RES_TABLE_NAME);
		sb.append("(");
		sb.append("_id integer primary key autoincrement,");
		sb.append(" parent_content_id integer NOT NULL,");
		sb.append(" vga_protocol_info text,");
		sb.append(" protocol_info text NOT NULL,");
		sb.append(" org_pn_dtv_pn text,");
		sb.append(" duration text,");
		sb.append(" vga_content_uri text,");
		sb.append(" \uff43ontent_size text,");
		sb.append(" mime_type text NOT NULL,");
		sb.append(" seek_type integer,");
		sb.append(" bit_rate integer DEFAULT 0,");
		sb.append(" resolution text,");
		sb.append(" contents_type  integer,");
		sb.append("  resolution_type integer,");
		sb.append(" is_dtcp integer DEFAULT 0,");
		sb.append(" is_video_ts integer DEFAULT 0,");
		sb.append(" content_uri text NOT NULL,");
		sb.append(" resume_time text");
		sb.append(")");

		db.execSQL(sb.toString());
	}

	/**
	 * Clears every row by dropping and recreating both tables. Both tables must exist, since a
	 * plain drop table fails on a missing table.
	 */
	static void recreateTables(SQLiteDatabase db) {
		db.execSQL("drop table " + DMP_CONTENTS_TABLE_NAME);
		db.execSQL("drop table " + DMP_RES_TABLE_NAME);

		createDmpContentsTable(db);
		createDmpResTable(db);
    }

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Only the dmpcontentsdata URI is accepted. It ignores selection, clears both tables
		// including resources, and always returns 0. The dmpresdata and notify paths throw.
		int code = matchUriOrThrow(uri, "delete");
		int count = 0;
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (code) {
		case CODE_DMP_CONTENTS:
			recreateTables(db);
			break;
		default:
			throw new IllegalArgumentException("Unknown uri: " + uri);
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The matching table gets the values as a new row, and the returned URI is the request URI
		// with the row id appended, for example dmpcontentsdata/12. A failed insert gives -1. The
		// notify path inserts nothing: it notifies observers of that URI and returns it with -1
		// appended.
		int code = matchUriOrThrow(uri, "insert");
		long rowId = -1;
		Uri resultUri = null;

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (code) {
		case CODE_DMP_CONTENTS:
			rowId = db.insert(DMP_CONTENTS_TABLE_NAME, null, values);
			break;
		case CODE_DMP_RES:
			rowId = db.insert(DMP_RES_TABLE_NAME, null, values);
			break;
		case CODE_NOTIFY:
		    getContext().getContentResolver().notifyChange(uri, null);
		    break;
		default:
			throw new IllegalArgumentException("Unknown uri: " + uri);
		}
		resultUri = ContentUris.withAppendedId(uri, rowId);
		
		return resultUri;
	}

	@Override
	public boolean onCreate() {
		Context context = getContext();

		// The helper opens VieraRemoteProvider.db lazily, so the tables are created on the first
		// query, insert or delete.
		dbHelper = new VieraDbHelper(context, DB_NAME);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Passes projection, selection, arguments and sort straight to the matching table. The
		// notify path throws, and the returned cursor gets no notification URI.
		int code = matchUriOrThrow(uri, "query");
		Cursor cursor = null;

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		switch (code) {
		case CODE_DMP_CONTENTS:
			cursor = db.query(DMP_CONTENTS_TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case CODE_DMP_RES:
			cursor = db.query(DMP_RES_TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException("Unknown uri: " + uri);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
	    // Rows are never changed; update only logs and always reports 0.
	    Log2.debug(TAG, "Not support operation");
		return 0;
	}
}
