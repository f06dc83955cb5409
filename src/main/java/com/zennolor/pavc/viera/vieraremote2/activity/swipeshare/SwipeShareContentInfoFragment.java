/*
 * Shows a table of details for one content item, passed in the fragment arguments under
 * key_content_data. The item is read in onCreate. In onActivityCreated the rows and text views are
 * looked up, then a display routine is chosen: first by where the content is stored (LOCAL or TV),
 * then, for TV content, by tuner, recording or media type. Each routine fills the rows it needs
 * through show helpers, which set the text and make the row visible, and hides the optional rows
 * through hide helpers. Title, date, format and location have no hide helper, so their visibility
 * when unused is whatever the layout sets.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.vieraremote2.R;

public class SwipeShareContentInfoFragment extends Fragment {


	private TableRow titleRow, dateRow, formatRow, durationRow, albumRow,
			artistRow, resolutionRow, sizeRow, locationRow;
	private TextView titleText, dateText, formatText, durationText, albumText,
			artistText, resolutionText, sizeText, locationText;
	/**
	 * Null when the fragment has no arguments; in that case no row is filled.
	 */
	private ContentsData contentData;

	/**
	 * Relies on getView, so it can only run after onCreateView has returned the layout;
	 * onActivityCreated calls it first.
	 */
	private void bindViews() {
		final View view = getView();
		titleRow = (TableRow) view.findViewById(R.id.row_title);
		dateRow = (TableRow) view.findViewById(R.id.row_date);
		formatRow = (TableRow) view.findViewById(R.id.row_format);
		durationRow = (TableRow) view.findViewById(R.id.row_duration);
		albumRow = (TableRow) view.findViewById(R.id.row_album);
		artistRow = (TableRow) view.findViewById(R.id.row_artist);
		resolutionRow = (TableRow) view.findViewById(R.id.row_resolution);
		sizeRow = (TableRow) view.findViewById(R.id.row_size);
		locationRow = (TableRow) view.findViewById(R.id.row_location);

		titleText = (TextView) view.findViewById(R.id.text_title);
		dateText = (TextView) view.findViewById(R.id.text_date);
		formatText = (TextView) view.findViewById(R.id.text_format);
		durationText = (TextView) view.findViewById(R.id.text_duration);
		albumText = (TextView) view.findViewById(R.id.text_album);
		artistText = (TextView) view.findViewById(R.id.text_artist);
		resolutionText = (TextView) view.findViewById(R.id.text_resolution);
		sizeText = (TextView) view.findViewById(R.id.text_size);
		locationText = (TextView) view.findViewById(R.id.text_location);
	}

	private void showTitle(String title) {
		titleText.setText(title);
		titleRow.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns at once when there is no content; storage devices other than LOCAL and TV fall
	 * through the switch and change nothing.
	 */
	private void showForStoredDevice() {
		if (contentData == null)
			return;
		switch (contentData.getStoredContentDevice()) {
		case LOCAL:
			showLocalInfo();
			break;
		case TV:
			showByType();
			break;
		}
	}

	private void showDate(String date) {
		dateText.setText(date);
		dateRow.setVisibility(View.VISIBLE);
	}

	/**
	 * Tuner is checked before recording, and both before media type, so a tuner item is never
	 * shown by its media type. Media types other than IMAGE, VIDEO and AUDIO show nothing.
	 */
	private void showByType() {
		final ContentsData content = contentData;
		if (content.isTuner()) {
			showTunerInfo();
		} else if (content.isRec()) {
			showRecInfo();
		} else {
			switch (content.getMediaType()) {
			case IMAGE:
				showImageInfo();
				break;
			case VIDEO:
				showVideoInfo();
				break;
			case AUDIO:
				showAudioInfo();
			}
		}
	}

	private void showFormat(String format) {
		formatText.setText(format);
		formatRow.setVisibility(View.VISIBLE);
	}

	/**
	 * Tuner and recording items show the same four rows (title, date, format and location) and
	 * hide size, duration, album, artist and resolution.
	 */
	private void showTunerInfo() {
		final ContentsData content = contentData;
		showTitle(content.getTitle());
		showDate(content.getDate());
		showFormat(content.getMimeType());
		showLocation(content.getPath());
		hideSize();
		hideDuration();
		hideAlbum();
		hideArtist();
		hideResolution();
	}

	private void showDuration(String time) {
		durationText.setText(time);
		durationRow.setVisibility(View.VISIBLE);
	}

	private void showRecInfo() {
		final ContentsData content = contentData;
		showTitle(content.getTitle());
		showDate(content.getDate());
		showFormat(content.getMimeType());
		showLocation(content.getPath());
		hideSize();
		hideDuration();
		hideAlbum();
		hideArtist();
		hideResolution();
	}

	private void showAlbum(String albumName) {
		albumText.setText(albumName);
		albumRow.setVisibility(View.VISIBLE);
	}

	/**
	 * Images show size but no duration, the same rows as a local image.
	 */
	private void showImageInfo() {
		final ContentsData content = contentData;
		showTitle(content.getTitle());
		showDate(content.getDate());
		showFormat(content.getMimeType());
		showSize(content.getContentSize());
		showLocation(content.getPath());
		hideDuration();
		hideAlbum();
		hideArtist();
		hideResolution();
	}

	private void showArtist(String artistName) {
		artistText.setText(artistName);
		artistRow.setVisibility(View.VISIBLE);
	}

	/**
	 * TV video shows duration and size but hides resolution; showLocalVideoInfo differs only by
	 * showing resolution.
	 */
	private void showVideoInfo() {
		final ContentsData content = contentData;
		showTitle(content.getTitle());
		showDate(content.getDate());
		showFormat(content.getMimeType());
		showDuration(content.getTime());
		showSize(content.getContentSize());
		showLocation(content.getPath());
		hideResolution();
		hideAlbum();
		hideArtist();
	}

	private void showResolution(String resolution) {
		resolutionText.setText(resolution);
		resolutionRow.setVisibility(View.VISIBLE);
	}

	/**
	 * TV audio hides album and artist; only showLocalAudioInfo fills those rows.
	 */
	private void showAudioInfo() {
		final ContentsData content = contentData;
		showTitle(content.getTitle());
		showDate(content.getDate());
		showFormat(content.getMimeType());
		showDuration(content.getTime());
		showSize(content.getContentSize());
		showLocation(content.getPath());
		hideAlbum();
		hideArtist();
		hideResolution();
	}

	/**
	 * The size string gets a fixed " byte" suffix, so "2048" is shown as "2048 byte"; it is never
	 * converted to larger units.
	 */
	private void showSize(String size) {
		sizeText.setText(size + " byte");
		sizeRow.setVisibility(View.VISIBLE);
	}

	/**
	 * Local items are chosen by media type alone; the tuner and recording flags are not checked
	 * here.
	 */
	private void showLocalInfo() {
		switch (contentData.getMediaType()) {
		case IMAGE:
			showLocalImageInfo();
			break;
		case VIDEO:
			showLocalVideoInfo();
			break;
		case AUDIO:
			showLocalAudioInfo();
		}
	}

	private void showLocation(String location) {
		locationText.setText(location);
		locationRow.setVisibility(View.VISIBLE);
	}

	private void showLocalImageInfo() {
		final ContentsData content = contentData;
		showTitle(content.getTitle());
		showDate(content.getDate());
		showFormat(content.getMimeType());
		showSize(content.getContentSize());
		showLocation(content.getPath());
		hideDuration();
		hideAlbum();
		hideArtist();
		hideResolution();
	}

	private void showLocalVideoInfo() {
		final ContentsData content = contentData;
		showTitle(content.getTitle());
		showDate(content.getDate());
		showFormat(content.getMimeType());
		showDuration(content.getTime());
		showResolution(content.getResolution());
		showSize(content.getContentSize());
		showLocation(content.getPath());
		hideAlbum();
		hideArtist();
	}

	/**
	 * The only routine that fills the album and artist rows; resolution is hidden.
	 */
	private void showLocalAudioInfo() {
		final ContentsData content = contentData;
		showTitle(content.getTitle());
		showDate(content.getDate());
		showFormat(content.getMimeType());
		showDuration(content.getTime());
		showAlbum(content.getAlbumName());
		showArtist(content.getArtistName());
		showSize(content.getContentSize());
		showLocation(content.getPath());
		hideResolution();
	}

	private void hideDuration() {
		durationRow.setVisibility(View.GONE);
	}

	private void hideAlbum() {
		albumRow.setVisibility(View.GONE);
	}

	private void hideArtist() {
		artistRow.setVisibility(View.GONE);
	}

	private void hideResolution() {
		resolutionRow.setVisibility(View.GONE);
	}

	private void hideSize() {
		sizeRow.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views must be bound before any display routine runs, because the routines write through
		// these fields.
		bindViews();
		showForStoredDevice();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Missing arguments leave contentData null, which showForStoredDevice treats as nothing to
		// show.
		contentData = (bundle == null ? null
				: (ContentsData) bundle.getParcelable("key_content_data"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.swipe_share_content_info, container,
				false);
	}

}
