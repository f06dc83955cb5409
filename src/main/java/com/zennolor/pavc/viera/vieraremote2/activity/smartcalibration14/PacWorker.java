/*
 * Background loop that takes commands from PacFragment's task queue while the fragment reports
 * running and sends each one synchronously. After each send it lowers that key's count in
 * pendingCounts. When the count drops below one, it sends the value held for the key in
 * deferredCommands, if there is one, after the queued commands.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

class PacWorker implements Runnable {

    final PacFragment pacFragment;

    PacWorker(PacFragment pacfragment) {
        super();
        pacFragment = pacfragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        boolean flag;
        PacCommand paccommand;
        while (pacFragment.isRunning()) {
            if (((PacFragment) pacFragment).taskQueue == null
                    || ((PacFragment) pacFragment).taskQueue.size() <= 0) {
                try {
                    // After waitForSignal returns, a null or still-empty queue ends the loop; an
                    // interrupt clears the running flag so the check below exits.
                    PacFragment.waitForSignal(pacFragment);
                    if (((PacFragment) pacFragment).taskQueue == null
                            || ((PacFragment) pacFragment).taskQueue.size() <= 0) {
                        break;
                    }
                } catch (InterruptedException interruptedexception) {
                    pacFragment.setRunning(false);
                }
            }
            if (!pacFragment.isRunning()) {
                break;
            }
            synchronized (((PacFragment) pacFragment).taskQueue) {
                paccommand = (PacCommand) ((PacFragment) pacFragment).taskQueue.poll();
            }
            pacFragment.sendSyncCommand(paccommand.getKey(),
                    paccommand.getValue());
            String s = null;
            synchronized (((PacFragment) pacFragment).pendingCounts) {
                // The count is unboxed without a null check, so a count must exist for every key
                // that is queued.
                Integer integer = (Integer) ((PacFragment) pacFragment).pendingCounts.get(paccommand.getKey());
                ((PacFragment) pacFragment).pendingCounts.put(paccommand.getKey(),
                        integer.intValue() - 1);
                // For example, with two commands queued for one key the count goes from 2 to 1 to
                // 0, and only the second send picks up a deferred value.
                flag = integer.intValue() - 1 < 1;
                // Once nothing is pending for this key, the value held back for it is taken, under
                // the lock the fragment holds it back with. It is removed, so it goes out only once.
                if (flag) {
                    s = (String) ((PacFragment) pacFragment).deferredCommands.remove(Integer.valueOf(paccommand.getKey()));
                }
            }
            if (s != null) {
                pacFragment.sendSyncCommand(paccommand.getKey(), s);
            }
        }
    }
}
