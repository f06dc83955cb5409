/*
 * Holds one content menu entry, fixed at construction: its title, a subtitle, a payload, and a
 * highlighted flag that makes the adapter show the icon and lets the click listener detect a share
 * tap.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class ContentTypeItem {
    final ContentMenuFragment fragment;

    private boolean highlighted;
    private String title;
    private String subtitle;
    private String payload;

    public ContentTypeItem(final ContentMenuFragment parent, final String title, final boolean highlighted,
            final String subtitle, final String payload) {
        this.fragment = parent;
        this.title = title;
        this.highlighted = highlighted;
        this.subtitle = subtitle;
        this.payload = payload;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPayload() {
        return payload;
    }
}
