/*
 * Ends a show run on the handler's thread by hiding loading and unlocking the panes.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

class ShowFinishTask implements Runnable {
    final ShowTask task;

    ShowFinishTask(ShowTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.hideLoading();
        // Panes stay locked until sendAllPanes has returned and this task runs.
        task.fragment.setPanesLocked(false);
    }
}
