/*
 * Final step of a reload, run through the handler: redraws, rebuilds the panes, hides loading and
 * queues an immediate mode check.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

class FinishReloadRunnable implements Runnable {
    final ReloadRunnable task;

    FinishReloadRunnable(ReloadRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.refreshView();
        // Unlike FinishReloadAllRunnable, this rebuilds the panes and does not disable them.
        task.fragment.initPanes();
        task.fragment.hideLoading();
        task.fragment.handler.sendEmptyMessageDelayed(SmartCalibration14Fragment.MSG_UPDATE_MODE, 0);
    }
}
