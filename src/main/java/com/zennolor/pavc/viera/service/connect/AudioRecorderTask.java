/*
 * Captures microphone audio as 16 kHz mono 16-bit PCM and passes it to a VoiceTransferTask in
 * framed byte packets. onPreExecute builds the AudioRecord. doInBackground then loops, filling a
 * 384-sample buffer and sending each full one through sendAudioFrame, and onPostExecute stops and
 * releases the recorder. startRecording and stopRecording only toggle capture: while capture is
 * stopped the loop idles rather than exiting, and only terminate or a read error ends it.
 * sendVoiceFormat and sendPacket send timestamped 32-byte control packets through the same sender.
 */
package com.zennolor.pavc.viera.service.connect;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;

import com.zennolor.pavc.viera.log.Log2;

public class AudioRecorderTask extends
		AsyncTask<VoiceTransferTask, Void, Void> {
	
	private final String logTag = "AudioRecorderTask";
	private int sampleRate = 16000;
	/**
	 * Payload bytes per audio packet. The short buffers are also allocated with this length, but
	 * only their first halfFrameSize samples are filled.
	 */
	private int frameSize = 768;
	private VoiceTransferTask sender;
	private AudioRecord recorder;
	/**
	 * Samples per packet: 768 bytes of 16-bit PCM hold 384 samples. It is derived once from the
	 * starting frameSize, so a later change to frameSize would not update it.
	 */
	private int halfFrameSize = frameSize / 2;
	/**
	 * Set by terminate or by a negative read result, and checked once per loop pass in
	 * doInBackground.
	 */
	boolean stopped = false;
    int counter = 0;	
    
    public AudioRecorderTask(VoiceTransferTask sender) {
		super();
		
		this.sender = sender;
	}
    
    
    
    /**
     * Splits System.nanoTime into whole seconds and leftover nanoseconds, so 5,250,000,000 ns
     * gives {5, 250000000}. The value counts from an arbitrary origin, not wall-clock time.
     */
    private final void fillTimestamp(int[] timestamp) {
    	long ntp= System.nanoTime(); 
		
        timestamp[0]= (int)(ntp/1E9);
        timestamp[1]= (int)(ntp%1E9);	
	}

	private final void sendAudioFrame(short[] buffer){
		
		int idx = 0;
    	int i = 0;
    	
        // 8 header bytes plus 384 samples at 2 bytes each make 776 bytes.
        byte[] pData= new byte[frameSize + 8];  	
    	int[]	timestamp= new int[2];  	
    	
    	fillTimestamp(timestamp);    	
    	    	
        // 8-byte header followed by the little-endian PCM samples
        pData[idx++]= (byte)0xf5;
        pData[idx++]= 0x01;
        pData[idx++]= 0x01;
        pData[idx++]= 0x00;
        // Payload length 768 is written big-endian as 00 00 03 00.
        pData[idx++]= (byte)((frameSize >> 24)&0xff);
        pData[idx++]= (byte)((frameSize >> 16)&0xff);
        pData[idx++]= (byte)((frameSize >> 8)&0xff);
        pData[idx++]= (byte)(frameSize & 0xff);
        
        // Each sample goes low byte first, so 0x1234 becomes 0x34, 0x12.
        for(i = 0; i < halfFrameSize; i++){
        	pData[idx++]= (byte)(buffer[i] & 0xff);
        	pData[idx++]= (byte)((buffer[i] >> 8) & 0xff);
        }
        
        sender.sendPacket(pData);
        
	}
	
	
	@Override
	protected Void doInBackground(VoiceTransferTask... arg0) {
	
    	short[] pData = new short[frameSize];    	
    	
    	// Samples still needed to complete the current frame; offset is where the next read lands.
    	int remaining = halfFrameSize;
    	int offset = 0;
    	int amount = 0;
    	
    	Log2.info(logTag, "doInBackground");
    	synchronized (this) {
			while(!stopped){
				try{
					
			    	// While capture is stopped the task checks once a second instead of ending, so
			    	// startRecording can resume it later.
			    	if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED){
						Thread.sleep(1000);
						continue;
					}
			    	// read may return fewer samples than asked. For example, 200 and then 184 give
			    	// offset 200 and then 384, and only the second pass sends.
			    	amount= recorder.read(pData, offset, remaining);
					if (amount <= 0) {
						// Zero samples means retry after 10 ms. A negative value is an AudioRecord
						// error code and ends the loop.
						if(amount == 0){
							Thread.sleep(10);
							continue;	
						}
						stopped= true;
						continue;
					}
					offset += amount;
					
					remaining -= amount;
					if(offset != halfFrameSize){
						continue;
					}
					
					// Sends the first 384 samples, then the counters reset so the buffer is reused
					// for the next frame.
					sendAudioFrame(pData);					
					
					remaining = halfFrameSize;
					offset = 0;
					
				}catch (Exception e) {}
			}
		}
    	Log2.info(logTag, "doInBackground end");
		return null;
	}
	
	
	public void startRecording() {
		Log2.info(logTag, "start Audio Recorder");
		if(recorder != null){
			// Before onPreExecute or after onPostExecute the recorder is null and this does
			// nothing.
			recorder.startRecording();
		}
	}
	
	public void stopRecording() {
		Log2.info(logTag, "stop Audio Recorder");
		if(recorder != null){
			
			short[] temp = new short[frameSize];
			recorder.stop();
			// After stop, up to 768 samples still buffered are read into a throwaway array and
			// dropped instead of being sent.
			recorder.read(temp, 0, frameSize);
		}
	}
	@Override
	protected void onPostExecute(Void result) {
		Log2.info(logTag, "onPostExecute");
		// Runs after doInBackground returns. A recorder still recording is stopped before release,
		// and clearing the field afterwards makes startRecording and stopRecording no-ops.
		if(recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING){
			recorder.stop();
		}
		recorder.release();
		recorder = null;
	}
	
	public void terminate(){
		Log2.info(logTag, "terminate Audio Recorder");
		// The loop notices this at its next pass, after any read or sleep in progress finishes.
		stopped = true;
		Thread.interrupted();
	}

	public void sendVoiceFormat()
	{
        // 32-byte format packet with the sample rate big-endian at bytes 4–7, so 16000 is written
        // as 00 00 3E 80. Timestamp seconds go at 24–27 and nanoseconds at 28–31.
        byte[] pData= new byte[32];  	
    	int[]	timestamp= new int[2];  	
    	
    	
		Log2.info(logTag, "Send Voice format");
		
      	
    	fillTimestamp(timestamp);
    	    	
        pData[0]= (byte)0xf2;
        pData[1]= (byte)0x01;
        pData[2]= (byte)0x03;
        pData[3]= (byte)0x01;
        pData[4]= (byte)((sampleRate >> 24)&0xff);  //3: Sampling Rate
        pData[5]= (byte)((sampleRate >> 16)&0xff);
        pData[6]= (byte)((sampleRate >>  8)&0xff);
        pData[7]= (byte)(sampleRate & 0xff);
        pData[8]=  0x00;
        pData[9]=  0x00;
        pData[10]= 0x00;
        pData[11]= 0x10;
        pData[12]= 0x00;
        pData[13]= 0x00;
        pData[14]= 0x00;
        pData[15]= 0x00;
        pData[16]= 0x00;
        pData[17]= 0x00;
        pData[18]= 0x00;
        pData[19]= 0x00;        
        pData[20]= 0x00;
        pData[21]= 0x00;
        pData[22]= 0x00;		
        pData[23]= 0x00;
        pData[24]= (byte)((timestamp[0] >> 24)&0xff);  //2: TimeStampSec
        pData[25]= (byte)((timestamp[0] >> 16)&0xff);
        pData[26]= (byte)((timestamp[0] >> 8)&0xff);
        pData[27]= (byte)(timestamp[0] & 0xff);
        pData[28]= (byte)((timestamp[1] >> 24)&0xff);  //2: TimeStampNSec
        pData[29]= (byte)((timestamp[1] >> 16)&0xff);
        pData[30]= (byte)((timestamp[1] >> 8)&0xff);
        pData[31]= (byte)(timestamp[1] & 0xff);
        
        
        sender.sendPacket(pData);		
	}
	
	/**
	 * Stamps a caller-built packet in place: byte 1 becomes 0x02 and bytes 24–31 get a fresh
	 * timestamp in the same layout as sendVoiceFormat. The array must hold at least 32 bytes.
	 */
	public void sendPacket(byte[] packet){
		
		int[] timestamp = new int[2];
        fillTimestamp(timestamp);
        
        packet[1]= (byte)0x02;
		packet[24]= (byte)((timestamp[0] >> 24)&0xff);  //2: TimeStampSec
        packet[25]= (byte)((timestamp[0] >> 16)&0xff);
        packet[26]= (byte)((timestamp[0] >> 8)&0xff);
        packet[27]= (byte)(timestamp[0] & 0xff);
        packet[28]= (byte)((timestamp[1] >> 24)&0xff);  //2: TimeStampNSec
        packet[29]= (byte)((timestamp[1] >> 16)&0xff);
        packet[30]= (byte)((timestamp[1] >> 8)&0xff);
        packet[31]= (byte)(timestamp[1] & 0xff);
		
		sender.sendPacket(packet);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log2.info(logTag, "onPreExecuted");
		// The internal buffer is twice the platform minimum for 16 kHz mono 16-bit input.
		int min = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		int bufferSize = min * 2;
		
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC ,
				sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
	}
	

}
