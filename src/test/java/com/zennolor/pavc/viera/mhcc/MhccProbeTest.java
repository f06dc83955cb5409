package com.zennolor.pavc.viera.mhcc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.MhccBrowserActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.MhccLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MhccProbeTest {
	@Test
	public void probe() throws Exception {
		SignInStandIn web = new SignInStandIn();
		System.setProperty("mhcc.baseUrl", web.baseUrl());
		TvHost host = new TvHost();
		Intent i = new Intent(Intent.ACTION_VIEW).setClassName(host.app, MhccLoginActivity.class.getName())
				.putExtra("EXTRA_MHC_DEV_ID", "0123456789abcdef").putExtra("EXTRA_MHC_TOPMENU_API", "tvr/ap-live");
		host.launch(i);
		System.out.println("PROBE current " + host.current);
		((EditText) host.current.findViewById(R.id.edittext_email_address)).setText("viewer@example.com");
		((EditText) host.current.findViewById(R.id.edittext_password)).setText("secret-1");
		host.current.findViewById(R.id.button_login).performClick();
		host.waitFor(() -> host.current instanceof MhccBrowserActivity, 10000);
		System.out.println("PROBE current " + host.current + " reqs " + web.requests.size());
		WebView wv = host.current.findViewById(R.id.web_mhcc_portal);
		host.waitFor(() -> shadowOf(wv).getLastLoadedUrl() != null, 5000);
		System.out.println("PROBE url " + shadowOf(wv).getLastLoadedUrl());
		android.webkit.WebViewClient c = shadowOf(wv).getWebViewClient();
		c.shouldOverrideUrlLoading(wv, "mhccif://loadScript");
		String js = shadowOf(wv).getLastEvaluatedJavascript();
		System.out.println("PROBE js " + (js == null ? null : js.substring(0, Math.min(200, js.length()))));
		call(c, wv, "{\"_className\":\"mhccIf\",\"_methodName\":\"appInit\",\"_outputFunc\":\"cb1\"}");
		host.pump();
		System.out.println("PROBE url " + shadowOf(wv).getLastLoadedUrl());
		call(c, wv, "{\"_className\":\"setupP2p\",\"_methodName\":\"connect\",\"_outputFunc\":\"cb2\",\"deviceId16\":\"0123456789abcdef\",\"p2pConnectionId\":\"1\"}");
		host.waitFor(() -> shadowOf(wv).getLastLoadedUrl().startsWith("javascript:cb2"), 10000);
		System.out.println("PROBE url " + shadowOf(wv).getLastLoadedUrl());
		call(c, wv, "{\"_className\":\"playRemoteContents\",\"_methodName\":\"startPlayer\",\"_outputFunc\":\"cb3\",\"contentSourceType\":\"rec\",\"p2pId\":\"55010\",\"title\":\"Evening Film\",\"quality\":\"2\",\"diskId\":\"HDD1\",\"contentId\":\"rec-11\",\"duration\":\"6300\",\"resumePoint\":\"0\"}");
		host.waitFor(() -> false, 3000);
		System.out.println("PROBE url " + shadowOf(wv).getLastLoadedUrl());
		System.out.println("PROBE tv " + TvHost.tvLog());
		web.stop();
	}

	static void call(android.webkit.WebViewClient c, WebView wv, String json) throws Exception {
		c.shouldOverrideUrlLoading(wv, "mhccif:" + java.net.URLEncoder.encode(json, "UTF-8").replace("+", "%20"));
	}
}
