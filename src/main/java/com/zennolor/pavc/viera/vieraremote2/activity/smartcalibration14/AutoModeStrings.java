/*
 * Maps the EU, US and JP Region ordinals to string resource ids for the auto mode label;
 * ViewingModeTable stores it under "AUT" for ViewingMode to look up.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.HashMap;

class AutoModeStrings extends HashMap {

    final ViewingModeTable table;

    AutoModeStrings(ViewingModeTable table){
        super();
        this.table = table;
        this.put( Region.EU.ordinal(), R.string.sc_viewing_mode_auto_pal );
        this.put( Region.US.ordinal(), R.string.sc_viewing_mode_auto_us );
        this.put( Region.JP.ordinal(), R.string.sc_viewing_mode_auto_jp );
    }
}
