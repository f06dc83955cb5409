/*
 * Runs on the main handler after a failed DMC reply. Failed set-content (3) and play (0) commands
 * drop the added DMS contents and then report result 1. A failed volume query (5) is scheduled
 * again without reporting, so it retries after another 200 ms.
 */
package com.zennolor.pavc.viera.service.player;

import com.zennolor.pavc.viera.service.data.DmcCommand;

class ErrorHandlingTask implements Runnable {
    final DmcCommand command;
    final AbstractPlayer2 player;

    ErrorHandlingTask(AbstractPlayer2 player, DmcCommand command) {
        this.player = player;
        this.command = command;
    }

    public void run() {
        int cmdType = this.command.getCommandType();

        switch (cmdType) {
            case 3:
                this.player.dmsRemoveContents();
                break;
            case 0:
                this.player.dmsRemoveContents();
                break;
            case 5:
                this.player.scheduleVolumeQuery();
                return;
            default:
                break;
        }

        this.player.notifyPlayerResult(1);
    }
}
