package com.zennolor.pavc.viera.remote;

import static com.zennolor.pavc.viera.remote.RemoteSteps.*;
import static com.zennolor.pavc.viera.start.StartSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.Region;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the remote's jobs rest on: key tables by region, page sets, swipe sensitivity, menu by capability. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRulesTest {
	@Rule
	public final TvHost h = new TvHost();

	private static DestinationManager tvReports(String... layouts) {
		DestinationManager d = DestinationManager.getInstance();
		d.setDestinationFromList(new ArrayList<>(Arrays.asList(layouts)));
		return d;
	}

	@Test
	public void theTvsKeyLayoutChoosesTheKeyTableAndPages() {
		// The first known layout wins; pad versions in the same list are skipped.
		DestinationManager d = tvReports("15-1", "PAL-1", "US-1");
		assertEquals(Region.PAL1, d.getRegion());
		d = tvReports("JP-1");
		assertEquals(Region.JP1, d.getRegion());
		// Two-finger swipe left: the network key in Japan, the input key elsewhere.
		assertEquals("NRC_CHG_NETWORK-ONOFF", d.getNameKeyName(10));
		assertEquals(6, d.createViews(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get()).length);
		d = tvReports("US-1");
		assertEquals("NRC_CHG_INPUT-ONOFF", d.getNameKeyName(10));
		assertEquals(5, d.createViews(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get()).length);
		// The same gestures on both: swipes, channels, volume, mute, enter.
		for (DestinationManager t : new DestinationManager[] { tvReports("JP-1"), tvReports("US-1") }) {
			assertEquals(Arrays.asList("NRC_LEFT-ONOFF", "NRC_RIGHT-ONOFF", "NRC_UP-ONOFF", "NRC_DOWN-ONOFF",
					"NRC_CH_UP-ONOFF", "NRC_CH_DOWN-ONOFF", "NRC_VOLUP-ONOFF", "NRC_VOLDOWN-ONOFF", "NRC_MUTE-ONOFF"),
					Arrays.asList(t.getNameKeyName(0), t.getNameKeyName(1), t.getNameKeyName(2), t.getNameKeyName(3),
							t.getNameKeyName(4), t.getNameKeyName(5), t.getNameKeyName(6), t.getNameKeyName(7), t.getNameKeyName(8)));
			assertEquals(Arrays.asList("NRC_BLUE-ONOFF", "NRC_RED-ONOFF", "NRC_GREEN-ONOFF", "NRC_YELLOW-ONOFF"),
					Arrays.asList(t.getColorKeyName(0), t.getColorKeyName(1), t.getColorKeyName(2), t.getColorKeyName(3)));
		}
		// A list without a known layout falls back to US-1.
		assertEquals(Region.US1, tvReports("XX-9").getRegion());
	}

	/** The remote for a remembered TV, opened from its stored data (the TV is not on the network). */
	private VieraRemoteActivity remoteFor(VieraInformationData tv) {
		tv.setUuid("4c1d2e00-0200-1000-8000-02000000e005");
		tv.setFriendlyName("Attic TV");
		VieraRemoteApplication.saveInformation(tv);
		VieraRemoteActivity remote = (VieraRemoteActivity) h.launch(new Intent(h.app, VieraRemoteActivity.class)
				.putExtra("EXTRA_FUNCTION_CURSOR", RemoteMode.PAD.ordinal()));
		h.waitFor(() -> menuRows(remote).size() > 0, 5000);
		return remote;
	}

	@Test
	public void theMenuListsOnlyWhatTheTvSupports() {
		VieraInformationData tv = new VieraInformationData();
		tv.setNrcVersion(3.0f);
		tv.setAppLauncher(true);
		tv.setPac(true);
		List<String> rows = menuRows(remoteFor(tv));
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Touch pad", "Remote control", "Keyboard")));
		assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.equals(h.app.getString(R.string.sidemenu_category_function_app_launcher))));
		assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.equals(h.app.getString(R.string.sidemenu_category_function_smart_calibration))));
		// No game pad, browser, swipe-and-share or simple mode on this TV.
		for (int res : new int[] { R.string.sidemenu_category_function_gamepad, R.string.sidemenu_category_function_browser,
				R.string.sidemenu_category_function_swipe_share, R.string.sidemenu_category_function_simple_mode }) {
			String name = h.app.getString(res);
			assertFalse(rows.toString(), rows.stream().anyMatch(r -> r.trim().equals(name)));
		}
	}
}
