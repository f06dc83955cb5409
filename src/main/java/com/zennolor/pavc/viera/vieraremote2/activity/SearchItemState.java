package com.zennolor.pavc.viera.vieraremote2.activity;

/**
 * Starts with rank 0, unselected, and timestamp 0.
 */
class SearchItemState {
    final SimpleModeListFragment fragment;

    private String kindId;
    private String keyword;
    private int rank;
    private long timestamp;
    private boolean selected;

    SearchItemState(SimpleModeListFragment _layoutFragment, String _kindId, String _keyword) {
        fragment = _layoutFragment;
        rank = 0;
        selected = false;
        kindId = _kindId;
        keyword = _keyword;
        timestamp = 0L;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int _rank) {
        rank = _rank;
    }

    public void setTimestamp(long _timestamp) {
        timestamp = _timestamp;
    }

    public void setSelected(boolean _selected) {
        selected = _selected;
    }

    public boolean isSelected() {
        return selected;
    }

    String getKindId() {
        return kindId;
    }

    String getKeyword() {
        return keyword;
    }

    /**
     * Items match when kind id and keyword are equal; rank, timestamp and selection are ignored. A
     * null kind id or keyword on this item throws NullPointerException.
     */
    public boolean isSameAs(SearchItemState _item) {
        return kindId.equals(_item.getKindId()) && keyword.equals(_item.getKeyword());
    }
}
