package com.zennolor.pavc.viera.vieraremote2.common;

import android.app.Activity;
import android.os.AsyncTask;
import android.provider.Settings;

/**
 * Looks up this device's advertising id in the background and hands it to the callback, which
 * then reports it to the ad-id service (AdIdReporter).
 *
 * Stand-in for the platform's ad services (not rebuilt): the id is read where some platforms keep it,
 * the secure settings "advertising_id". A device that keeps none, or whose user limits ad tracking
 * ("limit_ad_tracking"), gives no id, and the callback is not called (there is nothing to report).
 */
public class RegisterDeviceTask extends AsyncTask<Void, Void, String> {

	private final Activity activity;
	private final StringResultCallback callback;

	public RegisterDeviceTask(Activity activity, StringResultCallback callback) {
		super();
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... params) {
		if (Settings.Secure.getInt(activity.getContentResolver(), "limit_ad_tracking", 0) != 0) {
			return null;
		}
		return Settings.Secure.getString(activity.getContentResolver(), "advertising_id");
	}

	@Override
	protected void onPostExecute(String advertisingId) {
		if (advertisingId != null && callback != null && !activity.isFinishing()) {
			callback.onResult(advertisingId);
		}
	}
}
