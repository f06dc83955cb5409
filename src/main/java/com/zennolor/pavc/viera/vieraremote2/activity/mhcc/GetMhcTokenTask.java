/*
 * Sends a login form (user, password and, when present, device_id) as a UTF-8 POST to the server
 * URL on the AsyncTask background thread, and reads the JSON reply's error, token and errorMessage
 * fields into this task. The constructor stores every input, and execute() ignores its arguments
 * and runs requestMhcToken. The HTTP status that method returns becomes the Boolean given to
 * onPostExecute. onPostExecute runs on the UI thread and picks one MhccCallback method from that
 * Boolean, the parsed fields and the cancelled flag. cancelRequest may be called while the request
 * runs to abort the POST that requestMhcToken stored in httpPost.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import android.content.Context;
import android.os.AsyncTask;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.AllClientPNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class GetMhcTokenTask extends AsyncTask<String, Integer, Boolean> {

    private static final String LOG_TAG = GetMhcTokenTask.class.getSimpleName();

    private String responseBody = null;
    
    private String serverUrl = null;
    
    private String userName = null;
    
    private String password = null;

    private String deviceId = null; 

    private String userAgentSuffix = null;

    /**
     * Set only by cancelRequest; onPostExecute reads it only when the status was not 200, to
     * report onDone instead of a warning.
     */
    private boolean cancelled;
    
    /**
     * Kept as a field so cancelRequest can abort the request in flight; it stays null until
     * requestMhcToken builds it.
     */
    private HttpPost httpPost;

    private MhccCallback listener;
    
    private Context context;
    
    /**
     * These three are filled only when the status is 200 and stay null for keys the reply lacks;
     * onPostExecute decides the outcome from them.
     */
    String errorCode = null;
    
    String errorMessage = null;
    
    String token = null;
    
    private List<NameValuePair> postParams = null;

    public GetMhcTokenTask(Context context, final String serverUrl, final String userName,
                            final String password, final String deviceId, final String userAgentSuffix, MhccCallback listener) {
        this.context = context;
        this.serverUrl = serverUrl;
        this.userName = userName;
        this.password = password;
        this.deviceId = deviceId;
        this.userAgentSuffix = userAgentSuffix;
        this.listener = listener;
    }
    
    /**
     * Returns the HTTP status, or -1 when the URL, user or password is null or when sending or
     * parsing throws; a 200 reply whose body is not valid JSON therefore also ends as -1.
     */
    private int requestMhcToken() {

        Log2.trace(LOG_TAG, "getMhcToken");
        int status = -1;
        if (serverUrl == null || userName == null || password == null) {
            return status;
        }
        HttpClient client = new DefaultHttpClient();
        httpPost = new HttpPost(serverUrl);

        HttpParams params = client.getParams();
        String userAgent = (String)params.getParameter(AllClientPNames.USER_AGENT);
        // Keeps the client's default user agent and appends the caller's suffix to it.
        params.setParameter(AllClientPNames.USER_AGENT, userAgent + userAgentSuffix);
        // Connect and read timeouts are both 30000 ms, so a stalled server makes execute fail and
        // the method return -1 unless cancelRequest aborts sooner.
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);

        postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("user", userName));
        postParams.add(new BasicNameValuePair("password", password));
        if (deviceId != null) {
            postParams.add(new BasicNameValuePair("device_id", deviceId));
            Log2.trace("DeviceID=", deviceId);
        }

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
            HttpResponse result = client.execute(httpPost);
            status = result.getStatusLine().getStatusCode();
            if (status == 200) {
                responseBody = EntityUtils.toString(result.getEntity(), "UTF-8");
                JSONObject resultMap = new JSONObject(responseBody);
                // Only the keys error, token and errorMessage are read; all other keys are
                // skipped.
                for (Iterator<String> i = resultMap.keys(); i.hasNext();) {
                    String key = i.next();
                    if (key.equals("error")) {
                        errorCode = resultMap.getString(key);
                    } else if (key.equals("token")) {
                        token = resultMap.getString(key);
                        // The token is URL-encoded so the caller can append it to a query string
                        // unchanged; for example '+' becomes %2B and '/' becomes %2F.
                        token = URLEncoder.encode(token, "UTF-8");
                    } else if (key.equals("errorMessage")) {
                        errorMessage = resultMap.getString(key);
                    }

                }
            }
        } catch(Exception e) {
            status = -1;
            e.printStackTrace();
        }
        // Reached after both a normal return and the catch, because the catch does not return, so
        // the client's connections are released in every case past the null check.
        client.getConnectionManager().shutdown();
        return status;
    }

    @Override
    protected Boolean doInBackground(String... serverUrl) {
        Log2.trace(LOG_TAG, "doInBackground");
        // Only status 200 counts as true here; whether the login itself succeeded is decided later
        // from the parsed JSON fields.
        return (requestMhcToken() == 200);
    }

    @Override
    protected void onCancelled() {
        Log2.trace(LOG_TAG, "onCancelled");
    }

    /**
     * Does not call AsyncTask.cancel, so onPostExecute still runs; abort makes the pending execute
     * throw, requestMhcToken returns -1, and onPostExecute sees false with cancelled set and calls
     * onDone.
     */
    public void cancelRequest() {
        Log2.trace(LOG_TAG, "cancelGetMhcToken");
        cancelled = true;
        if (httpPost != null && !httpPost.isAborted()) {
            try {
                httpPost.abort();
            } catch (Exception e) {
                // Do nothing.
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        Log2.trace(LOG_TAG, "onPostExecute");
        super.onPostExecute(result);
        
        // Outcomes: true with error "0" passes the token to onError; true with any other error
        // shows errorMessage, or the generic login error text when it is empty; false after
        // cancelRequest calls onDone; any other false shows the generic text.
        if (listener != null) {
            if (result) {
                if (errorCode != null && !errorCode.isEmpty() && errorCode.equals("0")) {
                    listener.onError(token);
                } else if (errorMessage != null && !errorMessage.isEmpty()) {
                    listener.onWarning(errorMessage);
                } else {
                    listener.onWarning(context.getResources().getString(R.string.mhcc_login_error));
                }
            } else if (cancelled) {
                listener.onDone();
            } else {
                listener.onWarning(context.getResources().getString(R.string.mhcc_login_error));
            }
        }
    }

}
