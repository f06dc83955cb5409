/*
 * Checks two rules against the Robolectric application context: KindOrderStore's per-TV kind order
 * and the recent-search suggestions provider. The kind tests store an order under a TV id, sort a
 * freshly built list with it and compare the result through order(). The suggestion tests save
 * queries with the framework's SearchRecentSuggestions, moving the clock between saves, and read
 * them back through the provider's suggestions URI.
 */
package com.zennolor.pavc.viera.simplemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import com.zennolor.pavc.viera.service.data.KindItem;
import com.zennolor.pavc.viera.vieraremote2.common.KindOrderStore;
import com.zennolor.pavc.viera.vieraremote2.provider.SimpleModeSearchRecentSuggestionsProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The rules Simple mode rests on: the per-TV kind order and the recent-search suggestions. */
@RunWith(RobolectricTestRunner.class)
public class SimpleModeRulesTest {
	/**
	 * The provider's authority; SUGGESTIONS is its query URI, the same one SimpleSteps reads.
	 */
	private static final String AUTHORITY = "com.zennolor.pavc.viera.vieraremote2.provider.SimpleModeSearchRecentSuggestionsProvider";
	private static final Uri SUGGESTIONS = Uri.parse("content://" + AUTHORITY + "/suggestions");

	private final Context context = RuntimeEnvironment.getApplication();

	private static ArrayList<KindItem> kinds(String... ids) {
		ArrayList<KindItem> out = new ArrayList<>();
		// Every item starts visible and is named "Kind " plus its id.
		for (String id : ids) out.add(new KindItem("Kind " + id, id, true));
		return out;
	}

	private static List<String> order(List<KindItem> list) {
		List<String> out = new ArrayList<>();
		// A hidden kind gets a trailing minus. For example, C, hidden A and D give [C, A-, D].
		for (KindItem k : list) out.add(k.getKindId() + (k.isVisiblity() ? "" : "-"));
		return out;
	}

	@Test
	public void kindOrderIsStoredPerTvAndFollowsTheKindsTheTvOffers() {
		ArrayList<KindItem> chosen = kinds("C", "A", "B");
		chosen.get(1).setVisiblity(false);
		assertTrue(KindOrderStore.registerKindOrder(context, "tv-1", chosen));

		// The TV now offers a new kind D and no longer B: stored kinds first, in their order and
		// visibility, new ones after them.
		ArrayList<KindItem> offered = kinds("A", "D", "C");
		// sortToKindList reorders the given list in place.
		KindOrderStore.sortToKindList(context, "tv-1", offered);
		assertEquals(Arrays.asList("C", "A-", "D"), order(offered));

		// Another TV keeps the TV's own order.
		ArrayList<KindItem> other = kinds("A", "B", "C");
		KindOrderStore.sortToKindList(context, "tv-2", other);
		assertEquals(Arrays.asList("A", "B", "C"), order(other));

		// A shorter order replaces a longer one completely.
		KindOrderStore.registerKindOrder(context, "tv-1", kinds("B"));
		ArrayList<KindItem> again = kinds("A", "B", "C");
		KindOrderStore.sortToKindList(context, "tv-1", again);
		assertEquals(Arrays.asList("B", "A", "C"), order(again));

		// With tv-1's order removed, the list keeps the order it was given.
		KindOrderStore.unregisterKindOrder(context, "tv-1");
		ArrayList<KindItem> cleared = kinds("A", "B", "C");
		KindOrderStore.sortToKindList(context, "tv-1", cleared);
		assertEquals(Arrays.asList("A", "B", "C"), order(cleared));
	}

	@Test
	public void allHiddenMeansNoneVisibleAndSetAllVisibleShowsThemAgain() {
		ArrayList<KindItem> list = kinds("A", "B");
		list.get(0).setVisiblity(false);
		assertFalse(KindOrderStore.isAllHidden(list));
		list.get(1).setVisiblity(false);
		assertTrue(KindOrderStore.isAllHidden(list));
		KindOrderStore.setAllVisible(list);
		// Both kinds are visible again, with their order unchanged.
		assertEquals(Arrays.asList("A", "B"), order(list));
	}

	private List<String> suggestions(String typed) {
		List<String> out = new ArrayList<>();
		// The selection argument is what was typed; the provider returns its matches in the
		// suggest_text_1 column.
		try (Cursor c = context.getContentResolver().query(SUGGESTIONS, null, null, new String[] { typed }, null)) {
			while (c.moveToNext()) out.add(c.getString(c.getColumnIndex("suggest_text_1")));
		}
		return out;
	}

	private long savedAt(String query) {
		// An empty typed string lists every saved query with its display1 text and date; -1 marks
		// a query that is not saved.
		try (Cursor c = context.getContentResolver().query(SUGGESTIONS, new String[] { "display1", "date" }, null, new String[] { "" }, null)) {
			while (c.moveToNext()) if (query.equals(c.getString(0))) return c.getLong(1);
		}
		return -1;
	}

	/** Saves as the search screen does; time moves on between searches. */
	private void save(String query) throws Exception {
		// Moving the clock a second gives each save a later date, which decides the newest-first
		// order.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		// A changed date shows the write has landed, and this also works when an existing query is
		// saved again.
		long before = savedAt(query);
		new SearchRecentSuggestions(context, AUTHORITY, android.content.SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES).saveRecentQuery(query, null);
		// The framework writes on a thread of its own.
		long end = System.nanoTime() + 5_000_000_000L;
		while (savedAt(query) == before && System.nanoTime() < end) Thread.sleep(20);
	}

	@Test
	public void suggestionsMatchWhatWasTypedNewestFirstAndCanBeDeleted() throws Exception {
		// Registers the provider under its authority, since no screen of the app is started here.
		Robolectric.setupContentProvider(SimpleModeSearchRecentSuggestionsProvider.class, AUTHORITY);
		save("city");
		save("ocean");
		save("City Lights");
		// Saving a query again moves it up instead of listing it twice.
		save("city");

		// Saving city a second time puts it above City Lights, with ocean, the oldest, last.
		assertEquals(Arrays.asList("city", "City Lights", "ocean"), suggestions(""));
		// A prefix match on what was typed (SQLite's LIKE: ASCII letters in either case).
		assertEquals(Arrays.asList("city", "City Lights"), suggestions("ci"));
		assertEquals(Arrays.asList("City Lights"), suggestions("City L"));
		assertEquals(Arrays.asList(), suggestions("x"));

		ContentResolver r = context.getContentResolver();
		String id;
		// The ocean row's _id is read from the provider, and deleting by that id removes exactly
		// one row.
		try (Cursor c = r.query(SUGGESTIONS, null, null, new String[] { "ocean" }, null)) {
			c.moveToFirst();
			id = c.getString(c.getColumnIndex("_id"));
		}
		assertEquals(1, r.delete(SUGGESTIONS, "_id = ?", new String[] { id }));
		assertEquals(Arrays.asList("city", "City Lights"), suggestions(""));
	}
}
