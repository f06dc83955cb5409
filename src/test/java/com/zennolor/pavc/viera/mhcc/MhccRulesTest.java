package com.zennolor.pavc.viera.mhcc;

import static com.zennolor.pavc.viera.mhcc.Portal.PASSWORD;
import static com.zennolor.pavc.viera.mhcc.Portal.TV_ID;
import static com.zennolor.pavc.viera.mhcc.Portal.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;


import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.MhccBrowserActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.MhccLoginActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the remote-access jobs rest on: the sign-in replies the screen reads, the reason codes
 * the page gets for each P2P failure, the P2P library being initialised once, and the player's
 * failure when the remote stream cannot be opened.
 */
@RunWith(RobolectricTestRunner.class)
public class MhccRulesTest {
	@Rule
	public final Portal p = new Portal();
	private final TvHost host = p.host;

	@Test
	public void refusedSignInShowsTheServerMessageAndANetworkFailureTheLoginError() throws Exception {
		MhccLoginActivity login = p.openLogin(TV_ID);
		p.signIn(login, USER, "wrong");
		assertTrue(Portal.dialogTexts().toString(),
				host.waitFor(() -> Portal.dialogWith("The ID or password is incorrect.") != null, 10000));
		assertEquals(login, host.current);

		// The sign-in service cannot be reached.
		p.web.stop();
		MhccLoginActivity offline = p.openLogin(TV_ID);
		p.signIn(offline, USER, PASSWORD);
		String error = host.app.getString(R.string.mhcc_login_error);
		assertTrue(Portal.dialogTexts().toString(), host.waitFor(() -> Portal.dialogWith(error) != null, 10000));
		assertEquals(offline, host.current);
	}

	@Test
	public void p2pFailuresReachThePageAsReasonCodes() throws Exception {
		MhccBrowserActivity b = p.portal();
		// Nothing linked yet: a disconnect is refused.
		assertReason("2000000000", p.reply(b, p.call(b, "setupP2p", "disconnect", "p2pConnectionId", "1")));
		// A TV not registered to the account: the token service refuses.
		assertReason("1000000000", p.connect(b, "fedcba9876543210"));
		// A registered TV that is away: the P2P library's connect fails (its code 2).
		assertReason("4000000002", p.connect(b, "00000000deadbeef"));
		// Linked to one TV, a connect naming another is refused.
		assertEquals("success", p.connect(b, TV_ID).getString("result"));
		assertReason("2000000000", p.connect(b, "00000000deadbeef"));
	}

	@Test
	public void theP2pLibraryIsInitialisedOncePerRun() throws Exception {
		MhccBrowserActivity b = p.portal();
		assertEquals("success", p.connect(b, TV_ID).getString("result"));
		assertEquals("success", p.reply(b, p.call(b, "setupP2p", "disconnect", "p2pConnectionId", "1")).getString("result"));
		assertEquals("55010", p.connect(b, TV_ID).getString("p2pId"));
		assertEquals(2, p.web.on("/rrsapi/login").size());
		List<String> log = TvHost.tvLog();
		assertEquals(1, count(log, "native_p2p_get_signed_deviceId"));
		assertEquals(1, count(log, "native_p2p_init"));
		assertEquals(2, count(log, "native_p2p_p2p_connect " + TV_ID));
	}

	@Test
	public void leavingTheScreenDropsTheLinkAndComingBackTellsThePage() throws Exception {
		MhccBrowserActivity b = p.portal();
		assertEquals("success", p.connect(b, TV_ID).getString("result"));
		host.awayAndBack();
		assertTrue(host.waitForTv("native_p2p_p2p_disconnect 55010 -> ok", 5000));
		assertTrue(host.waitFor(() -> String.valueOf(shadowOf(Portal.webView(b)).getLastLoadedUrl()).contains("\"reason\":\"4000000000\""), 5000));
	}

	@Test
	public void aStreamThatCannotBeOpenedShowsConnectionFailed() throws Exception {
		MhccBrowserActivity b = p.portal();
		// No P2P link: the P2P player refuses the remote URL.
		p.call(b, "playRemoteContents", "startPlayer", "contentSourceType", "rec", "p2pId", "55010",
				"title", "Evening Film", "quality", "2", "diskId", "HDD1", "contentId", "rec-11", "duration", "6300",
				"resumePoint", "0");
		p.elapse(b, 500);
		assertTrue(host.waitFor(() -> TvHost.tvLog().stream().anyMatch(l -> l.startsWith("native_p2p_set_play_content")
				&& l.endsWith("/VIDEO-2-HDD1-rec-11 -> no P2P link")), 2000));
		assertNotNull(Portal.dialogTexts().toString(), Portal.dialogWith(host.app.getString(R.string.dialog_connection_failed)));
		assertTrue(p.players.isEmpty() || !p.players.get(0).isPlaying());
		// Done still leads back to the page.
		b.findViewById(R.id.btn_dmp_done).performClick();
		host.pump();
		assertEquals(View.VISIBLE, Portal.webView(b).getVisibility());

		// A source type that has no player: nothing is shown, the page gets its reply, leaving is fine.
		String cb = p.call(b, "playRemoteContents", "startPlayer", "contentSourceType", "vod", "p2pId", "55010", "title", "Clip");
		assertEquals("success", p.reply(b, cb).getString("result"));
		host.awayAndBack();
		assertEquals(View.VISIBLE, Portal.webView(b).getVisibility());
	}

	private static void assertReason(String reason, JSONObject reply) throws Exception {
		assertEquals(reply.toString(), "error", reply.getString("result"));
		assertEquals(reply.toString(), reason, reply.getString("reason"));
	}

	private static long count(List<String> log, String prefix) {
		return log.stream().filter(l -> l.startsWith(prefix)).collect(Collectors.counting());
	}
}
