/*
 * A list of Circle items for one ColorChannel that also keeps an auto value and a manual value,
 * with an enabled flag that picks which one getActiveValue reports.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import java.util.ArrayList;

public class ChannelValueList extends ArrayList<Circle> {

    static final String TAG = ChannelValueList.class.getSimpleName();

    private int autoValue;
    private int manualValue;
    /**
     * Starts false, so the manual value is reported until setEnabled(true).
     */
    private boolean enabled;

    private ColorChannel channel;

    public ChannelValueList(ColorChannel channel){
        this.channel = channel;
    }

    /**
     * After setValues(10, 4), this returns 10 when enabled and 4 when not.
     */
    public int getActiveValue(){
        if( this.enabled ){
            return this.autoValue;
        } else {
            return this.manualValue;
        }
    }

    public void setValues(int auto, int manual){
        this.autoValue = auto;
        this.manualValue = manual;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public boolean isEnabled(){
        return this.enabled;
    }

    public ColorChannel getChannel(){
        return this.channel;
    }
}
