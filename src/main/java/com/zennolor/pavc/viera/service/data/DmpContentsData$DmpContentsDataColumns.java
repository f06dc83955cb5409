/*
 * Defines the column-name strings for a contents record as static constants, together with a link
 * to an owning DmpContentsData instance supplied at construction.
 */
package com.zennolor.pavc.viera.service.data;

public class DmpContentsData$DmpContentsDataColumns {

    /**
     * Set once by the constructor and never reassigned; the static constants below do not depend
     * on it.
     */
    final DmpContentsData owner;

    /**
     * Nothing checks owner, so a null argument is stored as given.
     */
    public DmpContentsData$DmpContentsDataColumns(DmpContentsData owner) {
        this.owner = owner;
    }

    /**
     * Each constant is a compile-time string, so callers can read it, for example as
     * DmpContentsData$DmpContentsDataColumns.ID, without creating an instance.
     */
    public static final String ID = "_id";
    public static final String CONTENS_TYPE = "contents_type";
    public static final String CONTAINER_SOURCE_TYPE = "container_source_type";
    public static final String CONTENT_ID = "content_id";
    public static final String PARENT_ID = "parent_id";
    public static final String TITLE = "title";
    public static final String DATE = "date";
    public static final String CONTENT_SOURCE_TYPE = "content_source_type";
    public static final String CHANNEL_NUMBER = "channel_number";
    public static final String CHANNEL_NAME = "channel_name";
    public static final String DTCP_CONTENTS = "dtcp_contents";
    public static final String LIVE_VIEW_REF_ID = "live_view_ref_id";
    public static final String LIVE_VIEW_UPDATE_ID = "live_view_update_id";
    public static final String NETWORK_NAME = "network_name";
    public static final String NOT_VIEW = "not_view";
};
