/*
 * Holds one drive-list entry's display name and id. Both start as empty strings, so a caller
 * comparing ids with equalsIgnoreCase gets a value even before a setter runs.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class DriveListItem 
{
	private String name;
	String driveId;
	final RemotePlayActivity activity;
	
	DriveListItem(RemotePlayActivity anObject)
	{
		super();
		activity = anObject;
		name = "";
        driveId = "";
	}

	final String getName()
    {
        return name;
    }

	final void setName(String s)
    {
        name = s;
    }
    final String getDriveId()
    {
        return driveId;
    }
    final void setDriveId(String s)
    {
        driveId = s;
    }
    
    
}
