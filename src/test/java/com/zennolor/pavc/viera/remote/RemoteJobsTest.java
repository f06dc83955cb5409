/*
 * Drives the full remote against the Bedroom TV and checks, mostly through the TV's log, what each
 * key, gesture, typed text, app launch and handed-over screen sends. Every test connects through
 * the shared connect step or through remoteIn, which calls it. Most actions are bracketed by a
 * mark taken just before them and an assertTv call given that mark and the expected TV log line.
 * Local helpers open the remote in another pad mode, click a launcher row by app name, end a mic
 * stream, close the side menu and make the TV start a broadcast app. The TV's state outlives each
 * test, so an after-step puts a plain app back in front.
 */
package com.zennolor.pavc.viera.remote;

import static com.zennolor.pavc.viera.remote.RemoteSteps.*;
import static com.zennolor.pavc.viera.start.StartSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.data.AppLauncherData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.GamePadActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.KeyboardFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.RemoteControllerFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The full remote's jobs, from the launcher through the Bedroom TV (NRC-3.00, US-1 keys, pad 2014). */
@RunWith(RobolectricTestRunner.class)
public class RemoteJobsTest {
	/**
	 * The host each step here is handed: its app, its pump of pending work, and its waitFor and
	 * waitForTv polls, whose timeouts are in milliseconds.
	 */
	@Rule
	public final TvHost h = new TvHost();

	@After
	public void plainAppInFront() throws Exception {
		// The stand-in TV keeps its state for the whole JVM: put a plain app in front again, so no app
		// asking for text or a game pad, and no broadcast app, carries over to the next test.
		com.zennolor.pavc.viera.service.ServiceController c = com.zennolor.pavc.viera.service.ServiceController.getInstance();
		// Only a connected service is waited on, and for at most 5 s until it is RUNNING; if it
		// never gets there, no app is started and the next test inherits whatever app the TV had.
		if (c.isConnected() && h.waitFor(() -> c.getState() == com.zennolor.pavc.viera.service.ServiceState.RUNNING, 5000)) {
			// The same product id that launching Media Player from the app launcher sends, so the
			// TV ends on an app that asks for no text and no pad.
			tvStartsApp("product_id=0070000200000002");
		}
	}

	@Test
	public void remoteSubscribesToTheTvAndShowsItsAccessState() {
		VieraRemoteActivity remote = connect(h, "Bedroom TV");
		assertTrue(h.waitForTv("native_startSubscribe http://127.0.0.1:55000/nrc/event_0 nrc -> ok", 5000));
		// With the Bedroom TV the remote opens in the 2014 pad mode without any choice by the
		// user.
		assertEquals(RemoteMode.PAD14_X, remote.getModeFragment());
		assertTrue(texts(remote).contains("Bedroom TV"));
		ImageView access = (ImageView) remote.findViewById(R.id.image_tv_access_status);
		// Polled for up to 5 s until the icon both has a drawable and is on screen.
		assertTrue(h.waitFor(() -> access.getDrawable() != null && access.isShown(), 5000));
	}

	@Test
	public void menuListsWhatTheTvSupportsAndSwitchesTheFunctionArea() {
		VieraRemoteActivity remote = connect(h, "Bedroom TV");
		// containsAll lets the menu hold more rows than these five, and the failure message lists
		// the rows it did show.
		assertTrue(menuRows(remote).toString(), menuRows(remote).containsAll(java.util.List.of(
				"Touch pad", "Remote control", "Keyboard", "Game pad", "Web browser")));
		choose(h, remote, RemoteMode.REMOTE_CONTROLLER);
		assertEquals(RemoteMode.REMOTE_CONTROLLER, remote.getModeFragment());
		assertTrue(remote.getFragmentManager().findFragmentById(R.id.fragment_function) instanceof RemoteControllerFragment);
		choose(h, remote, RemoteMode.KEYBOARD);
		assertTrue(remote.getFragmentManager().findFragmentById(R.id.fragment_function) instanceof KeyboardFragment);
	}

