package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

/**
 * One TV input from the CMD_QIL reply: an entry "H1[HDMI1]" gives label "HDMI1" and input value
 * "H1". The label is shown in the list and on the input button and also serves as the item's id;
 * the input value is sent with CMD_IMS and matched against the CMD_QMI reply.
 */
public class DisplayItem {

    private final String label;
    private final String inputValue;

    public DisplayItem(String label, String inputValue) {
        this.label = label;
        this.inputValue = inputValue;
    }

    public String getLabel() {
        return label;
    }

    public String getId() {
        return label;
    }

    public String getInputValue() {
        return inputValue;
    }
}
