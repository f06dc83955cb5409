/*
 * Serves recent search suggestions from a SQLite table named suggestions through a content
 * provider. onCreate builds the database helper that every other method opens. insert adds rows
 * and returns their item URI, query filters by a display1 prefix and shapes rows for the search
 * framework, and delete removes rows by selection. insert and delete notify observers of the URI,
 * and query registers its cursor with the request URI.
 */
package com.zennolor.pavc.viera.vieraremote2.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class SimpleModeSearchRecentSuggestionsProvider extends ContentProvider {

	private static final String AUTHORITY = "com.zennolor.pavc.viera.vieraremote2.provider.SimpleModeSearchRecentSuggestionsProvider";
	private static final int SMODE_SUGGESTIONS = 1;

	private SQLiteOpenHelper dbHelper;
	/**
	 * Columns used when the caller passes no projection: suggest_format is always 0, the shown
	 * text comes from display1, the query sent on selection comes from query, and _id identifies
	 * each row.
	 */
	private String[] suggestionProjection = new String[] {
		"0 AS suggest_format",
		"display1 AS suggest_text_1",
		"query AS suggest_intent_query",
		"_id"
	};
	/**
	 * Base for the item URIs that insert returns: row 7 gives this URI with /7 appended.
	 */
	private Uri suggestionsUri = Uri.parse("content://" + AUTHORITY + "/suggestions");
	private UriMatcher uriMatcher;
	private static final String SMODE_SUGGESTION_TABLE_NAME = "suggestions";
	private static final String SMODE_SUGGESTION_COLUMN_DEFAULT_SORT = "date DESC";

	/**
	 * Only the exact suggestions path under this authority matches SMODE_SUGGESTIONS.
	 */
	public SimpleModeSearchRecentSuggestionsProvider() {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITY, "suggestions", SMODE_SUGGESTIONS);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Only a URI whose single path segment is suggestions is accepted, and the authority is
		// not checked. A null selection deletes every row, and observers are notified even when
		// count is 0.
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		List<String> paths = uri.getPathSegments();
		if (paths.size() != 1) {
			throw new IllegalArgumentException("Unknown Uri");
		}
		if (paths.get(0).equals("suggestions") == false) {
			throw new IllegalArgumentException("Unknown Uri");
		}

		int count = db.delete(SMODE_SUGGESTION_TABLE_NAME, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// The exact suggestions URI gets the search-suggestion MIME type. Other URIs whose first
		// segment is suggestions get a directory type with one segment, such as one from another
		// authority, or an item type with two, such as suggestions/5. Anything else throws.
		int match = uriMatcher.match(uri);
		if (match == SMODE_SUGGESTIONS) {
			return SearchManager.SUGGEST_MIME_TYPE;
		} else {
			List<String> paths = uri.getPathSegments();
			int length = paths.size();

			if (length >= 1 && paths.get(0).equals("suggestions") == true) {
				if (length == 1) {
					return "vnd.android.cursor.dir/suggestion";
				} else if (length == 2) {
					return "vnd.android.cursor.item/suggestion";
				}
			}
		}
		throw new IllegalArgumentException("Unknown Uri");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		long rowId = -1;
		Uri resultUri = null;
		
		// Only the one-segment suggestions path inserts. Any other path leaves rowId at -1 and
		// ends in the same exception as a failed insert, since db.insert also returns -1 on
		// failure. Passing query as the null-column hack lets empty values still insert a row.
		List<String> paths = uri.getPathSegments();
		int length = paths.size();
		if (length < 1) {
			throw new IllegalArgumentException("Unknown Uri");
		}
		if (paths.get(0).equals("suggestions") == true) {
			if (length == 1) {
				rowId = db.insert(SMODE_SUGGESTION_TABLE_NAME, "query", values);
				if (rowId > 0) {
					resultUri = Uri.withAppendedPath(suggestionsUri, String.valueOf(rowId));
				}
			}
		}
		if (rowId < 0) {
			throw new IllegalArgumentException("Unknown Uri");
		}

		getContext().getContentResolver().notifyChange(resultUri, null);
		return resultUri;
	}

	@Override
	public boolean onCreate() {
		// Database version 1. SQLiteOpenHelper opens the database only on the first get call.
		dbHelper = new SuggestionsDbHelper(getContext(), 1);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (uriMatcher.match(uri) != SMODE_SUGGESTIONS) {
			throw new IllegalArgumentException("Unknown Uri");
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String[] projectionTmp = projection;
		String sortOrderTmp = sortOrder;
		String selectionStr = null;
		String[] selectionArgsTmp = null;
		if (projectionTmp == null) {
			projectionTmp = suggestionProjection;
		}
		if (sortOrderTmp == null) {
			sortOrderTmp = SMODE_SUGGESTION_COLUMN_DEFAULT_SORT;
		}
		// selectionArgs must hold at least one element, the typed prefix, and the caller's
		// selection string is ignored. For example, "ab" becomes display1 LIKE 'ab%', which
		// matches ab and abc. An empty or null first element drops the filter and returns all
		// rows, newest first under the default sort.
		if (!TextUtils.isEmpty(selectionArgs[0])) {
			selectionStr = "display1 COLLATE BINARY" + " LIKE ? ";
			selectionArgsTmp = new String[] { selectionArgs[0] + "%" };
		}

		Cursor cursor = db.query(SMODE_SUGGESTION_TABLE_NAME, projectionTmp, selectionStr, selectionArgsTmp, null, null, sortOrderTmp, null);
		// Registers the cursor with the request URI, so changes notified on that URI reach it.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Rows are never changed; update always reports 0 rows.
		return 0;
	}
}
