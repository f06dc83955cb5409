package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

/**
 * One TV input from the CMD_QIL reply: an entry "H1[HDMI1]" gives code "H1" and name "HDMI1". The
 * name is shown in the picker; the code is sent with CMD_IMS and matched against CMD_QMI.
 */
public class InputItem {

    private final String name;
    private final String code;

    public InputItem(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
