/*
 * Runs the UI half of a refresh once loading has finished: it refreshes the list, applies the pane
 * settings, then hides the loading indicator.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

class RefreshFinishTask implements Runnable {
    final RefreshTask task;

    RefreshFinishTask(RefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.refreshList();
        task.fragment.applyPaneSettings();
        task.fragment.hideLoading();
    }
}
