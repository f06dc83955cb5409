/*
 * Callbacks for tip help visibility. onHide is fired after the tip help animation ends.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

public interface TipHelpListener {
	void onShow();
	void onHide();
}
