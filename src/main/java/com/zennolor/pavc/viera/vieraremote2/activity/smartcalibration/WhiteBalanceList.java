package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import java.util.ArrayList;

public class WhiteBalanceList extends ArrayList<Circle> {

    static final String TAG = WhiteBalanceList.class.getSimpleName();
    // color channel of this list
    private ColorChannel channel;
    // value returned in custom mode
    private int minValue;
    // value returned when not in custom mode
    private int maxValue;
    private boolean custom;

    /**
     * The channel is fixed at construction.
     */
    public WhiteBalanceList(ColorChannel channel) {
        this.channel = channel;
    }

    // if custom mode is used (pointed by custom boolean) then minValue is actual value, otherwise maxValue
    public int getValue() {
        // For example, after setRange(3, 10) custom mode gives 3 and otherwise 10. Before any
        // setRange both values are 0 and custom is false.
        return custom ? this.minValue : this.maxValue;
    }

    public void setRange(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public boolean isCustom() {
        return this.custom;
    }

    public ColorChannel getChannel() {
        return this.channel;
    }
}
