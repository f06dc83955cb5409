/*
 * Runnable that builds a load-content dialog for the bookmark download error state and shows it on
 * the host's activity, but only when the factory returns a dialog.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class BookmarkErrorDialogTask implements Runnable {

    final PlayerEventListener host;

    BookmarkErrorDialogTask(final PlayerEventListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        final LoadContentDialogFragment dialog = LoadContentDialogFragment.newInstanceForUrl(
                TransferState.BOOKMARK_DOWNLOAD_ERROR, null, null);
        if (null != dialog) {
            dialog.show(host.activity.getFragmentManager(), null);
        }
    }
}
