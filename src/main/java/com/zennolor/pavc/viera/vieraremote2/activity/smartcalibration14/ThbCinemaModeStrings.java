/*
 * Maps the EU, US and JP Region ordinals to string resource ids for the thb cinema mode label;
 * ViewingModeTable stores it under "THB" for ViewingMode to look up.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.HashMap;

class ThbCinemaModeStrings extends HashMap {

    final ViewingModeTable table;

    ThbCinemaModeStrings(ViewingModeTable table){
        super();
        this.table = table;
        this.put( Region.EU.ordinal(), R.string.sc_viewing_mode_thb_cinema_pal );
        this.put( Region.US.ordinal(), R.string.sc_viewing_mode_thb_cinema_us );
        this.put( Region.JP.ordinal(), R.string.sc_viewing_mode_thb_cinema_jp );
    }
}
