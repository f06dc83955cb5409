/*
 * Queue entry that pairs a page id with the URL string PageLoaderTask sends for it; the id is also
 * the key into inFlights.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

class PageRequest {
    final PacFragment fragment;

    int pageId;

    String pageUrl;

    public PageRequest(PacFragment fragment, int pageId, String pageUrl) {
        this.fragment = fragment;
        this.pageId = pageId;
        this.pageUrl = pageUrl;
    }

    public int getPageId() {
        return pageId;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
