/*
 * Keeps media rows in three same-shaped tables of an in-memory SQLite database and maps each
 * content uri to its table by a path segment. addPhoto and addFile first write a real file under
 * external storage, then add builds the row from that file and goes through insert, whose returned
 * uri carries the new id that query resolves by id.
 */
package com.zennolor.pavc.viera.swipeshare;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;

/**
 * The phone's media store as the app reads it: rows of video, images and audio under
 * content://media/external/{video,images,audio}/media, held in SQLite so selections and sort orders
 * work as on a device. Tests add small files and their rows the way a phone holds them.
 */
public class PhoneMedia extends ContentProvider {
	/**
	 * Every table gets every column, so a projection asking for video-only or audio-only columns
	 * still resolves on any table; _size is TEXT and holds the file length as a string.
	 */
	private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, mime_type TEXT, "
			+ "resolution TEXT, _size TEXT, _data TEXT, duration INTEGER DEFAULT 0, datetaken INTEGER DEFAULT 0, "
			+ "album TEXT, artist TEXT, date_modified INTEGER DEFAULT 0, orientation INTEGER DEFAULT 0";
	private SQLiteDatabase db;

	public static PhoneMedia install() {
		return Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		// A null path gives an in-memory database, so rows last only as long as this provider
		// does.
		db = SQLiteDatabase.create(null);
		for (String t : new String[] {"video", "images", "audio"}) db.execSQL("CREATE TABLE " + t + " (" + COLUMNS + ")");
		return true;
	}

	private static String table(Uri uri) {
		return uri.getPathSegments().get(1);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// A row uri such as .../images/media/7 has four segments, and its id replaces any
		// selection and arguments the caller passed.
		String id = uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null;
		if (id != null) {
			selection = "_id = ?";
			args = new String[] {id};
		}
		return db.query(table(uri), projection, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert(table(uri), null, values);
		// Appends the new id to the table uri, e.g. id 3 gives .../video/media/3; a failed insert
		// returns -1, which ends up in the uri.
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/** A small photo file under DCIM and its row; returns the row's uri. */
	public Uri addPhoto(String name, String mime, int color) throws IOException {
		File f = new File(dir("DCIM"), name);
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(mime.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, o);
		}
		// The title is the name up to its first dot, e.g. beach.jpg gives beach.
		return add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, f, name.replaceAll("\\..*", ""), mime, 0, null, null);
	}

	/** A media file with some bytes and its row (video or audio). */
	public Uri addFile(Uri table, String folder, String name, String mime, long durationMs, String album, String artist)
			throws IOException {
		File f = new File(dir(folder), name);
		try (FileOutputStream o = new FileOutputStream(f)) {
			o.write(new byte[4096]);
		}
		return add(table, f, name.replaceAll("\\..*", ""), mime, durationMs, album, artist);
	}

	private Uri add(Uri table, File f, String title, String mime, long duration, String album, String artist) {
		ContentValues v = new ContentValues();
		v.put("title", title);
		v.put("mime_type", mime);
		v.put("_size", String.valueOf(f.length()));
		v.put("_data", f.getAbsolutePath());
		v.put("duration", duration);
		v.put("datetaken", f.lastModified());
		// date_modified is in seconds, while datetaken keeps the milliseconds File.lastModified
		// returns.
		v.put("date_modified", f.lastModified() / 1000);
		// Only video rows get a resolution, a fixed one; other rows store null.
		v.put("resolution", mime.startsWith("video") ? "640x480" : null);
		v.put("album", album);
		v.put("artist", artist);
		return insert(table, v);
	}

	private static File dir(String name) {
		File d = new File(Environment.getExternalStorageDirectory(), name);
		d.mkdirs();
		return d;
	}
}
