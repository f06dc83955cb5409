package com.zennolor.pavc.viera.vieraremote2;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.MhccUtils;

import java.io.File;

/**
 * Singleton state flow: init() moves NOT_INITIALIZED to STOP, startServer() moves STOP to RUNNING,
 * and stopServer() moves RUNNING back to STOP. Nothing returns the state to NOT_INITIALIZED.
 */
public class HttpdManager {
	private static final String TAG = HttpdManager.class.getSimpleName();

	// Singleton.
	private static HttpdManager sInstance = new HttpdManager();
	// Loads the native httpd library.
	static {
		// Runs on class load. If the library fails to load, the first use of this class throws.
		System.loadLibrary("tvrhttpd");
	}

	// native method
	private static native boolean native_start_httpd(String doc_root, int port);

	private static native void native_stop_httpd();

	private static native int native_get_emptytcpport(int startport);

	// Current state of the httpd.
	private ServiceState mHttpdStatus = ServiceState.NOT_INITIALIZED;
	// Context passed to init().
	private Context mContext = null;
	// Directory holding the data served by the httpd.
	private String mRootDir = null;
	// Port of the httpd.
	private int mListeningPort = -1;

	// Constructor
	private HttpdManager() {
	}

	/**
	 * Returns the root url of the httpd.
	 * 
	 * @return String root_url
	 */
	public String getHttpdRootUrl() {
		StringBuilder url = new StringBuilder("http://127.0.0.1:");
		url.append(getListeningPort()).append("/");
		return new String(url);
	}

	/**
	 * Returns the directory holding the served data.
	 * 
	 * @return String root_dir, or null if not initialized
	 */
	public String getRootDir() {
		Log2.trace(TAG, "getRootDir " + mRootDir);
		// The root directory is returned in both the STOP and RUNNING states.
		if (mHttpdStatus == ServiceState.NOT_INITIALIZED) {
			Log2.debug(TAG, "Error!! Httpd is not started.");
			return null;
		} else {
			return mRootDir;
		}
	}

	/**
	 * Writes the image with the given id as a jpeg under the root directory.
	 */
	private void createContent(String path, long file_id) {

		Bitmap bitmap = null;
		ContentResolver resolver = mContext.getContentResolver();

		// An id of -1 means getContentId could not parse the path, so nothing is written.
		if (resolver == null || file_id < 0) {
			return;
		}

		Uri uri = ContentUris.withAppendedId(
		        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file_id);
		try {
			bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);

			// operation failed.
			if (bitmap == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		File dir = new File(MhccUtils.getMhccRootDir() + "photo");
		try {
			if (!dir.exists()) {
				// create sub dir for contents
				dir.mkdir();
			}
		} catch (SecurityException s) {
			s.printStackTrace();
		}

		// The root directory and path are joined by plain concatenation, so a leading slash is
		// removed: "/photo/12.jpg" becomes "photo/12.jpg".
		if (path.startsWith("/")) {
			path = path.substring(1);
		}

		// copy bitmap
		MhccUtils.saveBitmapAsJpeg(bitmap, getRootDir() + path);

		// Recycled only after the jpeg has been saved.
		bitmap.recycle();
	}

	/**
	 * Creates the content for the given path.
	 * 
	 * @param path
	 *            path of the content
	 */
	private void createPublishContent(String path) {
		long file_id = getContentId(path);
		createContent(path, file_id);
	}
	
	/**
	 * Creates the content for the given path.
	 * 
	 * @param path
	 *            path of the content
	 */
	public static void create_publish_content(String path) {
		Log2.trace(TAG, "create_publish_content path = " + path);
		HttpdManager.getInstance().createPublishContent(path);
	}

	/**
	 * Deletes a file or a directory with everything in it.
	 * 
	 * @param file
	 */
	private static void deleteFilesRecursive(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			}

			// Children are deleted first because File.delete() fails on a non-empty directory.
			if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFilesRecursive(files[i]);
				}
				file.delete();
			}
		}

	}

	/**
	 * Extracts the content id from a path ending in "photo/ID.jpg".
	 * 
	 * @param path
	 *            path of the content
	 * @return id of the content, or -1.
	 */
	private long getContentId(String path) {
		long ret_id = -1;
		String[] path_array;

		path_array = path.split("/");
		int len = path_array.length;

		// At least two segments are needed: "x/photo/12.jpg" gives 12, while "12.jpg" gives -1.
		if (len >= 2) {
			if ((path_array[len - 1].endsWith(".jpg"))
			        && "photo".equals(path_array[len - 2])) {
				// the id is the part of the file name before the first "."
				String name_array[] = path_array[len - 1].split("\\.", 2);
				try {
					ret_id = Long.valueOf(name_array[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Log2.trace(TAG, "getContentId content id = " + ret_id);
		return ret_id;
	}

	/**
	 * Returns the singleton instance.
	 * 
	 * @return HttpdManager
	 */
	public static HttpdManager getInstance() {
		return sInstance;
	}

	/**
	 * Initializes the manager and cleans up the root directory.
	 * 
	 * @param app
	 *            Context
	 * @param root
	 *            directory holding the served data
	 * @return true on success
	 */
	public boolean init(Context app, String root) {
		Log2.trace(TAG, "init");

		// Initialization succeeds only once. A second call returns false even after stopServer().
		if (mHttpdStatus != ServiceState.NOT_INITIALIZED) {
			// FAIL
			Log2.debug(TAG, "Error!! already Initialized.");
			return false;
		} else {
			mContext = app;
			mRootDir = root;

			// Remove the root directory and create it again empty.
			File dir = new File(mRootDir);
			// Everything already under the root directory is erased.
			deleteFilesRecursive(dir);
			dir.mkdir();

			mHttpdStatus = ServiceState.STOP;
			return true;
		}
	}

	/**
	 * Starts the httpd.
	 * 
	 * @return boolean, true on success
	 */
	public boolean startServer() {

		Log2.trace(TAG, "startServer");

		if (mHttpdStatus != ServiceState.STOP) {
			Log2.debug(TAG, "Error!! Httpd is already running or not initialized.");
			return false;
		}

		if (mContext == null || mRootDir == null) {
			Log2.debug(TAG, "Error!! mContext or mRootDir is null.");
			return false;
		}

		// get empty tcp port
		mListeningPort = native_get_emptytcpport(57000);

		boolean ret = native_start_httpd(mRootDir, mListeningPort);
		if (ret == true) {
			mHttpdStatus = ServiceState.RUNNING;
			Log2.trace(TAG, "start httpdServer successfully port = " + mListeningPort); 
			return true;
		}
		Log2.debug(TAG, "start httpdServer failed port = " + mListeningPort);
		return false;
	}

	/**
	 * stopServer
	 */
	public void stopServer() {

		Log2.trace(TAG, "stopServer");
		if (mHttpdStatus != ServiceState.RUNNING) {
			Log2.debug(TAG, "Error!! Httpd is not started.");
			return;
		}

		// The port is cleared before the native stop, so getListeningPort() already gives -1.
		mListeningPort = -1;
		native_stop_httpd();
		mHttpdStatus = ServiceState.STOP;
	}

	/**
	 * Returns the port of the httpd, or -1 if it is not running.
	 * 
	 * @return port of the httpd.
	 */
	public int getListeningPort() {

		Log2.trace(TAG, "getListeningPort " + mListeningPort);
		// Gives -1 in every state other than RUNNING.
		if (mHttpdStatus != ServiceState.RUNNING) {
			Log2.debug(TAG, "Error!! Httpd is not started.");
		} else {
			return mListeningPort;
		}

		return -1;
	}
}
