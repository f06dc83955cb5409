package com.zennolor.pavc.viera.vieraremote2.activity;

/**
 * Defers fragment.showBlur() (the blur is drawn again after a configuration change) to whatever
 * thread runs this Runnable.
 */
class RefreshRunnable implements Runnable {
	SimpleModeListFragment fragment;
	
	RefreshRunnable(SimpleModeListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.showBlur();
	}
	
}
