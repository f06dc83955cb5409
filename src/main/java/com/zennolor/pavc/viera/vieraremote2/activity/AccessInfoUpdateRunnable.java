/*
 * Sets the activity's TV access-status icon and side-menu dimming for the access state captured at
 * construction. It touches views directly, so it must run on the thread that owns them.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.R;

class AccessInfoUpdateRunnable implements Runnable
{
	final VieraRemoteActivity activity;
	final TvAccessState accessState;

	AccessInfoUpdateRunnable( VieraRemoteActivity activity, TvAccessState tvAccessState )
	{
		this.activity = activity;
		this.accessState = tvAccessState;
	}

	@Override
	public void run()
	{
		// NO_ACCESS dims the side menu, while TV_ON and TV_OFF undim it. Any other state leaves
		// both the icon and the menu as they were.
		switch( accessState )
		{
		case NO_ACCESS :
			activity.tvAccessStatusImage.setImageResource( R.drawable.image_access_info_no_access );
			activity.sideMenuFragment.setMenuDimmed( true );
			break;
		case TV_ON :
			activity.tvAccessStatusImage.setImageResource( R.drawable.image_access_info_tv_on );
			activity.sideMenuFragment.setMenuDimmed( false );
			break;
		case TV_OFF :
			activity.tvAccessStatusImage.setImageResource( R.drawable.image_access_info_tv_off );
			activity.sideMenuFragment.setMenuDimmed( false );
			break;
		default :
			break;
		}
	}

}
