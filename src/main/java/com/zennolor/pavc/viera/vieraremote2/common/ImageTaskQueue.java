package com.zennolor.pavc.viera.vieraremote2.common;

import java.util.LinkedList;

/**
 * ImageTaskQueue keeps a list of ThumbnailResult
 * objects in the order they arrive, and runs each one on a
 * worker chosen by the ThumbnailResult's type. The class starts
 * a thread on creation, waits for ThumbnailResult arrival, then
 * runs the requests, at most two at a time.
 * 
 */
public class ImageTaskQueue extends Thread implements WorkListener {

    private static final String			CLASS_TAG	= ImageTaskQueue.class.getSimpleName();

    /* Simple singleton to manage thumbnail workload */
    private static ImageTaskQueue		INSTANCE	= new ImageTaskQueue();

    /**
     * List of ThumbnailResults that are running/to be run when a thread
     * is available
     */
    private LinkedList					queue;

    /**
     * Count of currently running worker threads
     */
    private int							runningCount;

    // Default constructor
    private ImageTaskQueue() {
        super();

        this.runningCount = 0;

        this.queue = new LinkedList();

        // The thread starts in the constructor, so creating INSTANCE when the class loads already
        // starts the queue thread.
        this.start();
    }

    /*
     * Get the singleton instance, used to enqueue and record
     * the incoming resources.
     */
    public static ImageTaskQueue getInstance() {
        return INSTANCE;
    }

    /**
     * Sleep the queue thread until it is woken when a new
     * image task has arrived or a worker has finished.
     * 
     */
    private synchronized void waitForWork() throws InterruptedException {
        // Called only from run. wait needs this object's monitor, hence synchronized.
        wait();
    }

    /*
     * Wake the queue when work has been enqueued
     */
    private synchronized void wakeWorker() {
        // notify wakes the single waiter, which is the queue thread.
        notify();
    }

    /*
     * Decrease when count of working tasks, and wake
     * if queue has grown since worker was sleeping. (non-Javadoc)
     * @see com.zennolor.pavc.viera.vieraremote2.common.WorkListener#onWorkDone()
     */
    @Override
    public synchronized void onWorkDone() {
        // Called from worker threads when a task ends. This frees a slot under the limit of two.
        --this.runningCount;

        // Wakes only when work is pending. With an empty queue, the next enqueue does the wake.
        if (!this.queue.isEmpty()) {
            this.wakeWorker();
        }
    }

    /**
     * Queue a thumbnail request to be processed, whose type will determine
     * the worker used
     * 
     * @param query is a ThumbnailResult instance with details of a resource
     *            loading request
     */
    public synchronized boolean enqueue(ThumbnailResult query) {

        // Wakes only on the change from empty to non-empty. A queue that already holds work is
        // either being drained or waiting for onWorkDone.
        final boolean needFlush = this.queue.isEmpty();

        final boolean success = this.queue.add(query);

        if (needFlush) {
            this.wakeWorker();
        }

        return success;
    }

    /**
     * Depending on the type of ThumbnailResult in the front slot of the LinkedList,
     * one of the worker classes is started. Workers report back through the
     * WorkListener callback when they are done.
     */
    @Override
    public void run() {

        WorkerThread worker;

        // continue until exit is desired
        while (true) {
            synchronized (this) {

            // if we have nothing to do ..
            while (this.queue.isEmpty()) {
                try {
                    this.waitForWork();
                }
                catch (InterruptedException ie) {
                    ie.printStackTrace();

                    // stop the queue thread when interrupted
                    return;
                }
            }

            // start a worker if fewer than two are running
            if (this.runningCount < 2) {

                // pollFirst keeps arrival order, and the item is removed even if its type has no
                // worker.
                final ThumbnailResult qry = (ThumbnailResult) this.queue.pollFirst();

                worker = null;

                switch (qry.getLoadType()) {
                    case THUMBNAIL:
                        worker = new ImageDownloadTask();
                        break;

                    case IMAGE_RESIZE:
                        worker = new ImageResizeWorker();
                        break;

                    case THUMBNAIL_RESIZE:
                        worker = new ThumbnailResizeTask();
                        break;

                    // A load type with no worker is dropped without any callback.
                    default:
                        break;
                }

                if (worker != null) {
                    // Counted before start so the worker's onWorkDone decrement cannot come first.
                    ++this.runningCount;

                    worker.setTask(qry);
                    worker.setListener(this);
                    worker.start();
                }
            }

            else {
                try {
                    // At the limit of two, the thread sleeps until a worker's onWorkDone wakes it.
                    this.waitForWork();
                }
                catch (InterruptedException ie) {
                    // An interrupt here also ends the thread, and tasks still queued never run.
                    ie.printStackTrace();
                    return;
                }
            }
            }
        }
    }
}
