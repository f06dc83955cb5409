/*
 * Background task that posts user, password and client id as a UTF-8 form to a URL and reads the
 * error, token and pass fields from the JSON reply. doInBackground runs the request off the main
 * thread through executeRequest and requestP2pToken, and onPostExecute hands the Boolean outcome
 * to deliverResult, which picks one P2pCallback method. The parsed fields are written on the
 * background thread and read only after it finishes. Success needs both HTTP 200 and an error
 * field equal to "0"; other outcomes become an error or a cancellation.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.zennolor.pavc.viera.log.Log2;

public class P2pTokenTask extends AsyncTask<String, Void, Boolean> {

    private static final String logTag = P2pTokenTask.class.getSimpleName();
    private P2pCallback listener = null;
    private String responseBody = null;
    private HttpPost postRequest = null;
    private boolean cancelled = false;
    private String url = null;
    private String username = null;
    private String password = null;
    private String clientId = null;
    private String userAgentSuffix = null;

    /**
     * Filled from the JSON reply in requestP2pToken and read in deliverResult; each stays null
     * when the reply lacks its key.
     */
    String errorMessage = null;
    String fallbackError = null;
    String passCode = null;
    String token = null;

    private List formParams = null;

    public P2pTokenTask(String url,
                        String username,
                        String password,
                        String clientId,
                        String userAgentSuffix,
                        P2pCallback listener) {
        this.url = url;
        this.username = username;
        this.password = password;
        this.clientId = clientId;
        this.userAgentSuffix = userAgentSuffix;
        this.listener = listener;
    }


    /**
     * Returns the HTTP status, or -1 when url, username, password or clientId is null or when
     * building, sending or parsing throws. Only a 200 reply has its body parsed; other codes are
     * returned without touching the result fields.
     */
    private int requestP2pToken() {
        Log2.trace(logTag, "getP2pToken");

        if (url == null || username == null || password == null || clientId == null) {
            return -1;
        }

        int statusCode = -1;

        HttpClient httpClient = new DefaultHttpClient();
        postRequest = new HttpPost(url);

        HttpParams clientParams = httpClient.getParams();
        String userAgent = (String) (clientParams.getParameter("http.useragent"));
        // Appends the suffix to the client's default User-Agent rather than replacing it, which is
        // why getUserAgentSuffix starts its suffix with a space.
        userAgent += userAgentSuffix;
        clientParams.setParameter("http.useragent", userAgent);
        // タイムアウト設定
        HttpConnectionParams.setConnectionTimeout(clientParams, 30000);
        // Both the connect timeout and the socket read timeout are 30000 ms, that is 30 seconds
        // each.
        HttpConnectionParams.setSoTimeout(clientParams, 30000);

        // The form carries three fields, user, password and id, encoded as UTF-8 below.
        formParams = new ArrayList();
        formParams.add(new BasicNameValuePair("user", username));
        formParams.add(new BasicNameValuePair("password", password));
        formParams.add(new BasicNameValuePair("id", clientId));

        try {

            UrlEncodedFormEntity entity = null;
            entity = new UrlEncodedFormEntity(formParams, "UTF-8");
            postRequest.setEntity(entity);

            HttpResponse response;
            response = httpClient.execute(postRequest);

            // レスポンスコード取得
            statusCode = response.getStatusLine().getStatusCode();


            if (statusCode == 200) {
                HttpEntity entity2 = response.getEntity();
                this.responseBody = EntityUtils.toString(entity2, "UTF-8");

                // Keys other than error, token and pass are ignored. A body that is not a JSON
                // object throws, and the catch turns the status into -1 even though the server
                // answered 200.
                JSONObject jsonObj = new JSONObject(responseBody);
                Iterator iterator = jsonObj.keys();

                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (key.equals("error")) {
                        errorMessage = jsonObj.getString(key);
                    } else if (key.equals("token")) {
                        token = jsonObj.getString(key);
                    } else if (key.equals("pass")) {
                        passCode = jsonObj.getString(key);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            statusCode = -1;
        }

        // Runs on every path, including after an exception, because the catch block does not
        // return.
        httpClient.getConnectionManager().shutdown();
        return statusCode;
    }


    /**
     * Maps the status to a Boolean: only 200 (HttpStatus.SC_OK) gives true; -1 and every other
     * code give false.
     */
    protected Boolean executeRequest(String... params) {
        Log2.trace(logTag, "doInBackground");

        int statusCode = requestP2pToken();
        if (statusCode == HttpStatus.SC_OK) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Nothing is reported when listener is null. With true, error "0" means success, and token and
     * passCode go to onSuccess; otherwise fallbackError is used if non-empty, else a generic
     * connection message. With false, onCancelled runs if cancelled is set, otherwise the same
     * generic message. Example: the reply {"error":"0","token":"t","pass":"p"} gives
     * onSuccess("t","p"), while {"error":"1"} gives the generic message.
     */
    protected void deliverResult(Boolean result) {
        Log2.trace(logTag, "onPostExecute");
        super.onPostExecute(result);

        if (listener == null) return;

        if (result) {
            if (errorMessage != null && !errorMessage.isEmpty() && errorMessage.equals("0")) {
                listener.onSuccess(token, passCode);
            } else if (fallbackError != null && !fallbackError.isEmpty()) {
                listener.onError(fallbackError);
            } else {
                listener.onError("Unable to connect to the server.");
            }
        } else {
            if (cancelled) {
                listener.onCancelled();
            } else {
                listener.onError("Unable to connect to the server.");
            }
        }
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return executeRequest(strings);
    }

    /**
     * Only logs. When the task is cancelled, AsyncTask calls this instead of onPostExecute, so
     * deliverResult and the listener are not reached on this path.
     */
    @Override
    protected void onCancelled() {
        Log2.trace(logTag, "onCancelled");
    }

    @Override
    protected void onPostExecute(Boolean b) {
        deliverResult(b);
    }
}