	@Test
	public void powerOffSendsThePowerKey() {
		VieraRemoteActivity remote = connect(h, "Bedroom TV");
		View off = remote.findViewById(R.id.button_menu_power_off);
		assertTrue(h.waitFor(off::isShown, 5000));
		int m = mark();
		off.performClick();
		assertTv(h, m, "VRREMOTECONTROLKEY NRC_POWER-ONOFF -> Bedroom TV (power off)");
	}

	@Test
	public void powerOnWakesTheTvWithTheMagicPacket() throws Exception {
		VieraRemoteActivity remote = connect(h, "Bedroom TV");
		View off = remote.findViewById(R.id.button_menu_power_off);
		View on = remote.findViewById(R.id.button_menu_power_on);
		assertTrue(h.waitFor(off::isShown, 5000));
		off.performClick();
		// The TV reports its screen off: the menu offers power-on.
		assertTrue(h.waitFor(on::isShown, 5000));
		// Created unbound so the reuse option can be set before binding, and bound before the
		// click so the packet sent on the tap cannot arrive before the socket listens.
		try (java.net.DatagramSocket wol = new java.net.DatagramSocket(null)) {
			wol.setReuseAddress(true);
			wol.bind(new java.net.InetSocketAddress("127.0.0.1", 9));
			// receive blocks for at most 5 s and then throws, which fails the test.
			wol.setSoTimeout(5000);
			int m = mark();
			on.performClick();
			// The 200-byte buffer is larger than a wake packet, so a longer datagram shows as a
			// wrong length instead of being cut to 102.
			java.net.DatagramPacket p = new java.net.DatagramPacket(new byte[200], 200);
			wol.receive(p);
			// A wake-on-LAN magic packet is 6 bytes of 0xFF followed by the target MAC 16 times: 6
			// + 16 × 6 = 102 bytes.
			assertEquals(102, p.getLength());
			byte[] mac = { 0x02, 0x00, 0x00, 0x00, (byte) 0xa0, 0x01 };
			for (int i = 0; i < 6; i++) assertEquals((byte) 0xFF, p.getData()[i]);
			for (int k = 0; k < 16; k++) {
				// Repetition k starts at byte 6 + 6k, so k = 15 covers bytes 96 to 101, the last
				// of the 102.
				for (int i = 0; i < 6; i++) assertEquals(mac[i], p.getData()[6 + 6 * k + i]);
			}
			// No power key on a TV that wakes by LAN.
			assertFalse(tvSince(h, m, "NRC_POWER-ONOFF"));
		}
		// The stand-in TV does not hear the packet: switch it on again for the tests after this one.
		com.zennolor.pavc.viera.service.data.NrcCommand power = new com.zennolor.pavc.viera.service.data.NrcCommand();
		power.setCommandType(0);
		power.setKey("NRC_POWER-ONOFF");
		// Sent through the service directly rather than from a screen; the wait below for the TV's
		// power-on line makes sure later tests find the TV on.
		com.zennolor.pavc.viera.service.ServiceController.getInstance().sendCommand(power);
		assertTrue(h.waitForTv("(power on)", 5000));
	}

	@Test
	public void remoteControllerPagesSendTheirKeysAndTheIndicatorFollows() {
		VieraRemoteActivity remote = connect(h, "Bedroom TV");
		choose(h, remote, RemoteMode.REMOTE_CONTROLLER);
		// The remote-control fragment's view holds the key pager and its page indicator.
		View page = remote.getFragmentManager().findFragmentById(R.id.fragment_function).getView();
		ViewPager pager = (ViewPager) page.findViewById(R.id.pager);
		int m = mark();
		View up = pager.findViewById(R.id.btn_direction_up);
		assertNotNull(up);
		up.performClick();
		assertTv(h, m, "VRREMOTECONTROLKEY NRC_UP-ONOFF -> Bedroom TV");
		// The colour keys above the pages.
		remote.findViewById(R.id.btn_r).performClick();
		assertTv(h, m, "VRREMOTECONTROLKEY NRC_RED-ONOFF");
		ImageView indicator = (ImageView) page.findViewById(R.id.image_page_indicator);
		// The resource id the drawable was made from is compared, so the check needs only the
		// picture to change, not a particular picture.
		int before = shadowOf(indicator.getDrawable()).getCreatedFromResId();
		pager.setCurrentItem(1);
		h.pump();
		assertTrue(shadowOf(indicator.getDrawable()).getCreatedFromResId() != before);
	}

