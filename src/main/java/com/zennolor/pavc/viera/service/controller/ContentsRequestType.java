/*
 * Listing kinds a ContentsFetcher can request, echoed back in its listener callbacks.
 */
package com.zennolor.pavc.viera.service.controller;

public enum ContentsRequestType {
    GET_BROWSSE_DIRECT_CHILDREN,
    GET_DRIVE_LIST,
    GET_SEARCH_CONTENTS,
    GET_MULTI_TUNER_CONTENTS,
    GET_MULTI_TUNER_CONTENTS_ICON,
}
