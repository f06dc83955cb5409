package com.zennolor.pavc.viera.service.player;

import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.DlnaServiceCallbackInterface;
import com.zennolor.pavc.viera.service.DlnaServiceCallbackStub;
import com.zennolor.pavc.viera.service.DlnaService;
import com.zennolor.pavc.viera.service.DlnaServiceInterface;
import com.zennolor.pavc.viera.service.DlnaServiceStub2;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.P2PCallbackData;
import com.zennolor.pavc.viera.service.connect.ConnectionState;
import com.zennolor.pavc.viera.service.connect.ConnectionStateManager;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.service.data.DmsCommand;
import com.zennolor.pavc.viera.service.data.DmsContentsData;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ImageLoadType;
import com.zennolor.pavc.viera.vieraremote2.common.ImageResizeRequest;
import com.zennolor.pavc.viera.vieraremote2.common.ImageTaskListener;
import com.zennolor.pavc.viera.vieraremote2.common.ImageTaskQueue;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 
 * The Class AbstractPlayer.
 */
public abstract class AbstractPlayer implements Player {

	/** The log tag. */
	static final String TAG = AbstractPlayer.class.getSimpleName();
	/** The Singleton instance. */
	protected static Player instance = null;
	/** The initialized. */
	private boolean initialized = false;
	/** The finishing. */
	private boolean finishing = false;
	/** The listener. */
	private PlayerListener3 listener = null;
	/** The player. */
	IPlayerServiceClientPlayerCmd player = null;
	/** The player state. */
	private PlayState state = PlayState.STOP;
	/** The context. */
	private Context context = null;

