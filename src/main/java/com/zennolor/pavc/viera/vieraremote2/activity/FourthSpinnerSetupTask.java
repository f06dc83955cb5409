package com.zennolor.pavc.viera.vieraremote2.activity;

class FourthSpinnerSetupTask implements Runnable {
	
    final ContentListFragment fragment;
    
    FourthSpinnerSetupTask(final ContentListFragment parent) {
        this.fragment = parent;
    }
	
	/**
	 * Reads the subtitle character code spinner's items, adapter and selection at run time.
	 */
	public void run() {
		this.fragment.populateSpinner(this.fragment.subtitleCharcodeItems, this.fragment.charcodeAdapter, this.fragment.charcodeSpinner, this.fragment.subtitleCharcodeId);
	}
}
