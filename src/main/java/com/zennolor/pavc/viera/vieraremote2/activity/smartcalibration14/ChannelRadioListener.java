/*
 * Turns a radio-button choice into the white-balance fragment's current color channel, then has
 * its view select that channel and the fragment refresh with true.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.widget.RadioGroup;

import com.zennolor.pavc.viera.vieraremote2.R;

class ChannelRadioListener implements RadioGroup.OnCheckedChangeListener {

    final WhiteBalancePaneFragment fragment;

    ChannelRadioListener(WhiteBalancePaneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged( RadioGroup group, int checkedId ) {

        if (checkedId == R.id.radiobutton_red_14) {
            fragment.channel = ColorChannel.RED;
        } else if (checkedId == R.id.radiobutton_green_14) {
            fragment.channel = ColorChannel.GREEN;
        } else if (checkedId == R.id.radiobutton_blue_14) {
            fragment.channel = ColorChannel.BLUE;
        } else {
            // Any other id, such as -1 when the group's check is cleared, falls back to RED.
            fragment.channel = ColorChannel.RED;
        }
        fragment.whiteBalanceView.selectChannel();
        fragment.refresh(true);

    }
}
