/*
 * Enumerates video-signal items, each pairing a default value with the PAC query command that
 * getCommand returns; every item except CLIPER passes 0 as its default.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import com.zennolor.pavc.viera.service.data.PAC;

public enum CalibrationItem3 {
    CLIPER(PAC.CMD_VSC_709, PAC.CMD_QSC_709),
    RESOLUTION_V(0, PAC.CMD_QRV),
    RESOLUTION_H(0, PAC.CMD_QRH),
    I_P(0, PAC.CMD_QIP),
    REFRESH_RATE(0, PAC.CMD_QHZ),
    PROFILE(0, PAC.CMD_QCS),
    BIT_DEPTH(0, PAC.CMD_QBT);

    private int defaultValue;
    private int command;

    CalibrationItem3(int defaultValue, int command){
        this.defaultValue = defaultValue;
        this.command = command;
    }

    /**
     * Returns the second constructor argument, e.g. PAC.CMD_QRV for RESOLUTION_V.
     */
    public int getCommand(){
        return this.command;
    }
}
