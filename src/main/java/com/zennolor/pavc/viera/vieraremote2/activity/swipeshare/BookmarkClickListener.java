/*
 * Handles a button press in the bookmark dialog. A positive press saves the typed title and text
 * as a bookmark, and any press clears the activity's stopped flag.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.content.DialogInterface;

class BookmarkClickListener implements DialogInterface.OnClickListener {
   final PlayerActivity activity;

   BookmarkClickListener(PlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // -1 is DialogInterface.BUTTON_POSITIVE. The null checks skip the save when either input
      // field on the activity is unset.
      if (which == -1 && activity.titleInput != null && activity.descriptionInput != null) {
         activity.saveBookmark(activity.titleInput.getText().toString(), activity.descriptionInput.getText().toString());
      }

      // This runs for every button, so cancel also clears stopped.
      activity.stopped = false;
   }
}
