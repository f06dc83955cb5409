package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.view.View;
import android.widget.AdapterView;

/**
*
* ColorSpaceItemSelectedListener2 - implements an item selected listener
*
*
*/
class ColorSpaceItemSelectedListener2 implements AdapterView.OnItemSelectedListener {

  final ColorSpacePaneFragment fragment;

  ColorSpaceItemSelectedListener2(ColorSpacePaneFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemSelected(AdapterView<?> arg0, View arg1, int index, long arg3) {

    // Does nothing while the fragment is disabled or when the index equals the stored pattern, so
    // repeated callbacks send nothing.
    if (fragment.initialized && (index != fragment.state.pattern)) {
      // only change the pattern if its not the same as before
      fragment.state.pattern = index;
      fragment.writeColorGamut();

      // The reset comes after writeColorGamut(), which sees the chosen index. For example, index 3
      // while modified with level 2 refreshes with 3 but applies 0.
      if (fragment.state.modified) {
        if (fragment.state.level != 0)
          fragment.state.pattern = 0;
      }
      else if (fragment.state.locked) {
        if (fragment.state.mode != 0)
          fragment.state.pattern = 0;
      }

      fragment.colorSpaceView.loadBackground(fragment.getMode(), fragment.state.pattern);
      fragment.colorSpaceView.refreshCircles();
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
