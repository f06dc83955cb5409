/*
 * Translates the checked radio button into a ColorChannel on the fragment, falling back to RED for
 * any other id. It then calls view.selectSeries and fragment.refresh(true). The channel is
 * assigned first so that both calls already see the new choice.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.widget.RadioGroup;

import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Listener for the RGB color channel picker on White Balance tab.
 */
class WhiteBalanceRadioListener implements RadioGroup.OnCheckedChangeListener {

    final WhiteBalancePaneFragment fragment;

    WhiteBalanceRadioListener(WhiteBalancePaneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radiobutton_red)
            fragment.channel = ColorChannel.RED;
        else if (checkedId == R.id.radiobutton_green)
            fragment.channel = ColorChannel.GREEN;
        else if (checkedId == R.id.radiobutton_blue)
            fragment.channel = ColorChannel.BLUE;
        else
            fragment.channel = ColorChannel.RED;
        fragment.view.selectSeries();
        fragment.refresh(true);
    }

}
