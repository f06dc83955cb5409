package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;

class ConnectionFailedRunnable implements Runnable {
    final AppLauncherFragment fragment;
    ConnectionFailedRunnable(AppLauncherFragment fragment) {
    	this.fragment = fragment;
    }

    public void run() {
    	// Hides the progress indicator first, then builds an error dialog with the
    	// connection-failed message and two buttons, and shows it.
    	fragment.hideProgress();
        ErrorDialog dialog = new ErrorDialog(fragment.getActivity());
        dialog.setMessage(fragment.getResources().getString(R.string.dialog_connection_failed));
        dialog.setButtons(ErrorDialog.BUTTON_FIRST, ErrorDialog.BUTTON_SECOND);
        dialog.show(ErrorDialog.DEFAULT_WIDTH, ErrorDialog.DEFAULT_HEIGHT);
    }
}
