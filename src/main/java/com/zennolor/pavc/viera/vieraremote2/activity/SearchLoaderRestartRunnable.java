/*
 * Restarts search loader 0 with freshly built search arguments, reaching the fragment through the
 * text watcher's animation listener; any earlier load for that id is replaced.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class SearchLoaderRestartRunnable implements Runnable {
    final SearchTextWatcher textWatcher;

    SearchLoaderRestartRunnable(SearchTextWatcher one) {
        textWatcher = one;
    }

    @Override
    public void run() {
        textWatcher.animationListener.fragment.getLoaderManager().restartLoader(0, textWatcher.animationListener.fragment.createSearchArguments(), textWatcher.animationListener.fragment.loaderCallbacks);
    }
}
