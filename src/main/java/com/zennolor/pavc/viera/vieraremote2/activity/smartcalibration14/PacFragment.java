package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.app.Fragment;
import android.os.Bundle;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.PAC;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A fragment that maintains and manages PAC communication to the TV. Commands
 * are executed serially in a separate thread. Derived classes must implement
 * methods responsible for communication to the TV.
 */
public abstract class PacFragment extends Fragment {

	/**
	 * Simple class name used to log Log2 messages
	 */
	static final String logTag = PacFragment.class.getSimpleName();

	/**
	 * Is fragment ready to send commands
	 */
	private boolean ready = false;

	/**
	 * Worker thread
	 */
	private Thread workerThread = null;

	/**
	 * Is worker thread running
	 */
	private boolean running = false;

	/**
	 * Command queue
	 */
	ConcurrentLinkedQueue taskQueue = null;

	/**
	 * The number of queued and active commands per PAC code
	 */
	HashMap pendingCounts = new HashMap();

	/**
	 * Latest parameters of commands not queued while too many are pending,
	 * per PAC code
	 */
	HashMap deferredCommands = new HashMap();

	/**
	 * Selected position, -1 if none
	 */
	protected int selectedPosition = -1;

	/**
	 * The selected mode
	 */
	private int mode;

	/**
	 * The selected sub mode
	 */
	private int subMode;

	/**
	 * The region (based on the CountryRegion setting)
	 */
	private int region;

	/**
	 * Last focus index
	 */
	private int focusIndex;

	/**
	 * Request that underlying data be reloaded.
	 */
	protected abstract void loadData();

	/**
	 * Request that data be populated.
	 * 
	 * This method must populate underlying data structure used to hold data.
	 * Underlying data structure is a class specific implementation.
	 */
	protected abstract void populateList();

	/**
	 * Request that data be pushed.
	 */
	protected abstract void pushAll();

