package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class P2PCommandCreator.
 */
final class P2PCommandCreator implements Parcelable.Creator {
    
    /**
     * Creates the p2 p command.
     * 
     * @param p the parcel
     * 
     * @return the p2 p command
     */
    public P2PCommand createP2PCommand(Parcel p) {
        // Reading starts at the parcel's current position, in the field order the
        // P2PCommand(Parcel) constructor uses.
        return (new P2PCommand(p));
    }
    
    /**
     * Creates the p2 p command array.
     * 
     * @param n the size
     * 
     * @return the p2 p command[]
     */
    public P2PCommand[] createP2PCommandArray(int n) {
        // All n entries start null. A negative n throws.
        return (new P2PCommand[n]);
    }
    
    /**
     * The typed array is returned as Object[], so callers can cast it back to P2PCommand[].
     */
    @Override
    public Object[] newArray(int n) {
        return createP2PCommandArray(n);
    }
    
    @Override
    public Object createFromParcel(Parcel p) {
        return createP2PCommand(p);
    }
    
}
