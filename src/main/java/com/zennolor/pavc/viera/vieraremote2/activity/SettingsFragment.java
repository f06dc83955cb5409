/*
 * A settings screen that loads stored preferences in onCreate and shows them in the layout during
 * onActivityCreated. Each seek bar move or switch flip is written back to the application object.
 * Switch changes are also sent to a running player through the PlayerClient2 singleton. onResume
 * picks a support page address by region. onTouch highlights the info or help row on press and, on
 * release, opens the license screen or a view of that support page.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.player.PlayerClient2;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.Region;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.view.EffectImageButton;

public class SettingsFragment extends Fragment implements View.OnTouchListener,
		CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	private static final String TAG = SettingsFragment.class.getSimpleName();

	/**
	 * Set in onResume from the current region; touches reach the fragment after it has resumed, so
	 * the help row reads a value already chosen.
	 */
	private String supportPageUrl;

	/**
	 * Works only once onCreateView has returned the inflated layout; before that getView gives
	 * null.
	 */
	private View findViewFromRoot(final int rscId) {
		return getView().findViewById(rscId);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SeekBar seekbar = (SeekBar) findViewFromRoot(R.id.seek_settigs_sensitivity);
		seekbar.setOnSeekBarChangeListener(this);
		// Five sensitivity steps, 0 through 4; the SeekBar shows a stored value above 4 at 4.
		seekbar.setMax(4);
		// The listener is already attached, so this call can reach onProgressChanged, which stores
		// the same value back.
		seekbar.setProgress(((VieraRemoteApplication) getActivity()
				.getApplication()).getSensitivity());

		Switch backgroundPlay = (Switch) findViewFromRoot(R.id.switch_background_play);
		backgroundPlay
				.setChecked(((VieraRemoteApplication) getActivity()
						.getApplication()).isBackgroundPlay());
		// Listeners on both switches are attached after setChecked, so restoring the saved state
		// does not run onCheckedChanged and push it to the player.
		backgroundPlay.setOnCheckedChangeListener(this);

		Switch autoPlay = (Switch) findViewFromRoot(R.id.switch_next_content_auto_play);
		autoPlay.setChecked(((VieraRemoteApplication) getActivity()
				.getApplication()).isAutoPlay());
		autoPlay.setOnCheckedChangeListener(this);

		((RelativeLayout) findViewFromRoot(R.id.settings_info_line))
				.setOnTouchListener(this);

		((EffectImageButton) findViewFromRoot(R.id.button_settings_info))
				.setOnTouchListener(this);

		((RelativeLayout) findViewFromRoot(R.id.settings_help_line))
				.setOnTouchListener(this);

		((EffectImageButton) findViewFromRoot(R.id.button_settings_help))
				.setOnTouchListener(this);

		((TextView) findViewFromRoot(R.id.settings_info_text)).setText(getResources().getString(R.string.setting_software_information));
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		PlayerClient2 client = PlayerClient2.getInstance();
		switch (buttonView.getId()) {
		case R.id.switch_background_play:
			((VieraRemoteApplication) getActivity().getApplication())
					.setBackgroundPlay(isChecked);
			// With no live player the choice is only kept in the application settings.
			if (client.hasAlivePlayer()) {
				client.setSkipClientPlaybackContents(isChecked);
			}
			break;

		case R.id.switch_next_content_auto_play:
			((VieraRemoteApplication) getActivity().getApplication())
					.setAutoPlay(isChecked);
			// Without auto play the running player stops after the current content
			if (client.hasAlivePlayer()) {
				client.setOnetimeOnly(!isChecked);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before onActivityCreated, so the getters used there see the loaded values.
		VieraRemoteApplication.getInstance().loadSettings();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.settings, container, false);
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress,
			final boolean fromUser) {
		// Runs for programmatic changes as well as user drags, since fromUser is not checked; each
		// step stores the new value at once.
		VieraRemoteApplication application = (VieraRemoteApplication) getActivity()
				.getApplication();
		application.setSensitivity(progress);
	}

	@Override
	public void onResume() {
		super.onResume();
		Region region = DestinationManager.getInstance().getRegion();
		// Regions JP1 to JP8 get the Japanese support page; every other region falls to the
		// default branch and gets the general page.
		switch (region) {
		case JP1:
		case JP2:
		case JP3:
		case JP4:
		case JP5:
		case JP6:
		case JP7:
		case JP8:
			supportPageUrl = getResources().getString(
					R.string.panasonic_support_page_jp);

			break;
		default:
			supportPageUrl = getResources().getString(
					R.string.panasonic_support_page_other);
		}
		VieraRemoteApplication.getInstance().updateAnalyticsUser("Settings");
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		// Returning true for ACTION_DOWN claims the gesture so the matching ACTION_UP reaches this
		// method; other actions and other views return false.
		boolean ret = false;
		switch (view.getId()) {
		case R.id.settings_info_line:
		case R.id.button_settings_info:
			// Whether the row or its button was touched, the row is the view that gets
			// highlighted.
			RelativeLayout infoLine = ((RelativeLayout) findViewFromRoot(R.id.settings_info_line));
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				infoLine.setBackgroundResource(R.drawable.image_settings_background);
				ret = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				// Clearing with resource 0 removes the pressed highlight before the next screen
				// opens.
				infoLine.setBackgroundResource(0);

				startActivityForResult(new Intent(getActivity(),
						EulaActivity.class), 7);

				ret = true;
			}
			break;

		case R.id.settings_help_line:
		case R.id.button_settings_help:
			RelativeLayout helpLine = ((RelativeLayout) findViewFromRoot(R.id.settings_help_line));
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				helpLine.setBackgroundResource(R.drawable.image_settings_background);
				ret = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				helpLine.setBackgroundResource(0);
				Intent intent = new Intent();
				// Built from supportPageUrl; ACTION_VIEW lets the system pick an app that can open
				// the address.
				Uri uri = Uri.parse(supportPageUrl);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				startActivity(intent);
				ret = true;
			}
			break;

		default:
			break;
		}

		return ret;
	}
}
