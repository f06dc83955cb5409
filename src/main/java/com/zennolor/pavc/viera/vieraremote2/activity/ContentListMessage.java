package com.zennolor.pavc.viera.vieraremote2.activity;

import java.util.ArrayList;

/**
 * A content list reply (NRC command 12) handed from the service thread to ListResultHandler.
 */
class ContentListMessage {
	final SimpleModeListFragment fragment;
	private final int requestId;
	private final String kindId;
	private final boolean remain;
	private final String keyword;
	private final Object data;

	ContentListMessage(SimpleModeListFragment fragment, int requestId, String kindId, boolean remain,
			String keyword, Object data) {
		this.fragment = fragment;
		this.requestId = requestId;
		this.kindId = kindId;
		this.remain = remain;
		this.keyword = keyword;
		this.data = data;
	}

	/** The id the TV returned; sent with the next request to get the following page. */
	int getOffset() {
		return requestId;
	}

	/** The kind id the reply answers. */
	String getKindId() {
		return kindId;
	}

	/** The search keyword the reply answers. */
	String getKeyword() {
		return keyword;
	}

	boolean hasMore() {
		return remain;
	}

	ArrayList getItems() {
		return (data instanceof ArrayList) ? (ArrayList) data : null;
	}
}
