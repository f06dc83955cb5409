package com.zennolor.pavc.viera.service.player;

/**
 * Runnable to be used on start commands during on prepared.
 */
class StartRunnable implements Runnable {
    /** Outer owner object passed to internal constructor. */
    final PreparedListener preparedListener;
    
    /**
     * Constructor for internal use.
     * @param theOwner object to start the player from
     */
    StartRunnable(final PreparedListener theOwner) {
        preparedListener = theOwner;
    }

    /**
     * {@inheritDoc}
     */
    public void run() {
        // start waits for the wrapper's lock and acts on whatever state it finds by then, not
        // necessarily 0x00000008.
        preparedListener.owner.start();
    }
}
