/*
 * Sends a volume query for the "Master" channel. onDlnaEvent handles the reply as type 5, and a
 * failure makes ErrorHandlingTask schedule the query again.
 */
package com.zennolor.pavc.viera.service.player;

import com.zennolor.pavc.viera.service.data.DmcCommand;

class VolumeQueryTask implements Runnable {
    final AbstractPlayer2 player;

    VolumeQueryTask(AbstractPlayer2 player) {
        this.player = player;
    }

    public void run() {
        DmcCommand cmd = new DmcCommand();
        cmd.setCommandType(5);
        cmd.setChannel("Master");
        this.player.sendDlnaCommand(cmd);
    }
}
