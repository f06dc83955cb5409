/*
 * Maps twelve three-letter viewing-mode keys to per-region maps of label string ids, forming the
 * two-level lookup ViewingMode uses: first get(key), then get(region ordinal) on the inner map.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import java.util.HashMap;

final class ViewingModeTable extends HashMap {

    ViewingModeTable(){
        super();
        // Each inner map receives this table and keeps it in its table field.
        this.put("AUT", new AutoModeStrings(this) );
        this.put("VVT", new DynamicModeStrings(this) );
        this.put("STD", new NormalModeStrings(this) );
        this.put("LIV", new LivingModeStrings(this) );
        this.put("HTR", new CinemaModeStrings(this) );
        this.put("THX", new ThxCinemaModeStrings(this) );
        this.put("THB", new ThbCinemaModeStrings(this) );
        this.put("CNM", new CnmCinemaModeStrings(this) );
        this.put("MON", new MonModeStrings(this) );
        this.put("CST", new CstModeStrings(this) );
        this.put("PR1", new Pro1ModeStrings(this) );
        this.put("PR2", new Pro2ModeStrings(this) );

    }
}
