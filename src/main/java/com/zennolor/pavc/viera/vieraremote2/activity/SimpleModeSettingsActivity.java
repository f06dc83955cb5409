package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Simple mode preferences screen, opened by SimpleModeActivity.openSettings(). It only hosts
 * SimpleModeSettingsFragment, which reads and writes the shared preferences.
 */
public class SimpleModeSettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(android.R.id.content, new SimpleModeSettingsFragment())
					.commit();
		}
	}
}
