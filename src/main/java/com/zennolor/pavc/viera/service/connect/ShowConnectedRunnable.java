/*
 * Runnable that VoiceTransferTask posts once a start packet arrives; it shows the mic buttons on
 * the task's fragment when that fragment is a CursorFragment, Pad14Fragment or Pad15Fragment, and
 * does nothing for any other fragment or null.
 */
package com.zennolor.pavc.viera.service.connect;

import com.zennolor.pavc.viera.vieraremote2.activity.CursorFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.Pad14Fragment;
import com.zennolor.pavc.viera.vieraremote2.activity.Pad15Fragment;

class ShowConnectedRunnable implements Runnable {

	final VoiceTransferTask task;

	ShowConnectedRunnable(VoiceTransferTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if(task.fragment instanceof CursorFragment){
			((CursorFragment)task.fragment).showMicButtons(true);
		}
		else if(task.fragment instanceof Pad14Fragment){
			((Pad14Fragment)task.fragment).showMicButtons(true);
		}
		else if(task.fragment instanceof Pad15Fragment){
			((Pad15Fragment)task.fragment).showMicButtons(true);
		}
		return;
	}
}
