/*
 * Holds a spinner entry's name and numeric id, which start as an empty name and id 0.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class SpinnerItem {

    final ContentListFragment fragment;

    private String name;
    private int id;

    SpinnerItem(ContentListFragment parent) {
        this.fragment = parent;
        name = "";
        id = 0;
    }

    final String getName() {
        return name;
    }

    final void setName(final String name) {
        this.name = name;
    }

    final int getId() {
        return id;
    }

    final void setId(final String idstr) {
        // Parses a decimal string; a null or non-numeric string throws NumberFormatException.
        this.id = Integer.valueOf(idstr).intValue();
    }
}
