/*
 * Runnable that VoiceTransferTask posts when its transfer finishes, unless destroy() was called
 * first; it resets the mic state on the task's fragment when that fragment is one of the three
 * known types, and otherwise does nothing.
 */
package com.zennolor.pavc.viera.service.connect;

import com.zennolor.pavc.viera.vieraremote2.activity.CursorFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.Pad14Fragment;
import com.zennolor.pavc.viera.vieraremote2.activity.Pad15Fragment;

class ShowDisconnectedRunnable implements Runnable {

	final VoiceTransferTask task;

	ShowDisconnectedRunnable(VoiceTransferTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if(task.fragment instanceof CursorFragment){
			((CursorFragment)task.fragment).resetMicState();
		}
		else if(task.fragment instanceof Pad14Fragment){
			((Pad14Fragment)task.fragment).resetMicState();
		}
		else if(task.fragment instanceof Pad15Fragment){
			((Pad15Fragment)task.fragment).resetMicState();
		}
		return;
	}
}
