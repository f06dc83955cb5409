package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

/**
 * Shows the license agreement screen on a new install or after a version
 * update.
 */
public class AdlaAgreementActivity extends Activity {
	Button notUseInJapanButton = null;
	LinearLayout lowerScreen = null;
	/**
	 * One listener instance, created with this activity, handles all five buttons on the entry and
	 * license screens.
	 */
	private View.OnClickListener clickListener = new AdlaAgreementClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adla_agreement);

		VieraRemoteApplication application = (VieraRemoteApplication) getApplication();

		// Tablets follow the user's rotation setting, while phones stay locked to portrait.
		if (application.isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Attach a click listener to the yes and no buttons in Entry screen.

		View view = findViewById(R.id.use_in_japan_button);
		view.setOnClickListener(clickListener);

		notUseInJapanButton = (Button) findViewById(R.id.not_use_in_japan_button);
		notUseInJapanButton.setOnClickListener(clickListener);

		lowerScreen = (LinearLayout) findViewById(R.id.lower_screen);

		// Attach a click listener to the Ok and cancel button in License screen.
		view = findViewById(R.id.read_license_button);
		view.setOnClickListener(clickListener);

		view = findViewById(R.id.agree_license_button);
		view.setOnClickListener(clickListener);

		view = findViewById(R.id.not_agree_license_button);
		view.setOnClickListener(clickListener);

		// Set the correct text in agreement screen, for a new install or a
		// version update
		TextView instruction = (TextView) findViewById(R.id.agree_license_text);
		// The version-update wording is shown when hasChangedAdlaVersion reports a change;
		// otherwise the new-install wording is shown.
		instruction.setText(application.hasChangedAdlaVersion()
				? getString(R.string.instruction_agreement_version_up) :
				getString(R.string.instruction_agreement_install));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// For Back, super is not called, so the default back handling never starts and the screen
		// stays open until one of its buttons is used.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Do nothing when back button is pressed.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
