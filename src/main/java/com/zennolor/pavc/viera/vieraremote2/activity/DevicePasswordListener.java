/*
 * Checks a password result against the one saved for the connected TV's UUID. A match only marks
 * the UUID checked and returns. Otherwise a mismatching saved password is removed, then an
 * AdIdReporter is built and started, and the UUID is marked checked.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.AdIdReporter;
import com.zennolor.pavc.viera.vieraremote2.common.StringResultCallback;

class DevicePasswordListener implements StringResultCallback
{
	final VieraRemoteActivity activity;

	DevicePasswordListener( VieraRemoteActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onResult( String password )
	{
		VieraRemoteApplication application = (VieraRemoteApplication)activity.getApplication();

		String uuid = activity.vieraInformation.getUuid();
		String savePw = application.getSavedPassword( uuid );

		// A null or empty saved password skips the comparison, so the new password goes straight
		// to the reporter.
		if( savePw != null && !savePw.isEmpty() )
		{
			if( savePw.equals( password ) )
			{
				// PW一致
				application.setPasswordChecked( uuid );
				return;
			}
			else
			{
				// PW不一致
				application.removeSavedPassword(uuid);
			}
		}

		// The reporter is kept on the activity and takes the device id, the password, the
		// advertising id and the activity's reportCallback.
		activity.adIdReporter = new AdIdReporter(
				activity.vieraInformation.getMhcDevId(),
				password, application.getAdvertisingId(), activity.reportCallback );

		activity.adIdReporter.start();

		application.setPasswordChecked( uuid );
	}

}
