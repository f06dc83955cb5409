package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.app.Fragment;
import android.os.Bundle;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.PAC;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Base for calibration pages. A PageLoaderTask worker thread drains the request queue; it is
 * started in onCreate and stopped in onDestroy. Subclasses decide whether the panel is connected.
 */
public abstract class PacFragment extends Fragment {
    static final String TAG = PacFragment.class.getSimpleName();

    // When true, values are sent synchronously instead of through the queue.
    private boolean mEnabled = false;

    // Thread for background worker
    private Thread workerTask = null;
    private boolean isRunning = false;
    ConcurrentLinkedQueue<PageRequest> queue = null;

    // Number of queued commands per command id
    HashMap<Integer, Integer> inFlights = new HashMap<Integer, Integer>();
    // Last parameter per command id, saved while more than one command is queued
    HashMap<Integer, String> savedParam = new HashMap<Integer, String>();

    // Blocks until setRunning or enqueue notifies. The queue is checked under the lock enqueue
    // takes, so a request added after the worker's own check is not missed.
    synchronized void awaitWork() throws InterruptedException {
        if (queue != null && queue.isEmpty()) wait();
    }

    /**
     * Requests are dropped while there is no queue, i.e. before startWorker or after clearQueue.
     * notifyAll wakes a worker blocked in awaitWork.
     */
    private synchronized void enqueue(PageRequest page) {
        if (null != queue) {
            queue.add(page);
            notifyAll();
        }
    }

    /**
     * Nulling the queue makes later enqueue calls no-ops. This shares the enqueue lock, so no add
     * can slip in between the clear and the null.
     */
    private synchronized void clearQueue() {
        if (null != queue) {
            queue.clear();
            queue = null;
        }
    }

    public boolean isEnabled() {
        return this.mEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    /**
     * notifyAll wakes a waiting worker so it sees the new flag. stopWorker depends on this before
     * it joins.
     */
    public synchronized void setRunning(boolean run) {
        isRunning = run;
        notifyAll();
    }

    public boolean isRunning() {
        return isRunning;
    }

    protected abstract boolean isConnected();

    /**
     * PAC splits one cmdid into the masked id and its additional information.
     */
    private NrcCommand getProAVControlCommand(int cmdid, String param) {
        NrcCommand command = new NrcCommand();
        command.setCmdId(PAC.maskCmdId(cmdid));
        command.setAdditionalId(PAC.getAdditionalInformation(cmdid));
        command.setParam(param);
        command.setCommandType(6);
        return command;
    }

    /**
     * Blocks in ServiceController. The reply is read from the command's ack param afterwards and
     * may be null.
     */
    protected String sendSyncCommand(int cmdid, String param) {
        Log2.error(TAG, "sendSyncProAVControlCommand (" + Integer.toHexString(cmdid) + ", " + param + ")");
        NrcCommand command = getProAVControlCommand(cmdid, param);
        ServiceController.getInstance().sendSyncCommand(command);
        String ret = command.getAckParam();

        return ret;
    }

    protected void sendQueueingCommand(int cmdid, String param){
        Log2.error(TAG, "sendQueueingProAVControlCommand (" + Integer.toHexString(cmdid) + ", " + param + ")");

        // if connection is not enable, do not add to sending queue.
        if(!isConnected()){
            return;
        }

        // Per-id coalescing. Count 0 is enqueued and becomes 1. Count 1 is enqueued and becomes 2.
        // From then on, each call only overwrites savedParam, so only the newest value is kept.
        // The worker counts down and takes savedParam under the same lock.
        synchronized(inFlights){
            Integer inflightcmds = inFlights.get(cmdid);
            if (null == inflightcmds) { inflightcmds = 0; }
            if(inflightcmds > 1){
                // several commands are already queued,
                // only save the last parameter
                savedParam.put(cmdid, param);
            } else {
                // A freshly enqueued value supersedes any parameter saved earlier for this id.
                if(savedParam.containsKey(cmdid)){
                    savedParam.remove(cmdid);
                }
                inFlights.put(cmdid, inflightcmds + 1);
                enqueue(new PageRequest(this, cmdid, param));
            }
        }
    }

    private int region;
    protected void setRegion(int region){
        this.region = region;
    }
    protected int getRegion(){
        return region;
    }
    /**
     * region holds a Region ordinal, so setRegion must be given Region.X.ordinal().
     */
    protected boolean isRegionJP() {
        return this.region == Region.JP.ordinal();
    }
    protected boolean isRegionEU() {
        return this.region == Region.EU.ordinal();
    }
    protected boolean isRegionUS() {
        return this.region == Region.US.ordinal();
    }

    private int screenType = 0;
    protected void setScreenType(int screenType){
        this.screenType = screenType;
    }
    protected int getScreenType(){
        return this.screenType;
    }

    private int variant = 0;
    protected void setVariant(int variant){
        this.variant = variant;
    }
    protected int getVariant(){
        return variant;
    }
    /**
     * Variants 0, 1 and 2 are A, B and C. Any other value matches none of them.
     */
    protected boolean isVariantA(){
        return (variant == 0);
    }
    protected boolean isVariantB(){
        return (variant == 1);
    }
    protected boolean isVariantC(){
        return (variant == 2);
    }

    protected abstract void loadValues();

    protected abstract void refreshList();

    protected abstract void sendValues();

    // Background loading task
    protected void startWorker(){
        // The running check prevents a second worker. The queue must exist before the worker
        // starts, or its first enqueues are lost.
        if(isConnected() && !isRunning()){
            queue = new ConcurrentLinkedQueue<PageRequest>();

            setRunning(true);

            // Create and start a thread to deal with the sending queue
            workerTask = new Thread(new PageLoaderTask(this));
            workerTask.start();
        }
    }

    protected void stopWorker(){
        // Clearing first drops pending requests unsent. setRunning(false) then wakes the worker,
        // and join waits for it to exit. workerTask is reset even if the join is interrupted.
        if(isConnected() && isRunning()){
            // Stop worker thread.
            clearQueue();

            setRunning(false);
            try {
                if(null != workerTask){
                    workerTask.join();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                workerTask = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);

        startWorker();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopWorker();
    }
}
