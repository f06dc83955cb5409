package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.NamedValue;
import com.zennolor.pavc.viera.vieraremote2.common.StringPairList;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Lists the bookmarks stored in BookmarkData.dat and can add one from the name and URL passed in
 * the intent. Tapping a bookmark returns its URL in the "URL" extra with RESULT_OK.
 */
public class BookmarkActivity extends Activity
	implements DialogInterface.OnClickListener, View.OnClickListener, AdapterView.OnItemClickListener  {

	private ListView bookmarkList;

	/** URL text to add as new bookmark */
	private String url = null;

	/** Name text to add as new bookmark */
	private String name = null;

	private EditText nameEdit = null;
	private EditText urlEdit = null;

	private BookmarkAdapter adapter = null;

	private StringPairList bookmarks = new StringPairList();

	/** Bookmark edit mode (checkbox is visible or not) */
	private boolean isEditMode = false;

	AlertDialog dialog = null;


		/**
		 * Shared controller; it is bound and listened to in onResume, then unbound, stopped and
		 * released in onPause.
		 */
		ServiceController dlnaManager = ServiceController.getInstance();


	/**
	 * Message 0 is sent whenever the network or session is not ready. Callers remove any pending 0
	 * first, so at most one is queued.
	 */
	final Handler handler = new BookmarkHandler(this);

		private ServiceListener dlnaListener = new BookmarkServiceListener(this);

	/**
	 * Adds a new bookmark to the bottom of listview.
	 *
	 * @param name	Bookmark name
	 * @param url	Bookmark url
	 * @param enabled	Indicates if this is checked for deletion. true=checked.
	 */
	private void addBookmark(String name, String url, boolean enabled) {

		NamedValue data = new NamedValue();
		data.setName(name);
		data.setValue(url);
		data.setEnabled(enabled);
		adapter.add(data);
	}

	/**
	 * Updates button layout.
	 * Two mode: delete-mode(isEditMode==true) and normal mode(isEditMode==false)
	 * In normal mode, show add button and edit button.
	 * In edit (delete) mode, show delete button.
	 *
	 * @param editMode true for edit mode on (delete mode)
	 */
	private void setEditMode(boolean editMode) {
		ImageButton addBtn = (ImageButton)findViewById(R.id.btn_bookmark_add);
		ImageButton editBtn = (ImageButton)findViewById(R.id.btn_bookmark_edit);
		ImageButton deleteBtn = (ImageButton)findViewById(R.id.btn_bookmark_delete);
		if (editMode) {
			// The add button turns INVISIBLE rather than GONE, keeping its slot in the layout
			// while the delete button is shown.
			addBtn.setVisibility(View.INVISIBLE);
			editBtn.setVisibility(View.GONE);
			deleteBtn.setVisibility(View.VISIBLE);
		} else {
			addBtn.setVisibility(View.VISIBLE);
			editBtn.setVisibility(View.VISIBLE);
			deleteBtn.setVisibility(View.GONE);
		}
		isEditMode = editMode;
	}

	/**
	 * Processes for backward key event.
	 */
	private void handleBack() {

		// Back in delete mode only leaves that mode and clears all checks. Otherwise it finishes
		// with RESULT_CANCELED.
		if (isEditMode) {

			// In edit (delete) mode -> not in edit mode.
			adapter.setDeleteMode(false);
			adapter.uncheckAll();
			setEditMode(false);
			bookmarkList.invalidateViews();	// Update the list view
		} else {

			// Bookmark mode
			this.setResult(RESULT_CANCELED, new Intent());
			finish();
		}
	}

	/**
	 * Opens the AlertDialog for adding browser bookmark.
	 */
	private void showAddDialog() {

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.bookmark_add_dialog, null);
		nameEdit = (EditText)view.findViewById(R.id.edittext_add_bookmark_name);
		// The add dialog is prefilled from the key_bookmark_name and key_bookmark_url extras read
		// in onCreate.
		nameEdit.setText(name);
		urlEdit = (EditText)view.findViewById(R.id.edittext_add_bookmark_url);
		urlEdit.setText(url);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.browser_save_bookmark2app);
		builder.setView(view);
		builder.setPositiveButton(R.string.web_browser_ok,  this);
		builder.setNegativeButton(R.string.web_browser_cancel, this);
		dialog = builder.show();
	}

	/**
	 * Deletes all the list items that are enabled for deleting.
	 */
	private void deleteSelected() {

		// Walking from the last index down means a removal does not shift the items not yet
		// visited.
		for (int i = adapter.getCount() - 1; i >= 0; i--) {
			NamedValue item = (NamedValue)adapter.getItem(i);
			if (item.isEnabled()) {
				adapter.remove(item);
			}
		}
	}

	/**
	 * Saves entire bookmark list as file.
	 */
	private void saveBookmarks() {

		// The file is rebuilt from the adapter on every save. Only name and URL are stored, so
		// delete-mode checks are not kept.
		bookmarks.clear();

		// Internal StringPairList object to save is synchronized to BookmarkAdapter before file saving.
		int cnt = adapter.getCount();
		for (int i = 0; i < cnt; i++) {
			NamedValue data = (NamedValue)adapter.getItem(i);
			bookmarks.add(data.getName(), data.getValue());
		}

		try {
			FileOutputStream fout = openFileOutput("BookmarkData.dat", MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fout);
			oos.writeObject(bookmarks);
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the entire bookmark list as file.
	 */
	private void loadBookmarks() {

		// Any read failure, including no saved file yet, leaves only the default bookmark. It is
		// written to the file at the next onPause.
		try {
			FileInputStream fin = openFileInput("BookmarkData.dat");
			ObjectInputStream ois = new ObjectInputStream(fin);
			bookmarks = (StringPairList)ois.readObject();
			ois.close();
		} catch (Exception e) {

			// Saved bookmarks could not be read. Add a default bookmark.

			NamedValue data = new NamedValue();
			data.setName("Google");
			data.setValue("http://www.google.com");
			adapter.add(data);

			return;
		}

		// Update the listview with loaded data.

		int size = bookmarks.size();
		for (int i = 0; i < size; i++) {
			String name = bookmarks.getKey(i);
			String url = bookmarks.getValue(i);

			NamedValue bd = new NamedValue();
			bd.setName(name);
			bd.setValue(url);
			adapter.add(bd);
		}
	}

	/**
	 * Returns whether the TV supports NRC version 4.0 or higher.
	 * @return true=The feature is available.
	 */
	public boolean isNrcVersionSupported() {

		VieraInformationData data = new VieraInformationData();
		VieraRemoteApplication app = (VieraRemoteApplication)getApplication();
		VieraRemoteApplication.loadInformation(data);

		if (data != null) {


			float ver = data.getNrcVersion();
			// NRC version 4.0 or higher is required for the bookmark command.
			return (ver >= 4.0F);
		}
		else {
			return false;
		}
	}

	/**
	 * @return true if DLNA session is ready for NRC command
	 */
	public boolean isDlnaReady() {

		return (dlnaManager == null) ? false : dlnaManager.isConnected();
	}

	/**
	 * @return	return flag on Network Connection
	 */
	public boolean isNetworkConnected() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();

		boolean flag = (netinfo != null && netinfo.isConnected());
		// When there is no connection, message 0 goes to the handler as a side effect, besides
		// returning false.
		if (!flag) {
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
		}
		return flag;
	}

	/**
	 * Sends command 20 to the TV with the stored application id and keyword.
	 *
	 * @return	true if the command was sent, or if the TV does not support NRC 4.0.
	 */
	public boolean launchBookmarkUrl() {

		VieraRemoteApplication app = (VieraRemoteApplication)getApplication();


		VieraInformationData vid = new VieraInformationData();
		VieraRemoteApplication.loadInformation(vid);

		boolean result = false;

		if (vid == null) {


			return false;
		}

		// If TV does not support NRC version 4.0 or higher.
		if (!isNrcVersionSupported()) {

			// Against a TV below NRC 4.0 nothing is sent, but true is returned.
			return true;
		}


		// Command 20 is sent only with a network, a connected session and the RUNNING state.
		// Otherwise the result stays false.
		if (isNetworkConnected() && isDlnaReady() && dlnaManager.getState() == ServiceState.RUNNING) {

			String UUID = vid.getUuid();
			String nrcAppId = app.getPinAppId(UUID);
			String keyword = app.getPinKeyWord(UUID);

			// Both the application id and the keyword stored for this TV's UUID must be present,
			// or nothing is sent.
			if (app.areBothNonEmpty(nrcAppId, keyword)) {

				NrcCommand command = new NrcCommand();
				command.setCommandType(20);
				command.setApplicationId(nrcAppId);
				command.setKeyWord(keyword);

				result = dlnaManager.sendCommand(command);
			}
		}

		return result;
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Only the positive button adds a bookmark, unchecked at the bottom of the list. Either
		// button clears the stored dialog reference.
		if (which == DialogInterface.BUTTON_POSITIVE && nameEdit != null && urlEdit != null) {
			addBookmark(nameEdit.getText().toString(), urlEdit.getText().toString(), false);
			bookmarkList.invalidate();
		}
		this.dialog = null;
	}

	/**
	 * Notifies the onClick event on any of the buttons such as, 1. Back button
	 * 2. Edit button 3. Delete button 4. Add Button
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_bookmark_back:
				handleBack();
				break;

			case R.id.btn_bookmark_add:

				// The list is capped at 500 bookmarks; at the cap, Add does nothing.
				if (adapter.getCount() < 500)
					showAddDialog();
				break;

			case R.id.btn_bookmark_edit:

				// Enter deleting process

				adapter.setDeleteMode(true);
				bookmarkList.invalidateViews();
				setEditMode(true);
				break;
			case R.id.btn_bookmark_delete:

				// Delete checked items

				deleteSelected();
				// Delete mode is left right after removal, so the remaining checkboxes are hidden
				// again.
				adapter.setDeleteMode(false);
				setEditMode(false);
				bookmarkList.invalidateViews();
				break;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (((VieraRemoteApplication)getApplication()).isTablet()) {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

		} else {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.bookmark);

		ImageButton addBtn = (ImageButton)findViewById(R.id.btn_bookmark_add);
		ImageButton editBtn = (ImageButton)findViewById(R.id.btn_bookmark_edit);
		ImageButton deleteBtn = (ImageButton)findViewById(R.id.btn_bookmark_delete);
		ImageButton backBtn = (ImageButton)findViewById(R.id.btn_bookmark_back);
		addBtn.setOnClickListener(this);
		editBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);

		setEditMode(false);

		bookmarkList = (ListView)findViewById(R.id.bookmark_list_view);

		// Prepare items for blank list view
		ArrayList<NamedValue> datas = new ArrayList<NamedValue>();
		// The adapter starts empty, and loadBookmarks fills it below. The resource id 0 is passed
		// as given.
		adapter = new BookmarkAdapter(this, 0, datas);
		bookmarkList.setAdapter(adapter);
		bookmarkList.setOnItemClickListener(this);

		Intent i = getIntent();
		// Either extra may be absent, which leaves that field of the add dialog empty.
		url = i.getStringExtra("key_bookmark_url");
		name = i.getStringExtra("key_bookmark_name");

		// Load saved bookmark data. If no saved data exists, adds a default bookmark item.
		loadBookmarks();
	}

	/**
	 * Listens for all item click events within a listview. Returns the
	 * selected bookmark's url as result and finishes.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		NamedValue item = (NamedValue) adapter.getItem(position);
		if (item != null) {
			final Intent intent = new Intent();
			intent.putExtra("URL", item.getValue());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * Performs following actions:
	 *
	 * - Saves all the bookmark items to file. - Unbinds and stops the DLNA
	 * service. - Removes the service listener.
	 */
	@Override
	protected void onPause() {
		// This is the only place the bookmark file is written, so every change is saved when the
		// activity pauses.
		super.onPause();

		// Save all bookmark items to file.
		saveBookmarks();

		// Clean up messages in handler queue
		handler.removeMessages(0);

		dlnaManager.unbindDlnaService(true);
		dlnaManager.stopDlnaService();
		dlnaManager.removeListener(dlnaListener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		super.onResume();

		// The listener is registered before binding and removed after unbinding in onPause.
		dlnaManager.addListener(dlnaListener);
		dlnaManager.bindDlnaService(this);

		// Send the command when the session is ready, otherwise notify the handler.
		if (isNetworkConnected() && isDlnaReady()
				&& dlnaManager.getState() == ServiceState.RUNNING) {

			launchBookmarkUrl();

		} else {
			// When the session is not ready yet, the handler is notified instead of sending the
			// command.
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
		}
	}
}