	/**
	 * Request UI to be refreshed
	 */
	protected abstract void refreshView();

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts the worker only if canSend() allows it. Here this follows onCreate, so commands
		// queued before it are dropped because taskQueue is still null.
		startWorker();
	}

	/**
	 * Gets a value indicating whether fragment is ready to send commands
	 * 
	 * @return true if ready; otherwise, false
	 */
	public boolean isReady() {
		return ready;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stops the worker after the superclass has torn down. This blocks the calling thread
		// until the worker thread ends.
		stopWorker();
	}

	/**
	 * Derived implementations must overload and indicate whether interacting
	 * with underlying structure is allowed.
	 * 
	 * @return true if interaction allowed; otherwise, false
	 */
	protected abstract boolean canSend();

	/**
	 * Gets a value indicating whether the worker thread is running
	 * 
	 * @return true if running; otherwise, false
	 */
	public boolean isRunning() {
		return running;
	}

	/**
	 * Starts worker thread
	 */
	protected void startWorker() {
		// The isRunning() check keeps a second call from replacing a live worker and its queue.
		if (canSend() && !isRunning()) {
			// create queue
			taskQueue = new ConcurrentLinkedQueue();

			// running is set before start(), so isRunning() already reports true when the worker
			// begins.
			setRunning(true);

			// create and start worker thread
			workerThread = new Thread(new PacWorker(this));
			workerThread.start();
		}
	}

	/**
	 * Stops worker thread
	 */
	protected void stopWorker() {
		// Stops only a worker that this fragment started. The guards are the same as in
		// startWorker.
		if (canSend() && isRunning()) {
			// clear queue
			clearQueue();

			// This also calls notifyAll(), which wakes a worker blocked in waitForSignal so it can
			// see running is false and exit before join().
			setRunning(false);

			try {
				// wait for worker thread to stop
				if (workerThread != null)
					workerThread.join();
			}
			catch (InterruptedException e) {
				// If the join is interrupted, the worker may still be alive. The reference is
				// released in any case.
				e.printStackTrace();
			}
			finally {
				workerThread = null;
			}
		}
	}

	/**
	 * Simplifies command construction from PAC code and associated parameters
	 * 
	 * @param pacCode to send
	 * @param param associated with PAC code
	 * @return constructed NRC command
	 */
	private NrcCommand buildCommand(int pacCode, String param) {
		NrcCommand command = new NrcCommand();

		// get command id, additional id, and build command
		command.setCmdId(PAC.maskCmdId(pacCode));
		command.setAdditionalId(PAC.getAdditionalInformation(pacCode));
		command.setParam(param);
		command.setCommandType(NrcCommand.NRC_COMMAND_TYPE_PRO_AV_CONTROL);

		return command;
	}

	/**
	 * Sets fragment readiness
	 * 
	 * @param ready true if fragment can send commands; otherwise, false
	 */
	public void setReady(boolean ready) {
		this.ready = ready;
	}

	/**
	 * Sets region (based on country region config)
	 * 
	 * @param region to use
	 */
	protected void setRegion(int region) {
		this.region = region;
	}

	/**
	 * Gets the region (based on country region config)
	 * 
	 * @return used region
	 */
	protected int getRegion() {
		return region;
	}

	/**
	 * Gets a value indicating whether the used region is Japan or not
	 * 
	 * @return true if used region is Japan; otherwise, false
	 */
	protected boolean isRegionJp() {
		// region holds an ordinal of Region. Reordering that enum changes which stored values
		// count as Japan, Europe or Americas.
		return region == Region.JP.ordinal();
	}

	/**
	 * Gets a value indicating whether the used region is Europe or not
	 * 
	 * @return true if used region is Europe; otherwise, false
	 */
	protected boolean isRegionEu() {
		return region == Region.EU.ordinal();
	}

	/**
	 * Gets a value indicating whether the used region is Americas or not
	 * 
	 * @return true if used region is Americas; otherwise, false
	 */
	protected boolean isRegionUs() {
		return region == Region.US.ordinal();
	}

	/**
	 * Sets state of worker thread
	 * 
	 * @param running true if worker thread is running; otherwise, false
	 */
	public synchronized void setRunning(boolean running) {
		this.running = running;

		// Wakes every thread waiting on this fragment, so a waiting worker re-checks its state.
		notifyAll();
	}

	/**
	 * Clears and releases the command queue.
	 */
	private synchronized void clearQueue() {
		if (taskQueue != null) {
			taskQueue.clear();

			// A null queue makes enqueue a no-op until startWorker creates a new one.
			taskQueue = null;
		}
	}

	/**
	 * Enqueues a command.
	 * 
	 * @param command to enqueue
	 */
	private synchronized void enqueue(PacCommand command) {
		if (taskQueue != null) {
			taskQueue.add(command);

			// Wakes the worker if it is blocked in awaitSignal.
			notifyAll();
		}
	}

	/**
	 * Waits until this fragment is notified.
	 */
	private synchronized void awaitSignal() throws InterruptedException {
		// wait() requires this object's monitor, which synchronized provides. It is released while
		// waiting and retaken before returning. The queue is checked under the same monitor as
		// enqueue, so a command added after the worker's own check is not missed.
		if (taskQueue != null && taskQueue.isEmpty()) wait();
	}

	/**
	 * Lets the worker wait until the given fragment is notified.
	 * 
	 * @param fragment to wait on
	 */
	static void waitForSignal(PacFragment fragment) throws InterruptedException {
		// Lets code outside this class block on the private monitor without calling wait() on the
		// fragment itself.
		fragment.awaitSignal();
	}

	/**
	 * Is in mode 1
	 * 
	 * @return true if in mode 1; otherwise, false
	 */
	protected boolean isModeOne() {
		return mode == 1;
	}

	/**
	 * Is in mode 2
	 * 
	 * @return true if in mode 2; otherwise, false
	 */
	protected boolean isModeTwo() {
		return mode == 2;
	}

	/**
	 * Is in mode 3
	 * 
	 * @return true if in mode 3; otherwise, false
	 */
	protected boolean isModeThree() {
		return mode == 3;
	}

	/**
	 * Is in mode 4
	 * 
	 * @return true if in mode 4; otherwise, false
	 */
	protected boolean isModeFour() {
		return mode == 4;
	}

	/**
	 * Sends PAC code synchronously
	 */
	protected String sendSyncCommand(int pacCode, String param) {
		Log2.error(logTag, "sendSyncProAVControlCommand (" + Integer.toHexString(pacCode) + ", " + param + ")");

		// The acknowledged value is read from this same command object after sendSyncCommand
		// returns.
		final NrcCommand command = buildCommand(pacCode, param);

		// send command
		ServiceController.getInstance().sendSyncCommand(command);

		// return acknowledged value
		return command.getAckParam();
	}

	/**
	 * Sends PAC code asynchronously
	 */
	protected void sendQueuedCommand(int pacCode, String param) {
		Log2.error(logTag, "sendQueueingProAVControlCommand ("
				+ Integer.toHexString(pacCode) + ", " + param + ")");

		if (canSend()) {
			// The worker counts down and takes the deferred parameter under the same lock.
			synchronized (pendingCounts) {
				Integer count = 0;

				// get number of pending commands for PAC code
				count = (Integer) pendingCounts.get(pacCode);
				// if number of pending commands
				if (count == null)
					count = 0;

				// At most two commands per PAC code are counted as pending. Further calls only keep
				// the newest parameter. For example, with two pending, calls with "5" then "7" leave
				// "7" deferred.
				if (count > 1) {
					deferredCommands.put(pacCode, param);
				}
				else {
					// Once a command for this code is queued, any older deferred parameter for it is
					// dropped.
					if (deferredCommands.containsKey(pacCode))
						deferredCommands.remove(pacCode);

					// Counts go 0 to 1 or 1 to 2 here. This line never sets a count above 2.
					pendingCounts.put(pacCode, count + 1);

					enqueue(new PacCommand(this, pacCode, param));
				}
			}
		}
	}

	/**
	 * Gets the selected mode
	 * 
	 * @return selected mode
	 */
	protected int getMode() {
		return mode;
	}

	/**
	 * Sets the selected mode
	 * 
	 * @param mode The mode to use
	 */
	protected void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Gets the selected sub mode
	 * 
	 * @return selected sub mode
	 */
	protected int getSubMode() {
		return subMode;
	}

	/**
	 * Sets the selected sub mode
	 * 
	 * @param subMode The sub mode to use
	 */
	protected void setSubMode(int subMode) {
		this.subMode = subMode;
	}

	/**
	 * Sets last focus index
	 */
	protected void setFocusIndex(int index) {
		focusIndex = index;
	}
}
