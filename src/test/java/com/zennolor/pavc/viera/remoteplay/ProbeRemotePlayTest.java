package com.zennolor.pavc.viera.remoteplay;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.RemotePlayActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SplashActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ProbeRemotePlayTest {
	@Test
	public void probe() throws Exception {
		TvHost host = new TvHost();
		host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(host.app, SplashActivity.class.getName()));
		assertTrue(host.waitFor(() -> host.current instanceof SearchDeviceListActivity, 10000));
		View close = host.current.findViewById(R.id.welcome_close_btn_f);
		host.waitFor(() -> close != null && close.isShown(), 5000);
		if (close != null && close.isShown()) close.performClick();
		Activity screen = host.current;
		host.waitFor(() -> TvHost.visibleTexts(screen.getWindow().getDecorView()).contains("Bedroom TV"), 20000);
		ListView list = screen.findViewById(R.id.list_device_select_device_list);
		int pos = -1;
		for (int i = 0; i < list.getCount(); i++) { System.out.println("PROBE item " + list.getItemAtPosition(i)); }
		pos = 0;
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		host.waitFor(() -> host.current instanceof VieraRemoteActivity, 10000);
		System.out.println("PROBE current " + host.current);
		System.out.println("PROBE texts " + TvHost.visibleTexts(host.current.getWindow().getDecorView()));
		Activity remote = host.current;
		Intent i = new Intent(remote, RemotePlayActivity.class).setAction(Intent.ACTION_VIEW).putExtra("EXTRA_IS_MENU_CLICK", true);
		remote.startActivityForResult(i, 2);
		host.waitFor(() -> host.current instanceof RemotePlayActivity, 10000);
		System.out.println("PROBE current " + host.current);
		host.waitFor(() -> false, 8000);
		System.out.println("PROBE texts " + TvHost.visibleTexts(host.current.getWindow().getDecorView()));
		for (String l : TvHost.tvLog()) System.out.println("PROBE tv " + l);
		TvHost.screenshot(host.current, new java.io.File("target/remoteplay.png"));
	}
}
