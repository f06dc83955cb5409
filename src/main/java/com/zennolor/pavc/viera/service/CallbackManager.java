/*
 * Singleton hub that passes each notification to the registered CallbackListener objects in the
 * order they were added, stopping at the first listener that returns true. It also tracks the UPnP
 * subscription ids that are currently active. startSubscribeAll adds an id only when
 * ConnectionManager accepts the subscription, finalizeSubscribe removes one and drops its
 * SubscriptionManager data, and stopSubscribeAll clears them all. Every access to that id set is
 * synchronized on the set itself.
 */
package com.zennolor.pavc.viera.service;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.connect.ConnectionState;
import com.zennolor.pavc.viera.service.connect.ConnectionStateManager;
import com.zennolor.pavc.viera.service.data.SubscribeData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

public class CallbackManager {

    private static CallbackManager instance = new CallbackManager();

    /**
     * Raw list of CallbackListener; the order of addition decides which listener sees a
     * notification first and so can consume it.
     */
    private LinkedList listeners = new LinkedList();

    /**
     * Ids whose subscription ConnectionManager accepted, such as "nrc" or "dms"; used both to
     * avoid subscribing twice and to decide whether finalizing an id does anything.
     */
    private HashSet subscribedIds = new HashSet();

    private CallbackManager() {
    }

