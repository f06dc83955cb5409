package com.zennolor.pavc.viera.calibration;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SideMenuFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.SplashActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

import java.util.List;
import java.util.stream.Collectors;

/** Opens the calibration screen the way a user does: launcher, device list, TV, side menu. */
final class CalibrationScreen {
	final TvHost host = new TvHost();
	VieraRemoteActivity remote;

	Fragment open(String tvName) {
		host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(host.app, SplashActivity.class.getName()));
		assertTrue(host.waitFor(() -> host.current instanceof SearchDeviceListActivity, 10000));
		View close = host.current.findViewById(R.id.welcome_close_btn_f);
		host.waitFor(() -> close != null && close.isShown(), 5000);
		if (close != null && close.isShown()) close.performClick();
		Activity screen = host.current;
		assertTrue(host.waitFor(() -> rowOf(screen.findViewById(R.id.list_device_select_device_list), tvName) >= 0, 20000));
		ListView list = screen.findViewById(R.id.list_device_select_device_list);
		int pos = rowOf(list, tvName);
		list.performItemClick(list.getChildAt(pos), pos, pos);
		assertTrue(host.waitFor(() -> host.current instanceof VieraRemoteActivity, 20000));
		remote = (VieraRemoteActivity) host.current;
		SideMenuFragment menu = (SideMenuFragment) remote.getFragmentManager().findFragmentById(R.id.fragment_menu);
		String entry = remote.getString(R.string.sidemenu_category_function_smart_calibration);
		assertTrue(host.waitFor(() -> rowOf(menu.getListView(), entry) >= 0, 10000));
		ListView ml = menu.getListView();
		int i = rowOf(ml, entry);
		ml.performItemClick(ml.getAdapter().getView(i, null, ml), i, i);
		host.pump();
		return function();
	}

	Fragment function() {
		return remote.getFragmentManager().findFragmentById(R.id.fragment_function);
	}

	private static int rowOf(ListView list, String text) {
		if (list == null) return -1;
		for (int i = 0; i < list.getCount(); i++)
			if (TvHost.visibleTexts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
		return -1;
	}

	List<String> texts() {
		return TvHost.visibleTexts(remote.getWindow().getDecorView());
	}

	boolean waitText(String text, long ms) {
		return host.waitFor(() -> texts().contains(text), ms);
	}

	/** The stand-in's log text of a PAC call with that command id and parameter. */
	static String pac(int cmdId, String param) {
		return String.format("cmd=0x%08X param=%s", PAC.maskCmdId(cmdId), param == null ? "(null)" : param);
	}

	static List<String> pacLog() {
		return TvHost.tvLog().stream().filter(l -> l.startsWith("VRREMOTECONTROLCMD")).collect(Collectors.toList());
	}

	boolean waitTv(int cmdId, String param, long ms) {
		return host.waitForTv(pac(cmdId, param), ms);
	}

	/** Waits until the UI-thread work the screen posted has run and its workers are idle. */
	void settle(long ms) {
		host.waitFor(() -> false, ms);
	}
}
