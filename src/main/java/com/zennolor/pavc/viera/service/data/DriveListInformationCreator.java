package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class DriveListInformationCreator.
 */
final class DriveListInformationCreator implements Parcelable.Creator {

	/**
	 * Creates the drive list information.
	 * 
	 * @param p the parcel
	 * 
	 * @return the drive list information
	 */
	public DriveListInformation createDriveListInformation(Parcel p) {
		// The parcel must hold fields in the order the DriveListInformation(Parcel) constructor reads them.
		return (new DriveListInformation(p));
	}

	/**
	 * Creates the drive list information array.
	 * 
	 * @param n the size
	 * 
	 * @return the drive list information[]
	 */
	public DriveListInformation[] createDriveListInformationArray(int n) {
		// All slots start null. A negative n throws.
		return (new DriveListInformation[n]);
	}

	/**
	 * Raw interface method, so the typed result is widened to Object.
	 */
	@Override
	public Object createFromParcel(Parcel p) {
		return createDriveListInformation(p);
	}

	@Override
	public Object[] newArray(int n) {
		return createDriveListInformationArray(n);
	}
}
