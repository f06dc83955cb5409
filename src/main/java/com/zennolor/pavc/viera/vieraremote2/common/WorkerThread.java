/*
 * Thread subclass holding a ThumbnailResult task and a WorkListener. Both start null, and the code
 * here only stores and returns them.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

public class WorkerThread extends Thread {

    private WorkListener listener = null;
    private ThumbnailResult task = null;

    public WorkListener getListener() {
        return listener;
    }

    public void setListener(WorkListener listener) {
        this.listener = listener;
    }

    public void setTask(ThumbnailResult task) {
        this.task = task;
    }

    public ThumbnailResult getTask() {
        return task;
    }
}
