/*
 * Holds the current value of each calibration item in an EnumMap: 0 or 1 for a switch, or an
 * option index for a selector.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import java.util.EnumMap;
import java.util.Set;

public class SwitchPaneSettings {

  final SwitchPaneFragment fragment;

  public EnumMap<CalibrationItem2, Integer> values;

  public SwitchPaneSettings(SwitchPaneFragment fragment) {
    this.fragment = fragment;
    this.values = new EnumMap<CalibrationItem2, Integer>(CalibrationItem2.class);
  }

  public void copyFrom(SwitchPaneSettings from) {
    // The keys come from the fragment's settingsState, not from either map here; a key that is
    // absent from the from map stores null.
    for (CalibrationItem2 item : (Set<CalibrationItem2>) fragment.settingsState.values.keySet()) {
      values.put(item, from.values.get(item));
    }
  }
}
