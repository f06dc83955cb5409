/*
 * Posted after a set-content reply. It clears dmsContentSet, letting a later play add content
 * again, and then sends the play speed.
 */
package com.zennolor.pavc.viera.service.player;

class PlayStartTask implements Runnable {
    final AbstractPlayer2 player;

    PlayStartTask(AbstractPlayer2 player) {
        this.player = player;
    }

    public void run() {
        this.player.dmsContentSet = false;
        this.player.playStart();
    }
}
