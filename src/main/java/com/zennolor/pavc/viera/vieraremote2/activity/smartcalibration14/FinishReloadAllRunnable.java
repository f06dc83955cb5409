/*
 * Final step of a full reload, run through the handler: redraws the fragment, hides the loading
 * indicator, disables its panes and queues a mode check at once.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

class FinishReloadAllRunnable implements Runnable {
    final ReloadAllRunnable task;

    FinishReloadAllRunnable(ReloadAllRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.refreshView();
        task.fragment.hideLoading();
        task.fragment.setPanesEnabled(false);
        // A delay of 0 puts MSG_UPDATE_MODE on the handler's queue, so UpdateModeHandler checks
        // the mode right after this step.
        task.fragment.handler.sendEmptyMessageDelayed(SmartCalibration14Fragment.MSG_UPDATE_MODE, 0);
    }
}
