package com.zennolor.pavc.viera.service.controller;

import com.zennolor.pavc.viera.service.DlnaCommand;

/**
 * Process-wide singleton that owns at most one CommandThread at a time.
 */
public class CommandDispatcher {

    private static CommandDispatcher instance = new CommandDispatcher();
    private CommandThread commandThread = null;

    private CommandDispatcher() {
        commandThread = null;
    }


    public static CommandDispatcher getInstance() {
        return instance;
    }

    /**
     * After stop (a disconnect), until the next start, a command is refused as the thread refuses
     * it while disconnected: a screen may still send between its disconnect and its pause.
     */
    public boolean post(DlnaCommand command) {
        boolean ret = false;
        if (commandThread == null) return false;
        ret = commandThread.enqueue(command);
        return ret;
    }

    /**
     * Repeated calls keep the existing thread. This always returns true.
     */
    public boolean start() {
        if (commandThread == null) {
            commandThread = new CommandThread();
            commandThread.start();
        }
        return true;
    }

    public boolean clearQueue() {
        boolean ret = false;
        if (commandThread == null) {
            ret = false;
        } else if (commandThread.isAlive() == false) {
            ret = false;
        } else {
            ret = commandThread.clearQueue();
        }
        return ret;
    }

    public boolean stop() {
        boolean ret = false;
        // Screens disconnect again in onPause after an earlier disconnect: nothing left to stop.
        if (commandThread == null) return false;
        ret = commandThread.terminate();
        if (ret == false) {
            return ret;
        }
        // Clearing the field lets a later start create a new thread.
        commandThread = null;
        ret = true;
        return ret;
    }
}
