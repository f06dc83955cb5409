/*
 * Binder implementation that forwards client calls to its DlnaService. Asynchronous commands go to
 * the service's CommandDispatcher queue. Synchronous ones are routed by runtime class and command
 * type to the matching controller singleton, and most unlisted types are rejected. Registering a
 * callback also asks the service to restore a connection that an earlier disconnect dropped.
 */
package com.zennolor.pavc.viera.service;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.AppendCommand;
import com.zennolor.pavc.viera.service.data.DmpCommand;
import com.zennolor.pavc.viera.service.data.DmsCommand;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.P2PCommand;

/**
 * DlnaService 処理の隠蔽
 */
class DlnaServiceStub extends DlnaServiceStub2 {

    /**
     * Owner whose callback list, controllers and restoreConnection the stub uses; fixed at
     * construction.
     */
    final DlnaService service;

    DlnaServiceStub(DlnaService service) {
        this.service = service;
    }

    @Override
    public void registerCallback(DlnaServiceCallbackInterface cb) {
        // Locks the same list object that unregisterCallback locks, so registering and
        // unregistering never run at the same time.
        synchronized (service.callbacks) {
            service.callbacks.register(cb);
        }
        // Runs after the register call, so any notification the restart triggers can already reach
        // the new client.
        service.restoreConnection();
    }

    /**
     * Not synchronized: the queue is, and a listener that sends from inside a notification (which
     * holds the service's lock) must not wait for a sync command that is waiting to notify.
     */
    @Override
    public boolean sendCommand(DlnaCommand data) {
        return service.commandDispatcher.post(data);
    }

    @Override
    public synchronized boolean sendSyncCommand(DlnaCommand data) {

        if (data instanceof DmpCommand) {
            Log2.debug("DlnaService", "DmpCommand " + data.getCommandType());
            // DmpCommand types 9 to 13, 20 and 21 all reach the same execute call; any other type,
            // for example 14, returns false without executing.
            switch (data.getCommandType()) {
                case 9: {
                    service.dmpHandler.execute((DmpCommand) data);
                    break;
                }
                case 10: {
                    service.dmpHandler.execute((DmpCommand) data);
                    break;
                }
                case 11: {
                    service.dmpHandler.execute((DmpCommand) data);
                    break;
                }
                case 12: {
                    service.dmpHandler.execute((DmpCommand) data);
                    break;
                }
                case 13: {
                    service.dmpHandler.execute((DmpCommand) data);
                    break;
                }
                case 20: {
                    service.dmpHandler.execute((DmpCommand) data);
                    break;
                }
                case 21: {
                    service.dmpHandler.execute((DmpCommand) data);
                    break;
                }
                default: {
                    return false;
                }
            }
        } else if (data instanceof NrcCommand) {
            Log2.debug("DlnaService", "NrcCommand " + data.getCommandType());
            // Only NrcCommand types 6, 22 and 23 are executed; others return false.
            switch (data.getCommandType()) {
                case 6: {
                    service.nrcHandler.execute((NrcCommand) data);
                    break;
                }
                case 22: {
                    service.nrcHandler.execute((NrcCommand) data);
                    break;
                }
                case 23: {
                    service.nrcHandler.execute((NrcCommand) data);
                    break;
                }
                default: {
                    return false;
                }
            }
        } else if (data instanceof DmsCommand) {
            // An unlisted DmsCommand type, for example 2, is not executed, yet the method still
            // returns true, unlike the other branches.
            switch (data.getCommandType()) {
                case 0: {

                    service.dmsHandler.execute((DmsCommand) data);
                    break;
                }
                case 1: {

                    service.dmsHandler.execute((DmsCommand) data);
                    break;
                }
                case 4: {

                    service.dmsHandler.execute((DmsCommand) data);
                    break;
                }
                default: {
                    break;
                }
            }
        } else if (data instanceof AppendCommand) {
            // Only AppendCommand type 1 is executed.
            switch (data.getCommandType()) {
                case 1: {
                    service.appendHandler.execute((AppendCommand) data);
                    break;
                }
                default: {
                    return false;
                }
            }
        } else if (data instanceof P2PCommand) {
            // Every P2PCommand is dispatched, whatever its type.
            service.p2pHandler.dispatch((P2PCommand) data);
        } else {
            // Commands of any other class, including a plain DlnaCommand, and null all return
            // false.
            return false;
        }
        return true;
    }

    @Override
    public void unregisterCallback(DlnaServiceCallbackInterface cb) {
        synchronized (service.callbacks) {
            service.callbacks.unregister(cb);
            return;
        }
    }

}
