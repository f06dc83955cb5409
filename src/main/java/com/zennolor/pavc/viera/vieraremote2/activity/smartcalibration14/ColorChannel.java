/*
 * Lists the three white-balance gain channels, red, green and blue. Each carries two PAC command
 * codes, the first returned by getSetCommand and the second by getQueryCommand, so callers can
 * send or read that channel's gain.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import com.zennolor.pavc.viera.service.data.PAC;

public enum ColorChannel {
    RED(PAC.CMD_VWB_GNR, PAC.CMD_QWB_GNR),
    GREEN(PAC.CMD_VWB_GNG, PAC.CMD_QWB_GNG),
    BLUE(PAC.CMD_VWB_GNB, PAC.CMD_QWB_GNB);

    private int setCommand;
    private int queryCommand;

    ColorChannel(int setCommand, int queryCommand){
        this.setCommand = setCommand;
        this.queryCommand = queryCommand;
    }

    public int getSetCommand(){
        return this.setCommand;
    }

    public int getQueryCommand(){
        return this.queryCommand;
    }
}
