/*
 * Lists six colors, each carrying six PAC command codes: set and query codes for hue, saturation
 * and luminance. Callers pick a color and an attribute, and the matching getter returns the
 * command code to send or to query with.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import com.zennolor.pavc.viera.service.data.PAC;

public enum ColorComponent {
    RED(PAC.CMD_VPC_HUR, PAC.CMD_VPC_SAR, PAC.CMD_VPC_LMR, PAC.CMD_QPC_HUR, PAC.CMD_QPC_SAR, PAC.CMD_QPC_LMR),
    GREEN(PAC.CMD_VPC_HUG, PAC.CMD_VPC_SAG, PAC.CMD_VPC_LMG, PAC.CMD_QPC_HUG, PAC.CMD_QPC_SAG, PAC.CMD_QPC_LMG),
    BLUE(PAC.CMD_VPC_HUB, PAC.CMD_VPC_SAB, PAC.CMD_VPC_LMB, PAC.CMD_QPC_HUB, PAC.CMD_QPC_SAB, PAC.CMD_QPC_LMB),
    CYAN(PAC.CMD_VPC_HUC, PAC.CMD_VPC_SAC, PAC.CMD_VPC_LMC, PAC.CMD_QPC_HUC, PAC.CMD_QPC_SAC, PAC.CMD_QPC_LMC),
    MAGENTA(PAC.CMD_VPC_HUM, PAC.CMD_VPC_SAM, PAC.CMD_VPC_LMM, PAC.CMD_QPC_HUM, PAC.CMD_QPC_SAM, PAC.CMD_QPC_LMM),
    YELLOW(PAC.CMD_VPC_HUY, PAC.CMD_VPC_SAY, PAC.CMD_VPC_LMY, PAC.CMD_QPC_HUY, PAC.CMD_QPC_SAY, PAC.CMD_QPC_LMY);

    private int hueSetCommand;
    private int saturationSetCommand;
    private int luminanceSetCommand;
    private int hueQueryCommand;
    private int saturationQueryCommand;
    private int luminanceQueryCommand;

    /**
     * Arguments come in a fixed order: the three set commands for hue, saturation and luminance,
     * then the three query commands in that same order. Swapping two would make a getter return
     * another attribute's command.
     */
    ColorComponent(int hueSetCommand, int saturationSetCommand, int luminanceSetCommand,
                   int hueQueryCommand, int saturationQueryCommand, int luminanceQueryCommand){
        this.hueSetCommand = hueSetCommand;
        this.saturationSetCommand = saturationSetCommand;
        this.luminanceSetCommand = luminanceSetCommand;
        this.hueQueryCommand = hueQueryCommand;
        this.saturationQueryCommand = saturationQueryCommand;
        this.luminanceQueryCommand = luminanceQueryCommand;
    }

    public int getHueSetCommand(){
        return this.hueSetCommand;
    }

    public int getSaturationSetCommand(){
        return this.saturationSetCommand;
    }

    public int getLuminanceSetCommand(){
        return this.luminanceSetCommand;
    }

    /**
     * Query getters return the second group of constructor arguments; for example, GREEN's
     * getHueQueryCommand gives PAC.CMD_QPC_HUG.
     */
    public int getHueQueryCommand(){
        return this.hueQueryCommand;
    }

    public int getSaturationQueryCommand(){
        return this.saturationQueryCommand;
    }

    public int getLuminanceQueryCommand(){
        return this.luminanceQueryCommand;
    }

}
