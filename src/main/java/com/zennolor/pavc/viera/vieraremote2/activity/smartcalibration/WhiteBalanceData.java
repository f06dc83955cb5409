package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import java.util.EnumMap;

/**
 * White balance gains: for each colour channel ten gains (-50..50), one per IRE level of
 * WhiteBalancePaneFragment.gainLabels. All start at 0.
 */
public class WhiteBalanceData {
    final WhiteBalancePaneFragment fragment;
    public EnumMap<ColorChannel, Integer[]> values = new EnumMap<ColorChannel, Integer[]>(ColorChannel.class);

    public WhiteBalanceData(WhiteBalancePaneFragment fragment) {
        this.fragment = fragment;
        for ( ColorChannel cc : ColorChannel.values() ) {
            values.put(cc, new Integer[] { 0,0,0,0,0,0,0,0,0,0 });
        }
    }

    /**
     * Copies element by element into this object's own arrays. A null argument leaves it unchanged.
     */
    public void copyFrom(WhiteBalanceData other) {
        if ( other != null ) {
            for ( ColorChannel cc : ColorChannel.values() ) {
                Integer[] mine = values.get(cc);
                Integer[] theirs = other.values.get(cc);
                for ( int i = 0; i < mine.length; i++ ) {
                    mine[i] = theirs[i];
                }
            }
        }
    }

    public boolean matches(WhiteBalanceData other) {
        // Null never matches.
        if ( other == null )
            return false;
        for ( ColorChannel cc : ColorChannel.values() ) {
            Integer[] mine = values.get(cc);
            Integer[] theirs = other.values.get(cc);
            for ( int i = 0; i < mine.length; i++ ) {
                if ( !mine[i].equals(theirs[i]) )
                    return false;
            }
        }
        return true;
    }
}
