/*
 * Turns a tap on a switch row's check box into a 1 or 0, stores it in the adapter's shared
 * settings, and asks the fragment to apply that item.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.view.View;
import android.widget.CheckBox;

class ItemCheckedListener implements View.OnClickListener {

  final SwitchPaneAdapter adapter;
  CalibrationItem2 item;

  public ItemCheckedListener(SwitchPaneAdapter adapter, CalibrationItem2 item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {

    boolean applyNow = false;
    int newValue = ((CheckBox) v).isChecked() ? 1 : 0;
    // When the new value equals the stored one, both the write and applyItem are skipped.
    if (newValue != adapter.settings.values.get(item)) {
      adapter.settings.values.put(item, newValue);

      // Only these four items pass applyNow as true; every other switch calls applyItem with
      // false.
      if (CalibrationItem2.DOT_BY_4DOT_1080P.equals(item) ||
          CalibrationItem2.PURE_DIRECT_4K.equals(item) ||
          CalibrationItem2.PURE_DIRECT.equals(item) ||
          CalibrationItem2.ECO_MODE.equals(item)) {
        applyNow = true;
      }

      adapter.fragment.applyItem(item, applyNow);
    }
  }
}
