/*
 * Builds and runs the side navigation list of a TV remote. It fills the list with section headers
 * and mode rows based on the TV's capability flags and the host activity's current mode, shows the
 * TV's name, and drives the power on/off buttons. TV data comes from saved information, or from a
 * fixed demo profile when no uuid is stored or the application has pending changes; service
 * callbacks later replace it. Callbacks hand UI work to a Handler created in onCreateView.
 * Listener registration follows onResume and onPause, and a RUNNING state also requests fresh TV
 * data and a subscription.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.ListFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine.Nrc.ScreenState;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;
import com.zennolor.pavc.viera.vieraremote2.jni.WakeOnLan;
import com.zennolor.pavc.viera.vieraremote2.view.TipsBalloonView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Serves as its own service listener. Every notify callback here returns false, whatever it
 * handled.
 */
public class SideMenuFragment extends ListFragment implements View.OnClickListener,
		ServiceListener {
	private VieraRemoteActivity parentActivity;
	/**
	 * Process-wide controller shared with the rest of the app. This fragment adds and removes
	 * itself as a listener on it and sends power, UPnP and subscribe commands through it.
	 */
	ServiceController service = ServiceController.getInstance();
	/**
	 * Replaced as a whole by hasUuid, initDemoMode and notifyEvent. It is read by buildMenuItems,
	 * updateScreenState and onClick, so those methods always see the most recently assigned
	 * object.
	 */
	VieraInformationData vieraInfo;
	private TextView friendlyNameText = null;
	private ImageButton powerOnButton;
	private ImageButton powerOffButton;
	/**
	 * Last screen state applied to the power buttons. notifySubscribe compares incoming states
	 * with it so that it posts UI work only when the state differs.
	 */
	private SubscribeStatusDefine.Nrc.ScreenState screenState = SubscribeStatusDefine.Nrc.ScreenState.DISCONNECT;
	/**
	 * Set from the application's tablet check in onCreateView. Together with the own-play flag, it
	 * decides whether the remote play row and its section appear.
	 */
	private boolean hasSecondDisplay = false;
	/**
	 * Chooses the width formula in onActivityCreated. It is set from the configuration in
	 * onCreateView and updated again in onConfigurationChanged.
	 */
	private boolean isPortrait = false;
	private TipsBalloonView tipsBalloon;

	/**
	 * Raw list of SideMenuItem rows, recreated on each buildMenuItems call and handed to a new
	 * adapter.
	 */
	private ArrayList menuItems = null;
	private SideMenuAdapter menuAdapter = null;

	private String loadString(int p_id) {
		return getResources().getString(p_id);
	}

	/**
	 * Created in onCreateView. Every posted refresh, screen-state and connection task goes through
	 * it, so no callback may arrive before the view exists.
	 */
	private Handler handler;

	/**
	 * Maps a screen state to button visibility. SCREEN_ON and NONE show only power-off. SCREEN_OFF
	 * shows only power-on if the TV reports power or wake-on-LAN, and hides both otherwise. Any
	 * other state, such as the initial DISCONNECT, hides both. For example, SCREEN_OFF with power
	 * false and wake-on-LAN true shows power-on.
	 */
	void updateScreenState(ScreenState p_state) {
		screenState = p_state;
		switch (p_state) {
		case SCREEN_ON:
			powerOnButton.setVisibility(View.GONE);
			powerOffButton.setVisibility(View.VISIBLE);

			break;
		case SCREEN_OFF:
			if (vieraInfo.isPower() || vieraInfo.isWakeOnLan()) {
				powerOnButton.setVisibility(View.VISIBLE);
				powerOffButton.setVisibility(View.GONE);
			} else {
				powerOnButton.setVisibility(View.GONE);
				powerOffButton.setVisibility(View.GONE);
			}
			break;
		case NONE:
			powerOnButton.setVisibility(View.GONE);
			powerOffButton.setVisibility(View.VISIBLE);
			break;
		default:
			powerOnButton.setVisibility(View.GONE);
			powerOffButton.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Replaces vieraInfo with a fixed profile whose friendly name is the demo-mode label. Of the
	 * flags set here only DMR is true, so the demo menu gets the swipe-share header and row but no
	 * browser row.
	 */
	private void initDemoMode() {
		// initialize VieraInformationData
		vieraInfo = new VieraInformationData();

		vieraInfo.setBrowser(false);
		vieraInfo.setCursor(false);
		vieraInfo.setDmr(true);
		vieraInfo.setDms(false);
		vieraInfo.setGamePad(false);
		vieraInfo.setLiveViewDms(false);
		vieraInfo.setMac(false);
		vieraInfo.setPower(false);
		vieraInfo.setTvMute(false);
		vieraInfo.setVgaDms(false);
		vieraInfo.setWakeOnLan(false);
		vieraInfo.setAppLauncher(false);
		vieraInfo.setPac(false);
		vieraInfo.setVoice(false);
		vieraInfo.setOwnPlay(false);
		vieraInfo.setFriendlyName(getResources().getString(
				R.string.layout_viera_remote_demo_mode));
	}

	/**
	 * Loads saved information into a fresh vieraInfo as a side effect and reports whether the
	 * stored uuid is non-empty. The loaded object stays assigned even when this returns false. The
	 * caller then overwrites it with demo data.
	 */
	private boolean hasUuid() {

		// initialize VieraInformationData
		vieraInfo = new VieraInformationData();

		// load saved viera information
		VieraRemoteApplication.loadInformation(vieraInfo);

		if (vieraInfo.getUuid().equals("")) {
			return false;
		} else {
			return true;
		}

	}

	@SuppressWarnings("unchecked")
	protected boolean buildMenuItems() {
		if (vieraInfo == null) {
			return false;
		} else {
			menuItems = new ArrayList();
			// add items
			// TVanywhere
			boolean isCurrentModeSelectedState = false; // need
														// to
														// check
														// if
														// current
														// mode
														// has
														// been
														// selected
			RemoteMode currentMode = parentActivity.getModeFragment();
			// A single header covers both home-cloud rows. It appears when either flag is set, and
			// each row is then added only for its own flag.
			if (vieraInfo.isTvAnyWhere() || vieraInfo.isTvAnyTime()) {
				// millet category
				menuItems.add(new SideMenuItem(this, false, RemoteMode.NONE,
						" "
								+ loadString(R.string.mhcc_myhomecloud),
						R.drawable.menu_category_background, false));
			}

			if (vieraInfo.isTvAnyWhere()) {
				if (currentMode == RemoteMode.MHCC_TVANYWHERE) {
					menuItems.add(new SideMenuItem(this, true,
							RemoteMode.MHCC_TVANYWHERE,
							loadString(R.string.mhcc_tvanywhere),
							R.drawable.menu_category_icon_tvanywhere, true));
					isCurrentModeSelectedState = true;
				} else {
					menuItems.add(new SideMenuItem(this, true,
							RemoteMode.MHCC_TVANYWHERE,
							loadString(R.string.mhcc_tvanywhere),
							R.drawable.menu_category_icon_tvanywhere, false));
				}
			}
			if (vieraInfo.isTvAnyTime()) {
				if (currentMode == RemoteMode.MHCC_TVANYTIME) {
					menuItems.add(new SideMenuItem(this, true,
							RemoteMode.MHCC_TVANYTIME,
							loadString(R.string.mhcc_tvanytime),
							R.drawable.menu_category_icon_tvanywhere, true));
					isCurrentModeSelectedState = true;
				} else {
					menuItems.add(new SideMenuItem(this, true,
							RemoteMode.MHCC_TVANYTIME,
							loadString(R.string.mhcc_tvanytime),
							R.drawable.menu_category_icon_tvanywhere, false));
				}
			}

			// Function category
			VieraRemoteApplication vieraremoteApp = (VieraRemoteApplication) getActivity()
					.getApplication();

			// Whether simple mode is offered is decided by the application from the TV data. Its
			// header and row are added only together.
			if (vieraremoteApp.isSimpleModeSupported(vieraInfo)) {
				// millet category
				menuItems.add(new SideMenuItem(
						this,
						false,
						RemoteMode.NONE,
						" "
								+ loadString(R.string.sidemenu_category_function_simple_mode),
						R.drawable.menu_category_background, false));
				if (currentMode == RemoteMode.SIMPLE_MODE) {
					menuItems
							.add(new SideMenuItem(
									this,
									true,
									RemoteMode.SIMPLE_MODE,
									loadString(R.string.sidemenu_category_function_simple_mode),
									R.drawable.menu_simplemode_icon, true));
					isCurrentModeSelectedState = true;
				} else {
					menuItems
							.add(new SideMenuItem(
									this,
									true,
									RemoteMode.SIMPLE_MODE,
									loadString(R.string.sidemenu_category_function_simple_mode),
									R.drawable.menu_simplemode_icon, false));
				}
			}

			// millet category
			menuItems
					.add(new SideMenuItem(
							this,
							false,
							RemoteMode.NONE,
							" "
									+ loadString(R.string.sidemenu_category_tv_control),
							R.drawable.menu_category_background, false));

			// menu for the pad control mode
			RemoteMode defaultMode = parentActivity.getCurrentMode();
			// The pad control row takes its type from the activity's getCurrentMode rather than a
			// fixed mode. That same mode is the fallback highlight below.
			if (currentMode == defaultMode) {
				menuItems
						.add(new SideMenuItem(
								this,
								true,
								defaultMode,
								loadString(R.string.sidemenu_category_function_pad_control),
								R.drawable.menu_category_icon_pad_control, true));
				isCurrentModeSelectedState = true;
			} else {
				menuItems
						.add(new SideMenuItem(
								this,
								true,
								defaultMode,
								loadString(R.string.sidemenu_category_function_pad_control),
								R.drawable.menu_category_icon_pad_control,
								false));
			}

			// menu for RemoteMode.REMOTE_CONTROLLER
			if (currentMode == RemoteMode.REMOTE_CONTROLLER) {
				menuItems
						.add(new SideMenuItem(
								this,
								true,
								RemoteMode.REMOTE_CONTROLLER,
								loadString(R.string.sidemenu_category_function_remote_control),
								R.drawable.menu_category_icon_remote_control,
								true));
				isCurrentModeSelectedState = true;
			} else {
				menuItems
						.add(new SideMenuItem(
								this,
								true,
								RemoteMode.REMOTE_CONTROLLER,
								loadString(R.string.sidemenu_category_function_remote_control),
								R.drawable.menu_category_icon_remote_control,
								false));
			}

			// menu for RemoteMode.KEYBOARD
			if (currentMode == RemoteMode.KEYBOARD) {
				menuItems.add(new SideMenuItem(this, true,
						RemoteMode.KEYBOARD, loadString(R.string.sidemenu_category_function_keyboard),
						R.drawable.menu_category_icon_keyboard, true));
				isCurrentModeSelectedState = true;
			} else {
				menuItems.add(new SideMenuItem(this, true,
						RemoteMode.KEYBOARD, loadString(R.string.sidemenu_category_function_keyboard),
						R.drawable.menu_category_icon_keyboard, false));
			}

			if (vieraInfo.isGamePad()) {
				// menu for RemoteMode.GAME_PAD
				if (currentMode == RemoteMode.GAME_PAD) {
					menuItems.add(new SideMenuItem(this, true,
							RemoteMode.GAME_PAD,
							loadString(R.string.sidemenu_category_function_gamepad),
							R.drawable.menu_category_icon_gamepad, true));
					isCurrentModeSelectedState = true;
				} else {
					menuItems.add(new SideMenuItem(this, true,
							RemoteMode.GAME_PAD,
							loadString(R.string.sidemenu_category_function_gamepad),
							R.drawable.menu_category_icon_gamepad, false));
				}
			}

			// menu for RemoteMode.SWIPE_SHARE_LIST
			if (vieraInfo.isDmr() || vieraInfo.isDms() || vieraInfo.isVgaDms()
					|| vieraInfo.isBrowser()) {
				// millet category
				menuItems
						.add(new SideMenuItem(
								this,
								false,
								RemoteMode.NONE,
								" "
										+ loadString(R.string.sidemenu_category_function_swipe_share),
								R.drawable.menu_category_background, false));

				// The inner test leaves out the browser flag. A TV with only the browser flag gets
				// the swipe-share header and the web browser row, with no swipe-share row.
				if (vieraInfo.isDmr() || vieraInfo.isDms()
						|| vieraInfo.isVgaDms()) {
					if (currentMode == RemoteMode.SWIPE_SHARE_LIST) {
						menuItems
								.add(new SideMenuItem(
										this,
										true,
										RemoteMode.SWIPE_SHARE_LIST,
										loadString(R.string.sidemenu_category_function_swipe_share),
										R.drawable.menu_category_icon_swipe_share,
										true));
						isCurrentModeSelectedState = true;
					} else {
						menuItems
								.add(new SideMenuItem(
										this,
										true,
										RemoteMode.SWIPE_SHARE_LIST,
										loadString(R.string.sidemenu_category_function_swipe_share),
										R.drawable.menu_category_icon_swipe_share,
										false));
					}
				}

				if (vieraInfo.isBrowser()) {
					if (currentMode == RemoteMode.WEB_BROWSER) {
						menuItems
								.add(new SideMenuItem(
										this,
										true,
										RemoteMode.WEB_BROWSER,
										loadString(R.string.sidemenu_category_function_browser),
										R.drawable.menu_category_icon_browse,
										true));
						isCurrentModeSelectedState = true;
					} else {
						menuItems
								.add(new SideMenuItem(
										this,
										true,
										RemoteMode.WEB_BROWSER,
										loadString(R.string.sidemenu_category_function_browser),
										R.drawable.menu_category_icon_browse,
										false));
					}
				}
			}

			// The header appears if any of the three features applies, but the remote play row
			// also needs a second display. For example, a phone (hasSecondDisplay false) with only
			// own-play set gets no header and no row.
			if ((vieraInfo.isOwnPlay() && hasSecondDisplay)
					|| vieraInfo.isPac() || vieraInfo.isAppLauncher()) {

				// millet category
				menuItems
						.add(new SideMenuItem(
								this,
								false,
								RemoteMode.NONE,
								" "
										+ loadString(R.string.sidemenu_category_second_display),
								R.drawable.menu_category_background, false));

				// menu for RemoteMode.REMOTE_PLAY
				if (!vieraInfo.isOwnPlay()) {

				} else {
					// menu for RemoteMode.REMOTE_PLAY
					if (hasSecondDisplay) {
						if (currentMode == RemoteMode.REMOTE_PLAY) {
							menuItems
									.add(new SideMenuItem(
											this,
											true,
											RemoteMode.REMOTE_PLAY,
											loadString(R.string.sidemenu_category_function_remote_play),
											R.drawable.menu_category_icon_remote_play,
											true));
							isCurrentModeSelectedState = true;
						} else {
							menuItems
									.add(new SideMenuItem(
											this,
											true,
											RemoteMode.REMOTE_PLAY,
											loadString(R.string.sidemenu_category_function_remote_play),
											R.drawable.menu_category_icon_remote_play,
											false));
						}
					}
				}

				// menu for RemoteMode.APPLICTION_LAUNCHER
				if (!vieraInfo.isAppLauncher()) {

				} else {
					if (currentMode == RemoteMode.APPLICTION_LAUNCHER) {
						menuItems
								.add(new SideMenuItem(
										this,
										true,
										RemoteMode.APPLICTION_LAUNCHER,
										loadString(R.string.sidemenu_category_function_app_launcher),
										R.drawable.menu_category_icon_app_launcher,
										true));
						isCurrentModeSelectedState = true;
					} else {
						menuItems
								.add(new SideMenuItem(
										this,
										true,
										RemoteMode.APPLICTION_LAUNCHER,
										loadString(R.string.sidemenu_category_function_app_launcher),
										R.drawable.menu_category_icon_app_launcher,
										false));
					}

				}

				// menu for RemoteMode.SMART_CALIBRATION
				if (!vieraInfo.isPac()) {
					// no pac capability, no menu item
				} else {
					if (currentMode == RemoteMode.SMART_CALIBRATION) {
						menuItems
								.add(new SideMenuItem(
										this,
										true,
										RemoteMode.SMART_CALIBRATION,
										loadString(R.string.sidemenu_category_function_smart_calibration),
										R.drawable.menu_category_icon_smart_calibration,
										true));
						isCurrentModeSelectedState = true;
					} else {
						menuItems
								.add(new SideMenuItem(
										this,
										true,
										RemoteMode.SMART_CALIBRATION,
										loadString(R.string.sidemenu_category_function_smart_calibration),
										R.drawable.menu_category_icon_smart_calibration,
										false));
					}
				}
			}

			// millet category
			menuItems
					.add(new SideMenuItem(
							this,
							false,
							RemoteMode.NONE,
							" "
									+ loadString(R.string.sidemenu_category_function_settings),
							R.drawable.menu_category_background, false));

			// menu for RemoteMode.SETTINGS
			if (currentMode == RemoteMode.SETTINGS) {
				menuItems
						.add(new SideMenuItem(
								this,
								true,
								RemoteMode.SETTINGS,
								loadString(R.string.sidemenu_category_function_settings),
								R.drawable.menu_category_icon_settings, true));
				isCurrentModeSelectedState = true;
			} else {
				menuItems
						.add(new SideMenuItem(
								this,
								true,
								RemoteMode.SETTINGS,
								loadString(R.string.sidemenu_category_function_settings),
								R.drawable.menu_category_icon_settings, false));
			}

			// menu for RemoteMode.DEVICE_SELECT
			if (currentMode == RemoteMode.DEVICE_SELECT) {
				menuItems
						.add(new SideMenuItem(
								this,
								true,
								RemoteMode.DEVICE_SELECT,
								loadString(R.string.sidemenu_category_deviceselect),
								R.drawable.menu_category_icon_device_select,
								true));
				isCurrentModeSelectedState = true;
			} else {
				menuItems
						.add(new SideMenuItem(
								this,
								true,
								RemoteMode.DEVICE_SELECT,
								loadString(R.string.sidemenu_category_deviceselect),
								R.drawable.menu_category_icon_device_select,
								false));
			}

			// high light menu item anywhere
			if (isCurrentModeSelectedState == false) {

				// When no row matched the current mode, every row whose type equals the pad
				// control mode is highlighted instead. As a result, some row is normally
				// highlighted after a rebuild.
				Iterator iterator = menuItems.iterator();
				while (iterator.hasNext()) {
					SideMenuItem item = (SideMenuItem) iterator.next();
					if (item.getType() == defaultMode) {
						item.setHighlighted(true);
					}
				}
			}

			// A new adapter is made on each rebuild. onListItemClick and setMenuDimmed act on
			// whichever adapter was set last.
			menuAdapter = new SideMenuAdapter(this, getActivity(), menuItems);

			setListAdapter(menuAdapter);

			// load friendlyName to UI
			friendlyNameText.setText(vieraInfo.getFriendlyName());
		}
		return true;
	}

	@Override
	public boolean notifyError(int p_distribution, int p_reason) {
		return false;
	}

	@Override
	public boolean notifyMessage(int p_distribution, MessageType p_type,
			DeviceType p_device, int p_code, String p_message) {
		return false;
	}

	@Override
	public boolean notifyEvent(DlnaCommand p_command, Object p_data) {
		// Only successful UPnP commands are handled. Type 5 with a non-empty list takes its first
		// element as the new TV data and posts a menu rebuild. Type 3 swaps in the command's own
		// data without rebuilding, so the menu changes only on the next rebuild.
		if (p_command instanceof UpnpCommand) {
			if (((UpnpCommand) p_command).isSuccess()) {
				if (((UpnpCommand) p_command).getCommandType() == 5) {
					// UI update
					if (p_data instanceof ArrayList) {

						ArrayList list = (ArrayList) p_data;
						if (!list.isEmpty()) {
							// Only the first element is used, and any further entries are ignored.
							vieraInfo = (VieraInformationData) list.get(0);

							// UI update
							handler.post(new SideMenuRefreshTask(this));
						}
					}
				} else if (((UpnpCommand) p_command).getCommandType() == 3) {
					vieraInfo = ((UpnpCommand) p_command)
							.getVieraInformationData();
				}
			}
		}
		return false;
	}

	@Override
	public boolean notifyNetworkChange(NetworkType p_type) {
		return false;
	}

	@Override
	public boolean notifyStateChange(ServiceState p_state) {
		// On RUNNING, unless the application has pending changes, this registers as a listener and
		// sends UPnP command type 5, whose reply notifyEvent turns into a menu rebuild, followed
		// by subscribe command type 0. With pending changes nothing is sent, so the demo data
		// stays in place.
		switch (p_state) {
		case RUNNING:
			// skip application no finish
			if (!((VieraRemoteApplication) parentActivity.getApplication())
					.hasPendingChanges()) {
				service.addListener(this);

				// Send UPnP Command
				UpnpCommand upnpcommand = new UpnpCommand();
				upnpcommand.setCommandType(5);
				service.sendCommand(upnpcommand);

				// Send NRC Command
				SubscribeCommand nrccommand = new SubscribeCommand();
				nrccommand.setCommandType(0);
				service.sendCommand(nrccommand);
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean notifySubscribe(SubscribeData p_data) {
		if (p_data instanceof NrcSubscribeData) {
			// The state is copied into a final local for the posted task. Equal states are dropped
			// here.
			if (((NrcSubscribeData) p_data).getScreenState() != screenState) {
				final ScreenState state = ((NrcSubscribeData) p_data)
						.getScreenState();
				// ui relevant code has to be performed in ui thread
				handler.post(new SideMenuScreenStateTask(this, state));
			}
		}

		return false;
	}

	@Override
	public boolean notifyConnection(boolean p_is_connect) {
		// ui relevant code has to be performed in ui thread
		handler.post(new SideMenuSubscribeTask(this, p_is_connect));
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The name text, power buttons and tips balloon are looked up in the activity's view tree,
		// not the fragment's own view. The activity layout must therefore contain them by the time
		// this runs.
		parentActivity = (VieraRemoteActivity) getActivity();

		// get friendlyName text view reference
		friendlyNameText = (TextView) parentActivity
				.findViewById(R.id.text_menu_function_friendly_name);

		// get power button
		powerOnButton = (ImageButton) parentActivity
				.findViewById(R.id.button_menu_power_on);
		powerOnButton.setOnClickListener(this);

		powerOffButton = (ImageButton) parentActivity
				.findViewById(R.id.button_menu_power_off);
		powerOffButton.setOnClickListener(this);

		WindowManager wm = (WindowManager) parentActivity
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		ViewGroup.LayoutParams params = getView().getLayoutParams();
		// The width is derived by the activity from the current display width. Portrait uses the
		// TV panel width and landscape uses the side menu width. The same rule is applied again in
		// onConfigurationChanged.
		if (isPortrait) {
			// resize size
			params.width = parentActivity.getTvPanelWidth(size.x);// relative
																	// from the
																	// main
		} else {
			params.width = parentActivity.getSideMenuWidth(size.x);// relative
																	// from the
																	// main
		}
		getView().setLayoutParams(params);

		// skip application no finish
		if (((VieraRemoteApplication) parentActivity.getApplication())
				.hasPendingChanges()) {

			// initialize for demo mode
			initDemoMode();
		}

		// WakeOnLan Support in NRC 2.0
		if (vieraInfo.isWakeOnLan() && vieraInfo.getNrcVersion() >= 2.0) {
			// With wake-on-LAN and NRC 2.0 or later, the buttons start in the screen-off layout.
			// Because wake-on-LAN is true, that shows power-on, so the TV can be woken before any
			// subscription reports its state.
			updateScreenState(SubscribeStatusDefine.Nrc.ScreenState.SCREEN_OFF);
		}

		// display toolTip:
		tipsBalloon = (TipsBalloonView) parentActivity
				.findViewById(R.id.tip_help_balloon);
		// Shows the side-menu tip balloon under the key "func_menu". The list is built after this,
		// once the TV data and button states are settled.
		tipsBalloon.show("func_menu",
				R.drawable.balloon_menu_bottom_center,
				R.string.balloon_side_menu);

		// UI Update
		buildMenuItems();
	}

	@Override
	public void onClick(View v) {
		// Both buttons share one NRC command object carrying the power key. Only the wake-on-LAN
		// case sends nothing through the service.
		NrcCommand command = new NrcCommand();
		String key = DestinationManager.POWER_KEY;
		switch (v.getId()) {
		case R.id.button_menu_power_on:
			// Power-on sends a wake-on-LAN packet only when the TV reports wake-on-LAN and NRC
			// version 2.0 or later. Otherwise it sends the same NRC command as power-off, type 0
			// with the power key.
			if (vieraInfo.isWakeOnLan() && vieraInfo.getNrcVersion() >= 2.0) {
				// wake-up send Magic Packet
				String target = vieraInfo.getNrcId();
				// When the NRC id is null or empty, the target falls back to characters 24 to 35
				// of the uuid. A uuid shorter than 36 characters makes substring throw.
				if (target == null || target.equals("")) {
					String uuid = vieraInfo.getUuid();
					target = uuid.substring(24, 36);
				}
				WakeOnLan.getInstance().sendWakeOnLan(target);

			} else {
				command.setKey(key);
				command.setCommandType(0);
				service.sendCommand(command);
			}
			break;
		// Power-off always sends NRC command type 0 with the power key, whatever the screen state.
		case R.id.button_menu_power_off:
			command.setKey(key);
			command.setCommandType(0);
			service.sendCommand(command);
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// Recomputes the width from the current display size on each configuration change. It also
		// records the orientation so that isPortrait matches the latest configuration.
		WindowManager wm = (WindowManager) parentActivity
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		// client resolution parameter
		ViewGroup.LayoutParams params = getView().getLayoutParams();
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// resize size
			params.width = parentActivity.getTvPanelWidth(size.x);// relative
																	// from the
																	// main
			isPortrait = true;
		} else {
			params.width = parentActivity.getSideMenuWidth(size.x);// relative
																	// from the
																	// main
			isPortrait = false;
		}
		getView().setLayoutParams(params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.function_menu_fragment,
				container, false);
		// Created here so that it is bound to the thread running onCreateView. The posted tasks
		// then run on that thread.
		handler = new Handler();

		ListView list = (ListView) view.findViewById(android.R.id.list);
		list.setEnabled(true);

		// hasUuid is evaluated first, so saved information is always loaded. Demo data then
		// replaces it if the uuid is empty or the application has pending changes.
		parentActivity = (VieraRemoteActivity) getActivity();

		// skip application no finish
		if (!hasUuid() || ((VieraRemoteApplication) parentActivity.getApplication())
				.hasPendingChanges()) {
			// initialize for demo mode
			initDemoMode();
		}

		// check if is a tablet
		if (((VieraRemoteApplication) parentActivity.getApplication())
				.isTablet()) {
			// check second display
			hasSecondDisplay = true;
		} else {
			hasSecondDisplay = false;
		}
		// check portrait
		int orientation = getResources().getConfiguration().orientation;
		// Sets the initial orientation that onActivityCreated uses to choose the width.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// resize size
			isPortrait = true;
		} else {
			isPortrait = false;
		}

		return view;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		// Clicks count only while the list is clickable. The activity is told the switch comes
		// from the menu for the duration of switchMode. Afterwards every row, headers included, is
		// un-highlighted and only the clicked row is highlighted.
		if (l.isClickable()) {
			SideMenuItem item = (SideMenuItem) l.getItemAtPosition(position);
			// set active menu
			((VieraRemoteActivity) getActivity()).setMenuClick(true);
			((VieraRemoteActivity) getActivity()).switchMode(item.getType(), null,
					false);
			((VieraRemoteActivity) getActivity()).setMenuClick(false);

			// Update Adapter

			for (int index = 0; index < menuAdapter.getCount(); index++) {
				SideMenuItem elementItem = (SideMenuItem) menuAdapter
						.getItem(index);
				elementItem.setHighlighted(false);
			}

			item.setHighlighted(true);
			menuAdapter.notifyDataSetChanged();
		}

	}

	boolean isMenuDimmed = false;

	/**
	 * Ignored while the application has pending changes. Otherwise it stores the flag, passes it
	 * to the current adapter to grey out rows, and redraws the list.
	 */
	void setMenuDimmed(boolean editFlag) {
		// skip application no finish
		if (!((VieraRemoteApplication) parentActivity.getApplication())
				.hasPendingChanges()) {
			isMenuDimmed = editFlag;
			menuAdapter.updateGrayedOut(editFlag);
			menuAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops callbacks while paused. The posted tasks would otherwise touch views of a fragment
		// that is not visible.
		service.removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-registers on resume, so TV data and screen-state updates resume along with the
		// fragment.
		service.addListener(this);
	}

}