	private String writeThumbnailFile(final Bitmap bitmap, final String fileName) {
		String ret = null;
		String filePath;
		try {
			{
				File fileDir = getContext().getFilesDir();
				// If internal storage can't be written, the external pictures directory is used
				// when mounted. Otherwise null is returned and no file is written.
				if (!fileDir.canWrite()) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						fileDir = getContext().getExternalFilesDir(
								Environment.DIRECTORY_PICTURES);
						fileDir.mkdir();
					} else {
						return ret;
					}
				}

				// The name is fixed for each thumbnail kind, so each call overwrites the previous
				// file of that kind.
				filePath = "/" + fileName + ".jpg";
				final FileOutputStream fos = new FileOutputStream(new File(
						fileDir.getPath() + filePath));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
				ret = fileDir.getPath() + filePath;
			}

		} catch (final IOException e) {
			Log2.error(TAG, e.getMessage());
		}

		// Null means no file was written, either because storage is unavailable or because writing
		// failed.
		return ret;
	}

	private String getThumbnailPath(final int type) {
		String path = null;
		// Only DmsContentsData has thumbnail ids, so other content returns null.
		if ((getContent() == null)
				|| !(getContent() instanceof DmsContentsData)) {
			Log2.error(TAG, "getContentsThumbnailImagePath: ");
			return path;
		}

		final DmsContentsData content = (DmsContentsData) getContent();
		Bitmap bmpThumb = null;
		String fileName = "";
		// Kinds other than MINI and MICRO keep an empty file name.
		switch (type) {
		case MediaStore.Images.Thumbnails.MINI_KIND:
			fileName = "JacketImage";
			break;

		case MediaStore.Images.Thumbnails.MICRO_KIND:
			fileName = "Thumbnail";
			break;
		}
		switch (content.getMediaType()) {
		case IMAGE:
			bmpThumb = MediaStore.Images.Thumbnails.getThumbnail(getContext()
					.getContentResolver(), content.getThumbnailId(), type, null);
			break;
		case VIDEO:
			bmpThumb = MediaStore.Video.Thumbnails.getThumbnail(getContext()
					.getContentResolver(), content.getThumbnailId(), type, null);
			break;
		case AUDIO:
			// Audio uses artwork embedded in the file instead of the media store thumbnail. The
			// result is null when the file has none.
			bmpThumb = getEmbeddedArtwork();
			break;
		default:
			break;
		}

		if (bmpThumb != null) {
			path = writeThumbnailFile(bmpThumb, fileName);
		}
		return path;
	}

	/*************************** DLNA ***************************************/
	/** The dlna service stub. */
	// ======================================================
	DlnaServiceInterface dlnaService = null;
	/** The dlna bound. */
	boolean dlnaBound = false;
	/** The dlna connection (service stub connection). */
	private ServiceConnection dlnaConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(final ComponentName name,
				final IBinder binder) {
			Log2.error(TAG, "mDlnaConnection.onServiceConnected: ");
			dlnaService = DlnaServiceStub2.asInterface(binder);
			if (dlnaService == null) {
				Log2.warn(TAG,
						"mDlnaConnection.onServiceConnected: service is null.");
			}
			// The bound flag is set before the callback is registered and before subclasses are
			// told, so commands sent from onDlnaBoundChanged reach the service.
			dlnaBound = true;
			try {
				dlnaService.registerCallback(dlnaCallback);
			} catch (final RemoteException e) {
				Log2
						.traceWithThrowable(TAG,
								"mDlnaConnection.onServiceConnected: RemoteException\n",
								e);
			}
			onDlnaBoundChanged(dlnaBound);
		}

		@Override
		public void onServiceDisconnected(final ComponentName name) {
			Log2.info(TAG, "mDlnaConnection.onServiceDisconnected: ");
			dlnaBound = false;
			try {
				dlnaService.unregisterCallback(dlnaCallback);
			} catch (final RemoteException e) {
				Log2
						.traceWithThrowable(TAG,
								"mDlnaConnection.onServiceDisconnected: RemoteException\n",
								e);
			}
			dlnaService = null;
			// The service is rebound after an unexpected disconnect, unless the player is
			// finishing.
			if (!isFinishing()) {
				doBindDlnaService();
			}
			onDlnaBoundChanged(dlnaBound);
		}
	};

	/**
	 * The service stub callback.
	 */
	// for Dlna Server
	DlnaServiceCallbackInterface dlnaCallback = new DlnaServiceCallbackStub() {
		@Override
		public boolean onSubscribe(final SubscribeData data) {
			return AbstractPlayer.this.onSubscribe(data);
		}

		@Override
		public boolean onP2pEvent(final boolean isIcon,
				final P2PCallbackData data) {
			// P2P is not treated at Player.
			return true;
		}

		@Override
		public boolean onNotifySearchEvent(final int service) {
			return true;
		}

		@Override
		public boolean onNotifyMessage(final int senderId,
				final int messageType, final int deviceType, final int param,
				final String info) {
			// The ints are taken as ordinals of MessageType and DeviceType. A value outside the
			// enum range throws ArrayIndexOutOfBoundsException.
			return AbstractPlayer.this.onNotifyMessage(senderId, MessageType
					.values()[messageType], DeviceType.values()[deviceType],
					param, info);
		}

		@Override
		public boolean onNotifyEvent(final DlnaCommand command,
				final List resultList) {

			if (command instanceof DmsCommand) {
				switch (((DmsCommand) command).getCommandType()) {
				default:
					break;
				}
			}
			return AbstractPlayer.this.onDlnaEvent(command, resultList);
		}

		@Override
		public boolean onError(final int type, final int errorCode) {
			Log2.error(TAG, "mDlnaServiceCallback.onError: type=" + type
					+ ", errorCode=" + errorCode);
			boolean ret;
			// Any DLNA error while unbound also starts a new bind.
			if (!isDlnaBound()) {
				doBindDlnaService();
			}
			switch (type) {
			// Types 3 and 28 are accepted here and are never passed to subclasses.
			case 3:
			case 28:
				ret = true;
				break;
			// Type 26 removes the cached server entry on the main handler, then falls through so
			// the subclass still decides the result.
			case 26:
				// Remove content information of server.
				getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						dmsRemoveContents();
					}
				});
				// falls through
			default:
				// subclasses determine the result.
				ret = AbstractPlayer.this.onErrorOccurred(type, errorCode);
				break;
			}
			return ret;
		}
	};

	/** The content. */
	// ======================================================
	private ContentsData content = null;
	/** The thumbnail size. */
	private Point thumbnailSize = null;
	/** The mode. */
	private int mode = 0;

	/**
	 * Gets the embedded artwork.
	 * 
	 * @return the embedded artwork
	 */
	private Bitmap getEmbeddedArtwork() {
		final MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		mmr.setDataSource(getContent().getPath());
		final byte[] data = mmr.getEmbeddedPicture();
		Bitmap b = null;
		if (data != null) {
			b = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		return b;
	}

	/**
	 * Format time.
	 * 
	 * @param mSec
	 *            the m sec
	 * @return the string
	 */
	protected static String formatTime(final int mSec) {
		// mSec to sec
		final int sec = mSec / 1000;
		// sec
		final int s = sec % 60;
		// min
		final int m = (sec / 60) % 60;
		// hour
		final int h = (sec / 3600);

		// For example, 3725000 ms gives "1:02:05". Hours do not wrap at 24, and the milliseconds
		// below a full second are dropped.
		return String.format("%01d:%02d:%02d", h, m, s);
	}

	/**
	 * Do bind dlna service.
	 */
	private void doBindDlnaService() {
		Log2.error(TAG, "doBindDlnaService: ");
		if (!dlnaBound) {
			// The interface class name is used as the intent action.
			final Intent intent = new Intent(DlnaServiceInterface.class
					.getName()).setClass(getContext(), DlnaService.class);
			getContext()
					.bindService(intent, dlnaConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * Do unbind dlna service.
	 */
	private void doUnbindDlnaService() {
		Log2.error(TAG, "doUnbindDlnaService: ");
		if (dlnaBound) {
			try {
				// The callback is unregistered while the binder is still valid, which is before
				// unbindService.
				dlnaService.unregisterCallback(dlnaCallback);
			} catch (final RemoteException e) {
				Log2.traceWithThrowable(TAG,
						"doUnbindDlnaService: RemoteException\n", e);
			}
			getContext().unbindService(dlnaConnection);
			dlnaBound = false;
		}
	}

	/**
	 * Gets the content.
	 * 
	 * @return the content
	 */
	protected ContentsData getContent() {
		return content;
	}

	/**
	 * Gets the player state.
	 * 
	 * @return the player state
	 */
	protected PlayState getState() {
		return state;
	}

	/**
	 * Gets the player service client player command interface.
	 * 
	 * @return the player
	 */
	protected IPlayerServiceClientPlayerCmd getPlayer() {
		if (player == null) {
			// The context must be a PlayerService, or the cast throws ClassCastException. The
			// result is cached after the first call.
			player = ((PlayerService) context).getClientCmdIf();
		}
		return player;
	}

	/**
	 * Stop listener.
	 */
	protected void stopListener() {
		if (getListener() != null) {
			getListener().requestClientPlayerInitialize();
		}
	}

	/** The progress update handler. */
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			// The state is captured before any case changes it. Case 2 therefore reports result 0
			// only when playback was running before the stop.
			final PlayState state = getState();
			// Pending messages of the same kind, plus the periodic 1 and 3 messages, are dropped
			// first. This keeps only one 500 ms polling chain alive, even when case 1 is sent
			// again while a poll is queued.
			removeMessages(msg.what);
			removeProgressMessages();
			switch (msg.what) {
			case -2:
				// stop and report error 2
				clearProgressUpdates();
				setState(PlayState.STOP);
				notifyPlayerResult(2);
				break;
			case -1:
				// stop and report error 1
				clearProgressUpdates();
				setState(PlayState.STOP);
				notifyPlayerResult(1);
				break;
			case 0:
				notifyPlayerResult(15);
				break;
			case 1:
				// periodic polling while the content can be played
				if (!canPlayContent()) {
					Log2
							.info(TAG,
									"mProgressUpdateHandler: TV connection error.");
					sendEmptyMessage(-1);
					break;
				}
				if (state == PlayState.PLAYING) {
					getPosition();
				}
				sendEmptyMessageDelayed(1, 500L);
				onProgressTick();
				break;
			case 2:
				clearProgressUpdates();
				getPosition();
				setState(PlayState.STOP);
				// This compares the state from before setState(STOP), so a stop received while
				// paused or already stopped sends no result.
				if (state == PlayState.PLAYING) {
					notifyPlayerResult(0);
				}
				break;
			case 3:
				play(msg.arg1);
				break;
			default:
				Log2.warn(TAG,
						"mProgressUpdateHandler: Unknown message."
					);
				break;
			}
		}
	};
	
	/**
	 * Gets the progress update handler.
	 * 
	 * @return the progress update handler
	 */
	protected Handler getProgressUpdateHandler() {
		return progressHandler;
	}

	/**
	 * Clear progress updates.
	 */
	protected void clearProgressUpdates() {
		getProgressUpdateHandler()
				.removeCallbacksAndMessages(null);
	}

	/**
	 * Removes the progress messages.
	 */
	protected void removeProgressMessages() {
		getProgressUpdateHandler()
				.removeMessages(1);
		getProgressUpdateHandler().removeMessages(
				3);
	}

	/**
	 * On progress tick. Callback from progress handler.
	 */
	protected void onProgressTick() {

	}
	
	/** The SlideShow handler */
	private Handler slideShowHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			final PlayState state = getState();
			removeMessages(msg.what);
			removeSlideShowMessages();
			switch (msg.what) {
			// The error is reported, but the state is left unchanged.
			case -1:
				clearSlideShowUpdates();
				notifyPlayerResult(1);
				break;
			case 0:
				setState(PlayState.STOP);
				notifyPlayerResult(15);
				break;
			case 1:
				// show the current slide and schedule its end
				if (!canPlayContent()) {
					Log2.info(TAG,
							"mProgressUpdateHandler: TV connection error.");
					sendEmptyMessage(-1);
					break;
				}
				// Local content is shown straight from its own path. Remote content is shown from
				// the shared temp file that getRemoteImageData writes.
				if (getContent().isLocalContent()) {
					notifyImageReady(getContent().getPath());
				} else {
					notifyImageReady(getTempImagePath());
				}
				// Each slide stays for 10000 ms. After that, message 2 stops the player and
				// reports the result.
				sendEmptyMessageDelayed(2, 10000L);
				setState(PlayState.PLAYING);
				break;
			case 2:
				clearSlideShowUpdates();
				setState(PlayState.STOP);
				// Only a slide that was actually shown (state PLAYING) reports result 0 when its
				// display time ends.
				if (state == PlayState.PLAYING) {
					notifyPlayerResult(0);
				}
				break;
			case 3:
				// This clears the progress handler and the pending end of the current slide, and
				// then marks the player paused.
				clearProgressUpdates();
				removeMessages(2);
				setState(PlayState.PAUSE);
				break;
			default:
				Log2.warn(TAG,
						"mSlideShowHandler: Unknown message."
					);
				break;
			}
		};
	};

	/**
	 * Gets the slide show handler.
	 * 
	 * @return the SlideShow handler
	 */
	protected Handler getSlideShowHandler() {
		return slideShowHandler;
	}

	/**
	 * Clear slide show updates.
	 */
	protected void clearSlideShowUpdates() {
		getSlideShowHandler().removeCallbacksAndMessages(null);
	}

	/**
	 * Removes the slide show messages.
	 */
	protected void removeSlideShowMessages() {
		getSlideShowHandler().removeMessages(1);
	}

	/**
	 * Store content to cache list in DLNA service.
	 * 
	 * @return true, if successful
	 */
	protected boolean addDmsContent() {
		boolean ret = false;

		Log2.error(TAG, "addDmsContent: ");
		// check content data
		if ((getContent() == null)
				|| !(getContent() instanceof DmsContentsData)) {
			// Only DmsContentsData is registered with the DLNA service. Other content returns
			// false.
			return ret;
		}
		// The content object is locked while its fields are copied into the add command (type 0).
		// This keeps a concurrent update of the same object from mixing values.
		synchronized (getContent()) {
			final DmsCommand command = new DmsCommand();
			// add
			command.setCommandType(0);
			command.setPath(getContent().getPath());
			command.setTitle(getContent().getTitle());
			command.setArtistName(getContent().getArtistName());
			command.setAlbumName(getContent().getAlbumName());
			command.setTime(getContent().getTime());
			command.setThumbnailPath(getThumbnailPath(
					MediaStore.Images.Thumbnails.MICRO_KIND
				));
			// send to DLNA
			ret = sendDlnaCommand(command);
		}

		return ret;
	}

	/**
	 * Remove content from cache list in DLNA service.
	 * 
	 * @return true, if successful
	 */
	protected boolean dmsRemoveContents() {
		Log2.error(TAG, "dmsRemoveContents");
		boolean ret = false;

		// check content data
		if ((getContent() == null) || (getContent().getPath() == null)) {
			return ret;
		}
		final DmsCommand command = new DmsCommand();
		// remove
		command.setCommandType(1);
		command.setPath(getContent().getPath());
		// send to DLNA
		ret = sendDlnaCommand(command);
		return ret;
	}

	/** The temp image path. */
	// ======================================================
	private String tempImagePath = null;

	// following variable is cache of temporary image.
	// (file or resized image).
	/** The image path. */
	String imagePath = null;
	/** The main handler. */
	private Handler mainHandler = new Handler();

	/**
	 * Gets the temp image path.
	 * 
	 * @return the temp image path
	 */
	protected String getTempImagePath() {
		return tempImagePath;
	}

	/**
	 * Request a resized copy of the content image through the image task queue.
	 */
	protected void getRemoteImageData() {
		Log2.error(TAG, "getRemoteImageData: ");
		if (isFinishing()) {
			Log2.trace(TAG, "getRemoteImageData: isFinishing");
			return;
		}
		final ContentsData content = getContent();
		final ImageResizeRequest resource = new ImageResizeRequest();
		resource.setPath(content.getPath());
		// Without a thumbnail size, no width or height is set on the request.
		if (thumbnailSize != null) {
			resource.setWidth(thumbnailSize.x);
			resource.setHeight(thumbnailSize.y);
		}
		// setup ResizeRequest
		resource.setOutputPath(getTempImagePath());
		// add action
		resource.setDefaultImage(R.drawable.dmc_noimage);
		resource.setListener(resourceLoadListener);

		// send to imageclient
		ImageTaskQueue.getInstance().enqueue(resource);
	}

	/** The resourceLoadListener. */
	private ImageTaskListener resourceLoadListener = new ImageTaskListener() {

		/**
		 * On task done. <br>
		 * Forward media image onPathChanged().
		 * 
		 * @param resource
		 *            the resource
		 */
		@Override
		public void onTaskDone(final ThumbnailResult resource) {
			if (isFinishing()) {
				Log2.trace(TAG, "mOnResourceLoadListener: isFinishing");
				return;
			}
			// A resize result counts only when it is for the current content's path. Results for
			// content replaced in the meantime are ignored.
			if (resource.getLoadType() == ImageLoadType.IMAGE_RESIZE
					&& ((ImageResizeRequest) resource).getPath()
							.equals(getContent().getPath())) {
				onPathChanged(getTempImagePath());
			}
		}
	};

	/**
	 * On path changed. <br>
	 * Override at subclasses.
	 * 
	 * @param path
	 *            the path
	 */
	protected void onPathChanged(final String path) {
	}

	/**
	 * Notify listener path.
	 * 
	 * @param serviceId
	 *            the service id
	 * @param path
	 *            the path
	 */
	protected void notifyListenerPath(final String serviceId,
			final String path) {
		if (getListener() != null) {
			getListener().notifyPosition(serviceId, path);
		}
	}

	/**
	 * On notify message(warning, error, etc). <br>
	 * Override at subclasses.
	 * 
	 * @param senderId
	 *            the sender id
	 * @param messageType
	 *            the message type
	 * @param deviceType
	 *            the device type
	 * @param param
	 *            the param
	 * @param info
	 *            the info
	 * @return the result
	 */
	protected boolean onNotifyMessage(final int senderId,
			final MessageType messageType, final DeviceType deviceType,
			final int param, final String info) {
		return false;
	}

	/**
	 * Send data to DLNA service. Run this method asynchronous.
	 * 
	 * @param command
	 *            the command
	 * @return true, if successful
	 */
	protected boolean sendDlnaCommand(final DlnaCommand command) {
		boolean ret = false;
		// send to DLNA
		if (getDlnaService() == null) {
			Log2.error(TAG, "sendDlnaCommand: DlnaService is null.");
			doBindDlnaService();
		} else {
			try {
				ret = getDlnaService().sendCommand(command);
			} catch (final RemoteException e) {
				Log2.traceWithThrowable(TAG, "RemoteException \n", e);
			}
		}
		return ret;
	}

	/**
	 * Receive data from DLNA service. <br>
	 * Override at subclass.
	 * 
	 * @param command
	 *            the command
	 * @param data
	 *            the data
	 * @return true, if successful
	 */
	protected boolean onDlnaEvent(final DlnaCommand command, final Object data) {
		return false;
	}

	// <=== Public methods ===>
	/**
	 * Sets the content and schedules displaying its image.
	 * 
	 * @param content
	 *            the content
	 * @return true, if successful
	 */
	@Override
	public boolean setContent(final ContentsData content) {
		Log2.error(TAG, "setContent: "
				+ (content != null ? content.getPath() : null));

		boolean ret = true;
		// The call is rejected before initialize, and for content with no path.
		if (!initialized || (content == null) || (content.getPath() == null)) {
			ret = false;
			return ret;
		}
		
		// contentSent is reset so the next sendLoadMessage shows this content's image once the
		// DLNA service is bound.
		this.content = content;
		contentSent = false;

		if (mode == 0){
			// In mode 0, only local audio gets a jacket thumbnail. Video schedules no image load
			// at all, and other types load with no image path.
			if (this.content.getMediaType().equals(MediaType.AUDIO)) {
				// Some Audio files have no thumbnail.
				if (this.content.isLocalContent()) {
					imagePath = getThumbnailPath(MediaStore.Images.Thumbnails.MINI_KIND);
				} else {
					imagePath = null;
				}
				sendLoadMessage();
			} else if (this.content.getMediaType().equals(MediaType.VIDEO)) {
				imagePath = null;
			} else {
				imagePath = null;
				sendLoadMessage();
			}
		} else {
			// In other modes, images carry no path and every other type uses its jacket thumbnail.
			// An image load is always scheduled.
			if (this.content.getMediaType().equals(MediaType.IMAGE)) {
				imagePath = null;
			} else {
				imagePath = getThumbnailPath(MediaStore.Images.Thumbnails.MINI_KIND);
			}
			sendLoadMessage();
		}
				
		return ret;
	}

	/**
	 * On subscribe.
	 * 
	 * @param data
	 *            the data
	 * @return true, if successful
	 */
	protected boolean onSubscribe(final SubscribeData data) {
		return false;
	}

	/**
	 * This method forwards new <code>ContentsData</code> to listener. <br>
	 * It is called when content or sub-content changed.
	 * 
	 * @param content
	 *            the content
	 */
	protected void notifyContentChanged(final ContentsData content) {
		if (content != null) {
			getListener().onLiveViewIdChanged(content);
		}
	}

	/**
	 * Sets the player state and notifies the listener. <br>
	 * If new state equals current state, nothing occurred.
	 * 
	 * @param state
	 *            the new player state
	 */
	protected void setState(final PlayState state) {
		// The listener hears only real changes, so repeated setState calls with the same value
		// stay silent.
		if (this.state != state) {
			this.state = state;
			notifyPlayerState(this.state);
		}
	}

	/**
	 * Send data to dlna service. Run this method synchronous.
	 * 
	 * @param command
	 *            the command
	 * @return true, if successful
	 */
	protected boolean sendSyncDlnaCommand(final DlnaCommand command) {
		boolean ret = false;
		// send to DLNA
		if (getDlnaService() == null) {
			Log2.error(TAG, "sendDlnaCommand: DlnaService is null.");
			doBindDlnaService();
		} else {
			try {
				ret = getDlnaService().sendSyncCommand(command);
			} catch (final RemoteException e) {
				Log2.traceWithThrowable(TAG, "RemoteException \n", e);
			}
		}
		return ret;
	}

	/**
	 * On dlna bound changed.
	 * 
	 * @param bound
	 *            the boolean
	 * @return true, if successful
	 */
	protected boolean onDlnaBoundChanged(final boolean bound) {
		return false;
	}

	/**
	 * This method forwards new PlayerState to the listener.
	 */
	void notifyPlayerState(final PlayState playerState) {
		if ((playerState != null) && (getListener() != null)) {
			// PLAYING maps to 2, PAUSE to 3 and STOP to 1. Any other state is sent as 0.
			int state = 0;
			switch (playerState) {
			case PLAYING:
				state = 2;
				break;
			case PAUSE:
				state = 3;
				break;
			case STOP:
				state = 1;
				break;
			}
			getListener().notifyStateChanged(state);
		}
	}

	/* ---- Implementation of interface *Player* ---- */
	@Override
	public void initialize(final Context context, final Point thumbnailSize,
			final int mode) {
		Log2.error(TAG, "initialize: ");
		// Messages left over from an earlier session are cancelled before the new context and mode
		// take effect. Otherwise they could act on the new content.
		finishing = false;
		pollHandler.removeCallbacksAndMessages(null);
		mainHandler.removeCallbacksAndMessages(null);
		// Handlers
		clearProgressUpdates();
		clearSlideShowUpdates();
		this.context = context;
		this.thumbnailSize = thumbnailSize;
		this.mode = mode;
		content = null;
		contentSent = false;
		// Clearing the flag makes doBindDlnaService always issue a new bind for this context.
		dlnaBound = false;
		doBindDlnaService();
		final String tempDir = getContext().getFilesDir().getPath()
				+ "/LOCAL_TEMP_IMAGE";
		final File dir = new File(tempDir);
		// A single fixed file is used, so each remote image overwrites the previous one.
		tempImagePath = tempDir + "/tmp_image";
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (!initialized) {
			initialized = true;
		}
	}

	@Override
	public final void setListener(final PlayerListener3 listener) {
		Log2.error(TAG, "setListener: ");
		this.listener = listener;
	}

	@Override
	public void setPlayer(final IPlayerServiceClientPlayerCmd player) {
		this.player = player;
	}

	@Override
	public void onClientStateChanged(final PlayState state) {
		Log2.error(TAG, "notifyClientPlayerState: state=" + state);
		setState(state);
	}

	@Override
	public void onStatus(final int status) {

	}

	/**
	 * On error occurred.
	 * 
	 * @param type
	 *            the type
	 * @param errorCode
	 *            the error code
	 * @return true, if successful
	 */
	protected boolean onErrorOccurred(final int type, final int errorCode) {
		return false;
	}

	/**
	 * This method shows image or artwork. <br>
	 * It will forward displaying image to listener.
	 * 
	 * @param path
	 *            the new display image
	 */
	protected void notifyDisplayImage(final String path) {
		if (getListener() != null) {
			getListener().notifyContentInfo(path, getPlayerType(), this.getContent());
		}
	}

	/**
	 * This method notifies listener that content image is ready.
	 * 
	 * @param path
	 *            the new image ready
	 */
	protected void notifyImageReady(final String path) {
		// A null path is never forwarded.
		if ((path != null) && (getListener() != null)) {
			getListener().notifyShowImage(path);
		}
	}

	@Override
	public boolean isPlaying() {
		// PAUSE counts as playing. Only STOP returns false.
		return (getState() != PlayState.STOP);
	}

	@Override
	public void finalize() {
		Log2.error(TAG, "finalize: ");
		// This flag is set before anything else, so the disconnect callback does not rebind and
		// the image listener ignores late results while the player is being torn down.
		finishing = true;
		pollHandler.removeCallbacksAndMessages(null);
		mainHandler.removeCallbacksAndMessages(null);
		// Handlers
		clearProgressUpdates();
		clearSlideShowUpdates();
		// A player that was never initialized only has its handlers cleared. Finishing is reset so
		// a later initialize starts clean.
		if (!initialized) {
			finishing = false;
			return;
		}
		contentSent = false;
		initialized = false;
		content = null;
		player = null;
		doUnbindDlnaService();
		// Last statement
		instance = null;
		// The state is assigned directly, so the listener gets no STOP notification on teardown.
		state = PlayState.STOP;
	};

	boolean contentSent = false;

	/** Waits for the DLNA binding, then shows the image once. */
	private Handler pollHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			removeMessages(0);

			// Runs until the DLNA service is bound, checking again every 100 ms, and then shows
			// the image exactly once. The contentSent flag blocks a second display until
			// setContent or initialize clears it.
			if (!contentSent) {
				if (!dlnaBound) {
					sendEmptyMessageDelayed(0, 100);
				} else {
					notifyDisplayImage(imagePath);
					contentSent = true;
				}
			}
		}
	};

	@Override
	public void showImage() {
		notifyDisplayImage(imagePath);
	}
	
	/**
	 * Notify player result.
	 * MainHandler will post if this is a TunerPlayer.
	 * 
	 * @param result
	 */
	protected void notifyPlayerResult(final int result) {
		if (getListener() != null) {
			// A TunerPlayer delivers results through the main handler. Other players call the
			// listener on the current thread.
			if (this instanceof TunerPlayer) {
				getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						getListener().onComplete(result);
					}
				});
			} else {
				getListener().onComplete(result);
			}
		}
	}

	/**
	 * Gets the player type.
	 * 
	 * @return the player type
	 */
	protected int getPlayerType() {
		Log2.error(TAG, "getPlayerType: ");
		return 0;
	}

	/**
	 * Notify status.
	 * 
	 * @param id
	 *            the id
	 */
	protected void notifyStatus(final int id) {
		if (getListener() != null) {
			getListener().onGetMaxVolume(id, this.mode);
		}
	}

	/**
	 * Notify error.
	 * 
	 * @param id
	 *            the id
	 */
	protected void notifyError(final int id) {
		if (getListener() != null) {
			getListener().onGetVolume(id, this.mode);
		}
	}

	/**
	 * Sets the thumbnail size.
	 * 
	 * @param thumbnailSize
	 *            the new thumbnail size
	 */
	@Override
	public void setThumbnailSize(final Point thumbnailSize) {
		this.thumbnailSize = thumbnailSize;
	}

	/**
	 * Gets the main handler.
	 * 
	 * @return the main handler
	 */
	protected Handler getMainHandler() {
		return mainHandler;
	}

	/**
	 * Checks if is initialized.
	 * 
	 * @return true, if is initialized
	 */
	protected boolean isInitialized() {
		return initialized;
	}

	/**
	 * Checks if is finishing.
	 * 
	 * @return true, if is finishing
	 */
	protected boolean isFinishing() {
		return finishing;
	}

	/**
	 * Gets the context.
	 * 
	 * @return the context
	 */
	protected Context getContext() {
		return context;
	}

	/**
	 * Gets the listener.
	 * 
	 * @return the listener
	 */
	private final PlayerListener3 getListener() {
		return listener;
	}

	/**
	 * Gets the dlna service.
	 * 
	 * @return the dlna service
	 */
	protected DlnaServiceInterface getDlnaService() {
		return dlnaService;
	}

	/**
	 * Checks if is dlna bound.
	 * 
	 * @return the boolean
	 */
	protected boolean isDlnaBound() {
		return dlnaBound;
	}

	/**
	 * Checks network is connected
	 * 
	 * @return true, if network is connected.
	 */
	protected boolean isNetworkConnected() {
		NetworkInfo ni = ((ConnectivityManager) getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return (ni != null) && ni.isConnected();
	}

	/**
	 * Checks connection with TV
	 * 
	 * @return true, if remote control is enabled.
	 */
	protected boolean isTvConnected() {
		return ConnectionStateManager.getInstance().getState() == ConnectionState.Connected;
	}

	/**
	 * Check whether can play content.
	 * 
	 * @return true, if successful
	 */
	protected boolean canPlayContent() {
		boolean ret = true;
		// Check content and connection
		if (getContent() == null) {
			ret = false;
		} else if (!((mode == 0) && (getContent() != null) && getContent()
				.isLocalContent())
				&& (!isNetworkConnected() || !isTvConnected())) {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Starts waiting for the DLNA binding to display the image.
	 * 
	 */
	protected void sendLoadMessage() {
		pollHandler.sendEmptyMessage(0);
	}
	
	/**
	 * Stops waiting to display the image.
	 * 
	 */
	protected void clearLoadMessages() {
		pollHandler.removeCallbacksAndMessages(null);
	}
}
