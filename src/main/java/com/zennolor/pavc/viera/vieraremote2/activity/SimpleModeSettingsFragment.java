package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Loads the simple mode preferences and displays them in a fragment.
 */
public class SimpleModeSettingsFragment extends PreferenceFragment {
	// Change listener
	private Preference.OnPreferenceChangeListener changeListener = new SimpleModePreferenceListener(this);
	
	/**
	 * Load summaries
	 */
	private void loadSummaries() {
		// Runs once the activity exists. A null or empty stored value leaves the existing summary
		// unchanged.
		EditTextPreference swipePreference = (EditTextPreference)findPreference("swipe_length_preference");
		setDpSummary(swipePreference, swipePreference.getText());

		EditTextPreference repeatTimePreference = (EditTextPreference)findPreference("repeat_time_preference");
		setRepeatTimeSummary(repeatTimePreference, repeatTimePreference.getText());

		EditTextPreference vibrationTimePreference = (EditTextPreference)findPreference("vibration_time_preference");
		setVibrationTimeSummary(vibrationTimePreference, vibrationTimePreference.getText());
	}
	
	/**
	 * Set dp summary
	 * @param preference
	 * 			Preference
	 * @param value
	 * 			Value
	 */
	final boolean setDpSummary(Preference preference, String value) {
		// Appends the dp unit, for example "40" becomes "40dp". Returns false, setting nothing,
		// for null or empty.
		boolean result;
		if (value != null && !value.equals("")) {
			preference.setSummary(value + "dp");
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Set repeat time summary
	 * @param preference
	 * 			Preference
	 * @param value
	 * 			Value
	 */
	final boolean setRepeatTimeSummary(Preference preference, String value) {
		// Appends ms, for example "300" becomes "300ms". Returns false for null or empty.
		boolean result;
		if (value != null && !value.equals("")) {
			preference.setSummary(value + "ms");
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Set vibration time summary
	 * @param preference
	 * 			Preference
	 * @param value
	 * 			Value
	 */
	final boolean setVibrationTimeSummary(Preference preference, String value) {
		// Same rule as the repeat time: ms appended, false for null or empty.
		boolean result;
		if (value != null && !value.equals("")) {
			preference.setSummary(value + "ms");
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadSummaries();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Preferences must be loaded before findPreference. All four keys must exist in the XML or
		// the listener call hits null.
		super.onCreate(savedInstanceState);
		// Load the preferences from an XML resource
		addPreferencesFromResource(R.xml.simplemode_setting_preference);
		
		// Set listener
		Preference preference;
		preference = findPreference("swipe_length_preference");
		preference.setOnPreferenceChangeListener(changeListener);
		preference = findPreference("repeat_time_preference");
		preference.setOnPreferenceChangeListener(changeListener);
		preference = findPreference("vibration_time_preference");
		preference.setOnPreferenceChangeListener(changeListener);

		// Controller board guide checkbox
		preference = findPreference("controller_board_guide_show_preference");
		preference.setOnPreferenceChangeListener(changeListener);
	}
}
