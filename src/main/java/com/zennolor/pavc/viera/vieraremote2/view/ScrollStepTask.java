/*
 * Runnable that reports velocity and flag to the list's scrollListener only when scrollX plus
 * offset passes isScrollInRange; the offset is used for that check alone.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

class ScrollStepTask implements Runnable {

	final HorizontalListView listView;
	
	final float offset;
	
	final float velocity;
	
	final int flag;
	
	ScrollStepTask(HorizontalListView listView, float offset, float velocity, int flag) {
		this.listView = listView;
		this.offset = offset;
		this.velocity = velocity;
		this.flag = flag;
	}
	
	@Override
	public void run() {
		if (listView.isScrollInRange(listView.scrollX + offset)) {
			listView.scrollListener.onScroll(listView, velocity, flag);
		}
	}
}
