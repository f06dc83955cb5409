package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class DebugCommandCreator.
 */
final class DebugCommandCreator implements Parcelable.Creator {

	/**
	 * Creates the debug command.
	 * 
	 * @param p the parcel
	 * 
	 * @return the debug command
	 */
	public DebugCommand createDebugCommand(Parcel p) {
		// The parcel must hold fields in the order the DebugCommand(Parcel) constructor reads them.
		return (new DebugCommand(p));
	}

	/**
	 * Creates the debug command array.
	 * 
	 * @param n the size
	 * 
	 * @return the debug command[]
	 */
	public DebugCommand[] createDebugCommandArray(int n) {
		// All slots start null. A negative n throws.
		return (new DebugCommand[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createDebugCommand(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createDebugCommandArray(n);
	}
}