    /**
     * A listener already in the list is not added again but still gets true; false comes only for
     * a null listener.
     */
    public boolean addListener(CallbackListener listener) {

        if (listeners == null || listener == null) {
            return false;
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return true;
    }

    public static CallbackManager getInstance() {
        return instance;
    }

    public boolean notifySearch(int searchStart) {
        // A searchStart of 0 moves the connection state to Connecting and clears all stored
        // subscription data before any listener is told.
        if (searchStart == 0) {
            ConnectionStateManager.getInstance().setState(
                    ConnectionState.Connecting);
            SubscriptionManager.getInstance().clear();
        }
        Iterator iters = listeners.iterator();
        while (iters.hasNext()) {
            if (((CallbackListener) iters.next()).notifySearch(searchStart)) {
                // リスナーが処理済みなら、後の処理をスキップする。
                break;
            }
        }
        // Always true, whether or not a listener consumed the notification.
        return true;
    }

    public boolean notifyMessage(int errorCode, MessageType type,
            DeviceType deviceType, int id, String messageStr) {
        Iterator iters = listeners.iterator();
        while (iters.hasNext()) {
            if (((CallbackListener) iters.next()).notifyMessage(errorCode,
                    type, deviceType, id, messageStr)) {
                // リスナーが処理済みなら、後の処理をスキップする。
                break;
            }
        }
        return true;
    }

    public boolean notifyEvent(DlnaCommand data, Object rootData) {
        Iterator iters = listeners.iterator();

        while (iters.hasNext()) {
            if (((CallbackListener) iters.next()).notifyEvent(data, rootData)) {
                // リスナーが処理済みなら、後の処理をスキップする。
                break;
            }
        }

        return true;
    }

    public boolean notifySubscribe(String ids) {

        // The data is null when SubscriptionManager has nothing for these ids; listeners then
        // receive null rather than being skipped.
        SubscribeData data = SubscriptionManager.getInstance().getSubscribeData(
                ids);
        if (data != null) {
            // Stamps the current IP address text onto the data before it is handed to listeners.
            data.setIpAdress(ConnectionManager.getInstance().getIpAddressText());
        }

        Iterator iters = listeners.iterator();
        while (iters.hasNext()) {
            if (((CallbackListener) iters.next()).notifySubscribe(data)) {
                // リスナーが処理済みなら、後の処理をスキップする。
                break;
            }

        }
        return true;
    }

    /**
     * Returns false and leaves SubscriptionManager untouched when dmsId is not in the set. For
     * example, a finalize for "dms" that arrives after stopSubscribeAll has cleared the set
     * returns false. Otherwise the id and its stored data are both forgotten.
     */
    public boolean finalizeSubscribe(String dmsId, int code) {
        SubscriptionManager subscriptionManager = SubscriptionManager
                .getInstance();
        Log2.debug("CallbackManager", "finalizeSubscribeEvent 1");
        synchronized (subscribedIds) {
            Log2.debug("CallbackManager", "finalizeSubscribeEvent 2");
            if (subscribedIds.contains(dmsId)) {
                subscribedIds.remove(dmsId);
                subscriptionManager.removeSubscribeData(dmsId);
            } else {
                Log2.debug("CallbackManager", "finalizeSubscribeEvent false");
                return false;
            }
        }
        Log2.debug("CallbackManager", "finalizeSubscribeEvent 3");

        return true;
    }

    /**
     * Logs the tag and code, then offers the error to listeners with the same first-true-wins rule
     * as the other notify methods.
     */
    public boolean notifyError(String TAG, int errorCode, int id) {
        Log2.debug("CallbackManager", "[" + TAG + "]" + "ERROR: " + errorCode);
        Iterator iters = listeners.iterator();

        while (iters.hasNext()) {
            if (((CallbackListener) iters.next()).notifyError(TAG, errorCode,
                    id)) {
                // リスナーが処理済みなら、後の処理をスキップする。
                break;
            }
        }

        return true;
    }

    public boolean notifyP2pEvent(boolean success, P2PCallbackData data) {
        Iterator iters = listeners.iterator();
        while (iters.hasNext()) {
            if (((CallbackListener) iters.next()).notifyP2pEvent(success, data)) {
                break;
            }
        }
        return true;
    }

    // Upnp Subscribe全種
    public boolean startSubscribeAll() {
        // Only a failed "nrc" subscription makes the result false. Failures for the other three
        // ids leave it true; those ids simply stay out of the set, so the next call retries them.
        boolean isSubscribe = true;
        ConnectionManager connectionManager = ConnectionManager.getInstance();
        Log2.debug("CallbackManager", "startSubscribeAll 1");
        // Holding the set's lock across the ConnectionManager calls keeps a concurrent
        // finalizeSubscribe or stopSubscribeAll from slipping in between a check and its add.
        synchronized (subscribedIds) {
            // Ids already in the set are skipped, so repeated calls subscribe only to what is
            // missing.
            if (!subscribedIds.contains("nrc")) {
                if (connectionManager.startSubscribe("nrc")) {
                    subscribedIds.add("nrc");
                } else {
                    isSubscribe = false;
                }
            }
            if (!subscribedIds.contains("dmr_volume")) {
                if (connectionManager.startSubscribe("dmr_volume")) {
                    subscribedIds.add("dmr_volume");
                }
            }
            if (!subscribedIds.contains("dmr_transport_state")) {
                if (connectionManager.startSubscribe("dmr_transport_state")) {
                    subscribedIds.add("dmr_transport_state");
                }
            }
            if (!subscribedIds.contains("dms")) {
                if (connectionManager.startSubscribe("dms")) {
                    subscribedIds.add("dms");
                }
            }
        }
        Log2.debug("CallbackManager", "startSubscribeAll 2");
        return isSubscribe;
    }

    public boolean removeListener(CallbackListener callback) {
        // Removing a listener that was never registered still returns true.
        if(callback == null || listeners == null){
            return false;
        }
        listeners.remove(callback);
        return true;
    }

    /**
     * Unsubscribes all four ids and forgets them at once, so a reconnect subscribes again without
     * waiting for the library's finalize callbacks. Always returns true.
     */
    public boolean stopSubscribeAll() {
        ConnectionManager connectionManager = ConnectionManager.getInstance();

        // uppnp unsubscribe
         connectionManager.stopSubscribe("dms");
         connectionManager.stopSubscribe("dmr_transport_state");
         connectionManager.stopSubscribe("dmr_volume");
         connectionManager.stopSubscribe("nrc");
        synchronized (subscribedIds) {
            subscribedIds.clear();
        }

        return true;
    }

}
