/*
 * Uploads a list of selected local contents to a remote device one item at a time on a background
 * thread, and reports progress, success or failure to optional listeners. For each item,
 * doInBackground first sends a synchronous append command through ServiceController, whose
 * response supplies an import URI. uploadFile then streams the file to that URI by HTTP POST. The
 * loop stops at the first failure. The in-flight request is kept in a field so that cancel or
 * abortRequest can abort it from another thread. cancel also sets a flag that stops the loop and
 * silences the failure callback.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.os.AsyncTask;

import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.data.AppendCommand;
import com.zennolor.pavc.viera.service.data.AppendUploadData;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.service.data.DmsContentsData;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FileUploadTask extends AsyncTask<Void, String, Boolean> {

    private UploadProgressListener progressListener = null;
    private UploadCompleteListener completeListener = null;

    private ArrayList contents;

    private UploadFailListener failListener = null;
    /**
     * Set only by cancel(); doInBackground checks it before each upload, and onUploadFinished uses
     * it to stay silent on failure.
     */
    private boolean cancelRequested = false;
    /**
     * Latest POST built by uploadFile, kept so cancel() and abortRequest() can abort it from
     * another thread.
     */
    private HttpPost request;

    public FileUploadTask(ArrayList contentList) {
        this.contents = contentList;
    }

    /**
     * Returns the HTTP status code, or -1 when the file can't be opened or execute throws.
     */
    private int uploadFile(String uriString, String path) {
        int result = -1;
        HttpClient httpClient = new DefaultHttpClient();
        request = new HttpPost(uriString);
        final HttpParams httpParameters = httpClient.getParams();
        int timeoutConnection = 10000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        int timeoutSocket = 10000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            // streaming uses less memory
            InputStreamEntity reqEntity = new InputStreamEntity(inputStream, -1);
            request.setEntity(reqEntity);
            // Lets the server answer 100 Continue, or refuse, before the body is streamed.
            request.addHeader("EXPECT", "100-Continue");
            final HttpResponse response = httpClient.execute(request);
            result = response.getStatusLine().getStatusCode();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        httpClient.getConnectionManager().shutdown();
        return result;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A null list returns false; an empty list skips the loop and returns true.
        if (contents != null) {
            int contentsCount = contents.size();
            boolean isSucceeded = true;
            for (int i = 0; i < contentsCount; i++) {
                ContentsData content = (ContentsData)contents.get(i);
                // Local items that are not DmsContentsData are passed over without an upload and
                // do not change the result.
                if (content.getStoredContentDevice() == ContentsData.StoredContentDevice.LOCAL) {
                    // ローカル以外のコンテンツが含まれる場合は失敗とする
                    if (content instanceof DmsContentsData) {
                        DmsContentsData dmsContent = (DmsContentsData)content;
                        AppendCommand command = new AppendCommand();
                        command.setCommandType(1);
                        command.setPath(dmsContent.getPath());
                        // The synchronous append command must succeed first, because its response
                        // carries the import URI the file is posted to.
                        if (ServiceController.getInstance().sendSyncCommand(command)) {
                            System.gc();
                            AppendUploadData data = command.getAppendUploadData();
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            System.gc();
                            // Missing upload data or a cancel ends the loop as a failure.
                            if (data != null && !isCancelled() && !cancelRequested) {
                                // For the second of three items the counter reads "2 / 3".
                                publishProgress(new String[] {
                                        (i + 1) + " / " + contentsCount, data.getUploadPath()
                                });
                                int responseCode = uploadFile(data.getRes().getImportUri(),
                                        dmsContent.getPath());
                                // Only 201 Created counts as success; any other code, or -1, stops
                                // the loop and leaves later items unsent.
                                if (responseCode != HttpStatus.SC_CREATED) {
                                    isSucceeded = false;
                                    break;
                                } else {
                                    dmsContent.setCheckSelect(false);
                                }
                            } else {
                                isSucceeded = false;
                                break;
                            }
                        } else {
                            isSucceeded = false;
                            break;
                        }
                    }
                } else {
                    isSucceeded = false;
                    break;
                }

            }// for
            return isSucceeded;
        }// if
        else {
            return false;
        }
    }// doInBackground

    /**
     * Does not call AsyncTask.cancel(boolean), so onPostExecute still runs, but the flag stops the
     * loop and suppresses the failure callback.
     */
    void cancel() {
        cancelRequested = true;
        if (request != null && !request.isAborted()) {
            request.abort();
        }
    }

    public void setCompleteListener(UploadCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setFailListener(UploadFailListener failListener) {
        this.failListener = failListener;

    }

    public void setProgressListener(UploadProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * AsyncTask skips this method when the task was cancelled through cancel(boolean), so in that
     * case no listener is told of the outcome.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        onUploadFinished(result);
    }

    protected void onUploadFinished(Boolean isSucceeded) {
        if (isSucceeded) {
            if (completeListener != null) {
                completeListener.onUploadComplete();
            }
        } else {
            if (failListener != null && !cancelRequested) {
                failListener.onUploadFailed();
            }// if
        }// else
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        onUploadProgress(values);
    }

    /**
     * With at most one item, values[0] is blanked in place, so the listener gets an empty counter.
     */
    protected void onUploadProgress(String... values) {
        if (progressListener != null) {
            // コンテンツが1つの場合、"1/1"と表示されるのは変なので、ダイアログのメッセージテキストを無しにする。
            if (contents.size() <= 1) {
                values[0] = "";
            }
            progressListener.onProgress(values[0], values[1]);
        }
    }

    /**
     * Aborts the request like cancel() but leaves the flag unset, so the resulting failure is
     * still reported.
     */
    void abortRequest() {
        if (request != null && !request.isAborted()) {
            request.abort();
        }
    }
}
