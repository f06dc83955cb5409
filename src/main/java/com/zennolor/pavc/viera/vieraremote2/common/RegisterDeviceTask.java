package com.zennolor.pavc.viera.vieraremote2.common;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Looks up this device's advertising id in the background and hands it to the callback, which
 * then reports it to the TV.
 *
 * Stand-in: the advertising-id provider of the platform's ad services is not part of this app, so
 * no id is ever found and the callback is not called (there is nothing to report).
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
		// No advertising-id provider is available.
		return null;
	}

	@Override
	protected void onPostExecute(String advertisingId) {
		if (advertisingId != null && callback != null && !activity.isFinishing()) {
			callback.onResult(advertisingId);
		}
	}
}
