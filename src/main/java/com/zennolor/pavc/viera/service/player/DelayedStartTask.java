package com.zennolor.pavc.viera.service.player;

/**
 * Runnable that runs the delayed start of a DelayedStartPlayer.
 *
 */
class DelayedStartTask implements java.lang.Runnable {
    //****************************** Member Variables ************************************
    /** Owning player */
    final DelayedStartPlayer owner;
    //************************************************************************************
    /**
     * Constructor
     * @param ps owning player
     */
    DelayedStartTask(DelayedStartPlayer ps) {
        this.owner = ps;
    }

    @Override
    public void run() {
        // Calls the base start directly. The overridden playStart would post this task
        // again while handler is still set.
        this.owner.superPlayStart();

              if (this.owner.handler != null) {
                  this.owner.handler.removeCallbacks(this);
              }
              // Clearing the handler makes the next start immediate until another error occurs.
              this.owner.handler  = null;


    }
}
