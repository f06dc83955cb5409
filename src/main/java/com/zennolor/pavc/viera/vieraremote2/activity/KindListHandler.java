/*
 * Handles the TV's reply listing its content kinds and builds the kind menu from it. A usable
 * reply is stored whole in kindCache, sorted by the saved order, and filtered into the visible
 * kindItems. Those fill menuList, and then the last-used kind is selected. An empty list always
 * shows an error. A missing list or a what of 0 shows one only if no what-1 message is still
 * queued.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zennolor.pavc.viera.service.data.KindItem;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.KindOrderStore;

import java.util.ArrayList;

class KindListHandler extends Handler {
	SimpleModeListFragment fragment;
	
	KindListHandler(SimpleModeListFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}
	
	public void handleMessage(Message msg) {
		// The kind list reply ends the "getting list" state.
		fragment.hideGetVodProgress();

		@SuppressWarnings("unchecked")
		ArrayList<KindItem> kinds = (ArrayList<KindItem>) msg.obj;
		
		// Any reply cancels queued what-0 messages on this handler, and a usable reply also
		// cancels queued what-1 messages.
		removeMessages(0);
		
		if (msg.what != 0 && kinds != null) {
			removeMessages(1);
			if (kinds.size() <= 0) {
				fragment.showErrorState(ErrorType.OTHER_ERROR);
			}
			else {
				// kindCache keeps every kind (for the kind order settings), kindItems only the
				// visible ones, in menu order.
				fragment.kindCache.clear();
				fragment.kindItems.clear();
				
				fragment.kindCache.addAll(kinds);
				
				VieraInformationData vieraInfo = new VieraInformationData();
				VieraRemoteApplication app = (VieraRemoteApplication) fragment.getActivity().getApplication();
				VieraRemoteApplication.loadInformation(vieraInfo);
				// The stored order is applied using the UUID that loadInformation put into
				// vieraInfo.
				KindOrderStore.sortToKindList(fragment.getActivity(), vieraInfo.getUuid(), fragment.kindCache);
				
				for (int i = 0; i < fragment.kindCache.size(); i++) {
					KindItem kind = (KindItem) fragment.kindCache.get(i);
					if (kind.isVisiblity()) {
						fragment.kindItems.add(kind);
					}
				}
				
				if (fragment.kindItems.isEmpty()) {
					// If every kind is hidden, the settings screen opens instead of an empty menu.
					fragment.getSimpleModeActivity().openSettingMain();
				}
				else {
					fragment.menuList.clear();
					for (int i = 0; i < fragment.kindItems.size(); i++) {
						KindItem item = (KindItem) fragment.kindItems.get(i);
						fragment.menuList.addItem(item.getName(), item);
					}
					
					int index = app.getSimpleModeLastKind();
					// An out-of-range last kind falls back to 0. Example: 6 with only 4 visible
					// kinds.
					if (index < 0 || index >= fragment.kindItems.size()) {
						index = 0;
					}
					
					fragment.menuList.setIndex(index);
					// Every kind index needs a status and a loading flag before requests are
					// queued.
					fragment.clearPageCounts();
					fragment.clearLoadingFlags();
					
					fragment.setPanelShown(true);
					fragment.menuList.setVisibility(View.VISIBLE);
					fragment.contentsListArea.setVisibility(View.VISIBLE);
					
					fragment.selectTab(index, true);
				}
			}
		}
		else if (!hasMessages(1)) {
			fragment.showErrorState(ErrorType.OTHER_ERROR);
		}
	};
	
}
