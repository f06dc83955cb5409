/*
 * Maps the EU, US and JP Region ordinals to string resource ids for the pro1 mode label;
 * ViewingModeTable stores it under "PR1" for ViewingMode to look up.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.HashMap;

class Pro1ModeStrings extends HashMap {

    final ViewingModeTable table;

    Pro1ModeStrings(ViewingModeTable table){
        super();
        this.table = table;
        this.put( Region.EU.ordinal(), R.string.sc_viewing_mode_pro1_pal );
        this.put( Region.US.ordinal(), R.string.sc_viewing_mode_pro1_us );
        this.put( Region.JP.ordinal(), R.string.sc_viewing_mode_pro1_jp );
    }
}
