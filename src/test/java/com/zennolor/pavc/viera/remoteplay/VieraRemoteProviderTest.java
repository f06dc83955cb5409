/*
 * Checks the provider behind the Remote Play list through the application's ContentResolver, with
 * no activity involved. Each test saves recordings built by one helper, which gives every content
 * row a video resource and a thumbnail resource. It then reads them back, counts the rows of both
 * tables or calls URIs the provider should refuse. The tests expect delete on the contents URI to
 * clear both tables whatever the selection, so each test's rows start from what it saved itself.
 */
package com.zennolor.pavc.viera.remoteplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.service.data.DmpResData;
import com.zennolor.pavc.viera.vieraremote2.common.ContentsType;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;
import com.zennolor.pavc.viera.vieraremote2.provider.VieraRemoteProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The DMP contents provider that backs the Remote Play list: its URIs, rows and their resources. */
@RunWith(RobolectricTestRunner.class)
public class VieraRemoteProviderTest {
	private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Builds an item under the parent "HDD1-rec" with two resources: an MPEG-TS video carrying the
	 * size and duration, and a JPEG thumbnail. The content and thumbnail URLs both end in the id,
	 * so rows can be told apart after a round trip.
	 */
	private static DmpContentsData recording(String id, String title) {
		DmpContentsData c = new DmpContentsData(ContentsType.CONTENTS_TYPE_ITEM);
		c.setId(id);
		c.setParentId("HDD1-rec");
		c.setTitle(title);
		c.setChannelNumber(10011);
		DmpResData video = new DmpResData();
		video.setProtocolInfo("http-get:*:video/mpeg:DLNA.ORG_PN=MPEG_TS_HD_60_L2_ISO");
		video.setContentUri("http://127.0.0.1:55000/dms/content/" + id);
		video.setContentSize("324000000");
		video.setDuration("0:30:00");
		c.addResData(video);
		DmpResData thumb = new DmpResData();
		thumb.setProtocolInfo("http-get:*:image/jpeg:DLNA.ORG_PN=JPEG_TN");
		thumb.setContentUri("http://127.0.0.1:55000/dms/thumbnail/" + id);
		c.addResData(thumb);
		return c;
	}

	/**
	 * Reads every contents row, oldest first as the first test expects, and rebuilds each with
	 * restore. restore gets the resolver as well as the cursor, and the test expects the row's
	 * resources to come back with it.
	 */
	private List<DmpContentsData> stored() {
		List<DmpContentsData> out = new ArrayList<>();
		try (Cursor c = cr.query(DmpContentsData.CONTENT_URI, null, null, null, null)) {
			while (c.moveToNext()) {
				DmpContentsData d = new DmpContentsData(ContentsType.CONTENTS_TYPE_ITEM);
				d.restore(cr, c);
				out.add(d);
			}
		}
		return out;
	}

	/**
	 * Counts resource rows across all contents; two per saved recording.
	 */
	private int resRows() {
		try (Cursor c = cr.query(DmpResData.CONTENT_URI, null, null, null, null)) {
			return c.getCount();
		}
	}

	@Test
	public void aContentAndItsResourcesComeBackAsStored() {
		recording("rec-1", "Morning News").save(cr);
		recording("rec-2", "Garden Hour").save(cr);

		List<DmpContentsData> rows = stored();
		assertEquals(2, rows.size());
		DmpContentsData first = rows.get(0);
		assertEquals("rec-1", first.getId());
		assertEquals("HDD1-rec", first.getParentId());
		assertEquals("Morning News", first.getTitle());
		assertEquals(10011, first.getChannelNumber());
		// Each row gets its own resources, linked by the row id.
		assertEquals(2, first.getResData().size());
		// Two recordings with two resources each give 4 rows.
		assertEquals(4, resRows());
		assertEquals(MediaType.VIDEO, first.getMediaType());
		// The MIME type is the third colon-separated field of the video resource's protocolInfo.
		assertEquals("video/mpeg", first.getMimeType());
		// The size column is the one the provider's table declares (full-width first letter).
		assertEquals("324000000", first.getContentSize());
		assertTrue(first.hasThumbnail());
		// getContentUri answers with the thumbnail's URL, while getPath answers with the video's.
		assertEquals("http://127.0.0.1:55000/dms/thumbnail/rec-1", first.getContentUri());
		assertEquals("http://127.0.0.1:55000/dms/content/rec-1", first.getPath());

		// The list's search is a selection on the title.
		try (Cursor c = cr.query(DmpContentsData.CONTENT_URI, null, "title  like '%hour%'", null, "title ASC")) {
			// SQLite's LIKE ignores ASCII case, so "hour" matches only "Garden Hour" and not
			// "Morning News".
			assertEquals(1, c.getCount());
		}
	}

	@Test
	public void deleteEmptiesBothTablesAndOnlyTheContentsUriDeletes() {
		recording("rec-1", "Morning News").save(cr);
		// The selection matches nothing, so 0 rows are reported, yet the tables are still cleared
		// below.
		assertEquals(0, cr.delete(DmpContentsData.CONTENT_URI, "title = 'nothing'", null));
		// Whatever the selection: both tables are dropped and made again.
		assertTrue(stored().isEmpty());
		assertEquals(0, resRows());
		// Saving again after the delete proves the tables were made again and accept rows.
		recording("rec-2", "Garden Hour").save(cr);
		assertEquals(1, stored().size());
		try {
			cr.delete(DmpResData.CONTENT_URI, null, null);
			fail("resources are deleted with their contents only");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void urisOutsideTheMatcherAreRefusedAndTheNotifyPathOnlyNotifies() {
		Uri notify = Uri.parse(VieraRemoteProvider.CONTENT_URI + "/notifydmpdatachange");
		List<Uri> seen = new ArrayList<>();
		// The observer is registered for the notify path only, not for paths below it. Its handler
		// runs on the main looper, so changes reach it only when that looper is idled.
		cr.registerContentObserver(notify, false, new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange, Uri uri) {
				seen.add(uri);
			}
		});
		Uri r = cr.insert(notify, new ContentValues());
		// The insert gives back the notify URI with "/-1" appended, as no row is made.
		assertEquals(notify + "/-1", r.toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("observers of the notify path hear the change", seen.isEmpty());
		assertTrue(stored().isEmpty());

		// A row missing a NOT NULL column is not stored: the answer ends in -1.
		ContentValues bad = new ContentValues();
		bad.put("title", "no ids");
		assertTrue(cr.insert(DmpContentsData.CONTENT_URI, bad).toString().endsWith("/-1"));

		for (Uri u : new Uri[] {notify, Uri.parse(VieraRemoteProvider.CONTENT_URI + "/other")}) {
			try {
				cr.query(u, null, null, null, null);
				fail("query " + u);
			} catch (IllegalArgumentException expected) {
			}
		}
		try {
			cr.insert(Uri.parse(VieraRemoteProvider.CONTENT_URI + "/other"), new ContentValues());
			fail("insert on an unknown uri");
		} catch (IllegalArgumentException expected) {
		}
		// An update touches no rows and reports 0, and the contents URI has no MIME type.
		assertEquals(0, cr.update(DmpContentsData.CONTENT_URI, new ContentValues(), null, null));
		assertNull(cr.getType(DmpContentsData.CONTENT_URI));
	}
}
