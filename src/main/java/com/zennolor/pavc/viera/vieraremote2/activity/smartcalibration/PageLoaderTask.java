/*
 * Worker loop that drains the fragment's queue of PageRequest objects. For each request it sends
 * the page's URL through sendSyncCommand and lowers that page's count in inFlights. When the count
 * drops below one, any parameter string held in savedParam for that page is sent right after. The
 * loop runs while the fragment reports running, and ends when the queue is null or empty after
 * awaitWork, or when the wait is interrupted.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

class PageLoaderTask implements Runnable {
    final PacFragment fragment;

    PageLoaderTask(PacFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        while (fragment.isRunning()) {
            if (fragment.queue == null || fragment.queue.size() <= 0) {
                try {
                    fragment.awaitWork();
                    if (fragment.queue == null) {
                        return;
                    }
                    if (fragment.queue.size() <= 0) {
                        return;
                    }
                } catch (InterruptedException ie) {
                    // An interrupt clears running, so the check below ends the loop instead of
                    // polling.
                    fragment.setRunning(false);
                }
            }

            if (!fragment.isRunning()) {
                break;
            }

            PageRequest request;
            synchronized (fragment.queue) {
                request = (PageRequest) fragment.queue.poll();
            }
            fragment.sendSyncCommand(request.getPageId(), request.getPageUrl());
            Integer count;
            String pendingParams = null;

            synchronized (fragment.inFlights) {
                count = (Integer) fragment.inFlights.get(request.getPageId());
                // Example: a count of 2 becomes 1 and the held parameters stay; a count of 1
                // becomes 0 and they are taken.
                fragment.inFlights.put(request.getPageId(), (count - 1));
                // Once no request for this page is left in flight, the parameters held back are taken,
                // under the lock the page holds them back with.
                if (count - 1 < 1) {
                    pendingParams = (String) fragment.savedParam.remove(Integer.valueOf(request.getPageId()));
                }
            }

            // Sent outside the inFlights lock and after the page's own request.
            if (pendingParams != null) {
                fragment.sendSyncCommand(request.getPageId(), pendingParams);
            }
        }
    }
}
