/*
 * Drives the service layer directly through the ServiceController singleton, with no screen
 * between: search, connect, a remote key, a failed connect and two parsers. Each test starts the
 * DLNA service in local mode and binds it, then registers one listener that appends errors, events
 * and subscription data to lists. Tests send commands and poll those lists with TvHost.waitFor.
 * The singleton outlives each test, so the listener is removed and the service stopped after every
 * one.
 */
package com.zennolor.pavc.viera.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.service.jni.VieraDeviceData;
import com.zennolor.pavc.viera.service.xml.VendorProtocolDataParser;
import com.zennolor.pavc.viera.service.xml.VieraDeviceDataParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service layer as the screens use it, against the stand-in TVs of stubs/tv/tvs.txt. */
@RunWith(RobolectricTestRunner.class)
public class ServiceLayerTest {
	/**
	 * The UUID under which the TV named "Bedroom TV" is listed and connected.
	 */
	static final String BEDROOM = "4c1d2e00-0200-1000-8000-02000000a001";

	private TvHost host;
	private final ServiceController controller = ServiceController.getInstance();
	/**
	 * Copy-on-write lists let the waitFor conditions iterate while the listener appends.
	 */
	private final List<Object[]> events = new CopyOnWriteArrayList<>();
	private final List<Integer> errors = new CopyOnWriteArrayList<>();
	private final List<SubscribeData> subscribed = new CopyOnWriteArrayList<>();

	/**
	 * Each callback returns true; only errors, events and subscriptions are recorded.
	 */
	private final ServiceListener listener = new ServiceListener() {
		public boolean notifyError(int errorCode, int id) { errors.add(errorCode); return true; }
		public boolean notifyMessage(int e, MessageType t, DeviceType d, int id, String m) { return true; }
		public boolean notifyEvent(DlnaCommand data, Object rootData) { events.add(new Object[] {data, rootData}); return true; }
		public boolean notifySubscribe(SubscribeData data) { subscribed.add(data); return true; }
		public boolean notifyNetworkChange(NetworkType type) { return true; }
		public boolean notifyStateChange(ServiceState state) { return true; }
		public boolean notifyConnection(boolean state) { return true; }
	};

	@Before
	public void startService() {
		host = new TvHost();
		controller.setMode(ControlMode.LOCAL);
		assertTrue("state " + controller.getState(), controller.startDlnaService(host.app));
		host.pump();
		assertTrue(controller.bindDlnaService(host.app));
		controller.addListener(listener);
		assertTrue(host.waitFor(() -> controller.getState() == ServiceState.RUNNING, 5000));
	}

	@After
	public void stopService() {
		// Unbinding precedes stopping. Removing the listener keeps the next test's controller use
		// from reaching this instance's lists.
		controller.unbindDlnaService(true);
		controller.stopDlnaService();
		host.pump();
		controller.removeListener(listener);
	}

	/**
	 * Returns null if no event of the type arrives within 15 seconds, since the waitFor result is
	 * ignored; callers assert non-null.
	 */
	private Object[] awaitEvent(int type) {
		host.waitFor(() -> eventOf(type) != null, 15000);
		return eventOf(type);
	}

	/**
	 * Gives the earliest recorded event whose command is a UpnpCommand of this type; other command
	 * classes are skipped.
	 */
	private Object[] eventOf(int type) {
		for (Object[] e : events) {
			if (e[0] instanceof UpnpCommand && ((DlnaCommand) e[0]).getCommandType() == type) return e;
		}
		return null;
	}

	/**
	 * The select-UUID command's answer comes back as an event of the same type, carrying the TV's
	 * information on the command itself.
	 */
	private VieraInformationData connect(String uuid) {
		UpnpCommand c = new UpnpCommand();
		c.setCommandType(UpnpCommand.UPNP_COMMAND_TYPE_SELECT_UUID);
		c.setUuid(uuid);
		assertTrue(controller.sendCommand(c));
		Object[] e = awaitEvent(UpnpCommand.UPNP_COMMAND_TYPE_SELECT_UUID);
		assertNotNull("connect event", e);
		return ((UpnpCommand) e[0]).getVieraInformationData();
	}

