/*
 * Orders channel strings by the numeric value of their last three characters, with values above
 * 900 placed first; the application reference is stored but not read here.
 */
package com.zennolor.pavc.viera.vieraremote2;

import java.util.Comparator;

public class ChannelComparator implements Comparator {

    final VieraRemoteApplication application;

    public ChannelComparator(VieraRemoteApplication application) {

        this.application = application;
    }

    public int compareChannels(String lhs, String rhs) {

        // Only the final three characters count, so "ch012" gives 12; shorter strings or non-digit
        // suffixes throw.
        int val1 = Integer.valueOf(lhs.substring(lhs.length() - 3, lhs.length()));
        int val2 = Integer.valueOf(rhs.substring(rhs.length() - 3, rhs.length()));
        // Values above 900 sort before all other values, e.g. "905" before "012"; otherwise
        // numeric order.
        if (val1 > 900 && val2 <= 900) {
            return -1;
        } else if (val2 > 900 && val1 <= 900) {
            return 1;
        } else {
            return val1 - val2;
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {

        // Non-String arguments throw ClassCastException at this cast.
        return compareChannels((String) lhs, (String) rhs);
    }

}
