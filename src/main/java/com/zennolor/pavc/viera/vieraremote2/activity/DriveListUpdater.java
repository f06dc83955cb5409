/*
 * Rebuilds RemotePlayActivity's drive list and spinner from a DriveListInformation reply, then
 * keeps or resets the selected driveId. run reads and writes the activity's shared fields
 * driveList, driveId, listIndex and dmsSubscribed. It calls back into the activity to parse the
 * reply, refresh content and fill the spinner, and clears dmsSubscribed when done.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.data.DriveListInformation;
import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.ArrayList;

class DriveListUpdater implements Runnable
{
	final RemotePlayActivity activity;
	final DriveListInformation information;
	
	DriveListUpdater(RemotePlayActivity anObject, DriveListInformation anotherObject)
	{
		super();
		activity = anObject;
		information = anotherObject;
	}
	
	@Override
	public void run()
	{
	        ArrayList<DriveListItem> tempDriveList = new ArrayList<DriveListItem>();
	        activity.parseDriveList(tempDriveList, information.getResDriveList());
	        
	        // Without dmsSubscribed, parsed drives are appended after any existing entries, and a
	        // list that already has entries gets no synthetic first entry.
	        if (activity.dmsSubscribed)
	        {
	            activity.driveList.clear();
	            activity.menuFragment.spinnerAdapter.clear();
	        }
	        activity.listIndex = information.getTotalMatches();
	        // The synthetic entry is "all drives" with id "0" when more than one match is
	        // reported, "no drive" with id "" when there are none, and absent for exactly one.
	        if (activity.driveList.size() == 0)
	        {
	            if (activity.listIndex > 1)
	            {
	            	DriveListItem driveItem1 = new DriveListItem(activity);
	                String s = activity.getString(R.string.text_remote_play_drive_all);
	                activity.driveId = activity.driveId.equalsIgnoreCase("") ? "0" : activity.driveId;
	                driveItem1.setDriveId("0");
	                driveItem1.setName(s);
	                activity.driveList.add(driveItem1);
	            } else
	            if (activity.listIndex == 0)
	            {
	            	DriveListItem driveItem2 = new DriveListItem(activity);
	                String s1 = activity.getString(R.string.text_remote_play_no_drive);
	                activity.driveId = "";
	                driveItem2.setDriveId("");
	                driveItem2.setName(s1);
	                activity.driveList.add(driveItem2);
	            }
	        }
	        // j records the list position of the parsed drive whose id matches driveId, ignoring
	        // case. It stays -1 when none matches.
	        int i = activity.driveList.size() - 1;
	        int j = -1;
	        for (DriveListItem driveListItem : tempDriveList)
	        {
	            i++;
	            DriveListItem driveListItem2 = new DriveListItem(activity);
	            driveListItem2.setDriveId(driveListItem.getDriveId());
	            driveListItem2.setName(driveListItem.getName());
	            activity.driveList.add(driveListItem2);
	            if (activity.driveId.equalsIgnoreCase(driveListItem.getDriveId()))
	            {
	                j = i;
	            }
	        }
	        // Example: empty list, 3 matches, driveId "". The all-drives entry goes to position 0,
	        // driveId becomes "0" and the drives fill 1 to 3. None of them has id "0", so driveId
	        // is read back from position 0, content is stopped and refreshed, and 0 is selected.
	        if (j == -1)
	        {
	            activity.driveId = ((DriveListItem)activity.driveList.get(0)).getDriveId();
	            activity.contentListFragment.stopContentsList();
	            activity.refreshContent();
	            j = 0;
	        } else
	        if (activity.dmsSubscribed = activity.driveId.equalsIgnoreCase("0"))
	        {
	            activity.refreshContent();
	        }
	        activity.setDriveSpinner(activity.driveList);
	        activity.menuFragment.selectSpinnerItem(j);
	        activity.dmsSubscribed = false;
	}
}