	private void sendKey(String key) {
		NrcCommand key0 = new NrcCommand();
		key0.setCommandType(NrcCommand.NRC_COMMAND_TYPE_REMOTE_CONTROL);
		key0.setKey(key);
		assertTrue(controller.sendCommand(key0));
	}

	@Test
	public void searchFindsTheTvsOnTheNetwork() {
		UpnpCommand search = new UpnpCommand();
		search.setCommandType(UpnpCommand.UPNP_COMMAND_TYPE_SEARCH_START);
		assertTrue(controller.sendCommand(search));
		Object[] e = awaitEvent(UpnpCommand.UPNP_COMMAND_TYPE_NOTIFY_SEARCH_DEVICE_LIST);
		assertNotNull("device list event", e);
		boolean found = false;
		// The event's root data is the list of found devices.
		for (Object o : (List<?>) e[1]) {
			VieraDeviceData d = (VieraDeviceData) o;
			if (BEDROOM.equals(d.getUuid())) {
				assertEquals("Bedroom TV", d.getFriendlyName());
				assertTrue(d.hasWakeOnLan());
				found = true;
			}
		}
		assertTrue(found);
	}

	@Test
	public void connectingYieldsTheTvInformation() {
		VieraInformationData info = connect(BEDROOM);
		assertEquals("Bedroom TV", info.getFriendlyName());
		assertEquals(BEDROOM, info.getUuid());
		// The NRC version is compared with a tolerance of 0.001.
		assertEquals(3.0f, info.getNrcVersion(), 0.001f);
	}

	@Test
	public void aKeyReachesTheTv() {
		connect(BEDROOM);
		sendKey("NRC_POWER-ONOFF");
		assertTrue(host.waitForTv("VRREMOTECONTROLKEY NRC_POWER-ONOFF", 5000));
		// The stand-in TV turns its screen off and announces it through the NRC subscription.
		assertTrue(host.waitFor(() -> {
			for (SubscribeData d : subscribed) {
				if (d instanceof NrcSubscribeData
						&& ((NrcSubscribeData) d).getScreenState() == SubscribeStatusDefine.Nrc.ScreenState.SCREEN_OFF) return true;
			}
			return false;
		}, 10000));
		// The key and the screen change must not have raised any error.
		assertTrue(errors.isEmpty());
	}

	@Test
	public void aFailedConnectReachesNotifyError() {
		UpnpCommand c = new UpnpCommand();
		c.setCommandType(UpnpCommand.UPNP_COMMAND_TYPE_SELECT_UUID);
		// A UUID the test expects no TV to answer.
		c.setUuid("4c1d2e00-0200-1000-8000-0200000000ff");
		assertTrue(controller.sendCommand(c));
		// error 9: the screens show "connection failed"
		assertTrue(host.waitFor(() -> errors.contains(9), 15000));
	}

	/** A TV whose UDN lacks "uuid:" is read with the UDN as it is, by the search's parser and the connect's. */
	@Test
	public void aUdnWithoutTheUuidPrefixIsKeptAsItIs() {
		String description = "<root><device><friendlyName>Den TV</friendlyName><UDN>4c1d2e00-0200-1000</UDN></device></root>";
		assertEquals("4c1d2e00-0200-1000", VieraDeviceDataParser.parse(description).getUuid());
		assertEquals("4c1d2e00-0200-1000", VendorProtocolDataParser.parse(description).getUuid());
	}

	/** A transport event that the parser cannot read is refused, not thrown at the TV's callback. */
	@Test
	public void aTransportEventThatCannotBeReadIsRefused() {
		// The value is cut off inside an attribute, so it is not well-formed XML, and false is
		// expected instead of an exception.
		assertFalse(SubscriptionManager.getInstance().updateSubscribeData("dmr_transport_state", "<Event><InstanceID val="));
	}
}
