/*
 * Builds and shows an add-bookmark dialog prefilled with a given name and URL. Both input fields
 * are stored on the activity rather than kept locally, so the activity's shared click listener can
 * read what the user typed when a button is pressed.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zennolor.pavc.viera.vieraremote2.R;

class BookmarkDialogRunnable implements Runnable {
   final PlayerActivity activity;
   final String name;
   final String url;

   BookmarkDialogRunnable(PlayerActivity activity, String name, String url) {
      this.activity = activity;
      this.name = name;
      this.url = url;
   }

   @Override
   public void run() {
      LayoutInflater li = LayoutInflater.from(activity);
      // The view is inflated with no parent because setView on the builder attaches it to the
      // dialog.
      View dialogView = li.inflate(R.layout.bookmark_add_dialog, (ViewGroup)null);
      // These fields replace any inputs left from an earlier dialog, so the listener reads only
      // the dialog shown last.
      activity.titleInput = (EditText)dialogView.findViewById(R.id.edittext_add_bookmark_name);
      activity.titleInput.setText(name);
      activity.descriptionInput = (EditText)dialogView.findViewById(R.id.edittext_add_bookmark_url);
      activity.descriptionInput.setText(url);
      AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
      alertDialog.setTitle(R.string.browser_save_bookmark2app);
      alertDialog.setView(dialogView);
      // Both buttons use the same listener field of the activity, which receives the button code
      // as its which argument.
      alertDialog.setPositiveButton(R.string.web_browser_ok, activity.dialogClickListener);
      alertDialog.setNegativeButton(R.string.web_browser_cancel, activity.dialogClickListener);
      alertDialog.show();
   }
}
