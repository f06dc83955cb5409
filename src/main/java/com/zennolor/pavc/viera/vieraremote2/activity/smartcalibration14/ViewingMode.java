/*
 * Represents one viewing mode received as text: a key such as "STD", enabled and selected flags,
 * and a region. The constructor turns the flags into booleans and resolves a region-specific label
 * through a shared ViewingModeTable. parseCommand maps the same keys to PAC command codes.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.content.Context;

import com.zennolor.pavc.viera.service.data.PAC;

import java.util.HashMap;

public class ViewingMode
{
    private String key;
    private String label;
    private boolean enabled = false;
    private boolean selected = false;
    private Context context;

    /**
     * A single table is built for the class and shared by every instance.
     */
    private static HashMap regionStrings = new ViewingModeTable();

    public ViewingMode(Context context, String key, String enabled, String selected, int region){
        this.context = context;
        this.key = key;

        // Only the exact string "1" counts as true; "0", "true", null or anything else gives
        // false.
        if( "1".equals( enabled ) ){
            this.enabled = true;
        } else {
            this.enabled = false;
        }

        if( "1".equals( selected ) ){
            this.selected = true;
        } else {
            this.selected = false;
        }

        // Throws NullPointerException if key is not one of the table's twelve keys, or if region
        // is not the EU, US or JP ordinal. For example, key "STD" with Region.US.ordinal() yields
        // R.string.sc_viewing_mode_normal_us.
        HashMap regionMap = (HashMap)this.regionStrings.get(key);
        this.label = this.context.getString( ( (Integer)regionMap.get(region) ).intValue() );
    }

    /**
     * Matching is case-sensitive, so null, unknown or lower-case keys return 0; for example, "THX"
     * gives PAC.CMD_VPC_THX.
     */
    static int parseCommand(String modeString){
        int result = 0;
        if(modeString != null ){
            if( "AUT".equals( modeString ) ){
                result = PAC.CMD_VPC_AUT;
            } else if( "VVT".equals( modeString ) ){
                result = PAC.CMD_VPC_VVT;
            } else if( "STD".equals( modeString ) ){
                result = PAC.CMD_VPC_STD;
            } else if( "LIV".equals( modeString ) ){
                result = PAC.CMD_VPC_LIV;
            } else if( "HTR".equals( modeString ) ){
                result = PAC.CMD_VPC_HTR;
            } else if( "THX".equals( modeString ) ){
                result = PAC.CMD_VPC_THX;
            } else if( "THB".equals( modeString ) ){
                result = PAC.CMD_VPC_THB;
            } else if( "CNM".equals( modeString ) ){
                result = PAC.CMD_VPC_CNM;
            } else if( "MON".equals( modeString ) ){
                result = PAC.CMD_VPC_MON;
            } else if( "CST".equals( modeString ) ){
                result = PAC.CMD_VPC_CST;
            } else if( "PR1".equals( modeString ) ){
                result = PAC.CMD_VPC_PR1;
            } else if( "PR2".equals( modeString ) ){
                result = PAC.CMD_VPC_PR2;
            }
        }
        return result;
    }
    public String getKey(){
        return this.key;
    }

    public String getLabel(){
        return this.label;
    }

    public boolean isSelected(){
        return this.selected;
    }

}
