/*
 * Posted by the search text watcher and editor action, it clears the lists and content, then calls
 * refreshCurrentIfSearching to load again.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class SearchRefreshRunnable implements Runnable {
    final ExpandAnimationListener animationListener;

    SearchRefreshRunnable(ExpandAnimationListener one) {
        animationListener = one;
    }

    @Override
    public void run() {
        animationListener.fragment.resetAll();
        animationListener.fragment.resetContent();
        animationListener.fragment.refreshCurrentIfSearching();
    }
}
