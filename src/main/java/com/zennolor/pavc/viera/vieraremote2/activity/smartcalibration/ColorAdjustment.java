/*
 * Pairs each of six colors with six PAC command codes: a hue, a saturation and a luminance command
 * in the vpc group, and the same three in the qpc group. Each code is exposed through its own
 * getter, and nothing is computed.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import com.zennolor.pavc.viera.service.data.PAC;

/**
 * Color adjustment attributes defined in PAC.
 */
public enum ColorAdjustment {
    RED(PAC.CMD_VPC_HUR, PAC.CMD_VPC_SAR, PAC.CMD_VPC_LMR, PAC.CMD_QPC_HUR, PAC.CMD_QPC_SAR, PAC.CMD_QPC_LMR),
    GREEN(PAC.CMD_VPC_HUG, PAC.CMD_VPC_SAG, PAC.CMD_VPC_LMG, PAC.CMD_QPC_HUG, PAC.CMD_QPC_SAG, PAC.CMD_QPC_LMG),
    BLUE(PAC.CMD_VPC_HUB, PAC.CMD_VPC_SAB, PAC.CMD_VPC_LMB, PAC.CMD_QPC_HUB, PAC.CMD_QPC_SAB, PAC.CMD_QPC_LMB),
    CYAN(PAC.CMD_VPC_HUC, PAC.CMD_VPC_SAC, PAC.CMD_VPC_LMC, PAC.CMD_QPC_HUC, PAC.CMD_QPC_SAC, PAC.CMD_QPC_LMC),
    MAGENTA(PAC.CMD_VPC_HUM, PAC.CMD_VPC_SAM, PAC.CMD_VPC_LMM, PAC.CMD_QPC_HUM, PAC.CMD_QPC_SAM, PAC.CMD_QPC_LMM),
    YELLOW(PAC.CMD_VPC_HUY, PAC.CMD_VPC_SAY, PAC.CMD_VPC_LMY, PAC.CMD_QPC_HUY, PAC.CMD_QPC_SAY, PAC.CMD_QPC_LMY);

    private int vpcHue, vpcSaturation, vpcLuminance;
    private int qpcHue, qpcSaturation, qpcLuminance;

    /**
     * The parameter order is the three vpc codes followed by the three qpc codes, each group as
     * hue, saturation, luminance. This matches the column order in the constants above, so a
     * misplaced argument pairs a color with the wrong command.
     */
    ColorAdjustment(int vpcHue, int vpcSaturation, int vpcLuminance, int qpcHue, int qpcSaturation, int qpcLuminance) {
        this.vpcHue = vpcHue;
        this.vpcSaturation = vpcSaturation;
        this.vpcLuminance = vpcLuminance;
        this.qpcHue = qpcHue;
        this.qpcSaturation = qpcSaturation;
        this.qpcLuminance = qpcLuminance;
    }

    public int getVpcHue() {
        return vpcHue;
    }

    public int getVpcSaturation() {
        return vpcSaturation;
    }

    public int getVpcLuminance() {
        return vpcLuminance;
    }

    public int getQpcHue() {
        return qpcHue;
    }

    public int getQpcSaturation() {
        return qpcSaturation;
    }

    public int getQpcLuminance() {
        return qpcLuminance;
    }

}
