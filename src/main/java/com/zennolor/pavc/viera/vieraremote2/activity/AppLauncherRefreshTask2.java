/*
 * Runnable that hides the fragment's progress indicator and then switches the fragment to its list
 * error state.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class AppLauncherRefreshTask2 implements Runnable {
	final AppLauncherFragment fragment;
	AppLauncherRefreshTask2(AppLauncherFragment fragment) {
		super();
		this.fragment = fragment;
	}

		@Override
		public void run() {
			fragment.hideProgress();
			fragment.showListError();
		}
	
}
