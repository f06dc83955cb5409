/*
 * Shows a dialog that the user cannot cancel, tracking a transfer of ContentsData items in the
 * direction set by TransferState and reporting the outcome to a LoadContentListener. The factories
 * put the item list in the SharedItemsHolder singleton and the state ordinal in the arguments;
 * onCreate reads both back, and onCreateDialog binds the views and renders that state. A task
 * starts only when ServiceController, which is listened to between onResume and onPause, reports
 * RUNNING, and the task callbacks then switch to a completed or error screen. OK or Cancel turns
 * the current state into a listener call and dismisses, and onPause cancels and dismisses as well.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.ArrayList;

public class LoadContentDialogFragment extends DialogFragment implements
		View.OnClickListener, ServiceListener, DownloadCompleteListener,
		DownloadFailListener, DownloadProgressListener,
		UploadCompleteListener, UploadFailListener, UploadProgressListener {

	/**
	 * This shared singleton carries the item list from the static factories to onCreate, because
	 * the list is not put into the arguments Bundle.
	 */
	private final SharedItemsHolder sharedItemsHolder = SharedItemsHolder
			.getInstance();

	private ContentsDownloadTask downloadTask;
	private FileUploadTask uploadTask;

	private LoadContentListener listener;

	private TextView messageText;
	private TextView contentNumberText;
	private TextView urlText;
	private Button okButton;
	private Button cancelButton;
	private ImageView animationArrow;
	private ImageView arrowImage;
	private AnimationDrawable animationDrawable;

	/**
	 * This is the raw list read from the holder in onCreate. getDownloadPaths casts each element
	 * to ContentsData, and the same list is handed to whichever task is started.
	 */
	private ArrayList contents;

	private ServiceController dlnaServiceManager = ServiceController
			.getInstance();
	/**
	 * This drives both the screen (through updateState) and what OK, Cancel and service state
	 * changes do. It stays NONE when no arguments are set.
	 */
	private TransferState transferState = TransferState.NONE;

	public LoadContentDialogFragment() {
	}

	/**
	 * Wraps the single item in a one-element list and goes through newInstanceForContents, so it
	 * also replaces the holder's items.
	 */
	public static LoadContentDialogFragment newInstanceForContent(
			TransferState state, ContentsData content,
			LoadContentListener listener) {
		ArrayList list = new ArrayList();
		list.add(content);

		LoadContentDialogFragment dialogFragment = newInstanceForContents(
				state, list, listener);
		return dialogFragment;
	}

	/**
	 * Unlike newInstanceForContents, this leaves SharedItemsHolder untouched, so onCreate reads
	 * whatever list the holder already has; only the state and the listener are kept.
	 */
	public static LoadContentDialogFragment newInstanceForUrl(
			TransferState state, String url, LoadContentListener listener) {
		LoadContentDialogFragment dialogFragment = new LoadContentDialogFragment();
		Bundle args = new Bundle();
		args.putInt("LOAD_CONTENTS_STATE", state.ordinal());
		dialogFragment.setArguments(args);
		dialogFragment.setListener(listener);

		return dialogFragment;
	}

	/**
	 * The state travels as its ordinal and is rebuilt with TransferState.values() in onCreate, so
	 * the order of the TransferState constants must not change. The holder is written at creation
	 * time, so if a second dialog is created before the first reaches onCreate, the first dialog
	 * reads the second one's list.
	 */
	public static LoadContentDialogFragment newInstanceForContents(
			TransferState state, ArrayList<ContentsData> contentList,
			LoadContentListener listener) {
		SharedItemsHolder itemHolder = SharedItemsHolder.getInstance();
		itemHolder.setItems(contentList);

		LoadContentDialogFragment dialogFragment = new LoadContentDialogFragment();

		Bundle args = new Bundle();
		args.putInt("LOAD_CONTENTS_STATE", state.ordinal());
		dialogFragment.setArguments(args);
		dialogFragment.setListener(listener);

		return dialogFragment;
	}

	/**
	 * The cast requires the resource to be an animation drawable. Keeping it in animationDrawable
	 * lets stopAnimation stop it later.
	 */
	private void startAnimation(int resource) {
		Resources resources = getResources();
		AnimationDrawable animation = (AnimationDrawable) resources
				.getDrawable(resource);
		animationDrawable = animation;
		animation.setBounds(0, 0, animation.getIntrinsicWidth(),
				animation.getIntrinsicHeight());
		animationArrow.setImageDrawable(animation);
		animationArrow.setVisibility(View.VISIBLE);
		animation.start();
	}

	/**
	 * This must run before updateState, which dereferences every view field set here. Both buttons
	 * route to onClick.
	 */
	private void bindViews(View parentView) {
		// load_message
		messageText = (TextView) parentView
				.findViewById(R.id.text_load_message);

		// url text
		urlText = (TextView) parentView.findViewById(R.id.text_load_url);

		// content number
		contentNumberText = (TextView) parentView
				.findViewById(R.id.text_content_number);

		animationArrow = (ImageView) parentView
				.findViewById(R.id.image_animation_arrow);
		// image arrow
		arrowImage = (ImageView) parentView.findViewById(R.id.image_arrow);
		okButton = (Button) parentView.findViewById(R.id.button_ok);
		okButton.setOnClickListener(this);
		
		cancelButton = (Button) parentView.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Only the views named in the chosen case change, so the error cases keep the last number and
	 * URL shown during progress, and a state that is not listed, NONE included, is only recorded.
	 * For example, DOWNLOADING starts the left arrow animation and shows Cancel; onFail then
	 * switches to DOWNLOAD_ERROR, which stops the animation, shows the error arrow and shows OK.
	 */
	private void updateState(TransferState state) {
		switch (state) {
		case DOWNLOADING:
			messageText.setText(R.string.swipe_share_downloading);
			contentNumberText.setText(null);

			startAnimation(R.drawable.load_dialog_left_arrow_animation);

			arrowImage.setVisibility(View.GONE);
			urlText.setText(null);
			urlText.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			okButton.setVisibility(View.GONE);
			break;
		case DOWNLOAD_COMPLETED:
			messageText
					.setText(R.string.swipe_share_download_compleated);
			contentNumberText.setVisibility(View.GONE);

			stopAnimation();

			arrowImage
					.setImageResource(R.drawable.load_dialog_left_arrow);
			arrowImage.setVisibility(View.VISIBLE);

			urlText.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
			break;
		case DOWNLOAD_ERROR:
			messageText.setText(R.string.swipe_share_download_failed);

			stopAnimation();

			arrowImage
					.setImageResource(R.drawable.load_dialog_error_left_arrow);
			arrowImage.setVisibility(View.VISIBLE);

			cancelButton.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
			break;
		case UPLOADING:
			messageText.setText(R.string.swipe_share_uploading);
			contentNumberText.setText(null);

			startAnimation(R.drawable.load_dialog_right_arrow_animation);

			arrowImage.setVisibility(View.GONE);
			urlText.setText(null);
			urlText.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			okButton.setVisibility(View.GONE);
			break;
		case UPLOAD_COMPLETED:
			messageText.setText(R.string.swipe_share_upload_compleated);

			stopAnimation();

			contentNumberText.setVisibility(View.GONE);

			arrowImage
					.setImageResource(R.drawable.load_dialog_right_arrow);
			arrowImage.setVisibility(View.VISIBLE);

			urlText.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.GONE);

			okButton.setVisibility(View.VISIBLE);
			break;
		case UPLOAD_ERROR:
			messageText.setText(R.string.swipe_share_upload_failed);

			stopAnimation();

			arrowImage
					.setImageResource(R.drawable.load_dialog_error_rigith_arrow);
			arrowImage.setVisibility(View.VISIBLE);

			cancelButton.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
			break;

		case BOOKMARK_DOWNLOAD_ERROR:
			messageText.setText(R.string.browser_bookmark2app_ng);

			stopAnimation();

			arrowImage
					.setImageResource(R.drawable.load_dialog_error_left_arrow);
			arrowImage.setVisibility(View.VISIBLE);

			cancelButton.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
			break;

		case BOOKMARK_UPLOAD_COMPLETED:
			messageText.setText(R.string.browser_bookmark2tv_ok);

			stopAnimation();

			contentNumberText.setVisibility(View.GONE);

			arrowImage
					.setImageResource(R.drawable.load_dialog_right_arrow);
			arrowImage.setVisibility(View.VISIBLE);

			urlText.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.GONE);

			okButton.setVisibility(View.VISIBLE);
			break;
		case BOOKMARK_UPLOAD_ERROR:
			messageText.setText(R.string.browser_bookmark2tv_ng);

			stopAnimation();

			arrowImage
					.setImageResource(R.drawable.load_dialog_error_rigith_arrow);
			arrowImage.setVisibility(View.VISIBLE);

			cancelButton.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
			break;
		}

		// The state is recorded after the views change, so that handleOk, handleCancel and
		// notifyStateChange act on the screen the user sees.
		transferState = state;
	}

	private void setListener(LoadContentListener listener) {
		this.listener = listener;
	}

	private void setContentNumber(String number) {
		contentNumberText.setText(number);
	}

	private void setUrl(String url) {
		urlText.setText(url);
	}

	/**
	 * The null check stops repeated RUNNING notifications from starting a second task. The field
	 * is never reset here, so this fragment does not restart a download once it has been created.
	 */
	private void startDownload() {
		if (downloadTask == null) {
			downloadTask = new ContentsDownloadTask(contents);
			downloadTask.setProgressListener(this);
			downloadTask.setCompleteListener(this);
			downloadTask.setFailListener(this);
			downloadTask.execute();
		}
	}

	private void startUpload() {
		if (uploadTask == null) {
			uploadTask = new FileUploadTask(contents);
			uploadTask.setProgressListener(this);
			uploadTask.setCompleteListener(this);
			uploadTask.setFailListener(this);
			uploadTask.execute();
		}
	}

	/**
	 * Bookmark states and NONE fall to default, so in those states OK only dismisses and the
	 * listener is not told.
	 */
	private void handleOk() {
		switch (transferState) {
		case DOWNLOAD_COMPLETED:
			notifyDownloadCompleted();
			break;

		case DOWNLOAD_ERROR:
			notifyDownloadError();
			break;

		case UPLOAD_COMPLETED:
			notifyUploadCompleted();
			break;

		case UPLOAD_ERROR:
			notifyUploadError();
			break;
		default:
			break;
		}
	}

	/**
	 * Cancel acts only while a transfer is running. In every other state that updateState sets,
	 * the Cancel button is hidden.
	 */
	private void handleCancel() {
		switch (transferState) {
		case DOWNLOADING:
			cancelDownloadTask();
			break;

		case UPLOADING:
			cancelUploadTask();
			break;

		default:
			break;
		}
	}

	/**
	 * Keeps the order of contents. An element that is not a ContentsData throws
	 * ClassCastException.
	 */
	private String[] getDownloadPaths() {
		String[] result = new String[contents.size()];
		for (int i = 0; i < contents.size(); i++) {
			ContentsData item = (ContentsData) contents.get(i);
			result[i] = item.getDownloadPath();
		}

		return result;
	}

	/**
	 * Each notify method maps one outcome to its own LoadContentListener callback and skips the
	 * call when no listener was set. Only the download outcomes pass the paths.
	 */
	private void notifyDownloadCompleted() {
		if (listener != null) {
			listener.onContentsLoaded(getDownloadPaths());
		}
	}

	private void notifyDownloadError() {
		if (listener != null) {
			listener.onContentsAdded(getDownloadPaths());
		}
	}

	private void notifyDownloadCancelled() {
		if (listener != null) {
			listener.onContentsRemoved(getDownloadPaths());
		}
	}

	private void notifyUploadCompleted() {
		if (listener != null) {
			listener.onLoadStarted();
		}
	}

	private void notifyUploadError() {
		if (listener != null) {
			listener.onLoadFinished();
		}
	}

	private void notifyUploadCancelled() {
		if (listener != null) {
			listener.onCancelled();
		}
	}

	/**
	 * The null check lets this run in states where no animation was ever started, such as a dialog
	 * created directly in a completed state.
	 */
	private void stopAnimation() {
		if (animationDrawable != null) {
			animationDrawable.stop();
			animationDrawable = null;
		}

		animationArrow.setVisibility(View.INVISIBLE);
	}

	/**
	 * This runs from onPause, and each cancel skips a task that was never created.
	 */
	private void cancelTasks() {
		cancelDownloadTask();
		cancelUploadTask();
	}

	/**
	 * Does nothing if startDownload has not created the task yet.
	 */
	private void cancelDownload() {
		if (downloadTask != null) {
			downloadTask.abort();
		}
	}

	/**
	 * Unlike cancelDownload, which only aborts when the service reports STOP, this also tells the
	 * listener through notifyDownloadCancelled. It does nothing when no task exists or when
	 * isCancelled() already reports true.
	 */
	private void cancelDownloadTask() {
		if ((downloadTask != null) && !downloadTask.isCancelled()) {
			downloadTask.requestCancel();
			notifyDownloadCancelled();
		}
	}

	/**
	 * Does nothing if startUpload has not created the task yet.
	 */
	private void cancelUpload() {
		if (uploadTask != null) {
			uploadTask.abortRequest();
		}
	}

	/**
	 * Follows the same pattern as cancelDownloadTask for the upload task, ending in
	 * notifyUploadCancelled.
	 */
	private void cancelUploadTask() {
		if ((uploadTask != null) && !uploadTask.isCancelled()) {
			uploadTask.cancel();
			notifyUploadCancelled();
		}
	}

	/**
	 * Moves to the download-completed screen, which shows OK. The listener is told only when OK is
	 * pressed.
	 */
	@Override
	public void onComplete() {
		updateState(TransferState.DOWNLOAD_COMPLETED);
	}

	/**
	 * Makes the same display update as onProgress, writing the number and URL text from the
	 * running task.
	 */
	@Override
	public void onProgress2(String num, String url) {
		setContentNumber(num);
		setUrl(url);
	}

	/*
	 * ServiceListener callbacks
	 */
	@Override
	public boolean notifyError(int errorCode, int devType) {
		// Every ServiceListener callback here returns false, and only notifyStateChange does
		// anything else.
		return false;
	}

	@Override
	public boolean notifyMessage(int deviceType, MessageType messageType,
			DeviceType devType, int errorCode, String reason) {
		return false;
	}

	@Override
	public boolean notifyEvent(DlnaCommand commandType, Object data) {
		return false;
	}

	@Override
	public boolean notifyNetworkChange(NetworkType networkError) {
		return false;
	}

	/**
	 * RUNNING starts the task for the current direction, and STOP aborts it without notifying the
	 * listener. Once the state has moved past DOWNLOADING or UPLOADING, both do nothing.
	 */
	@Override
	public boolean notifyStateChange(ServiceState state) {
		switch (state) {
		case RUNNING:
			switch (transferState) {
			case DOWNLOADING:
				startDownload();
				break;
			case UPLOADING:
				startUpload();
				break;
			default:
				break;
			}
			break;
		case STOP:
			switch (transferState) {
			case DOWNLOADING:
				cancelDownload();
				break;
			case UPLOADING:
				cancelUpload();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		return false;
	}

	@Override
	public boolean notifySubscribe(SubscribeData data) {
		return false;
	}

	@Override
	public boolean notifyConnection(boolean result) {
		return false;
	}

	/*
	 * DownloadFailListener callbacks
	 */
	@Override
	public void onFail() {
		// A download failure shows the error screen. The listener hears of it only when OK is
		// pressed, through notifyDownloadError.
		updateState(TransferState.DOWNLOAD_ERROR);
	}

	@Override
	public void onProgress(String number, String url) {
		// Fills the number and URL views that DOWNLOADING and UPLOADING cleared.
		setContentNumber(number);
		setUrl(url);
	}

	/*
	 * UploadCompleteListener callbacks
	 */
	@Override
	public void onUploadComplete() {
		// Shows the upload-completed screen with OK. notifyUploadCompleted runs only when OK is
		// pressed.
		updateState(TransferState.UPLOAD_COMPLETED);
	}

	/*
	 * UploadFailListener callbacks
	 */
	@Override
	public void onUploadFailed() {
		updateState(TransferState.UPLOAD_ERROR);
	}

	@Override
	public void onClick(View view) {
		// Either button runs its handler first, and dismiss follows the switch in every case.
		switch (view.getId()) {
		case R.id.button_ok:
			handleOk();
			break;
		case R.id.button_cancel:
			handleCancel();
			break;

		default:
			break;
		}

		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// contents comes from the holder, not from saved state, so it reflects whatever list the
		// holder holds when this runs.
		contents = sharedItemsHolder.getItems();
		// check download or upload
		Bundle args = getArguments();
		// Without arguments, transferState stays NONE.
		if (args != null) {
			transferState = TransferState.values()[args
					.getInt("LOAD_CONTENTS_STATE")];
		}

		// The back key and taps outside the dialog cannot close it, so only the buttons and
		// onPause dismiss it.
		setCancelable(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View parentView = inflater.inflate(R.layout.swipe_share_load_content,
				null, false);

		bindViews(parentView);

		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(parentView);
		// Runs after bindViews because updateState writes to the bound views.
		updateState(transferState);

		return dialog;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Leaving the screen cancels any created task that is not already cancelled, notifying the
		// listener for it, then stops listening and dismisses the dialog, so the transfer does not
		// resume on return.
		cancelTasks();

		dlnaServiceManager.removeListener(this);

		dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Registers for service events. The transfer starts only when a RUNNING state change
		// arrives after this.
		dlnaServiceManager.addListener(this);

	}
}
