package com.zennolor.pavc.viera.vieraremote2.activity;

/**
 * Starts with rank 0, unselected, and timestamp 0.
 */
class SearchItemState {
    final SimpleModeListFragment fragment;

    private String text;
    private String kind;
    private int rank;
    private long timestamp;
    private boolean selected;

    SearchItemState(SimpleModeListFragment _layoutFragment, String _text, String _kind) {
        fragment = _layoutFragment;
        rank = 0;
        selected = false;
        text = _text;
        kind = _kind;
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

    String getText() {
        return text;
    }

    String getKind() {
        return kind;
    }

    /**
     * Items match when text and kind are equal; rank, timestamp and selection are ignored. A null
     * text or kind on this item throws NullPointerException.
     */
    public boolean isSameAs(SearchItemState _item) {
        return text.equals(_item.getText()) && kind.equals(_item.getKind());
    }
}