	/** Taps the app launcher row showing this app. */
	private void launchApp(VieraRemoteActivity remote, String name) {
		android.app.ListFragment f = (android.app.ListFragment) remote.getFragmentManager().findFragmentById(R.id.fragment_function);
		// The list fills after the TV answers, so it is polled for up to 5 s until it has an
		// adapter and at least one row.
		assertTrue(h.waitFor(() -> f.getListView().getAdapter() != null && f.getListView().getCount() > 0, 5000));
		android.widget.ListView l = f.getListView();
		for (int i = 0; i < l.getCount(); i++) {
			// Rows are matched on AppLauncherData's app name; the first match is clicked and
			// pumped so the click's work runs before returning.
			if (name.equals(((AppLauncherData) l.getItemAtPosition(i)).getAppName())) {
				// performItemClick gets a null view and the row index as both position and id.
				l.performItemClick(null, i, i);
				h.pump();
				return;
			}
		}
		// A name matching no row ends the test with that name in the message.
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void appLauncherListsTheTvsAppsAndLaunchesOrInstalls() {
		VieraRemoteActivity remote = connect(h, "Bedroom TV");
		int m = mark();
		choose(h, remote, RemoteMode.APPLICTION_LAUNCHER);
		// Choosing the launcher mode asks the TV for its list, which holds five apps.
		assertTv(h, m, "VRXGETAPPLIST -> 5 app(s)");
		launchApp(remote, "Media Player");
		// Media Player launches directly, while Weather below goes through the TV's install
		// request, which it answers with launched.
		assertTv(h, m, "native_launch_app vc_app product_id=0070000200000002 -> ");
		// After a launch the remote returns to its pad.
		assertTrue(h.waitFor(() -> remote.getModeFragment() == RemoteMode.PAD14_X, 5000));
		choose(h, remote, RemoteMode.APPLICTION_LAUNCHER);
		launchApp(remote, "Weather");
		assertTv(h, m, "VRXGETINSTALLAPP vc_app product_id=0070000200000003 -> launched");
	}

	@Test
	public void keyboardOpensWhenTheTvAsksForTextAndSendsWhatIsTyped() {
		VieraRemoteActivity remote = connect(h, "Bedroom TV");
		choose(h, remote, RemoteMode.APPLICTION_LAUNCHER);
		// The TV's web browser asks for text: the keyboard opens by itself.
		launchApp(remote, "Web Browser");
		assertTrue(h.waitFor(() -> remote.getModeFragment() == RemoteMode.KEYBOARD, 5000));
		EditText input = (EditText) remote.findViewById(R.id.keyboard_input);
		// The condition is never true, so this waits the full 300 ms while the host runs its
		// pending work; the returned false is ignored.
		h.waitFor(() -> false, 300);
		input.setText("news tonight");
		int m = mark();
		remote.findViewById(R.id.button_keyboard_send).performClick();
		assertTv(h, m, "VRXSENDSTRING \"news tonight\" -> Bedroom TV");
		// The field is emptied once its text has gone to the TV.
		assertEquals("", input.getText().toString());
	}

	@Test
	public void keyboardInOneStringModeSendsEachChange() {
		VieraRemoteActivity remote = connect(h, "Bedroom TV");
		choose(h, remote, RemoteMode.APPLICTION_LAUNCHER);
		launchApp(remote, "TV Guide");
		assertTrue(h.waitFor(() -> remote.getModeFragment() == RemoteMode.KEYBOARD, 5000));
		EditText input = (EditText) remote.findViewById(R.id.keyboard_input);
		h.waitFor(() -> false, 300);
		int m = mark();
		// In this mode there is no send button: one setText goes to the TV as it stands and the
		// field is then cleared.
		input.setText("n");
		assertTv(h, m, "VRXSENDSTRING \"n\" -> Bedroom TV");
		assertEquals("", input.getText().toString());
	}

	@Test
	public void gamePadOpensWhenTheTvAsksForIt() {
		VieraRemoteActivity remote = connect(h, "Bedroom TV");
		choose(h, remote, RemoteMode.APPLICTION_LAUNCHER);
		launchApp(remote, "Racing Game");
		// Launching Racing Game makes the TV ask for a pad, which opens the game pad screen with
		// no menu choice.
		awaitScreen(h, GamePadActivity.class, 5000);
	}

	@Test
	public void pad2014SendsTheWheelSwipesTapsAndItsKeys() {
		VieraRemoteActivity remote = connect(h, "Bedroom TV");
		View pad = remote.findViewById(R.id.pad_circle);
		// The pad's area runs from the menu key to the return key; its wheel ring lies between 9/28 and
		// 1/2 of its size (pad units are 320/280 of its scale).
		android.graphics.Rect a = new android.graphics.Rect(), b = new android.graphics.Rect(), p = new android.graphics.Rect();
		// The pad's area runs from the menu key's top-left corner to the return key's bottom-right
		// corner, both in window coordinates.
		remote.findViewById(R.id.btn_topleft).getGlobalVisibleRect(a);
		remote.findViewById(R.id.btn_middleright).getGlobalVisibleRect(b);
		pad.getGlobalVisibleRect(p);
		int m = mark();
		// The first turn round the rim after the pad opens turns the wheel clockwise.
		turn(pad, (a.left + b.right) / 2f - p.left, (a.top + b.bottom) / 2f - p.top,
				0.4f * Math.min(b.right - a.left, b.bottom - a.top) * 280 / 320, 150);
		assertTv(h, m, "VRCURSORWHEEL state=1 angle=30");
		float cx = pad.getWidth() / 2f, cy = pad.getHeight() / 2f;
		// A 40 px horizontal drag through the pad's centre makes a swipe, and a touch at the
		// centre a tap.
		gesture(pad, new float[][] { { cx - 20, cy } }, new float[][] { { cx + 20, cy } });
		assertTv(h, m, "VRCURSORSWIPE");
		tap(pad, cx, cy);
		assertTv(h, m, "VRCURSORTAP");
		remote.findViewById(R.id.btn_bottomcenter).performClick();
		assertTv(h, m, "VRREMOTECONTROLKEY NRC_HOME-ONOFF -> Bedroom TV");
	}

	@Test
	public void micSendsTheMicKeyAndStreamsTheVoiceToTheTv() {
		VieraRemoteActivity remote = connect(h, "Bedroom TV");
		View mic = remote.findViewById(R.id.btn_mic_default);
		assertTrue(mic.isShown());
		int m = mark();
		mic.performClick();
		assertTv(h, m, "VRREMOTECONTROLKEY NRC_MIC_NRC-ONOFF");
		stopMic(remote, m);
	}

	/**
	 * The remote in another pad mode for the connected TV, started by the intent the app sends for a TV
	 * of that kind (the stand-in's TVs all have 2014/2015 pads).
	 */
	private VieraRemoteActivity remoteIn(RemoteMode mode) {
		// A TV is connected first so the second remote screen has one to send to.
		connect(h, "Bedroom TV");
		// The mode travels as its ordinal, so this intent depends on the order of RemoteMode's
		// constants; the mic extra makes the mic button show in these modes.
		Activity a = h.launch(new Intent(h.app, VieraRemoteActivity.class).putExtra("EXTRA_FUNCTION_CURSOR", mode.ordinal())
				.putExtra("EXTRA_IS_SHOW_MIC_BUTTON", true));
		VieraRemoteActivity remote = (VieraRemoteActivity) a;
		assertEquals(mode, remote.getModeFragment());
		// Pumped before returning so the screen's pending setup has run before the first gesture.
		h.pump();
		return remote;
	}

	private void expectKey(int m, String key) {
		assertTv(h, m, "VRREMOTECONTROLKEY " + key + " -> Bedroom TV");
	}

	@Test
	public void gesturePadSendsSwipesRotationsPinchesTapsAndButtons() {
		VieraRemoteActivity remote = remoteIn(RemoteMode.PAD);
		View pad = remote.findViewById(R.id.image_pad_background);
		int start = mark(), m = start;
		// One finger dragged 200 px leftwards makes left; the next, 250 px upwards, makes up.
		gesture(pad, new float[][] { { 250, 200 } }, new float[][] { { 50, 200 } });
		expectKey(m, "NRC_LEFT-ONOFF");
		m = mark();
		gesture(pad, new float[][] { { 160, 350 } }, new float[][] { { 160, 100 } });
		expectKey(m, "NRC_UP-ONOFF");
		m = mark();
		// Two fingers moving up 250 px together change the channel up; the next two, moving 180 px
		// right together, change the input.
		gesture(pad, new float[][] { { 120, 350 }, { 200, 350 } }, new float[][] { { 120, 100 }, { 200, 100 } });
		expectKey(m, "NRC_CH_UP-ONOFF");
		m = mark();
		gesture(pad, new float[][] { { 120, 200 }, { 200, 200 } }, new float[][] { { 300, 200 }, { 380, 200 } });
		expectKey(m, "NRC_CHG_INPUT-ONOFF");
		// Clockwise turns the volume up, anticlockwise down.
		m = mark();
		// Both fingers circle the midpoint (160, 200): the right one moves down and the left one
		// up, which is clockwise on screen since y grows downwards.
		gesture(pad, new float[][] { { 210, 200 }, { 110, 200 } }, new float[][] { { 195, 235 }, { 125, 165 } });
		expectKey(m, "NRC_VOLUP-ONOFF");
		m = mark();
		gesture(pad, new float[][] { { 210, 200 }, { 110, 200 } }, new float[][] { { 195, 165 }, { 125, 235 } });
		expectKey(m, "NRC_VOLDOWN-ONOFF");
		// Two fingers that touch and lift without moving are no tap.
		gesture(pad, new float[][] { { 120, 200 }, { 200, 200 } }, new float[][] { { 120, 200 }, { 200, 200 } });
		m = mark();
		// Fingers 20 px apart spreading to 280 px apart send mute.
		gesture(pad, new float[][] { { 150, 200 }, { 170, 200 } }, new float[][] { { 20, 200 }, { 300, 200 } });
		expectKey(m, "NRC_MUTE-ONOFF");
		// A two-finger swipe or touch sends only its key: no enter after lifting its fingers.
		assertEquals(java.util.List.of(), linesSince(start, "NRC_ENTER"));
		m = mark();
		// A one-finger tap, unlike the two-finger touch above, does send enter.
		tap(pad, 160, 200);
		expectKey(m, "NRC_ENTER-ONOFF");
		m = mark();
		remote.findViewById(R.id.btn_return).performClick();
		expectKey(m, "NRC_RETURN-ONOFF");
	}

	@Test
	public void gesturePadLongPressesWithThreeAndFourFingers() {
		VieraRemoteActivity remote = remoteIn(RemoteMode.PAD);
		View pad = remote.findViewById(R.id.image_pad_background);
		float[][] four = { { 60, 200 }, { 120, 200 }, { 180, 200 }, { 240, 200 } };
		int m = mark();
		// downTime is set to now before the first event of each new gesture.
		downTime = android.os.SystemClock.uptimeMillis();
		// The first finger is ACTION_DOWN; each later finger is ACTION_POINTER_DOWN with its
		// pointer index shifted 8 bits into the action, so (2 << 8) is the third of three fingers.
		pad.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_DOWN, java.util.Arrays.copyOf(four, 1)));
		pad.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << 8), java.util.Arrays.copyOf(four, 2)));
		pad.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_POINTER_DOWN | (2 << 8), java.util.Arrays.copyOf(four, 3)));
		// Held for a second: three fingers mean enter.
		expectKey(m, "NRC_ENTER-ONOFF");
		// Fingers lift from last to first: k = 2 and k = 1 are pointer-ups with three and two
		// pointers, and k = 0 is the final ACTION_UP with one.
		for (int k = 2; k >= 0; k--) pad.dispatchTouchEvent(event(k == 0 ? android.view.MotionEvent.ACTION_UP
				: android.view.MotionEvent.ACTION_POINTER_UP | (k << 8), java.util.Arrays.copyOf(four, k + 1)));
		m = mark();
		downTime = android.os.SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_DOWN, java.util.Arrays.copyOf(four, 1)));
		// Four fingers put down and held send yellow this time.
		for (int k = 1; k < 4; k++) pad.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_POINTER_DOWN | (k << 8), java.util.Arrays.copyOf(four, k + 1)));
		expectKey(m, "NRC_YELLOW-ONOFF");
	}

	@Test
	public void swipeSensitivitySetInSettingsDecidesHowFarAFingerMustTravel() {
		VieraRemoteActivity remote = remoteIn(RemoteMode.PAD);
		// Robolectric's screen is 320 px wide: a swipe must pass 320 / ((sensitivity + 1) * 2) px.
		for (int sensitivity : new int[] { 0, 4 }) {
			// The seek bar lives on the settings screen, so settings is chosen first and the pad
			// chosen again for the swipe.
			choose(h, remote, RemoteMode.SETTINGS);
			((android.widget.SeekBar) remote.findViewById(R.id.seek_settigs_sensitivity)).setProgress(sensitivity);
			choose(h, remote, RemoteMode.PAD);
			// The pad view is looked up again after each switch back to the pad.
			View pad = remote.findViewById(R.id.image_pad_background);
			int m = mark();
			gesture(pad, new float[][] { { 100, 200 } }, new float[][] { { 200, 200 } });
			if (sensitivity == 0) {
				// An absence cannot be polled for, so the full 500 ms passes before checking that
				// no right key came.
				h.waitFor(() -> false, 500);
				assertTrue(linesSince(m, "NRC_RIGHT").isEmpty());
			} else {
				expectKey(m, "NRC_RIGHT-ONOFF");
			}
		}
	}

	@Test
	public void cursorPadSendsSwipePinchTapAndButtons() {
		VieraRemoteActivity remote = remoteIn(RemoteMode.CURSOR);
		View pad = remote.findViewById(R.id.image_cursor_background);
		int m = mark();
		// On the cursor pad the same kinds of gesture go to the TV as cursor reports, not as keys.
		gesture(pad, new float[][] { { 100, 200 } }, new float[][] { { 200, 260 } });
		assertTv(h, m, "VRCURSORSWIPE");
		gesture(pad, new float[][] { { 150, 200 }, { 170, 200 } }, new float[][] { { 20, 200 }, { 300, 200 } });
		assertTv(h, m, "VRCURSORPINCH");
		tap(pad, 160, 200);
		assertTv(h, m, "VRCURSORTAP");
		remote.findViewById(R.id.btn_viera_tools).performClick();
		expectKey(m, "NRC_VTOOLS-ONOFF");
		remote.findViewById(R.id.btn_mic_default).performClick();
		expectKey(m, "NRC_MIC_NRC-ONOFF");
		stopMic(remote, m);
	}

	/** Once the TV listens, the mic shows as on; tapping it ends the stream. */
	private void stopMic(VieraRemoteActivity remote, int m) {
		// The voice stream's start must be logged first; only then does the on-state mic button
		// show, and tapping it closes the stream.
		assertTv(h, m, "voice: phone connected, start sent");
		View on = remote.findViewById(R.id.btn_mic_on);
		assertTrue(h.waitFor(on::isShown, 5000));
		on.performClick();
		assertTv(h, m, "voice: phone closed after");
	}

	@Test
	public void settingsAreStoredAndTheirRowsOpenLicenceAndHelp() {
		VieraRemoteActivity remote = connect(h, "Bedroom TV");
		choose(h, remote, RemoteMode.SETTINGS);
		com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication app = (com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication) h.app;
		((android.widget.SeekBar) remote.findViewById(R.id.seek_settigs_sensitivity)).setProgress(4);
		((android.widget.Switch) remote.findViewById(R.id.switch_background_play)).setChecked(true);
		((android.widget.Switch) remote.findViewById(R.id.switch_next_content_auto_play)).setChecked(false);
		// loadSettings reads the stored values back, so these checks show the seek bar and
		// switches stored their changes, not only showed them.
		app.loadSettings();
		assertEquals(4, app.getSensitivity());
		assertTrue(app.isBackgroundPlay());
		assertFalse(app.isAutoPlay());

		View help = remote.findViewById(R.id.settings_help_line);
		tap(help, 5, 5);
		// The help row starts a VIEW intent for the support page string, not a screen of the app.
		Intent web = shadowOf(remote).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(h.app.getString(R.string.panasonic_support_page_other), web.getDataString());
		tap(remote.findViewById(R.id.settings_info_line), 5, 5);
		h.pump();
		awaitScreen(h, com.zennolor.pavc.viera.vieraremote2.activity.EulaActivity.class, 3000);
	}

	@Test
	public void theMenuTipShowsUntilTheUserClosesIt() throws Exception {
		String tip = h.app.getString(R.string.balloon_side_menu);
		VieraRemoteActivity remote = connect(h, "Bedroom TV");
		assertTrue(texts(remote).contains(tip));
		// The user closes the tip.
		remote.findViewById(R.id.tip_help_balloon).findViewById(R.id.balloon_close_btn).performClick();
		assertFalse(texts(remote).contains(tip));
		// Leaving closes the screens, so the second remote is a new screen that must take the
		// closed tip from storage.
		h.leave();
		// The TV is remembered now: the launcher reconnects it and opens its remote.
		launch(h, launcher(h));
		VieraRemoteActivity again = awaitScreen(h, VieraRemoteActivity.class, 15000);
		// Waits until the menu has rows so the screen is built before the tip's absence is
		// checked; the wait's result is ignored.
		h.waitFor(() -> menuRows(again).size() > 0, 5000);
		assertFalse(texts(again).contains(tip));
	}

	/** The user closes the side menu (a forced notice waits while it is open). */
	private void closeMenu(VieraRemoteActivity remote) {
		com.zennolor.pavc.viera.vieraremote2.view.TrackingView t =
				(com.zennolor.pavc.viera.vieraremote2.view.TrackingView) remote.findViewById(R.id.tracking_view);
		// The menu button toggles the menu, so it is pressed only while the menu is open.
		if (t.isMenuOpen()) remote.findViewById(R.id.button_menu).performClick();
		h.pump();
		assertFalse(t.isMenuOpen());
	}

	/** The TV starts one of its broadcast applications (as in TvAppBrowserTest). */
	private void tvStartsApp(String info) {
		com.zennolor.pavc.viera.service.data.NrcCommand launch = new com.zennolor.pavc.viera.service.data.NrcCommand();
		// sendCommand must return true, and the TV log must show the launch of this app within 5
		// s.
		launch.setCommandType(14);
		launch.setAppType("vc_app");
		launch.setAppInfo(info);
		assertTrue(com.zennolor.pavc.viera.service.ServiceController.getInstance().sendCommand(launch));
		assertTrue(h.waitForTv("native_launch_app vc_app " + info, 5000));
	}

	@Test
	public void hybridcastNoticeIsStoredAndOpensItsBrowser() {
		// The side menu is closed first because a forced notice waits while it is open.
		closeMenu(connect(h, "Bedroom TV"));
		tvStartsApp("HybridCast_0002");
		assertTrue(h.waitForTv("native_receive_hybridcast", 5000));
		Activity hc = awaitScreen(h, com.zennolor.pavc.viera.vieraremote2.activity.HybridcastBrowserActivity.class, 5000);
		// The notice's title is kept on the application object.
		assertEquals("Quiz Night", ((com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication) h.app).getHybridcastData().getTitle());
		// The browser the remote handed over to hears the TV: its next Hybridcast app opens there.
		tvStartsApp("HybridCast_0003");
		android.webkit.WebView web = hc.findViewById(R.id.hc_webview);
		// The second Hybridcast app loads in the same browser screen, which is polled until its
		// web view's last URL is this page.
		assertTrue(h.waitFor(() -> "http://127.0.0.1:55000/hc/news.html".equals(shadowOf(web).getLastLoadedUrl()), 5000));
	}

	@Test
	public void hbbTvNoticeAsksTheTvAndOpensItsBrowser() {
		closeMenu(connect(h, "Bedroom TV"));
		tvStartsApp("HbbTV_0001");
		assertTrue(h.waitForTv("native_receive_hbbtv", 5000));
		awaitScreen(h, com.zennolor.pavc.viera.vieraremote2.activity.HbbTvBrowserActivity.class, 5000);
		// The browser the remote handed over to hears the TV and asks with this phone's companion id.
		int m = mark();
		tvStartsApp("HbbTV_0002");
		// The trailing space ends the id in the expected line.
		assertTv(h, m, "csosid=" + ((com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication) h.app).getHbbTvCsosid() + " ");
	}

	@Test
	public void gamePadFromTheMenuSendsButtonsAndReturnsToTheRemote() {
		VieraRemoteActivity remote = connect(h, "Bedroom TV");
		choose(h, remote, RemoteMode.GAME_PAD);
		GamePadActivity pad = awaitScreen(h, GamePadActivity.class, 5000);
		assertTrue(h.waitForTv("VRXGETGAMEPADINFO", 5000));
		int m = mark();
		View a = pad.findViewById(R.id.btn_right);
		downTime = android.os.SystemClock.uptimeMillis();
		float[][] centre = { { a.getWidth() / 2f, a.getHeight() * 0.3f } };
		// The down alone makes the item report; the up follows so the button is released before
		// the jog is used.
		a.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_DOWN, centre));
		assertTv(h, m, "VRGAMEPADITEM");
		a.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_UP, centre));
		// The jog: a thumb pushed to the right holds the hat bit 0x04 (right).
		View jog = pad.findViewById(R.id.jog);
		float jx = jog.getWidth() / 2f, jy = jog.getHeight() / 2f;
		m = mark();
		downTime = android.os.SystemClock.uptimeMillis();
		jog.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_DOWN, new float[][] { { jx, jy } }));
		// Six 10 px moves, each followed by a 60 ms wait, carry the thumb 60 px right of the jog's
		// centre; the up at that same point releases it and the mask returns to 0.
		for (int i = 1; i <= 6; i++) {
			jog.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_MOVE, new float[][] { { jx + 10 * i, jy } }));
			h.waitFor(() -> false, 60);
		}
		assertTv(h, m, "VRGAMEPADITEM key=0 mask=4");
		m = mark();
		jog.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_UP, new float[][] { { jx + 60, jy } }));
		assertTv(h, m, "VRGAMEPADITEM key=0 mask=0");
		// Return closes the pad with its result.
		pad.findViewById(R.id.btn_return).performClick();
		assertTrue(pad.isFinishing());
		// Return finishes the pad with result code 11 and an intent carrying both extras checked
		// below.
		assertEquals(11, shadowOf(pad).getResultCode());
		Intent result = shadowOf(pad).getResultIntent();
		assertTrue(result.hasExtra("ACTIVITY_EXTRA_GAME_PAD_SUBSCRIBE"));
		assertTrue(result.hasExtra("EXTRA_IS_RECEIVED_HYBRIDCAST"));
	}

	@Test
	public void gamePadClosesWhenTheLanguageChanges() {
		VieraRemoteActivity remote = connect(h, "Bedroom TV");
		choose(h, remote, RemoteMode.GAME_PAD);
		GamePadActivity pad = awaitScreen(h, GamePadActivity.class, 5000);
		java.util.Locale before = java.util.Locale.getDefault();
		try {
			// The new locale always differs from the current one: France, unless the default
			// already is France, then Germany.
			java.util.Locale.setDefault(before.equals(java.util.Locale.FRANCE) ? java.util.Locale.GERMANY : java.util.Locale.FRANCE);
			// The application's locale manager hears the change and tells the pad.
			h.app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
			h.pump();
			assertTrue(pad.isFinishing());
		} finally {
			// The default locale is restored even when the check fails, since every later test in
			// the JVM shares it.
			java.util.Locale.setDefault(before);
		}
	}
}
