package com.zennolor.pavc.viera.vieraremote2.activity;

class SecondSpinnerSetupAccessTask implements Runnable {
	
    final ContentListFragment fragment;
    
    SecondSpinnerSetupAccessTask(final ContentListFragment parent) {
        this.fragment = parent;
    }
	
	/**
	 * Calls selectSpinnerItem without an adapter, using the second spinner's fields at run time.
	 */
	public void run() {
		this.fragment.selectSpinnerItem(this.fragment.dualmonoItems, this.fragment.dualmonoSpinner, this.fragment.dualmonoId);
	}
}
