/*
 * Media-scan completion callback that ignores the path and URI. It posts a
 * MediaScanSelectionRunnable to the activity's handler, so the follow-up UI work runs on that
 * handler's thread.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener
{
	final VieraRemoteActivity activity;

	MediaScanListener( VieraRemoteActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onScanCompleted( String s, Uri u )
	{
		activity.handler.post( new MediaScanSelectionRunnable( this ) );
	}

}
