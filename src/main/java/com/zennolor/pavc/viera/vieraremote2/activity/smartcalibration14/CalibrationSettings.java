/*
 * Holds one row of video-signal settings as public fields, tied to the
 * VideoSignalAnalyzerPaneFragment passed in. copyFrom overwrites a row from another, and matches
 * tests a row against a pattern in which null text fields act as wildcards.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public class CalibrationSettings {

    public int type;
    public String label;
    public String value;
    public String unit;
    public String status;
    public int flags;
    public String extra;

    final VideoSignalAnalyzerPaneFragment fragment;

    public CalibrationSettings(VideoSignalAnalyzerPaneFragment fragment){
        this.fragment = fragment;
        this.type = 0;
    }

    /**
     * Copies every data field but not the fragment reference; a null source leaves this object
     * unchanged.
     */
    public void copyFrom(CalibrationSettings otherSettings){
        if(otherSettings != null){
            this.type = otherSettings.type;
            this.label = otherSettings.label;
            this.value = otherSettings.value;
            this.unit = otherSettings.unit;
            this.status = otherSettings.status;
            this.flags = otherSettings.flags;
            this.extra = otherSettings.extra;
        }
    }

    /**
     * The argument is the pattern: a null label, value, unit, status or extra matches anything,
     * while flags and type must be equal. For example, a pattern with every text field null, type
     * 2 and flags 0 matches any row with type 2 and flags 0. A null pattern gives false.
     */
    public boolean matches(CalibrationSettings otherSettings){
        if(otherSettings != null){
            boolean result =
                    (( otherSettings.value              == null ) || ( otherSettings.value.equals( this.value ) ) ) &&
                            (( otherSettings.label              == null ) || ( otherSettings.label.equals( this.label ) ) ) &&
                            (( otherSettings.unit               == null ) || ( otherSettings.unit.equals( this.unit ) ) ) &&
                            (( otherSettings.status             == null ) || ( otherSettings.status.equals( this.status ) ) ) &&
                            otherSettings.flags                 == this.flags &&
                            (( otherSettings.extra              == null ) || ( otherSettings.extra.equals( this.extra ) ) ) &&
                            otherSettings.type                  == this.type;
            return result;
        }
        return false;
    }
}
