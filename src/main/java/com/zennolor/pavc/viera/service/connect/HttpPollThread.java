package com.zennolor.pavc.viera.service.connect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.zennolor.pavc.viera.service.CallbackManager;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.SubscriptionManager;

/**
 * Long-poll loop that repeatedly GETs url and forwards each non-empty body, with its status code,
 * to CallbackManager and SubscriptionManager.
 */
class HttpPollThread extends Thread {

	final PollingManager owner;
	private boolean running = false;
	private CallbackManager recorder = CallbackManager.getInstance();
	private String url;
	/**
	 * Retry delay in milliseconds. It is reset to 1000 after any response and doubled after each
	 * I/O failure: 1000, 2000, 4000, and so on.
	 */
	private int retryDelay = 1000;

	HttpPollThread(PollingManager owner) {
		
		this.owner = owner;
	}

	public void requestStop() {
		running = false;
	}

	public void startPolling(String url) {
		running = true;
		this.url = url;
		start();
	}

	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();

		boolean lastTryWasNull = false;
		
		while (running) {
			try {
				// Prepare a request object
				HttpGet httpget = new HttpGet(url);
				httpget.setHeader("Accept-Language", Locale.getDefault().getLanguage());
				httpget.setHeader("User-Agent", "Acme Android VR-CP UPnP/2.0");
				HttpParams httpParameters = client.getParams();
				
				// Set the timeout in milliseconds until a connection is established.
				int timeoutConnection = 65000;
				// A pending request can delay noticing requestStop by up to these timeouts unless
				// a response arrives first.
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				
				// Set the default socket timeout (SO_TIMEOUT) in milliseconds
				// which is the timeout for waiting for data.
				int timeoutSocket = 65000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				
				// Execute the request
				HttpResponse response;
				response = client.execute(httpget);
				retryDelay = 1000;
				
				// Get hold of the response entity
				HttpEntity entity = response.getEntity();
				InputStream instream = entity.getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(instream, "UTF-8");
				BufferedReader reader = new BufferedReader(inputStreamReader);
				StringBuilder strBuilder = new StringBuilder();
				String line = null;
				// readLine strips line breaks, so a multi-line body is joined into one string.
				while ((line = reader.readLine()) != null) {
					strBuilder.append(line);
				}

				String result = strBuilder.toString();
				instream.close();

				if (!running) {
					// stop was requested while the request was pending - ignore the result
					break;
				}
				
				if (!result.equals("")) {
					recorder.notifyMessage(response.getStatusLine().getStatusCode(), MessageType.UNKNOWN, DeviceType.UNKNOWN, 0, result);
					SubscriptionManager.getInstance().putMessage(response.getStatusLine().getStatusCode(), MessageType.UNKNOWN, DeviceType.UNKNOWN, 0, result);
				}
				else {
					// A non-empty body does not clear the flag, so the sequence empty, non-empty,
					// empty also removes the subscription.
					if (! lastTryWasNull)
					{
						lastTryWasNull = true;
					}
					else
					{
						// Second empty response: drop the "message" subscription data.
						lastTryWasNull = false;
						
						SubscriptionManager.getInstance().removeSubscribeData("message");
	
						lastTryWasNull = false;
					}
				}
			} catch (IOException e) {
				// After an I/O failure it waits before retrying. An interrupt ends the wait early,
				// and the loop then rechecks running.
				try
				{
					sleep(retryDelay);
					retryDelay *= 2;
				}
				catch (InterruptedException ie)
				{
				}
			}
		}
		
		// When HttpClient instance is no longer needed,
		// shut down the connection manager to ensure
		// immediate deallocation of all system resources
		client.getConnectionManager().shutdown();
	}

}
