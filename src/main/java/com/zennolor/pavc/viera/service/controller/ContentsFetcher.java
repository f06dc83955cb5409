/*
 * Fetches a content listing page by page on its own thread: browse children, search or the drive
 * list, through ConnectionManager. Each page's XML is parsed into DmpContentsData items and each
 * item is stamped with the response's update id. Each page goes to the ContentsListener with the
 * total match count and the caller's contentIndex. The fetch ends with onFinished once all matches
 * arrived or an empty page came back, with onStop on a failed request or an unknown type, and with
 * no final callback when cancel stopped it.
 */
package com.zennolor.pavc.viera.service.controller;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.service.jni.DmpContentsResponse;
import com.zennolor.pavc.viera.service.xml.DmpContentsXmlParser;

import java.util.Iterator;
import java.util.List;

public class ContentsFetcher extends Thread {
    private final static String TAG = ContentsFetcher.class.getSimpleName();

    private ConnectionManager dmpService;
    private ContentsRequestType requestType;
    private ContentsListener callback;
    private String objectId;
    private boolean running ;
    private String searchCriteria = "0";
    private String searchProperty = "0";
    private String searchFilter = "0";
    /**
     * Passed back unchanged with every onContents call.
     */
    private int contentIndex = 0;

    private ContentsFetcher() {
        dmpService = ConnectionManager.getInstance();
    }

    /**
     * Search criteria, property and filter keep their "0" defaults with this constructor; only
     * search requests use them.
     */
    public ContentsFetcher(String id, ContentsRequestType type, ContentsListener cbk) {
        dmpService = ConnectionManager.getInstance();
        objectId = id;
        requestType = type;
        callback = cbk;
    }

    public ContentsFetcher(String objectID,
                           ContentsRequestType type,
                           ContentsListener cbk,
                           String criteria,
                           String property,
                           String filter, int contentIndex) {
        dmpService = ConnectionManager.getInstance();
        this.objectId = objectID;
        this.requestType = type;
        this.callback = cbk;
        this.searchCriteria = criteria;
        this.searchProperty = property;
        this.searchFilter = filter;
        this.contentIndex = contentIndex;
    }

    /**
     * Clears running and blocks until run returns; a request in progress finishes first and its
     * result is then discarded without any callback.
     */
    public void cancel() {
        running = false;
        try {
            join();
        } catch (InterruptedException e) {
            Log2.trace(TAG, "Error join");
        }
    }

    @Override
    public void run() {
        DmpContentsResponse resp = null;
        int offset = 0;
        while (running) {
            // Both multi-tuner types issue the same browse as direct children; only the type
            // reported to the listener differs.
            if (requestType == ContentsRequestType.GET_BROWSSE_DIRECT_CHILDREN) {
                resp = dmpService.browseChildren(objectId, offset, 0);
            } else if (requestType == ContentsRequestType.GET_SEARCH_CONTENTS) {
                resp = dmpService.search(objectId, offset, 0, searchCriteria, searchProperty, searchFilter);
            } else if (requestType == ContentsRequestType.GET_DRIVE_LIST) {
                resp = dmpService.getDriveList(offset, 0);
            } else if (requestType == ContentsRequestType.GET_MULTI_TUNER_CONTENTS) {
                resp = dmpService.browseChildren(objectId, offset, 0);
            } else if (requestType == ContentsRequestType.GET_MULTI_TUNER_CONTENTS_ICON) {
                resp = dmpService.browseChildren(objectId, offset, 0);
            } else {
                running = false;
                callback.onStop();
                break;
            }

            if (running == false) {
                break;
            }

            // Pages advance by the items returned: with 25 total matches and pages of 10, 10 and
            // 5, offset goes 10, 20, 25, and the loop ends with onFinished.
            if (resp != null && resp.getNumberReturned() > 0) {
                offset = offset + resp.getNumberReturned();

                String responseXml = resp.getResult();
                List dmp = DmpContentsXmlParser.parseContents(responseXml);
                Iterator<DmpContentsData> it = dmp.iterator();
                DmpContentsData data;
                while (it.hasNext()) {
                    data = it.next();
                    data.setUpdateId(resp.getUpdateID());
                }
                callback.onContents(requestType, dmp, resp.getTotalMatches(), contentIndex);
                if (resp.getTotalMatches() <= offset) {
                    break;
                }
            } else if (resp != null && resp.getNumberReturned() == 0 && (requestType == ContentsRequestType.GET_SEARCH_CONTENTS ||
                    requestType == ContentsRequestType.GET_BROWSSE_DIRECT_CHILDREN ||
                    requestType == ContentsRequestType.GET_MULTI_TUNER_CONTENTS ||
                    requestType == ContentsRequestType.GET_MULTI_TUNER_CONTENTS_ICON)) {
                // An empty page ends browse or search types normally, still with onFinished; for
                // the drive list an empty page, like a null response, falls through to onStop.
                break;
            } else {
                running = false;
                callback.onStop();
                break;
            }
        }
        if (running == true) {
            callback.onFinished(requestType);
        }
    }
    @Override
    public void start () {
        running = true;
        super.start();
    }
}
