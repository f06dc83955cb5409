/*
 * Stores the chosen position of a selector row's spinner in the adapter's shared settings and asks
 * the fragment to apply that item.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

  final SwitchPaneAdapter adapter;
  CalibrationItem2 item;

  public ItemSelectedListener(SwitchPaneAdapter adapter, CalibrationItem2 item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    int currentValue = adapter.settings.values.get(item);
    // Skips when the position equals the stored value, which is the case for the selection that
    // getView restores through setSelection.
    if (position != adapter.settings.values.get(item)) {
      adapter.settings.values.put(item, position);
      // applyNow is true only for CONTRAST_AI, LCD_AI and INTELLIGET_FRAME_LCD; other selectors
      // pass false.
      boolean applyNow = CalibrationItem2.CONTRAST_AI.equals(item) || CalibrationItem2.LCD_AI.equals(item) || CalibrationItem2.INTELLIGET_FRAME_LCD.equals(item);
      adapter.fragment.applyItem(item, applyNow);
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
