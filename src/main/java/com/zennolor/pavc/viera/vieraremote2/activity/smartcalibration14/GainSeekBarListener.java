/*
 * Links the white-balance gain slider to its fragment: a touch drag marks the view active until
 * release, and moves made by the user apply the new gain.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.widget.SeekBar;

class GainSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final WhiteBalancePaneFragment fragment;

    GainSeekBarListener(WhiteBalancePaneFragment f){
        this.fragment = f;
    }

    @Override
    public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {
        // Progress set from code arrives with fromUser false and is ignored, so only touches apply
        // a gain.
        if( fromUser ){
            fragment.applyGain( progress );
        }

    }

    @Override
    public void onStartTrackingTouch( SeekBar seekBar ) {
        fragment.whiteBalanceView.setActive( true );
    }

    @Override
    public void onStopTrackingTouch( SeekBar seekBar ) {
        fragment.whiteBalanceView.setActive( false );
    }
}
