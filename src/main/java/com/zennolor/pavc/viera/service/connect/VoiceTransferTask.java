/*
 * Runs a voice session over a TCP socket as an AsyncTask. onPreExecute sends command type 7
 * through ServiceController. The background thread then waits for that command to carry a host and
 * port, connects, starts an AudioRecorderTask and reads control packets that switch recording on
 * and off. Fragment updates go through a Handler as the connected and disconnected runnables.
 * Closing the socket ends the read loop, and onPostExecute then terminates the recorder.
 */
package com.zennolor.pavc.viera.service.connect;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Handler;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.vieraremote2.activity.CursorFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.Pad14Fragment;
import com.zennolor.pavc.viera.vieraremote2.activity.Pad15Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

public class VoiceTransferTask extends AsyncTask<Void, Void, Integer>  {
	private Socket socket;
	private InputStream inputStream;
	private OutputStream outputStream;
	private AudioRecorderTask sendTask;
	private String url;
	private final String tag = "VoiceTransferTask";
	ServiceController serviceController;
	/**
	 * Created with the task, so it posts to the looper of the thread that constructs the task; the
	 * fragment runnables run there.
	 */
	private Handler handler = new Handler();
	Fragment fragment = null;
	private int port = 0;
	private NrcCommand command = new NrcCommand();
	private boolean running = true;
	
	public VoiceTransferTask(Fragment f){
		fragment = f;
	}
	/**
	 * 受けたデータを送る
	 */
	public int sendPacket(byte[] data) {
		try {
			outputStream.write(data, 0, data.length); 
			return 0;
		} catch (IOException e) {
			stopTransfer();
			Log2.debug(tag, "Fail send IP packet");
		}
		return -1;
	}

	protected Integer runVoiceTransfer(Void... v) {
		byte[] buffer = new byte[32];
		String portString = null;
		int num = 10;

		// Polls up to 10 times, 100 ms apart (about one second), for a port on the command sent in
		// onPreExecute; with no port the task returns 1.
		for(int i = 10; i > 0; --i){
			url = command.getUrl();
			portString = command.getPort();
			if( portString != null){
				break;
			}
			try{
				Thread.sleep(100);
			} catch(InterruptedException ex){
			}
		}

		if(portString != null){
			port = Integer.parseInt(portString);
		}else{
			return 1;
		}
		
		Log2.info("VoiceTransferTask" , "IP = "+url+", port = "+port);
		
		// Up to 10 connection attempts, one second apart; if all fail, num reaches 0 and the task
		// returns 1.
		while (num>0) {
			try {
				socket = new Socket(url , port);
				inputStream = socket.getInputStream();
				outputStream = socket.getOutputStream();
				break;
			} catch (Exception e) {
				try{
					Thread.sleep(1000);
				}catch(InterruptedException err) {}
				num--;
			}
		}
		
		if(num == 0){
			return 1;
		}
		
		try {
			socket.setKeepAlive(true);
			socket.setTcpNoDelay(true);
		} catch (SocketException e1) {
			e1.printStackTrace();
		}
		
		sendTask = new AudioRecorderTask(this);
		// Uses the thread pool rather than the default serial executor, so the recorder can run
		// while this task is blocked in the read loop below.
		sendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,this);

		try {

			while ( socket != null && socket.isConnected() ) {
				int res = inputStream.read(buffer); 
				if( res == 0 ) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
					continue;
				}
				else if(res < 0){
					socket.close();
					break;
				}
				
				Log2.debug(tag, "Receive packet = "+buffer[0] + ", "
								+buffer[1]+", "+buffer[2]+", "+buffer[3]);

				// Only packets starting -14, 1, 3 count; each is echoed back through the recorder
				// task. Byte 3 picks the action: 2 sends the voice format, starts recording and
				// cancels the fragment's mic timeout, and any other value stops recording.
				if(buffer[0] == -14 && buffer[1] == 1 && buffer[2] == 3){
					sendTask.sendPacket(buffer);
					if(buffer[3] == 2){	//START command
						Log2.info(tag, "Receive start cmd = "+buffer[3]);
						sendTask.sendVoiceFormat();
						sendTask.startRecording();
						if(fragment instanceof CursorFragment){
							((CursorFragment)fragment).cancelMicTimeout();
						}
						else if(fragment instanceof Pad14Fragment){
							((Pad14Fragment)fragment).cancelMicTimeout();
						}
						else if(fragment instanceof Pad15Fragment){
							((Pad15Fragment)fragment).cancelMicTimeout();
						}

						handler.post(new ShowConnectedRunnable(this));
					}
					else{
						Log2.info(tag, "Receive stop cmd = "+buffer[3]);
						sendTask.stopRecording();
					}
				}
				else{
					Log2.info("VoiceTransferTask" , "Ignore packet: sz = "+res);
				}
			}
		} catch (IOException e) {
			Log2.debug(tag, "Fail receive IP packet");
			stopTransfer();
			return -1;
		} catch (Exception e) {
			Log2.debug(tag, "Connection error");
		}

		Log2.debug(tag, "Socket loop end");
		return 0;
	}

	public void stopTransfer() {
		Log2.info("VoiceTransferTask" , "stop Voice Transfer");

		if(sendTask != null){
			sendTask.stopRecording();
		}

		if (socket != null) {
			try {
				socket.close();
				Thread.interrupted();
			} catch (IOException e) {
			}

			socket = null;
		}
	}

	/**
	 * Called from onPostExecute. It terminates and drops the recorder task, then posts
	 * ShowDisconnectedRunnable unless destroy() has cleared running.
	 */
	protected void finishTransfer(Integer n) {
		if (sendTask != null) {
			sendTask.terminate();
			sendTask = null;
		}

		if(running){
			handler.post(new ShowDisconnectedRunnable(this));
		}
	}

	public void destroy(){
		Log2.info("VoiceTransferTask" , "destroy Voice Transfer");
		running = false;
		stopTransfer();
	}

	@Override
	protected Integer doInBackground(Void... v) {
		return runVoiceTransfer(v);
	}

	@Override
	protected void onPreExecute() {
		// Replaces the field's initial command; the background thread polls this instance for its
		// host and port.
		serviceController = ServiceController.getInstance();
		command = new NrcCommand();
		command.setCommandType(7);
		serviceController.sendCommand(command);
	}
	
	@Override
	protected void onCancelled(){
		return;
	}

	@Override
	protected void onPostExecute(Integer result) {
		finishTransfer(result); 
	}
}
