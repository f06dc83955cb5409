package com.zennolor.pavc.viera.browser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SplashActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.WebBrowserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeBrowserTest {
	static boolean clickText(Activity a, String text) {
		for (ListView list : lists(a.getWindow().getDecorView())) {
			for (int i = 0; i < list.getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (TvHost.visibleTexts(row).contains(text)) {
					list.performItemClick(row, i, list.getItemIdAtPosition(i));
					return true;
				}
			}
		}
		return false;
	}
	static java.util.List<ListView> lists(View v) {
		java.util.List<ListView> out = new java.util.ArrayList<>();
		if (v instanceof ListView) out.add((ListView) v);
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) out.addAll(lists(g.getChildAt(i)));
		}
		return out;
	}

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
		clickText(screen, "Bedroom TV");
		host.waitFor(() -> host.current instanceof VieraRemoteActivity, 10000);
		VieraRemoteActivity remote = (VieraRemoteActivity) host.current;
		host.waitForTv("native_startSubscribe", 5000);
		System.out.println("PROBE click " + clickText(remote, "Web browser"));
		host.pump();
		Fragment f = remote.getFragmentManager().findFragmentById(R.id.fragment_function);
		System.out.println("PROBE fragment " + f);
		WebView wv = remote.findViewById(R.id.web_view);
		System.out.println("PROBE url " + shadowOf(wv).getLastLoadedUrl());
		EditText et = remote.findViewById(R.id.edit_web_browser_url);
		et.setText("www.example.org/page");
		et.onEditorAction(EditorInfo.IME_ACTION_GO);
		host.pump();
		System.out.println("PROBE url2 " + shadowOf(wv).getLastLoadedUrl() + " js=" + wv.getSettings().getJavaScriptEnabled());
		System.out.println("PROBE texts " + TvHost.visibleTexts(remote.getWindow().getDecorView()));
		System.out.println("PROBE tv " + TvHost.tvLog().subList(Math.max(0, TvHost.tvLog().size()-15), TvHost.tvLog().size()));
	}
}
