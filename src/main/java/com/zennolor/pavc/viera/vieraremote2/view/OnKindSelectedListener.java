/*
 * Callback that receives the position and KindItem of the chosen kind.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import com.zennolor.pavc.viera.service.data.KindItem;

public interface OnKindSelectedListener {

	public void onKindSelected(int index, KindItem item);
}
