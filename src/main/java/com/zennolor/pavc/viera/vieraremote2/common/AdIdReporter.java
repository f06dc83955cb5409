/*
 * Sends the device id, advertising id and application id as a JSON POST over HTTPS, with a
 * User-Agent made by AES-encrypting a random UUID under a key and IV fetched from the TV through
 * ServiceController. When the service is already RUNNING, start launches the report at once.
 * Otherwise it registers ServiceStateListener and posts AdIdStopRunnable for 30 seconds, and a
 * RUNNING notification cancels that timeout and starts the report. The report runs on a new thread
 * through AdIdReportRunnable, which calls ReportCallback and then stop. The package-private fields
 * are shared with these three helper classes.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.os.Handler;
import android.util.Base64;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.NrcCommand;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

public class AdIdReporter {
	private static String LOG_TAG = AdIdReporter.class.getSimpleName();
	
    /**
     * These are read by AdIdReportRunnable when the report runs. A null or empty deviceId, or a
     * null advertisingId or applicationId, makes buildJsonBody return null, so the report fails
     * without any request.
     */
    String deviceId = null;
    String advertisingId = null;
    String applicationId = null;
    ReportCallback listener = null;

	private Runnable reportRunnable = new AdIdReportRunnable(this);
	/**
	 * ServiceStateListener removes this exact instance from handler, so the field must keep the
	 * object that start posted.
	 */
	Runnable stopRunnable = new AdIdStopRunnable(this);
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the reporter. That thread needs a Looper, and the 30-second timeout runs on it.
     */
    Handler handler = new Handler();
    
	private ServiceController service = ServiceController.getInstance();
	private ServiceListener serviceListener = new ServiceStateListener(this);
	
	public AdIdReporter(String deviceId, String advertisingId, String applicationId, ReportCallback listener) {
		this.deviceId = deviceId;
		this.advertisingId = advertisingId;
		this.applicationId = applicationId;
		this.listener = listener;
	}
	
    /**
     * Returns null when deviceId is null or empty or either other id is null, while empty
     * advertising or application ids are accepted. Example: ("d1", "a2", "app") gives
     * {"device_id": "d1","advertising_id": "a2","application_id": "app"}.
     */
    final String buildJsonBody(String deviceId, String advertisingId, String applicationId) {
    	String body = null;
    	if ((deviceId != null) && (!deviceId.isEmpty())
    			&& (advertisingId != null)
    			&& (applicationId != null)) {
    		body = "{"
    			+ "\"device_id\": " + "\"" + deviceId + "\","
    			+ "\"advertising_id\": " + "\"" + advertisingId + "\","
    			+ "\"application_id\": " + "\"" + applicationId + "\""
    			+ "}";
    	}
    	return body;
    }
    
    /**
     * Returns true only when the server answers exactly 200. Any other status, a caught I/O error,
     * a null body or a failed User-Agent gives false. This is a blocking network call, so it is
     * run from the report thread.
     */
    final boolean postAdId(String body) {
        boolean isSuccess = false;
        
        HttpsURLConnection conn = null;
        OutputStream os = null;

    	if (body != null) {
            try {
                // The setting "adid.url" points a run at a local stand-in of the service.
                URL url = new URL(System.getProperty("adid.url", "https://adid.example/adid"));
                conn = (HttpsURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Content-Type", "application/json");
                // The encrypted id is built before anything is sent. If it is null, no body is
                // written and the method returns false.
                String userAgent = createEncryptedId();
                if (userAgent != null) {
                	conn.setRequestProperty("User-Agent", userAgent);
                	conn.setConnectTimeout(5000);
                	conn.setReadTimeout(5000);

                	// The fixed streaming length must be the byte count, not the character count,
                	// so it comes from the encoded bytes. Under UTF-8, one two-byte character
                	// makes the length one more than the string length.
                	byte[] postDataBytes = body.getBytes(Charset.defaultCharset());                    
                	conn.setDoOutput(true);
                	conn.setFixedLengthStreamingMode(postDataBytes.length);
                	os = conn.getOutputStream();
                    os.write(postDataBytes);
                    os.flush();
                    conn.connect();

                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                    	isSuccess = true;
                    }
                } else {
                	isSuccess = false;
                }
            } catch (MalformedURLException ex) {
            	Log2.debug(LOG_TAG, "MalformedURLException on sending ad-id: " + ex.getMessage());
            } catch (IOException ex) {
            	Log2.debug(LOG_TAG, "IOException on sending ad-id: " + ex.getMessage());
            } finally {
            	// This runs after success and after either caught error, releasing whichever of
            	// the connection and stream were opened.
            	if (conn != null) {
            		conn.disconnect();
            	}
            	if (os != null) {
            		try {
						os.close();
					} catch (IOException e) {
		            	Log2.debug(LOG_TAG, "IOException on closing outputStream for sending ad-id: " + e.getMessage());
					}
            	}
            }
    	}
    	return isSuccess;
    }
    
    final void startReport() {
    	// Each call starts a new thread, so the TV commands and network I/O never run on the
    	// caller's thread.
    	new Thread(reportRunnable).start();
    }
    
    /**
     * Prefixes a fresh UUID with "TVRemote2 ", encrypts it with AES/CBC/PKCS5Padding, and
     * Base64-encodes the result without line breaks. Worked size: 10 + 36 = 46 plaintext bytes pad
     * to 48 cipher bytes, which encode to 64 characters. Any caught crypto error is logged and
     * yields null.
     */
    private String createEncryptedId() {
    	String encryptedId = null;
    	String decryptedId = UUID.randomUUID().toString();
    	if (decryptedId != null) {
			try {
	    		NrcCommand nrcCommand = new NrcCommand();
	    		// 22: fetch the ad-id key
	    		nrcCommand.setCommandType(22);
	    		// Each result is read from the same NrcCommand right after its synchronous call,
	    		// so the key is taken before the command type is changed for the IV.
	    		service.sendSyncCommand(nrcCommand);
	    		byte[] keyBytes = nrcCommand.getAdIdKey();
	    		// 23: fetch the ad-id IV
	    		nrcCommand.setCommandType(23);
	    		service.sendSyncCommand(nrcCommand);
	    		byte[] ivBytes = nrcCommand.getAdIdIv();
				decryptedId = "TVRemote2" + " " + decryptedId;

				byte[] decryptedBytes = decryptedId.getBytes(Charset.defaultCharset());
				// A null key makes SecretKeySpec throw IllegalArgumentException, which is caught
				// below. A key that is not 16, 24 or 32 bytes fails at cipher.init with
				// InvalidKeyException.
				SecretKey key = new SecretKeySpec(keyBytes, "AES");
				IvParameterSpec iv = new IvParameterSpec(ivBytes);
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, key, iv);
				encryptedId = Base64.encodeToString(cipher.doFinal(decryptedBytes), Base64.NO_WRAP);
			} catch (NoSuchAlgorithmException ex) {
            	Log2.debug(LOG_TAG, "NoSuchAlgorithmException on getting instance of Cipher: " + ex.getMessage());
			} catch (NoSuchPaddingException ex) {
            	Log2.debug(LOG_TAG, "NoSuchPaddingException on getting instance of Cipher: " + ex.getMessage());
			} catch (InvalidKeyException ex) {
            	Log2.debug(LOG_TAG, "InvalidKeyException on initializing instance of Cipher: " + ex.getMessage());
			} catch (IllegalBlockSizeException ex) {
            	Log2.debug(LOG_TAG, "IllegalBlockSizeException on calling doFinal method: " + ex.getMessage());
			} catch (BadPaddingException ex) {
            	Log2.debug(LOG_TAG, "BadPaddingException on calling doFinal method: " + ex.getMessage());
			} catch (InvalidAlgorithmParameterException ex) {
            	Log2.debug(LOG_TAG, "InvalidAlgorithmParameterException on calling doFinal method: " + ex.getMessage());
			} catch (IllegalArgumentException ex) {
            	Log2.debug(LOG_TAG, "IllegalArgumentException: no ad-id key or IV from the TV: " + ex.getMessage());
			}
    	}
    	return encryptedId;
    }
    
	/**
	 * If no RUNNING state arrives within 30 seconds, AdIdStopRunnable removes the listener, so no
	 * report is sent and the callback is never called.
	 */
	public void start() {
		if (service.getState() == ServiceState.RUNNING) {
			startReport();
		} else {
			service.addListener(serviceListener);
			handler.postDelayed(stopRunnable, 30000L);
		}
	}

	/**
	 * This only unregisters the service listener; it neither cancels the pending timeout nor stops
	 * a report thread that has already started.
	 */
	public void stop() {
		service.removeListener(serviceListener);
	}
	
}
