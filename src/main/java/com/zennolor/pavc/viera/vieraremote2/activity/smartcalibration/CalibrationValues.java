/*
 * Keeps one Integer per CalibrationItem in an EnumMap that starts at 0 for every item. It can copy
 * another instance's table or compare against one item by item.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import java.util.EnumMap;

public class CalibrationValues {

    final SliderPaneFragment pane;

    public EnumMap values;

    public CalibrationValues( SliderPaneFragment pane ) {

        this.pane = pane;
        // A start value of 0 lies inside every item's range, so a fresh table is always valid for
        // SliderAdapter.
        this.values = new EnumMap<CalibrationItem, Integer>( CalibrationItem.class );
        for (CalibrationItem item :CalibrationItem.values()) {
            this.values.put( item, 0 );
        }
    }

    public void copyFrom( CalibrationValues source ) {
        // A null source leaves the table unchanged; a source missing an item would fail when its
        // null entry is unboxed.
        if ( source != null ) {
            for ( CalibrationItem item :CalibrationItem.values() ) {
                int value = (Integer)source.values.get( item );
                this.values.put( item, value );
            }
        }
    }

    /**
     * Returns false for null or at the first differing item, and true only when all fifteen
     * entries are equal by Integer.equals.
     */
    public boolean equalsValues( CalibrationValues testValues ) {

        boolean result = false;
        if ( testValues != null ) {
            for ( CalibrationItem item :CalibrationItem.values() ) {
                if ( !testValues.values.get( item ).equals( this.values.get( item ) ) ) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }
}
