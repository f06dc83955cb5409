/*
 * Maps each white balance channel (red, green and blue) to a pair of PAC gain command codes, one
 * returned by getVpcCommand and the other by getQpcCommand.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import com.zennolor.pavc.viera.service.data.PAC;

/**
 * White Balance color channel.
 */
public enum ColorChannel {
    RED(PAC.CMD_VWB_GNR, PAC.CMD_QWB_GNR),
    GREEN(PAC.CMD_VWB_GNG, PAC.CMD_QWB_GNG),
    BLUE(PAC.CMD_VWB_GNB, PAC.CMD_QWB_GNB);

    private int vpcCommand, qpcCommand;

    ColorChannel(int vpcCommand, int qpcCommand) {
        this.vpcCommand = vpcCommand;
        this.qpcCommand = qpcCommand;
    }

    public int getVpcCommand() {
        return vpcCommand;
    }

    public int getQpcCommand() {
        return qpcCommand;
    }
}
