/*
 * Holds one subtitle cue: its index, its start and end times in milliseconds parsed from text, and
 * its lines joined by newlines.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

class ShareTipInfo {
	final SwipeShareTipMovieView owner;
	int index;
	long startMillis;
	long endMillis;
	StringBuilder text;

	public ShareTipInfo(SwipeShareTipMovieView owner) {
		this.owner = owner;
		text = new StringBuilder();
	}
	
	public long getStartMillis() {
		return startMillis;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public void setStartMillis(String s) {
		// Long.valueOf throws NumberFormatException on non-numeric text such as a blank line.
		startMillis = Long.valueOf(s);
	}
	
	public long getEndMillis() {
		return endMillis;
	}
	
	public void setEndMillis(String s) {
		endMillis = Long.valueOf(s);
	}
	
	public String getText() {
		return text.toString();
	}
	
	public void appendLine(String s) {
		// A newline goes only between lines, so a single line leaves no trailing break.
		if (text.length() != 0)
			text.append('\n');
		text.append(s);
	}
}
