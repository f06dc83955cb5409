package com.zennolor.pavc.viera.vieraremote2.activity;

class FourthSpinnerSetupAccessTask implements Runnable {
	
    final ContentListFragment fragment;
    
    FourthSpinnerSetupAccessTask(final ContentListFragment parent) {
        this.fragment = parent;
    }
	
	/**
	 * Calls selectSpinnerItem without an adapter, using the subtitle character code spinner's fields
	 * at run time.
	 */
	public void run() {
		this.fragment.selectSpinnerItem(this.fragment.subtitleCharcodeItems, this.fragment.charcodeSpinner, this.fragment.subtitleCharcodeId);
	}
}
