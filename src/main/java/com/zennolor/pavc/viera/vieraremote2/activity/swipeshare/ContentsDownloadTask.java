/*
 * Downloads the TV-stored items in a contents list into the public Downloads directory on a
 * background thread, one file at a time. doInBackground runs downloadContents, which builds a
 * unique file name for each item, publishes an "n / total" count with that path, and streams the
 * content URI into the file through downloadFile. Progress reaches showProgress and the result
 * reaches notifyResult through the AsyncTask callbacks on the UI thread. requestCancel and abort
 * set flags that the copy loop checks between chunks.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.os.AsyncTask;
import android.os.Environment;

import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.service.data.ContentsData.StoredContentDevice;
import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ContentsDownloadTask extends AsyncTask<Void, String, Boolean> {

	private static final String TAG = ContentsDownloadTask.class.getSimpleName();

	/**
	 * Raw list whose items are cast to ContentsData; only DmpContentsData items are downloaded,
	 * and other types stored on the TV are passed over.
	 */
	private ArrayList contents;

	/**
	 * Target file for the item being downloaded; downloadContents sets it before each downloadFile
	 * call, which writes to it.
	 */
	private String downloadPath;

	private DownloadProgressListener progressListener = null;

	private DownloadCompleteListener completeListener = null;

	private DownloadFailListener failListener = null;

	/**
	 * Set by requestCancel: stops copying, counts the item as failed and keeps the fail listener
	 * silent.
	 */
	private boolean cancelled = false;

	/**
	 * Set by abort: stops copying and makes downloadFile return false, but the fail listener is
	 * still told.
	 */
	private boolean aborted = false;

	public ContentsDownloadTask(ArrayList contents) {
		this.contents = contents;
	}

	/**
	 * Returns false for a null URI, a malformed URL, any I/O error or an abort. A break caused by
	 * requestCancel still returns true, so the caller checks cancelled itself.
	 */
	private boolean downloadFile(String contentUri, boolean background) {

		if (contentUri == null) {
			return false;
		}

		boolean success = false;
		InputStream is = null;
		OutputStream os = null;

		try {
			URL url = new URL(contentUri);
			URLConnection urlConnection = url.openConnection();
			if (background) {
				// DLNA header that asks the server for background transfer mode.
				urlConnection.addRequestProperty("transferMode.dlna.org", "Background");
			}
			// A blocking read that waits longer than 30 seconds throws an IOException, which fails
			// the download.
			urlConnection.setReadTimeout(30000);
			is = urlConnection.getInputStream();
			os = new FileOutputStream(downloadPath);

			byte[] data = new byte[1024];
			int len = 0;
			while ((len = is.read(data)) > 0) {
				if (isCancelled() || cancelled || aborted) {
					break;
				}
				os.write(data, 0, len);
			}

			os.flush();

			if (!aborted) {
				success = true;
			}
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}

		return success;
	}

	protected Boolean downloadContents(Void... params) {

		if (contents == null) {
			return false;
		}

		File downDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		if (!downDir.exists()) {
			downDir.mkdir();
		}

		boolean success = true;

		int size = contents.size();
		for (int index = 0; index < size; index++) {

			ContentsData content = (ContentsData) contents.get(index);
			// Any item not stored on the TV ends the batch as a failure; files already downloaded
			// are kept.
			if (content.getStoredContentDevice() != StoredContentDevice.TV) {
				success = false;
				break;
			}

			if (content instanceof DmpContentsData) {
				DmpContentsData dcontent = (DmpContentsData) content;

				// Only the first resource entry is used, for both the URI and the MIME type.
				String contentUri = dcontent.getOneResData(0).getContentUri();
				boolean background = dcontent.isDownloadBackground();

				downloadPath = MediaUtils.buildUniqueFileName(downDir.getPath(), dcontent.getTitle(),
						dcontent.getOneResData(0).getMimeType());
				// No unique name could be built, so the count is published with an empty path and
				// the batch stops.
				if (downloadPath == null) {
					publishProgress(((index + 1) + " / " + size), "");
					return false;
				}

				dcontent.setDownloadPath(downloadPath);

				publishProgress(((index + 1) + " / " + size), downloadPath);

				// On success the item is deselected; on failure or cancel the partial file is
				// deleted and the remaining items are skipped.
				if (downloadFile(contentUri, background) && !cancelled) {
					dcontent.setCheckSelect(false);
				} else {
					File file = new File(downloadPath);
					if (file.exists()) {
						file.delete();
					}
					success = false;
					break;
				}
			}
		}
		System.gc();
		return success;
	}

	void requestCancel() {
		cancelled = true;
	}

	public void setCompleteListener(DownloadCompleteListener listener) {
		completeListener = listener;
	}

	public void setFailListener(DownloadFailListener listener) {
		failListener = listener;
	}

	public void setProgressListener(DownloadProgressListener listener) {
		progressListener = listener;
	}

	protected void notifyResult(Boolean success) {
		if (success) {
			if (completeListener != null) {
				completeListener.onComplete();
			}
		} else {
			if (failListener != null && !cancelled) {
				failListener.onFail();
			}
		}
	}

	protected void showProgress(String... values) {
		super.onProgressUpdate(values);
		if (progressListener != null) {

			// A single item gets a blank count, so only the path is shown; with three items, index
			// 0 shows "1 / 3".
			if (contents.size() <= 1) {
				values[0] = "";
			}

			progressListener.onProgress2(values[0], values[1]);
		}
	}

	void abort() {
		aborted = true;
	}

	// ------------------------------
	// AsyncTask overrides
	// ------------------------------

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return downloadContents(params);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		showProgress(values);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		notifyResult(success);
	}

}
