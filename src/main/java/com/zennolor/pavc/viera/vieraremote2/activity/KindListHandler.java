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

/**
 * Applies a kind list result. It orders the kinds as stored for this device, keeps the visible
 * ones, fills the selector and loads the last selected kind.
 */
class KindListHandler extends Handler {
	SimpleModeListFragment fragment;
	
	KindListHandler(SimpleModeListFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}
	
	public void handleMessage(Message msg) {
		fragment.cancelRequest();

		@SuppressWarnings("unchecked")
		ArrayList<KindItem> kinds = (ArrayList<KindItem>) msg.obj;
		
		// Pending what-0 messages are cancelled whatever this message carries.
		removeMessages(0);
		
		// A nonzero what with a list is a result. Otherwise an error is shown, unless a what-1
		// message is still queued.
		if (msg.what != 0 && kinds != null) {
			removeMessages(1);
			if (kinds.size() <= 0) {
				fragment.showError(ErrorType.OTHER_ERROR);
			}
			else {
				if (fragment.visibleKinds == null) {
					fragment.visibleKinds = new ArrayList<KindItem>();
				}
				fragment.allKinds.clear();
				fragment.clearKindItems();
				
				fragment.allKinds.addAll(kinds);
				
				VieraInformationData vieraInfo = new VieraInformationData();
				VieraRemoteApplication app = (VieraRemoteApplication) fragment.getActivity().getApplication();
				VieraRemoteApplication.loadInformation(vieraInfo);
				// The stored order is looked up by the connected device's UUID.
				KindOrderStore.sortToKindList(fragment.getActivity(), vieraInfo.getUuid(), fragment.allKinds);
				
				fragment.visibleKinds.clear();
				for (int i = 0; i < fragment.allKinds.size(); i++) {
					KindItem kind = fragment.allKinds.get(i);
					if (kind.isVisiblity()) {
						fragment.visibleKinds.add(kind);
					}
				}
				
				// If every kind is hidden, the settings screen opens instead of an empty pager.
				if (fragment.visibleKinds.isEmpty()) {
					fragment.getSimpleModeActivity().openSettingMain();
				}
				else {
					fragment.kindSelector.clear();
					for (int i = 0; i < fragment.visibleKinds.size(); i++) {
						KindItem item = (KindItem) fragment.visibleKinds.get(i);
						fragment.kindSelector.add(item.getName(), item);
					}
					
					fragment.selectedKindIndex = ((VieraRemoteApplication) fragment.getActivity().getApplication()).getSimpleModeLastKind();
					// A stored last kind outside the visible range falls back to 0, for example
					// after kinds were hidden.
					if (fragment.selectedKindIndex < 0 || fragment.selectedKindIndex >= fragment.visibleKinds.size()) {
						fragment.selectedKindIndex = 0;
					}
					
					fragment.kindSelector.setIndex(fragment.selectedKindIndex);
					
					fragment.setupKindSelector();
					fragment.setListVisible(true);
					
					fragment.kindSelector.setVisibility(View.VISIBLE);
					fragment.kindContainer.setVisibility(View.VISIBLE);
					
					fragment.prepareKindViews();
					
					fragment.updateKindViews();
					
					fragment.loadKindList(fragment.selectedKindIndex, true);
				}
			}
		}
		else if (!hasMessages(1)) {
			fragment.showError(ErrorType.OTHER_ERROR);
		}
	};
	
}
