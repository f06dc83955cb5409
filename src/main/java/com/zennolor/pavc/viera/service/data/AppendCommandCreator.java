package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class AppendCommandCreator.
 */
final class AppendCommandCreator implements Parcelable.Creator {
	
	/**
	 * Creates the append command.
	 * 
	 * @param p the parcel
	 * 
	 * @return the append command
	 */
	public AppendCommand createAppendCommand(Parcel p) {
		// Reads from the parcel's current position, in the order the AppendCommand(Parcel)
		// constructor expects.
		return (new AppendCommand(p));
	}
	
	/**
	 * Creates the append command array.
	 * 
	 * @param n the size
	 * 
	 * @return the append command[]
	 */
	public AppendCommand[] createAppendCommandArray(int n) {
		// Returns n null slots. A negative n throws.
		return (new AppendCommand[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createAppendCommand(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createAppendCommandArray(n);
	}
}
