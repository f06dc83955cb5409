/*
 * Shows the content-load dialog in its bookmark download error state, with no URL and no listener,
 * through the activity's fragment manager.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class BookmarkErrorRunnable implements Runnable {
   final PlayerActivity activity;

   BookmarkErrorRunnable(PlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      LoadContentDialogFragment dialog = LoadContentDialogFragment.newInstanceForUrl(TransferState.BOOKMARK_DOWNLOAD_ERROR, (String)null, (LoadContentListener)null);
      // Nothing is shown if the factory returns null.
      if (dialog != null) {
         dialog.show(activity.getFragmentManager(), (String)null);
      }

   }
}
