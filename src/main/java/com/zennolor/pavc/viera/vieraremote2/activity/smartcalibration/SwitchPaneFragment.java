/*
 * Shows the on/off calibration switches that apply to the connected set's region, variant and
 * model year, and exchanges their values with the TV. values holds the live settings read by query
 * commands and written by set commands. savedValues is the baseline that hasChanges compares
 * against. Load and send walk every CalibrationSetting but skip any the visibility rules hide,
 * while buildVisibleSwitches applies the same rules to choose the rows the list adapter shows.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchPaneFragment extends PacFragment {
	static final String TAG6 = SwitchPaneFragment.class.getSimpleName();

	private Handler handler;
	private SwitchSettingsState values;
	private SwitchSettingsState savedValues;
	private SwitchPaneAdapter adapter;
	private ListView listView;

	public SwitchPaneFragment() {
		// The Handler binds to the Looper of the thread that builds the fragment.
		this.handler = new Handler();
		// Both holders are built empty; savedValues only takes content when snapshotValues copies
		// values into it.
		this.values = new SwitchSettingsState(this);
		this.savedValues = new SwitchSettingsState(this);
	}

	static SwitchPaneFragment newInstance()
	{
		return new SwitchPaneFragment();
	}

	/**
	 * For models after 2013 with variant B in the JP region, LCD_AI is always visible and
	 * LCD_AI_JP never is. Otherwise the setting's flag for the current region and variant decides.
	 * Hidden settings are neither loaded nor sent.
	 */
	private boolean isSwitchVisible(CalibrationSetting calibrationSetting)
	{
		boolean isFlagSeven;
		if (getScreenType() > 2013 && isRegionJP() && isVariantB()) {
			if (calibrationSetting.equals(CalibrationSetting.LCD_AI_JP)) {
				isFlagSeven = false;
				return isFlagSeven;
			}

			if (calibrationSetting.equals(CalibrationSetting.LCD_AI)) {
				isFlagSeven = true;
				return isFlagSeven;
			}
		}

		if (isRegionEU() && isVariantA() && calibrationSetting.isPalAvailable()) {
			isFlagSeven = true;
		} else if (isRegionUS() && isVariantA() && calibrationSetting.isUsAvailable()) {
			isFlagSeven = true;
		} else if (isRegionJP() && isVariantA() && calibrationSetting.isJpAvailable()) {
			isFlagSeven = true;
		} else if (isRegionEU() && isVariantB() && calibrationSetting.isFlagFive()) {
			isFlagSeven = true;
		} else if (isRegionUS() && isVariantB() && calibrationSetting.isFlagSix()) {
			isFlagSeven = true;
		} else if (isRegionJP() && isVariantB() && calibrationSetting.isFlagFour()) {
			isFlagSeven = true;
		} else if (isRegionEU() && isVariantC() && calibrationSetting.isFlagEight()) {
			isFlagSeven = true;
		} else if (isRegionUS() && isVariantC() && calibrationSetting.isFlagNine()) {
			isFlagSeven = true;
		} else {
			isFlagSeven = isRegionJP() && isVariantC() && calibrationSetting.isFlagSeven();
		}
		return isFlagSeven;
	}

	/**
	 * Rows follow CalibrationSetting declaration order and are fixed when the list is first built.
	 */
	private List buildVisibleSwitches()
	{
		List visibleSwitches = new ArrayList();
		CalibrationSetting[] settings = CalibrationSetting.values();

		for ( CalibrationSetting calibrationSetting : settings )
		{
			// Same JP, variant B override as isSwitchVisible: for sets after 2013, LCD_AI is
			// always listed and LCD_AI_JP never is.
			if (getScreenType() > 2013 && isRegionJP() && isVariantB())
			{
				if (calibrationSetting.equals(CalibrationSetting.LCD_AI_JP))
				{
					continue;
				}
				if (calibrationSetting.equals(CalibrationSetting.LCD_AI))
				{
					visibleSwitches.add(calibrationSetting);
					continue;
				}
			}

			// Variant 1 checks flags five, six and four, variant 2 checks eight, nine and seven,
			// and any other value checks the PAL, US and JP flags; a region other than EU, US or
			// JP adds nothing.
			switch ( getVariant() )
			{
				case 1:
					if ( isRegionEU())
					{
						if (calibrationSetting.isFlagFive())
						{
							visibleSwitches.add(calibrationSetting);
						}
					} else if (isRegionUS()) {
						if (calibrationSetting.isFlagSix())
						{
							visibleSwitches.add(calibrationSetting);
						}
					} else if (isRegionJP() && calibrationSetting.isFlagFour()) {
						visibleSwitches.add(calibrationSetting);
					}
					break;
				case 2:
					if (isRegionEU())
					{
						if (calibrationSetting.isFlagEight())
						{
							visibleSwitches.add(calibrationSetting);
						}
					} else if (isRegionUS()) {
						if (calibrationSetting.isFlagNine())
						{
							visibleSwitches.add(calibrationSetting);
						}
					} else if (isRegionJP() && calibrationSetting.isFlagSeven()) {
						visibleSwitches.add(calibrationSetting);
					}
					break;
				default:
					if (isRegionEU())
					{
						if (calibrationSetting.isPalAvailable())
						{
							visibleSwitches.add(calibrationSetting);
						}
					} else if (isRegionUS()) {
						if (calibrationSetting.isUsAvailable())
						{
							visibleSwitches.add(calibrationSetting);
						}
					} else if (isRegionJP() && calibrationSetting.isJpAvailable()) {
						visibleSwitches.add(calibrationSetting);
					}
					break;
			}
		}

		return visibleSwitches;
	}

	/**
	 * Reads the value from values, so the setting must have been loaded or set first; the Integer
	 * is sent as its decimal text, e.g. 1 becomes "1".
	 */
	public void sendSwitchValue(CalibrationSetting calibrationSetting) {
		if (isSwitchVisible(calibrationSetting))
			sendSyncCommand(calibrationSetting.getVpcCommand(), ((Integer) values.values.get(calibrationSetting)).toString());
	}

	public SwitchSettingsState getValues() {
		return values;
	}

	public void loadSwitchValue(CalibrationSetting calibrationSetting) {
		if (this.isSwitchVisible(calibrationSetting)) {
			// A null reply leaves the previous value in place; a numeric reply such as "0" is
			// stored as Integer 0, and a non-numeric reply throws NumberFormatException.
			String value = sendSyncCommand(calibrationSetting.getQpcCommand(), null);
			if (value != null)
			{
				values.values.put(calibrationSetting, Integer.valueOf(value));
			}
		}
	}

	public void snapshotValues() {
		savedValues.copyFrom(values);
	}

	public void pushSwitchValue(CalibrationSetting calibrationSetting) {
		sendSwitchValue(calibrationSetting);
	}

	/**
	 * True when the live values differ from the last snapshot.
	 */
	public boolean hasChanges() {
		return !values.isSameAs(savedValues);
	}

	@Override
	public void loadValues() {
		CalibrationSetting[] settings = CalibrationSetting.values();
		for ( CalibrationSetting calibrationSetting : settings )
			loadSwitchValue(calibrationSetting);
	}

	@Override
	public void sendValues() {
		CalibrationSetting[] settings = CalibrationSetting.values();
		for ( CalibrationSetting calibrationSetting : settings )
			pushSwitchValue(calibrationSetting);
	}

	@Override
	public void refreshList() {
		// The list is refreshed only while the fragment is resumed and its adapter exists;
		// onResume calls this again to catch changes made while it was hidden.
		if (this.isResumed() && this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// listView was set in onCreateView, which runs before this callback.
		List switches = buildVisibleSwitches();
		this.adapter = new SwitchPaneAdapter(this.getActivity(), switches, this);
		this.listView.setAdapter(this.adapter);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View view = layoutInflater.inflate(R.layout.sc_switch_pane, viewGroup, false);
		this.listView = (ListView) view.findViewById(R.id.checkbox_list_view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.refreshList();
	}

	@Override
	protected boolean isConnected() {
		return false;
	}
}
