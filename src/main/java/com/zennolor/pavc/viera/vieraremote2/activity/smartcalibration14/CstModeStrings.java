/*
 * Maps the EU, US and JP Region ordinals to string resource ids for the cst mode label;
 * ViewingModeTable stores it under "CST" for ViewingMode to look up.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.HashMap;

class CstModeStrings extends HashMap {

    final ViewingModeTable table;

    CstModeStrings(ViewingModeTable table){
        super();
        this.table = table;
        this.put( Region.EU.ordinal(), R.string.sc_viewing_mode_cst_pal );
        this.put( Region.US.ordinal(), R.string.sc_viewing_mode_cst_us );
        this.put( Region.JP.ordinal(), R.string.sc_viewing_mode_cst_jp );
    }
}
