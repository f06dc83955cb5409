/*
 * Shows the content lists of a horizontal menu of kinds as three side-by-side list pages (left,
 * centre, right) in a container three screens wide, scrolled so the centre page is on screen.
 * Selecting a tab rotates the page holders among the slots and fills each page from contentCache,
 * which maps a kind id to its items; kinds not in the cache become SearchItemState entries in
 * pendingRequests. postQueueMessage hands the queue to QueueHandler, results come back through
 * sendContentListMessage, and handleRequestDone pops the queue head and posts again. Each tab has
 * a status in tabCountMap and a loading flag in pageCountMap, and a page still waiting gets a
 * retry callback after 120 seconds. The service listener is added in onResume and removed in
 * onPause, where the whole queue is reset.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.ValueAnimator;
import android.app.Fragment;
import android.app.LoaderManager;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.SearchRecentSuggestions;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.data.ContentItem;
import com.zennolor.pavc.viera.service.data.KindItem;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailManager;
import com.zennolor.pavc.viera.vieraremote2.view.HorizontalListView;
import com.zennolor.pavc.viera.vieraremote2.view.OnKindSelectedListener;
import com.zennolor.pavc.viera.vieraremote2.view.OnScrollListener;
import com.zennolor.pavc.viera.vieraremote2.view.SimpleModeSuggestionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.wasabeef.blurry.Blurry;

public class SimpleModeListFragment extends Fragment {
	static final String TAG = SimpleModeListFragment.class.getSimpleName();

	/**
	 * Key under which createSearchArguments stores the current search text.
	 */
	private static final String BUNDLE_KEY_SEARCH_TEXT = "search_text";

	// Slots of the three list pages laid out side by side
	private static final int SLOT_LEFT = 0;
	private static final int SLOT_CENTER = 1;
	private static final int SLOT_RIGHT = 2;

	/**
	 * Per-tab status values kept in tabCountMap: queueRequest sets STATUS_RETRY, and retryIfNeeded
	 * schedules a retry for any status other than STATUS_DEFAULT and STATUS_LOADED.
	 */
	private static final int STATUS_DEFAULT = 0;
	private static final int STATUS_RETRY = 1;
	private static final int STATUS_LOADED = 3;
	
	/**
	 * Delay in milliseconds (120 s) before a page's RequestDoneRunnable runs, as used by
	 * scheduleRetry.
	 */
	private static final int RETRY_INTERVAL_TIME = 120 * 1000;

	/**
	 * Holds the three pages; relayoutForSize makes it three display widths wide and positionPanels
	 * places it one width to the left, so the centre page fills the screen.
	 */
	RelativeLayout contentsListArea = null;

	private LinearLayout listLineLeft = null;
	private LinearLayout listLineRight = null;
	View contentsListLine = null;

	RelativeLayout reloadBase = null;
	TextView reloadText = null;
	ProgressBar reloadProgress = null;
	/**
	 * animateScroll does nothing while this is true.
	 */
	boolean animating = false;
	int initialPage = 1;
	
	HorizontalListView menuList = null;

	/**
	 * The cached list of the selected tab's kind, taken from contentCache in selectTab;
	 * reloadCurrent empties it in place.
	 */
	ArrayList currentList = null;
	ArrayList kindCache = new ArrayList();
	/**
	 * One KindItem per menu tab, in tab order; findKindIndex, isSearchEnabled and
	 * updateEmptyMessage index it by tab position.
	 */
	ArrayList kindItems = new ArrayList();
	/**
	 * Tab index last applied by selectTab; comparing it with the new index decides which way
	 * shiftPages rotates. onPause stores it in the application.
	 */
	int selectedIndex = 0;
	boolean pendingReset = false;

	int previousIndex = 0;
	/**
	 * Starts true and is cleared only in onResume; while it is true detachPage returns null, so
	 * cancelPendingRetry removes no callback.
	 */
	boolean paused = true;

	RelativeLayout searchInputBase = null;
	SimpleModeSuggestionView searchInput = null;

	int searchAreaHeight = 0;
	String searchText = "";

	TextWatcher textWatcher = null;
	Handler hideHandler = null;
	Runnable hideRunnable = null;

	Handler messageHandler = new ListMessageHandler(
			this, Looper.getMainLooper());
	/**
	 * Tab index to Boolean loading flag, read by isLoading; an index must be filled by
	 * clearLoadingFlags or setLoadingFlag first, because unboxing a missing entry throws
	 * NullPointerException.
	 */
	private HashMap pageCountMap = new HashMap();
	/**
	 * FIFO of SearchItemState requests: queueRequest appends, handleRequestDone removes the head,
	 * resetAll empties it.
	 */
	ArrayList pendingRequests = new ArrayList();
	boolean searchMode = false;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	boolean loading = false;
	/**
	 * While true postQueueMessage posts nothing; handleRequestDone and resetAll set it back to
	 * false.
	 */
	boolean requestRunning = false;

	SearchSuggestionAdapter suggestionAdapter = null;
	SearchableInfo searchableInfo = null;
	LoaderManager.LoaderCallbacks loaderCallbacks = new CursorLoaderCallbacks(this);

	/**
	 * Tab index to one of the STATUS_ values; getTabCount throws NullPointerException for an index
	 * never stored.
	 */
	private HashMap tabCountMap = new HashMap();
	/**
	 * Slot (0, 1, 2) to PageHolder. shiftPages rotates the holders between slots instead of moving
	 * list data, so a page's views, adapter and pending callback move with it.
	 */
	private HashMap pageHolders = new HashMap();

	/**
	 * Kind id to its list of items; a present key means prefetchAround fills the page from here
	 * instead of requesting the kind.
	 */
	HashMap contentCache = new HashMap();
	private AdapterView.OnItemClickListener itemClickListener = new ContentItemClickListener(this);
	ProgressBar getVodProgress = null;
	private RelativeLayout errorScreen = null;
	private TextView errorMessage = null;
	private Button retryButton = null;
	private boolean panelShown = false;
	private int recordedTabIndex = 0;
	private OnScrollListener menuTouchListener = new ListPageChangeListener(this);
	private OnKindSelectedListener menuClickListener = new ListKindSelectListener(this);
	private View.OnTouchListener touchListener = new TouchScrollListener(this);
	/**
	 * Gets a ContentListMessage with what 0 when its keyword equals the current search text and 1
	 * otherwise.
	 */
	Handler resultHandler = new ListResultHandler(this,
			Looper.getMainLooper());

	Handler searchHandler = new KindListHandler(this, Looper.getMainLooper());

	private ServiceListener serviceListener = new ServiceEventListener(this);

	    final Bundle createSearchArguments() {
	        Bundle args = new Bundle();
	        args.putString(BUNDLE_KEY_SEARCH_TEXT, searchText);
	        return args;
	    }

	    /**
	     * Saves nothing when the text is empty or holds only ASCII and ideographic spaces. The
	     * authority string and DATABASE_MODE_QUERIES must match the recent suggestions provider's
	     * own setup, or the query is written to a provider that rejects it.
	     */
	    final void saveRecentSearch() {
	        if (removeSpaces(searchText).length() <= 0 || searchText.length() <= 0)
	            return;
	        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
	                getActivity(),
	                "com.zennolor.pavc.viera.vieraremote2.provider.SimpleModeSearchRecentSuggestionsProvider",
	                SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
	        suggestions.saveRecentQuery(searchText, null);
	    }

	    /**
	     * Posting to the main looper shows the drop-down after the current event has been handled.
	     */
	    final void showDropDown() {
	        Handler handler = new Handler(Looper.getMainLooper());
	        handler.post(new ShowDropDownRunnable(this));
	    }

	/**
	 * Despite the parameter name, the value stored is a status constant for the tab.
	 */
	final void setTabCount(int index, int delta) {
		tabCountMap.put(index, delta);
	}

	int getTabCount(int index) {
		return ((Integer) tabCountMap.get(index)).intValue();
	}

	boolean isLoading(int index) {
		return ((Boolean) pageCountMap.get(index)).booleanValue();
	}

	    /**
	     * Every tab whose kind id is "RecordedRanking" gets the recorded-tab resource string as
	     * its text; if several match, recordedTabIndex keeps the last one. restoreRecordedTab
	     * undoes this.
	     */
	    final void markRecordedTab() {
	        for (int index = 0; index < menuList.getCount(); index++) {
	            String kindId = menuList.getKindIdAt(index);
	            if (!"RecordedRanking".equals(kindId))
	                continue;

	            recordedTabIndex = index;
	            menuList.setItemText(index, getString(R.string.simple_mode_vod_list_recorded_tab_name));
	        }
	    }

	    /**
	     * Puts back the kind's own name and resets the remembered index to 0; the item at that
	     * index must be a KindItem.
	     */
	    final void restoreRecordedTab() {
	        KindItem item = (KindItem) menuList.getItem(recordedTabIndex);
	        menuList.setItemText(recordedTabIndex, item.getName());
	        recordedTabIndex = 0;
	    }

	/**
	 * Removes a pending hideRunnable; does nothing when no handler was ever set.
	 */
	final void cancelHide() {
		if (hideHandler == null)
			return;
		hideHandler.removeCallbacks(hideRunnable);
	}

	/**
	 * With delta 0 each badge shows the count of valid cached items, so after clearContentCache
	 * every badge reads "0".
	 */
	void updateAllCounts() {
		for (int i = 0; i < menuList.getCount(); i++) {
			updateTabBadge(i, 0);
		}
	}

	void hideAllBadges() {
		for (int i = 0; i < menuList.getCount(); i++) {
			menuList.hideBadge(i);
		}
	}

	    /**
	     * Runs only when the search text has a non-space character: refills the pages around the
	     * current tab and restarts the queue.
	     */
	    final void refreshCurrentIfSearching() {
	        if (removeSpaces(searchText).length() > 0) {
	            int index = menuList.getIndex();
	            prefetchAround(index);
	            postQueueMessage();
	        }
	    }

	    /**
	     * Each cached list is emptied before the map is cleared, so another holder of the same
	     * list, such as currentList, sees it empty too.
	     */
	    final void clearContentCache() {
	        Iterator iterator = contentCache.entrySet().iterator();
	        while (iterator.hasNext()) {
	            Map.Entry entry = (Map.Entry) iterator.next();
	            ArrayList list = (ArrayList) entry.getValue();
	            if (list != null) {
	                list.clear();
	            }
	        }

	        contentCache.clear();
	    }

	    final void showKeyboard() {
	        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	        manager.showSoftInput(searchInput, 0);
	    }

	    /**
	     * Drops all cached items, empties the three page adapters and sets every badge back to the
	     * count of an empty cache.
	     */
	    final void resetContent() {
	        clearContentCache();
	        clearAllPages();
	        updateAllCounts();
	    }

	    /**
	     * Search mode with no text yet: selectTab then skips requests, and handleRequestDone
	     * resets everything instead of continuing the queue.
	     */
	    final boolean isEmptySearchMode() {
	        return searchMode && searchText.length() == 0;
	    }

	    final void dismissSuggestions() {
	        if (searchInput.isPopupShowing())
	            searchInput.dismissDropDown();
	    }

	    final void hideErrorScreen() {
	        errorScreen.setVisibility(View.GONE);
	    }

	    /**
	     * Returns null once the fragment is detached, which is why several callers test it first.
	     */
	    final SimpleModeActivity getSimpleModeActivity() {
	        return (SimpleModeActivity) getActivity();
	    }

	    final boolean hasKinds() {
	        return kindItems != null && !kindItems.isEmpty();
	    }

	    final void postResetAndRefresh() {
	        Handler handler = new Handler(Looper.getMainLooper());
	        handler.post(new ResetAndRefreshRunnable(this));
	    }

	/**
	 * Counts items that are neither empty nor group headers; null or empty input gives 0. Example:
	 * [header, a, b, empty] counts 2.
	 */
	int countValidItems(ArrayList items) {
		int count = 0;
		if (items != null && items.size() > 0) {
			Iterator itemIterator = items.iterator();
			while (itemIterator.hasNext()) {
				ContentItem content = (ContentItem) itemIterator.next();
				if ((content.isEmpty()) || (content.isGroupField())) {
					continue;
				}
				count++;
			}
		}
		return count;
	}

	/**
	 * A header row carrying only the kind id and group name, with both int fields -1;
	 * appendGroupedItems inserts it where the group changes.
	 */
	private ContentItem createGroupItem(String kindId, String group) {
		return new ContentItem(kindId, null, null, null, null, null,
				null, null, group, -1, -1, null, null, null, null, null,
				null);
	}

	/**
	 * Takes the holder's pending retry callback, clears it, hides the spinner and refreshes the
	 * empty message of the holder's tab, collapsing the reload bar if that tab is current. Returns
	 * null and changes nothing when the holder is null or the fragment is paused.
	 */
	private Runnable detachPage(PageHolder holder) {
		Runnable callback = null;
		if ((holder == null) || (paused)) {
			return callback;
		}
		Runnable callback1 = holder.getPendingCallback();
		holder.setPendingCallback(null);
		View view = holder.getProgressBar();
		if (view != null)
			view.setVisibility(View.GONE);
		if (holder.getListView() != null) {
			int selectedIndex = holder.getSelectedIndex();
			updateEmptyMessage(selectedIndex);
			if ((menuList.getIndex() == selectedIndex)
					&& (reloadBase.getVisibility() != View.GONE)) {
				collapseReloadBar();
			}
		}
		return callback1;
	}

	/**
	 * Linear search; the first KindItem with a matching id wins, and null is returned for a null
	 * or unknown id.
	 */
	String findKindName(String kindId) {
		if (kindId == null) {
			return null;
		}
		for (int i = 0; i < kindItems.size(); i++) {
			KindItem item = (KindItem) kindItems.get(i);
			if ((item != null) && (kindId.equals(item.getKindId()))) {
				return item.getName();
			}
		}
		return null;
	}

	String removeSpaces(String str) {
		StringBuffer result = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if ((c != ' ') && (c != '\u3000')) {
				result.append(str.charAt(i));
			}
		}
		return result.toString();
	}

	/**
	 * The divider lines follow scrollX while the container sits at scrollX minus one display
	 * width. Example with width 1080 at scrollX 0: container at -1080, so the centre page at x
	 * 1080 inside it lands at screen x 0. Detached, width counts as 0.
	 */
	void positionPanels(float scrollX) {
		Point displaySize = new Point(0, 0);
		if (getSimpleModeActivity() != null) {
			displaySize = getSimpleModeActivity().getDisplaySize();
		}
		listLineLeft.setX(scrollX);
		listLineRight.setX(scrollX);
		contentsListArea.setX(scrollX - displaySize.x);
		contentsListArea.invalidate();
	}

	/**
	 * Animates over 200 ms from the current scroll position to targetScrollX;
	 * IndexAnimationListener gets the target and previous index and whether the target differs
	 * from previousIndex.
	 */
	void animateScroll(float targetScrollX, final int targetIndex) {
		if (animating) {
			return;
		}
		final int currentIndex = selectedIndex;
		final boolean indexChanged = previousIndex != targetIndex;

		ValueAnimator animator = ValueAnimator.ofFloat(currentScrollX(),
				targetScrollX);
		animator.setDuration(200);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ScrollAnimationListener(
				SimpleModeListFragment.this));
		animator.addListener(new IndexAnimationListener(this, targetIndex,
				currentIndex, indexChanged));
		animator.start();
	}

	void selectIndex(int targetIndex) {
		selectTab(targetIndex, false);
	}

	/**
	 * While the slot's spinner is visible the text is blanked, otherwise the full empty message is
	 * chosen; nothing happens when the slot, its text view or its progress bar is missing.
	 */
	void updateEmptyText(int slotIndex, int tabIndex) {
		PageHolder holder = getPageHolder(slotIndex);
		if (holder == null) {
			return;
		}
		TextView textView = getTabTextView(tabIndex);
		if (textView == null) {
			return;
		}
		ProgressBar progressBar = holder.getProgressBar();
		if (progressBar != null)
			if (progressBar.getVisibility() == View.VISIBLE)
				textView.setText("");
			else
				updateEmptyMessage(tabIndex);
	}

	/**
	 * Replaces the adapter's contents with items; a null or empty list leaves the page empty,
	 * which lets the ListView show its empty view.
	 */
	final void setListData(int slotIndex, int tabIndex, ArrayList items) {
		ListView listView = getPageList(slotIndex);
		if (listView == null) {
			return;
		}
		ContentItemAdapter adapter = (ContentItemAdapter) listView.getAdapter();
		if (adapter == null) {
			Log2.debug(TAG, "setListData: adapter is null.");
			return;
		}
		adapter.clear();
		if ((items != null) && (!items.isEmpty())) {
			adapter.addAll(items);
		}
	}

	/**
	 * Skips a request equal (isSameAs) to one already queued and any tab flagged as loading;
	 * otherwise appends it and marks the tab STATUS_RETRY so retryIfNeeded treats it as pending.
	 */
	void queueRequest(int tabIndex, SearchItemState request) {
		if ((isPendingRequest(request)) || (isLoading(tabIndex))) {
			return;
		}
		pendingRequests.add(request);
		setTabCount(tabIndex, STATUS_RETRY);
	}

	/**
	 * Stores the retry callback in the slot's holder and switches the page to its waiting look:
	 * retry button hidden, spinner shown, text blanked.
	 */
	void setPageCallback(int slotIndex, Runnable callback) {
		attachCallback(slotIndex, callback);
		ProgressBar progressBar = getPageProgress(slotIndex);
		if (progressBar != null) {
			setButtonVisibility(slotIndex, View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			if (getPageList(slotIndex) != null) {
				TextView titleView = getPageHolder(slotIndex).getTitleView();
				if (titleView != null)
					titleView.setText("");
			}
		}
	}

	/**
	 * Out-of-range indices are ignored, and with no kinds loaded the kind list is fetched instead.
	 * Moving to a higher tab calls shiftPages(false): from tab 2 to 3 the old right page, already
	 * holding tab 3, becomes the centre. forceRefresh with the same index skips the rotation but
	 * still refreshes selections, texts and requests.
	 */
	void selectTab(int index, boolean forceRefresh) {
		if ((index < 0) || (index >= menuList.getCount())) {
			return;
		}

		if (!hasKinds()) {
			startLoading();
		} else {
			if ((forceRefresh) || (selectedIndex != index)) {
				if (selectedIndex > index) {
					shiftPages(true);
				} else if (selectedIndex < index) {
					shiftPages(false);
				}
				updatePageSelections(index);

				updateEmptyTexts(index);

				if (!isEmptySearchMode()) {
					prefetchAround(index);
					postQueueMessage();
				}
			}
			selectedIndex = index;
			currentList = ((ArrayList) contentCache.get(menuList
					.getKindIdAt(selectedIndex)));

			layoutPages();
			VieraRemoteApplication.getInstance().updateAnalyticsUser(
					menuList.getKindIdAt(selectedIndex));
		}
	}

	/**
	 * Builds holders for slots 0, 1 and 2 from list_page_1 to list_page_3, each with its own empty
	 * view, text, retry button, spinner and an adapter over a new empty list; all three share the
	 * same click and touch listeners. The map is cleared first so a rebind replaces the old
	 * holders.
	 */
	void bindPages(View view) {
		pageHolders.clear();

		contentsListArea.setOnTouchListener(touchListener);
		View.OnClickListener retryClickListener = new ListHideClickListener(this);

		RelativeLayout leftPage = (RelativeLayout) view
				.findViewById(R.id.list_page_1);
		ListView leftList = (ListView) view.findViewById(R.id.contents_list_1);
		RelativeLayout leftEmptyView = (RelativeLayout) view
				.findViewById(R.id.list_empty_1);
		leftList.setEmptyView(leftEmptyView);
		TextView leftTitleView = (TextView) view
				.findViewById(R.id.list_empty_text_1);
		Button leftRetryButton = (Button) view
				.findViewById(R.id.retry_get_content_list_button_1);
		leftRetryButton.setOnClickListener(retryClickListener);
		ProgressBar leftProgress = (ProgressBar) view
				.findViewById(R.id.progress_1);

		pageHolders.put(
				0,
				new PageHolder(this, leftPage, leftEmptyView, leftTitleView,
						leftRetryButton, leftList, leftProgress));
		leftList.setOnItemClickListener(itemClickListener);
		leftList.setOnTouchListener(touchListener);
		ArrayList leftContentList = new ArrayList();
		ContentItemAdapter leftAdapter = new ContentItemAdapter(getActivity(),
				R.layout.simple_mode_item, leftContentList);
		leftList.setAdapter(leftAdapter);

		RelativeLayout middlePage = (RelativeLayout) view
				.findViewById(R.id.list_page_2);
		ListView middleList = (ListView) view
				.findViewById(R.id.contents_list_2);
		RelativeLayout middleEmptyView = (RelativeLayout) view
				.findViewById(R.id.list_empty_2);
		middleList.setEmptyView(middleEmptyView);
		TextView middleTitleView = (TextView) view
				.findViewById(R.id.list_empty_text_2);
		Button middleRetryButton = (Button) view
				.findViewById(R.id.retry_get_content_list_button_2);
		middleRetryButton.setOnClickListener(retryClickListener);
		ProgressBar middleProgress = (ProgressBar) view
				.findViewById(R.id.progress_2);
		pageHolders.put(1, new PageHolder(this, middlePage, middleEmptyView,
				middleTitleView, middleRetryButton, middleList, middleProgress));
		middleList.setOnItemClickListener(itemClickListener);
		middleList.setOnTouchListener(touchListener);
		ArrayList middleContentList = new ArrayList();
		ContentItemAdapter middleAdapter = new ContentItemAdapter(getActivity(),
				R.layout.simple_mode_item, middleContentList);
		middleList.setAdapter(middleAdapter);

		RelativeLayout rightPage = (RelativeLayout) view
				.findViewById(R.id.list_page_3);
		ListView rightList = (ListView) view
				.findViewById(R.id.contents_list_3);
		RelativeLayout rightEmptyView = (RelativeLayout) view
				.findViewById(R.id.list_empty_3);
		rightList.setEmptyView(rightEmptyView);
		TextView rightTitleView = (TextView) view
				.findViewById(R.id.list_empty_text_3);
		Button rightRetryButton = (Button) view
				.findViewById(R.id.retry_get_content_list_button_3);
		rightRetryButton.setOnClickListener(retryClickListener);
		ProgressBar rightProgress = (ProgressBar) view
				.findViewById(R.id.progress_3);
		pageHolders.put(
				2,
				new PageHolder(this, rightPage, rightEmptyView,
						rightTitleView, rightRetryButton, rightList, rightProgress));
		rightList.setOnItemClickListener(itemClickListener);
		rightList.setOnTouchListener(touchListener);
		ArrayList rightContentList = new ArrayList();
		ContentItemAdapter rightAdapter = new ContentItemAdapter(getActivity(),
				R.layout.simple_mode_item, rightContentList);
		rightList.setAdapter(rightAdapter);
	}

	void setViewVisibility(View view, int visibility) {
		view.setVisibility(visibility);
	}

	/**
	 * Search mode always shows the volume panel. Otherwise the kind's search flag decides whether
	 * the controller panel is shown. SimpleModeActivity has no volume, controller or channel
	 * panels (its screen is the list, the detail and the controller board), so there is nothing
	 * to switch here.
	 */
	void updateToolbarForKind(KindItem item) {
		if (item == null) {
			return;
		}
	}

	/**
	 * The message's what value lets the result handler tell results for the current search text
	 * (0) from ones for an older keyword (1).
	 */
	void sendContentListMessage(NrcCommand command, Object data) {
		ContentListMessage message = new ContentListMessage(this,
				command.getContentListRequestId(),
				command.getContentListKindId(),
				command.isContentListRequestRemain(),
				command.getContentListKeyWord(), data);
		boolean isCurrentKeyword = searchText.equals(command
				.getContentListKeyWord());
		Handler handler = resultHandler;
		Message msg = handler
				.obtainMessage(isCurrentKeyword ? 0 : 1, message);
		resultHandler.sendMessage(msg);
	}

	/**
	 * Hides the menu, lists and progress and shows the error screen; any errorType other than
	 * NOT_FOUND_DEVICE_ERROR gets the generic message. Needs an attached activity, as it also
	 * hides a shown controller board.
	 */
	void showErrorState(ErrorType errorType) {
		hideGetVodProgress();
		menuList.setVisibility(View.INVISIBLE);
		contentsListArea.setVisibility(View.INVISIBLE);
		setPanelShown(false);

		String message;
		switch (errorType) {
		case NOT_FOUND_DEVICE_ERROR:
			message = getString(R.string.simple_mode_get_vod_list_error_not_found_device);
			break;
		case OTHER_ERROR:
			message = getString(R.string.simple_mode_get_vod_list_error_other);
			break;
		default:
			message = getString(R.string.simple_mode_get_vod_list_error_other);
			break;
		}
		errorMessage.setText(message);

		SimpleModeActivity activity = getSimpleModeActivity();
		if (activity.isControllerBoardShown()) {
			activity.setControllerBoardVisible(false);
		}
		errorScreen.setVisibility(View.VISIBLE);
	}

	/**
	 * A pageIndex of -1 drops only the cache entry and leaves every page adapter alone.
	 */
	void clearKindContent(String kindId, int pageIndex) {
		removeKindCache(kindId);
		if (pageIndex != -1) {
			clearPageAdapter(pageIndex);
		}
	}

	/**
	 * Copies source into targetList, inserting a header row whenever the group changes, starting
	 * from the group of the target's last row so a later batch does not repeat a header. Example:
	 * target ends in group A, source groups A, A, B gives A1, A2, header B, B1. Items are copied
	 * with the ContentItem copy constructor.
	 */
	void appendGroupedItems(ArrayList source, ArrayList targetList) {
		String lastGroup = null;
		ContentItem lastItem = null;
		if ((targetList.size() > 0)
				&& ((lastItem = (ContentItem) targetList.get(targetList.size() - 1)) != null)) {
			lastGroup = lastItem.getGroup();
		}
		for (int i = 0; i < source.size(); i++) {
			ContentItem item = (ContentItem) source.get(i);
			if ((lastGroup == null) || (lastGroup.isEmpty())) {
				if ((item.getGroup() != null) && (!item.getGroup().isEmpty())) {
					lastGroup = item.getGroup();
					targetList.add(createGroupItem(item.getKindId(), lastGroup));
				}
			} else if (!lastGroup.equals(item.getGroup())) {
				lastGroup = item.getGroup();
				targetList.add(createGroupItem(item.getKindId(), lastGroup));
			}
			targetList.add(new ContentItem(item));
		}
	}

	/**
	 * Returns false when detached, otherwise whatever the activity's request call returns.
	 */
	final boolean requestContentList(int index, String kindId,
			String startNumber, int offset) {
		if (getSimpleModeActivity() == null) {
			return false;
		}
		return getSimpleModeActivity().sendContentListRequest(index, kindId,
				startNumber, offset);
	}

	private boolean isPendingRequest(SearchItemState request) {
		for (int i = 0; i < pendingRequests.size(); i++) {
			SearchItemState pending = (SearchItemState) pendingRequests.get(i);
			if (request.isSameAs(pending)) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Removes from the tail by repeatedly removing index maxSize. Example: size 5, maxSize 3
	 * removes two items and returns true; a list no longer than maxSize is left alone and false
	 * returned.
	 */
	boolean trimList(ArrayList list, int maxSize) {
		boolean trimmed = false;
		if (list.size() > maxSize) {
			int removeCount = list.size() - maxSize;
			for (int i = 0; i < removeCount; i++) {
				list.remove(maxSize);
			}
			trimmed = true;
		}
		return trimmed;
	}

	/**
	 * For the centre, left and right tabs: a cached kind fills its page and cancels a retry that
	 * is no longer needed; an uncached kind is requested and its page gets a retry if its status
	 * is pending. Every other uncached tab is then requested too, so the queue holds centre, left,
	 * right, then the rest.
	 */
	void prefetchAround(int centerIndex) {
		if ((centerIndex < 0) || (centerIndex >= menuList.getCount())) {
			return;
		}
		if (contentCache.containsKey(menuList.getKindIdAt(centerIndex))) {
			cancelStalePageRetry(SLOT_CENTER);
			setListData(SLOT_CENTER, centerIndex,
					(ArrayList) contentCache.get(menuList.getKindIdAt(centerIndex)));
		} else {
			requestKindAt(centerIndex);
			retryIfNeeded(SLOT_CENTER);
		}

		int leftIndex = centerIndex - 1;
		if (leftIndex >= 0) {
			if (contentCache.containsKey(menuList.getKindIdAt(leftIndex))) {
				cancelStalePageRetry(SLOT_LEFT);
				setListData(SLOT_LEFT, leftIndex,
						(ArrayList) contentCache.get(menuList.getKindIdAt(leftIndex)));
			} else {
				requestKindAt(leftIndex);
				retryIfNeeded(SLOT_LEFT);
			}
		}

		int rightIndex = centerIndex + 1;
		if (rightIndex < menuList.getCount()) {
			if (contentCache.containsKey(menuList.getKindIdAt(rightIndex))) {
				cancelStalePageRetry(SLOT_RIGHT);
				setListData(SLOT_RIGHT, rightIndex,
						(ArrayList) contentCache.get(menuList.getKindIdAt(rightIndex)));
			} else {
				requestKindAt(rightIndex);
				retryIfNeeded(SLOT_RIGHT);
			}
		}

		for (int i = 0; i < menuList.getCount(); i++) {
			if ((i != centerIndex) && (i != leftIndex) && (i != rightIndex)
					&& (!contentCache.containsKey(menuList.getKindIdAt(i)))) {
				requestKindAt(i);
			}
		}
	}

	/**
	 * A tab not adjacent to the current one maps to slot -1, which has no holder, so nothing
	 * changes.
	 */
	void setPageVisibility(int tabIndex, int visibility) {
		int slotIndex = getPageSlot(tabIndex);

		setButtonVisibility(slotIndex, visibility);
	}

	private void attachCallback(int slotIndex, Runnable callback) {
		PageHolder holder = (PageHolder) pageHolders.get(slotIndex);
		if (holder == null) {
			return;
		}
		holder.setPendingCallback(callback);
		pageHolders.put(slotIndex, holder);
	}

	/**
	 * The flag isLoading reads; queueRequest refuses tabs flagged true.
	 */
	void setLoadingFlag(int index, boolean flag) {
		pageCountMap.put(index, flag);
	}

	/**
	 * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
	 */
	void hideKeyboard(View editText) {
		InputMethodManager manager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(editText.getWindowToken(), 2);
	}

	/**
	 * Removes only the first matching request.
	 */
	void removePendingRequest(SearchItemState request) {
		for (int i = 0; i < pendingRequests.size(); i++) {
			SearchItemState pending = (SearchItemState) pendingRequests.get(i);
			if (request.isSameAs(pending)) {
				pendingRequests.remove(i);
				break;
			}
		}
	}

	void removeKindCache(String kindId) {
		ArrayList list = (ArrayList) contentCache.get(kindId);
		if (list != null) {
			list.clear();
		}
		contentCache.remove(kindId);
	}

	/**
	 * The centre list is scrolled to the top before rotating. goLeft moves left to centre and
	 * centre to right; the old right holder wraps to the left, is emptied, loses its retry and
	 * gets tab -1 until updatePageSelections sets it. The other direction mirrors this.
	 */
	void shiftPages(boolean goLeft) {
		ListView middleList = getPageList(SLOT_CENTER);
		middleList.setSelection(0);
		if (goLeft) {
			PageHolder temp = (PageHolder) pageHolders.get(SLOT_RIGHT);
			pageHolders.put(SLOT_RIGHT, pageHolders.get(SLOT_CENTER));
			pageHolders.put(SLOT_CENTER, pageHolders.get(SLOT_LEFT));
			pageHolders.put(SLOT_LEFT, temp);
			clearPageAdapter(SLOT_LEFT);
			layoutPages();
			cancelPendingRetry(SLOT_LEFT);
			setPageSelectedIndex(SLOT_LEFT, -1);
		} else {
			PageHolder temp = (PageHolder) pageHolders.get(SLOT_LEFT);
			pageHolders.put(SLOT_LEFT, pageHolders.get(SLOT_CENTER));
			pageHolders.put(SLOT_CENTER, pageHolders.get(SLOT_RIGHT));
			pageHolders.put(SLOT_RIGHT, temp);
			clearPageAdapter(SLOT_RIGHT);
			layoutPages();
			cancelPendingRetry(SLOT_RIGHT);
			setPageSelectedIndex(SLOT_RIGHT, -1);
		}
	}

	/**
	 * The request carries the tab's kind id and the current search text. In search mode a tab
	 * whose kind cannot be searched is never queued: its status goes to STATUS_DEFAULT, the retry
	 * of its visible slot is cancelled and, if it is the current tab, the reload bar is collapsed.
	 */
	void requestKindAt(int index) {
		SearchItemState request = new SearchItemState(SimpleModeListFragment.this,
				menuList.getKindIdAt(index), searchText);
		request.setSelected(true);

		if (searchMode) {
			if (isSearchEnabled(index)) {
				queueRequest(index, request);
			} else {
				int currentIndex = menuList.getIndex();
				if (index == currentIndex) {
					if (reloadBase.getVisibility() != View.GONE) {
						collapseReloadBar();
					}
					cancelPendingRetry(SLOT_CENTER);
				} else if (index == currentIndex - 1) {
					cancelPendingRetry(SLOT_LEFT);
				} else if (index == currentIndex + 1) {
					cancelPendingRetry(SLOT_RIGHT);
				}
				setTabCount(index, 0);
			}
		} else {
			queueRequest(index, request);
		}
	}

	/**
	 * Nothing happens for a slot without a holder or a holder without a button.
	 */
	final void setButtonVisibility(int slotIndex, int visibility) {
		PageHolder holder = getPageHolder(slotIndex);
		if (holder == null) {
			return;
		}
		Button button = holder.getActionButton();
		if (button != null) {
			setViewVisibility(button, visibility);
		}
	}

	/**
	 * Same search as findKindPosition: index of the first KindItem with that id, or -1 for null or
	 * unknown ids.
	 */
	int findKindIndex(String kindId) {
		if (kindId == null) {
			return -1;
		}
		for (int i = 0; i < kindItems.size(); i++) {
			KindItem item = (KindItem) kindItems.get(i);
			if ((item != null) && (kindId.equals(item.getKindId()))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Each of the three tabs is checked against kindItems so the first and last tabs skip their
	 * missing neighbour.
	 */
	void updateEmptyTexts(int centerIndex) {
		if ((centerIndex >= 0) && (centerIndex < kindItems.size())) {
			updateEmptyText(SLOT_CENTER, centerIndex);
		}
		int leftIndex = centerIndex - 1;
		if ((leftIndex >= 0) && (leftIndex < kindItems.size())) {
			updateEmptyText(SLOT_LEFT, leftIndex);
		}
		int rightIndex = centerIndex + 1;
		if ((rightIndex >= 0) && (rightIndex < kindItems.size())) {
			updateEmptyText(SLOT_RIGHT, rightIndex);
		}
	}

	void setPageSelectedIndex(int slotIndex, int tabIndex) {
		PageHolder holder = getPageHolder(slotIndex);
		if (holder != null) {
			holder.setSelectedIndex(tabIndex);
		}
	}

	int findKindPosition(String kindId) {
		if (kindId == null) {
			return -1;
		}
		for (int i = 0; i < kindItems.size(); i++) {
			KindItem kind = (KindItem) kindItems.get(i);
			if ((kind != null) && (kindId.equals(kind.getKindId()))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The retry button starts hidden and is shown only when the device is not connected. In search
	 * mode a kind without search gets the cannot-search message; otherwise disconnected shows the
	 * device-not-found message if the network is up and the generic one if not, and connected
	 * shows the empty-list message. Outside search mode the same rules apply without the search
	 * check.
	 */
	void updateEmptyMessage(int tabIndex) {
		int emptyMessage = R.string.simple_mode_get_vod_list_error_not_found_device;
		TextView emptyTextView = getTabTextView(tabIndex);
		if (emptyTextView != null) {
			setPageVisibility(tabIndex, View.GONE);

			if ((searchMode) && (tabIndex != -1)) {
				KindItem kind = (KindItem) kindItems.get(tabIndex);
				if ((kind != null) && (!kind.getSearchEnable())) {
					emptyMessage = R.string.contents_list_can_not_search_message;
				} else {
					if (!getSimpleModeActivity().isConnected()) {
						if (getSimpleModeActivity().isNetworkConnected()) {
							emptyMessage = R.string.simple_mode_get_vod_list_error_not_found_device;
						} else {
							emptyMessage = R.string.simple_mode_get_vod_list_error_other;
						}

						setPageVisibility(tabIndex, View.VISIBLE);
					} else {
						emptyMessage = R.string.contents_list_empty_message;
					}

				}

			} else if (!getSimpleModeActivity().isConnected()) {
				if (!getSimpleModeActivity().isNetworkConnected()) {
					emptyMessage = R.string.simple_mode_get_vod_list_error_other;
				}
				setPageVisibility(tabIndex, View.VISIBLE);
			} else {
				emptyMessage = R.string.contents_list_empty_message;
			}
			emptyTextView.setText(emptyMessage);
		}
	}

	/**
	 * The slot chosen is the same as getPageSlot's: 1 for the current tab, 0 and 2 for its
	 * neighbours, -1 otherwise, which has no holder and so yields null.
	 */
	TextView getTabTextView(int tabIndex) {
		int slotIndex = getPageSlot(tabIndex);
		int currentIndex = menuList.getIndex();
		if (tabIndex == currentIndex) {
			slotIndex = 1;
		} else if (tabIndex == currentIndex - 1) {
			slotIndex = 0;
		} else if (tabIndex == currentIndex + 1) {
			slotIndex = 2;
		}
		return getPageTextView(slotIndex);
	}

	/**
	 * Badge = valid cached items plus delta, clamped for display: 0 or less shows "0", over 50
	 * shows "50+". Example: 48 cached and delta 5 give "50+".
	 */
	void updateTabBadge(int index, int delta) {
		ArrayList list = (ArrayList) contentCache
				.get(menuList.getKindIdAt(index));

		int total = (list != null ? countValidItems(list) : 0) + delta;

		if (total <= 0) {
			menuList.setBadgeText(index, "0");
		} else if (total > 50) {
			menuList.setBadgeText(index, "50+");
		} else {
			menuList.setBadgeText(index, Integer.toString(total));
		}
	}

	TextView getPageTextView(int slotIndex) {
		PageHolder holder = getPageHolder(slotIndex);
		return (holder == null) || (holder.getListView() == null) ? null
				: holder.getTitleView();
	}

	/**
	 * Badges are changed and shown only in search mode.
	 */
	final void addTabCount(int tabIndex, int delta) {
		if (searchMode) {
			updateTabBadge(tabIndex, delta);
			showTabBadge(tabIndex);
		}
	}

	/**
	 * Example with current tab 4: tab 3 gives 0, tab 4 gives 1, tab 5 gives 2, tab 7 gives -1.
	 */
	final int getPageSlot(int tabIndex) {
		int slotIndex = -1;
		int currentIndex = menuList.getIndex();
		if (tabIndex == currentIndex) {
			slotIndex = 1;
		} else if (tabIndex == currentIndex - 1) {
			slotIndex = 0;
		} else if (tabIndex == currentIndex + 1) {
			slotIndex = 2;
		}
		return slotIndex;
	}

	void updatePageSelections(int centerIndex) {
		int leftIndex = centerIndex - 1;
		if ((leftIndex >= 0) && (leftIndex < kindItems.size())) {
			setPageSelectedIndex(SLOT_LEFT, leftIndex);
		}
		if ((centerIndex >= 0) && (centerIndex < kindItems.size())) {
			setPageSelectedIndex(SLOT_CENTER, centerIndex);
		}
		int rightIndex = centerIndex + 1;
		if ((rightIndex >= 0) && (rightIndex < kindItems.size())) {
			setPageSelectedIndex(SLOT_RIGHT, rightIndex);
		}
	}

	/**
	 * Animates the reload bar from its current height to 0 over 200 ms; the update listener
	 * applies each value and the end listener resets the bar.
	 */
	final void collapseReloadBar() {
		ValueAnimator animator = ValueAnimator.ofFloat(
				new float[] { reloadBase.getHeight(), 0.0F });
		animator.addUpdateListener(new PanelHeightAnimationListener(
				this));
		animator.setDuration(200L);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.addListener(new PanelResetAnimationListener(this));
		animator.start();
	}

	/**
	 * Needs a holder in the slot and a stored status for its tab; tab -1, set by shiftPages for a
	 * fresh page, schedules nothing.
	 */
	void retryIfNeeded(int slotIndex) {
		PageHolder holder = getPageHolder(slotIndex);
		int tabIndex = holder.getSelectedIndex();
		if (tabIndex != -1) {
			int status = getTabCount(tabIndex);
			if ((status != STATUS_DEFAULT) && (status != STATUS_LOADED)) {
				scheduleRetry(slotIndex);
			}
		}
	}

	/**
	 * Drops the current kind's cache, empties currentList and the centre adapter, then requests
	 * the kind again, arms the centre retry and restarts the queue.
	 */
	final void reloadCurrent() {
		int pageIndex = SLOT_CENTER;
		removeKindCache(menuList.getKindIdAt(menuList.getIndex()));

		if (currentList != null) {
			currentList.clear();
		}

		clearPageAdapter(pageIndex);

		requestKindAt(menuList.getIndex());

		retryIfNeeded(pageIndex);
		postQueueMessage();
	}

	/**
	 * Any earlier callback of the slot is removed first, so each slot has at most one retry
	 * waiting.
	 */
	void scheduleRetry(int slotIndex) {
		Runnable previous = peekPageCallback(slotIndex);
		if (previous != null) {
			mainHandler.removeCallbacks(previous);
		}

		PageHolder holder = getPageHolder(slotIndex);
		RequestDoneRunnable task = new RequestDoneRunnable(this, holder);
		setPageCallback(slotIndex, task);

		mainHandler.postDelayed(task, RETRY_INTERVAL_TIME);
	}

	/**
	 * Nothing is posted while requestRunning is true. Each call uses a fresh QueueHandler on the main
	 * looper with message 10.
	 */
	final void postQueueMessage() {
		if (!requestRunning) {
			Handler handler = new QueueHandler(this,
					Looper.getMainLooper());
			handler.sendEmptyMessage(10);
		}
	}

	/**
	 * Cancels the slot's retry only when its tab is no longer pending, that is its status is
	 * STATUS_DEFAULT or STATUS_LOADED.
	 */
	final void cancelStalePageRetry(int slotIndex) {
		PageHolder holder = getPageHolder(slotIndex);
		if (holder == null) {
			return;
		}
		int tabIndex = holder.getSelectedIndex();
		if (tabIndex != -1) {
			int status = getTabCount(tabIndex);
			if ((status == STATUS_DEFAULT) || (status == STATUS_LOADED)) {
				cancelPendingRetry(slotIndex);
			}
		}

	}

	/**
	 * Removes queued what-0 messages, sets every kind's status to STATUS_DEFAULT and loading flag
	 * to false, empties the request queue, clears requestRunning and cancels all thumbnail loads.
	 */
	final void resetAll() {
		messageHandler.removeMessages(0);
		clearPageCounts();
		clearLoadingFlags();
		pendingRequests.clear();
		getSimpleModeActivity().isMonitoringEnabled();
		requestRunning = false;
		ThumbnailManager.getInstance(getActivity()).cancelAll();
	}

	/**
	 * Goes through detachPage, which also hides the spinner and refreshes the empty message; while
	 * paused no callback is removed.
	 */
	final void cancelPendingRetry(int slotIndex) {
		Runnable callback = takePageCallback(slotIndex);
		if (callback != null)
			mainHandler.removeCallbacks(callback);
	}

	private Runnable takePageCallback(int slotIndex) {
		PageHolder holder = getPageHolder(slotIndex);
		Runnable callback = detachPage(holder);
		return callback;
	}

	/**
	 * The finished request is taken to be the queue head, so removing index 0 and posting again
	 * moves to the next one.
	 */
	final void handleRequestDone() {
		requestRunning = false;
		if (isEmptySearchMode()) {
			resetAll();
			resetContent();
		} else {
			if (!pendingRequests.isEmpty())
				pendingRequests.remove(0);
			postQueueMessage();
		}
	}

	/**
	 * A content list request for kindId failed: its tab goes back to status 0, its page shows the
	 * retry button instead of the spinner, and the queue moves on.
	 */
	final void resetKindRequest(String kindId) {
		int index = findKindIndex(kindId);
		if (index != -1) {
			setTabCount(index, STATUS_DEFAULT);
			int slotIndex = getPageSlot(index);
			if (slotIndex != -1) {
				cancelPendingRetry(slotIndex);
				setButtonVisibility(slotIndex, View.VISIBLE);
			}
		}
		handleRequestDone();
	}

	/**
	 * Guarded by loading so repeated calls while the kind list is awaited do nothing; onPause
	 * clears the flag. Once caches, tabs and pages are cleared, ConnectionCheckHandler gets
	 * message 10 and the empty state is shown.
	 */
	final void startLoading() {
        if (loading)
            return;

        loading = true;
        setPanelShown(false);
        kindCache.clear();
        kindItems.clear();
        clearContentCache();
        menuList.clear();
        resetAll();
        clearAllPages();
        clearPageCounts();
        contentsListArea.setVisibility(View.INVISIBLE);
        Handler handler = new ConnectionCheckHandler(this,
                Looper.getMainLooper());
        handler.sendEmptyMessage(10);
        showEmptyAfterDelay();
    }

	final void clearPageAdapter(int slotIndex) {
		ListView list = getPageList(slotIndex);
		if (list != null) {
			ContentItemAdapter adapter = (ContentItemAdapter) list.getAdapter();
			if (adapter != null) {
				adapter.clear();
			}
		}
	}

	final ListView getPageList(int slotIndex) {
		PageHolder holder = (PageHolder) pageHolders.get(slotIndex);
		return holder == null ? null : holder.getListView();
	}

	/**
	 * Only indices below the current number of kinds are written.
	 */
	final void clearPageCounts() {
		for (int i = 0; i < kindItems.size(); i++)
			tabCountMap.put(i, 0);
	}

	RelativeLayout getPageLayout(int slotIndex) {
		PageHolder holder = (PageHolder) pageHolders.get(slotIndex);
		return holder == null ? null : holder.getPageLayout();
	}

	final void clearLoadingFlags() {
		for (int i = 0; i < kindItems.size(); i++) {
			pageCountMap.put(i, false);
		}
	}

	ProgressBar getPageProgress(int slotIndex) {
		PageHolder holder = (PageHolder) pageHolders.get(slotIndex);
		return holder == null ? null : holder.getProgressBar();
	}

	/**
	 * Even with a 0 ms delay the runnable waits until the current main-thread message has
	 * finished.
	 */
	void showEmptyAfterDelay() {
		errorScreen.setVisibility(View.GONE);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new ShowEmptyRunnable(this),
				0L);
	}

	Runnable peekPageCallback(int slotIndex) {
		PageHolder holder = (PageHolder) pageHolders.get(slotIndex);
		return holder == null ? null : holder.getPendingCallback();
	}

	final void hideGetVodProgress() {
		getVodProgress.setVisibility(View.GONE);
	}

	/**
	 * Container x plus one display width, so the resting position, with the container at minus one
	 * width, reads 0.
	 */
	float currentScrollX() {
		Point displaySize = getSimpleModeActivity().getDisplaySize();
		float contentScrollX = contentsListArea.getX();
		return displaySize.x + contentScrollX;
	}

	final PageHolder getPageHolder(int slotIndex) {
		return (PageHolder) pageHolders.get(slotIndex);
	}

	/**
	 * Places the pages at 0, one and two display widths inside the container, then resets the
	 * scroll so the centre page is on screen; all three holders must exist.
	 */
	void layoutPages() {
		Point displaySize = new Point(0, 0);
		if (getSimpleModeActivity() != null) {
			displaySize = getSimpleModeActivity().getDisplaySize();
		}
		RelativeLayout pageLeft = getPageLayout(SLOT_LEFT);
		pageLeft.setX(0.0F);
		RelativeLayout pageCenter = getPageLayout(SLOT_CENTER);
		pageCenter.setX(displaySize.x);
		RelativeLayout pageRight = getPageLayout(SLOT_RIGHT);
		pageRight.setX(2 * displaySize.x);
		positionPanels(0.0F);
	}

	void showTabBadge(int index) {
		menuList.showBadge(index);
	}

	/**
	 * Acts only when the container's width differs from three display widths, so repeated calls
	 * change nothing; the existing LayoutParams of the container and each page get the new widths
	 * before the pages are placed again.
	 */
	final void relayoutForSize() {
		if (getSimpleModeActivity() == null) {
			return;
		}
		Point displaySize = getSimpleModeActivity().getDisplaySize();
		if (contentsListArea.getWidth() != 3 * displaySize.x) {
			ViewGroup.LayoutParams params = contentsListArea.getLayoutParams();
			params.width = (3 * displaySize.x);

			RelativeLayout pageLeft = getPageLayout(SLOT_LEFT);
			ViewGroup.LayoutParams leftParams = pageLeft.getLayoutParams();
			leftParams.width = displaySize.x;

			RelativeLayout pageCenter = getPageLayout(SLOT_CENTER);
			ViewGroup.LayoutParams centerParams = pageCenter.getLayoutParams();
			centerParams.width = displaySize.x;

			RelativeLayout pageRight = getPageLayout(SLOT_RIGHT);
			ViewGroup.LayoutParams rightParams = pageRight.getLayoutParams();
			rightParams.width = displaySize.x;

			layoutPages();
		}
	}

	/**
	 * An index outside kindItems throws IndexOutOfBoundsException.
	 */
	boolean isSearchEnabled(int index) {
		KindItem item = (KindItem) kindItems.get(index);
		return item == null ? false : item.getSearchEnable();
	}

	void clearAllPages() {
		clearPageAdapter(0);
		clearPageAdapter(1);
		clearPageAdapter(2);
	}

	/**
	 * Returns false when detached, otherwise the result of the activity's record command.
	 */
	final boolean hasRecordCommand() {
		if (getSimpleModeActivity() == null) {
			return false;
		}
		return getSimpleModeActivity().sendRecordCommand();
	}

	public ArrayList getKindCache() {
		return kindCache;
	}

	/**
	 * Hiding the panel would hide the volume panel in search mode and the controller panel
	 * otherwise, mirroring updateToolbarForKind; this version of the activity has no such panels.
	 */
	public void setPanelShown(boolean shown) {
		panelShown = shown;
		if (shown) {
			updateToolbarForKind((KindItem) menuList.getItem(menuList
					.getIndex()));
		}
	}

	/**
	 * The target height is kept in searchAreaHeight so hideSearchInput animates back from the same
	 * value; both run for 300 ms.
	 */
	public void showSearchInput() {
		searchAreaHeight = (int) getResources().getDimension(
				R.dimen.search_input_area_height);
		ValueAnimator animator = ValueAnimator.ofInt(new int[] { 0,
				searchAreaHeight });
		animator.setDuration(300L);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ExpandAnimationListener(
				this));
		animator.start();
		searchInputBase.setVisibility(View.VISIBLE);
	}

	public void hideSearchInput() {
		ValueAnimator animator = ValueAnimator.ofInt(new int[] {
				searchAreaHeight, 0 });
		animator.setDuration(300L);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new CollapseAnimationListener(
				this));
		animator.start();
		// Badges are hidden at once, while the collapse animation is still running.
		hideAllBadges();
	}

	/**
	 * The old bitmap is cleared first; Blurry then captures the fragment's view off the main
	 * thread and sets the blurred image into the view.
	 */
	public void showBlur() {
		View parent = getView();
		ImageView blurView = (ImageView) parent.findViewById(R.id.blur_image);
		blurView.setImageDrawable(null);
		blurView.setVisibility(View.VISIBLE);
		Blurry.with(getActivity()).async().capture(getView()).into(blurView);
	}

	public void hideBlur() {
		View parent = getView();
		ImageView blurView = (ImageView) parent.findViewById(R.id.blur_image);
		blurView.setImageDrawable(null);
		blurView.setVisibility(View.GONE);
	}

	public boolean isSearchMode() {
		return searchMode;
	}

	public void disableSearchFocus() {
		searchInput.setFocusable(false);
		searchInput.setFocusableInTouchMode(false);
		searchInput.clearFocus();
	}

	public void enableSearchFocus() {
		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);
		searchInput.requestFocus();
	}

	/**
	 * True when the centre page shows its first row at the top, or has no rows at all.
	 */
	public boolean isListAtTop() {
		ListView list = getPageList(SLOT_CENTER);
		if ((list == null) || (list.getChildCount() == 0)) {
			return true;
		}
		return (list.getFirstVisiblePosition() == 0)
				&& (list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	public boolean isPanelShown() {
		return panelShown;
	}

	/**
	 * Uses the menu's current index into kindItems; false when no kinds are loaded.
	 */
	public boolean isSearchEnabledForSelected() {
		boolean value = false;
		if (kindItems.size() > 0) {
			KindItem item = (KindItem) kindItems.get(menuList.getIndex());
			if (item != null) {
				value = item.getSearchEnable();
			}
		}
		return value;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only on a fresh start, not after restore, does LayoutReadyListener wait for the
		// container's first layout.
		if (savedInstanceState == null) {
			contentsListArea.getViewTreeObserver().addOnGlobalLayoutListener(
					new LayoutReadyListener(
							SimpleModeListFragment.this));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		View contentView = getView();
		ImageView blurView = (ImageView) contentView.findViewById(R.id.blur_image);
		if (blurView.getVisibility() == View.VISIBLE) {
			blurView.setVisibility(View.GONE);
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new RefreshRunnable(this),
					200L);
		}
		relayoutForSize();
		selectIndex(menuList.getIndex());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VieraRemoteApplication.getInstance().initAnalytics();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				R.layout.fragment_simple_mode_list, container, false);

		searchInputBase = (RelativeLayout) contentView
				.findViewById(R.id.search_input_base);
		searchInput = (SimpleModeSuggestionView) contentView
				.findViewById(R.id.search_input_edit);
		SimpleModeActivity activity = getSimpleModeActivity();
		SearchManager searchManager = (SearchManager) activity
				.getSystemService(Context.SEARCH_SERVICE);
		// The suggestion adapter is built from the activity's searchable configuration.
		searchableInfo = searchManager.getSearchableInfo(activity
				.getComponentName());
		suggestionAdapter = new SearchSuggestionAdapter(
				getActivity(), searchableInfo, null, activity);
		searchInput.setAdapter(suggestionAdapter);
		searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(
				SimpleModeListFragment.this));
		TextView.OnEditorActionListener actionListener = new SearchEditorActionListener(
				SimpleModeListFragment.this);
		searchInput.setOnEditorActionListener(actionListener);
		searchInput.setOnTouchListener(new SearchTouchListener(
				SimpleModeListFragment.this));
		searchInput.setOnKeyListener(new BackKeyListener(
				SimpleModeListFragment.this));
		AdapterView.OnItemClickListener dropDownItemClickListener = new DropDownItemClickListener(
				SimpleModeListFragment.this);
		searchInput.setOnItemClickListener(dropDownItemClickListener);
		menuList = ((HorizontalListView) contentView.findViewById(R.id.menu));
		menuList.setOnTouchListener(menuTouchListener);
		menuList.setOnClickListener(menuClickListener);

		contentsListArea = ((RelativeLayout) contentView
				.findViewById(R.id.contents_list_area));
		listLineLeft = ((LinearLayout) contentView
				.findViewById(R.id.list_line_left));
		listLineRight = ((LinearLayout) contentView
				.findViewById(R.id.list_line_right));
		contentsListLine = contentView
				.findViewById(R.id.contents_list_line);
		reloadBase = ((RelativeLayout) contentView
				.findViewById(R.id.reload_base));
		reloadText = ((TextView) contentView.findViewById(R.id.reload_text));
		reloadProgress = ((ProgressBar) contentView
				.findViewById(R.id.reload_progress));
		getVodProgress = ((ProgressBar) contentView
				.findViewById(R.id.get_vod_list_progress));
		errorScreen = ((RelativeLayout) contentView
				.findViewById(R.id.get_vod_error_screen));
		errorMessage = ((TextView) contentView
				.findViewById(R.id.get_vod_error_message));
		retryButton = ((Button) contentView
				.findViewById(R.id.retry_get_vod_list_button));
		View.OnClickListener connectListener = new ListConnectClickListener(
				SimpleModeListFragment.this);
		retryButton.setOnClickListener(connectListener);
		bindPages(contentView);
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Loader 0 is the one loaderCallbacks serves.
		getLoaderManager().destroyLoader(0);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops service events, resets a shown reload bar to its idle text, and cancels pending
		// hides and the request queue before storing the selected tab.
		paused = true;
		getSimpleModeActivity().getRemoteService().removeListener(serviceListener);
		if (reloadBase.getVisibility() != View.GONE) {
			contentsListLine.setVisibility(View.VISIBLE);
			reloadBase.setVisibility(View.GONE);
			reloadProgress.setVisibility(View.GONE);
			reloadText.setText(R.string.simple_mode_vod_list_reload_guid_pre);
		}
		cancelHide();
		resetAll();
		// The queued requests and the listener are gone, so no kind list is awaited any more.
		loading = false;
		((VieraRemoteApplication) getActivity().getApplication())
				.setSimpleModeLastKind(selectedIndex);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Service events resume only after paused is cleared, so a result arriving now can detach
		// page callbacks.
		paused = false;
		getSimpleModeActivity().getRemoteService().addListener(serviceListener);
	}
}
