package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message handler for updating list item
 */
class ListMessageHandler extends Handler {
    final SimpleModeListFragment fragment;

    ListMessageHandler(SimpleModeListFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        // UI thread
        super.handleMessage(inputMessage);
        // obj must be a SearchItemState. arg1 is its rank and arg2 its slot.
        SearchItemState state = (SearchItemState) inputMessage.obj;
        state.setRank(inputMessage.arg1);
        // The requesting flag for the slot is cleared before the item is stored and the list
        // refreshed.
        fragment.setRequesting(inputMessage.arg2, false);
        fragment.updateSearchItem(state);
        fragment.set(inputMessage.arg2, state);
        fragment.refreshListView();
    
    }
}
