/*
 * Runs queued commands one at a time on a single worker thread. Outside LOCAL mode, enqueued
 * commands are always accepted; in LOCAL mode, only while the connection state allows. Each add
 * wakes the thread through this object's monitor. The run loop sleeps while the queue is empty,
 * then polls commands in arrival order and hands each to the singleton controller matching its
 * class. start must be used so the running flag is set before the loop begins, and terminate
 * clears the flag and the queue so the loop exits.
 */
package com.zennolor.pavc.viera.service.controller;

import com.zennolor.pavc.viera.log.DebugCommandHandler;
import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ControlMode;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.SubscriptionManager;
import com.zennolor.pavc.viera.service.connect.ConnectionStateManager;
import com.zennolor.pavc.viera.service.data.AppendCommand;
import com.zennolor.pavc.viera.service.data.DebugCommand;
import com.zennolor.pavc.viera.service.data.DmcCommand;
import com.zennolor.pavc.viera.service.data.DmpCommand;
import com.zennolor.pavc.viera.service.data.DmsCommand;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.P2PCommand;
import com.zennolor.pavc.viera.service.data.SocketCommand;
import com.zennolor.pavc.viera.service.data.SubscribeCommand;
import com.zennolor.pavc.viera.service.data.UpnpCommand;

import java.util.concurrent.ConcurrentLinkedQueue;

public class CommandThread extends Thread {

    /**
     * Shared by enqueuing callers and the worker thread; being a concurrent queue, it can be
     * polled or cleared without holding this object's monitor.
     */
    private ConcurrentLinkedQueue commandQueue;
    private DmpController dmpController;
    private DmcController dmcController;
    private DmsController dmsController;
    private CommandDispatcher2 upnpController;
    private DmsController2 socketController;
    private NrcController nrcController;
    private SubscriptionManager subscribeController;
    private AppendCommandHandler appendController;
    private P2PController p2pController;
    private DebugCommandHandler debugController;
    private ConnectionStateManager connectState;
    private ServiceController runMode;
    /**
     * Set by start, cleared by terminate or by an interrupted wait; the run loop checks it before
     * each wait and again after waking.
     */
    private boolean running = false;

    public CommandThread() {
        commandQueue = null;
        dmpController = DmpController.getInstance();
        dmcController = DmcController.getInstance();
        dmsController = DmsController.getInstance();
        upnpController = CommandDispatcher2.getInstance();
        socketController = DmsController2.getInstance();
        nrcController = NrcController.getInstance();
        subscribeController = SubscriptionManager.getInstance();
        appendController = AppendCommandHandler.getInstance();
        p2pController = P2PController.getInstance();
        debugController = DebugCommandHandler.getInstance();
        connectState = ConnectionStateManager.getInstance();
        runMode = ServiceController.getInstance();

        commandQueue = new ConcurrentLinkedQueue();

        running = false;
    }

    /**
     * wait() must be called while holding this object's monitor. This is the same monitor that
     * enqueue and terminate use for notifyAll, which is why their calls wake this thread. The queue
     * is checked again under the monitor, so a command enqueued just before the wait is not missed.
     */
    private synchronized void waitForCommand() throws InterruptedException{
    	if (running && commandQueue.isEmpty()) wait();
    }

    /**
     * Drops every pending command without running or reporting it, and returns false only when no
     * queue exists. It is not synchronized itself; terminate calls it while holding the monitor.
     */
    public boolean clearQueue() {
        boolean ret = false;
        if (commandQueue == null) {
            ret = false;
        } else {
            commandQueue.clear();
            ret = true;
        }

        return ret;
    }

    /**
     * Returns true when the command was queued and false when it was refused; a refused command is
     * never executed.
     */
    public synchronized boolean enqueue(DlnaCommand command) {
        boolean ret = true;
        // In any mode other than LOCAL the command is queued whatever the connection state.
        if (runMode.getMode().equals(ControlMode.LOCAL) == false) {
            commandQueue.add(command);
            notifyAll();
        } else {
            // in LOCAL mode commands are accepted only while connecting or connected
            switch(connectState.getState()){
                case Connecting:
                    commandQueue.add(command);
                    notifyAll();
                    break;

                case Connected:
                    commandQueue.add(command);
                    notifyAll();
                    break;

                // Commands sent while disconnecting, disconnected or in any other state are
                // dropped and the caller gets false.
                case Disconnecting:
                    ret = false;
                    break;

                case Disconnected:
                    ret = false;
                    break;

                default:
                    ret = false;
                    break;
            }
        }
        return ret;
    }

    /**
     * Stops the loop without waiting for it. Pending commands are cleared, running goes false, and
     * notifyAll wakes a waiting run, which then exits. A command already executing runs to
     * completion first. Always returns true.
     */
    public synchronized boolean terminate() {
        boolean ret = false;
        if (clearQueue() == false) {
            Log2.warn("CommandThread", "[NullPointer] mQueue");
        }
        running = false;
        notifyAll();
        ret = true;
        return ret;
    }


    @Override
    public void run() {
        while (running) {
            // Waits only when nothing is queued; with commands pending the loop keeps draining
            // without touching the monitor.
            if (commandQueue.size() <= 0) {
                try {
                    waitForCommand();
                } catch (InterruptedException e) {
                    running = false;
                    Log2.debug("CommandThread", "[ThreadError] wait");
                }
            }
            // Checked after waking so that a terminate ends the loop here instead of polling
            // again.
            if (!running)
            	break;

             // poll returns null if the queue is empty again by now, for example after clearQueue;
             // null matches no branch below and the loop simply goes round.
             DlnaCommand command = (DlnaCommand)commandQueue.poll();
            // Dispatch is by class and the first match wins; return values are ignored, and a
            // command of any other class is dropped silently.
            if (command instanceof UpnpCommand) {
                Log2.debug("CommandThread", "UpnpCommand " + command.getCommandType());
                upnpController.execute(((UpnpCommand)command));
            } else if (command instanceof DmsCommand) {
                Log2.debug("CommandThread", "DmsCommand " + command.getCommandType());
                dmsController.execute(((DmsCommand)command));
            } else if (command instanceof  DmcCommand) {
                Log2.debug("CommandThread", "DmcCommand " + command.getCommandType());
                dmcController.execute(((DmcCommand)command));
            } else if (command instanceof DmpCommand) {
                Log2.debug("CommandThread", "DmpCommand " + command.getCommandType());
                dmpController.execute(((DmpCommand)command));
            } else if (command instanceof SocketCommand) {
                Log2.debug("CommandThread", "SocketCommand " + command.getCommandType());
                socketController.dispatch(((SocketCommand)command));
            } else  if (command instanceof NrcCommand) {
                Log2.debug("CommandThread", "NrcCommand " + command.getCommandType());
                nrcController.execute(((NrcCommand)command));
            } else if (command instanceof SubscribeCommand) {
                Log2.debug("CommandThread", "SubscribeCommand " + command.getCommandType());
                subscribeController.handleCommand((SubscribeCommand)command);
            } else if (command instanceof AppendCommand) {
                Log2.debug("CommandThread", "AppendCommand " + command.getCommandType());
                appendController.execute((AppendCommand)command);
            } else if (command instanceof P2PCommand) {
                p2pController.dispatch((P2PCommand)command);
            } else if (command instanceof DebugCommand) {
                debugController.handleCommand((DebugCommand)command);
            }
        }
        Log2.trace("CommandThread", "Thread close");
    }

    @Override
    public void start() {
         // running must be true before super.start, otherwise run would see false and exit at
         // once.
         running = true;
         super.start();
    }
}
