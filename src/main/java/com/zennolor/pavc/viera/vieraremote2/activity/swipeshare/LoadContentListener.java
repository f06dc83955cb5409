/*
 * Callbacks for loading content: start and finish, contents loaded, added or removed, and
 * cancellation.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

public interface LoadContentListener {
   void onContentsLoaded(String[] contents);

   void onContentsAdded(String[] contents);

   void onContentsRemoved(String[] contents);

   void onCancelled();

   void onLoadStarted();

   void onLoadFinished();
}
