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
        // obj must be a SearchItemState. arg1 is its rank (the id for the next page) and arg2 the
        // kind index.
        SearchItemState state = (SearchItemState) inputMessage.obj;
        state.setRank(inputMessage.arg1);
        // The kind's loading flag is cleared before the request is queued again for its next
        // page and the queue is run.
        fragment.setLoadingFlag(inputMessage.arg2, false);
        fragment.queueRequest(inputMessage.arg2, state);
        fragment.postQueueMessage();
    }
}
