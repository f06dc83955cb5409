/*
 * Media-scan completion callback that ignores the path and URI. It posts a
 * MediaScanRefreshRunnable to the activity's handler, so the fragment refresh runs on that
 * handler's thread, not the scanner's.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanRefreshListener implements MediaScannerConnection.OnScanCompletedListener
{
	final VieraRemoteActivity activity;

	MediaScanRefreshListener( VieraRemoteActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onScanCompleted( String s, Uri u )
	{
		activity.handler.post( new MediaScanRefreshRunnable( this ) );
	}

}
