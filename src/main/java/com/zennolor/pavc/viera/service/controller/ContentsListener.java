/*
 * Receives each fetched page, then at most one of onFinished or onStop, on the ContentsFetcher
 * thread.
 */
package com.zennolor.pavc.viera.service.controller;

import java.util.List;

public interface ContentsListener {

    public void onStop();
    public void onFinished(ContentsRequestType requestType);
    public void onContents(ContentsRequestType requestType, List contents, int totalMatches, int index);
}
