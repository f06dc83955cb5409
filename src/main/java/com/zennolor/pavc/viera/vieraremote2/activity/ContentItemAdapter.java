/*
 * Binds ContentItem rows into the recycled simple_mode_item layout, choosing one of three looks
 * per row: an empty placeholder, a group header, or a content row. A content row shows a channel
 * number, a thumbnail loaded through ThumbnailManager, or a genre icon, and fits its title to
 * whatever space the date, service-name and view-count lines leave. Divider lines depend on the
 * neighbouring row, so getView reads the previous item too. isEnabled uses the same empty and
 * group tests, so only content rows can be clicked.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.ContentItem;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailManager;

import java.util.List;

public class ContentItemAdapter extends ArrayAdapter {
	private LayoutInflater inflater;

	public ContentItemAdapter(Context context, int resource, List data) {
		super(context, resource, data);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only bits 4–7 of the genre code choose the icon; for example 0x35 gives (0x35 >> 4) & 15 =
	 * 3, which selects R.drawable.drama. Tags 0xc to 0xf all fall through to miteigi.
	 */
	private int getGenreIcon(int genre) {
		int genre_tag = (genre >> 4) & 15;

		switch (genre_tag) {
		case 0x0:
			return R.drawable.houdonews;
		case 0x1:
			return R.drawable.sports;
		case 0x2:
			return R.drawable.jyohowideshow;
		case 0x3:
			return R.drawable.drama;
		case 0x4:
			return R.drawable.ongaku;
		case 0x5:
			return R.drawable.variety;
		case 0x6:
			return R.drawable.eiga;
		case 0x7:
			return R.drawable.anime;
		case 0x8:
			return R.drawable.documentary;
		case 0x9:
			return R.drawable.gekijyokoen;
		case 0xa:
			return R.drawable.syumikyoyo;
		case 0xb:
			return R.drawable.fukushi;
		case 0xf:
		default:
			return R.drawable.miteigi;
		}
	}

	/**
	 * A null item counts as a content row, not a group header.
	 */
	private boolean isGroupItem(ContentItem item) {
		return (item != null) ? item.isGroupField() : false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The item must not be null, because isEmpty() is called on it below.
		ContentItem content_item = (ContentItem)getItem(position);
		final View view;
		ImageView thumbnail_image;
		TextView logical_channel;
		TextView title;
		TextView service_name;
		TextView date;
		TextView view_count;
		LinearLayout enable_layout;
		LinearLayout group_area;
		TextView group_name;
		LinearLayout contents_layout;
		View contents_list_line;

		LinearLayout not_enable_layout;
		View not_enable_list_line;

		// Recycled views keep the visibility, text and tag of their last row, so every branch
		// below resets each view it uses.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.simple_mode_item, parent, false);
		}
		view = convertView;

		enable_layout = (LinearLayout)view.findViewById(R.id.enable_layout);
		group_area = (LinearLayout)view.findViewById(R.id.group_area);
		group_name = (TextView)view.findViewById(R.id.gruop);
		contents_layout = (LinearLayout)view.findViewById(R.id.contents);
		thumbnail_image = (ImageView)view.findViewById(R.id.thumbnailImage);
		logical_channel = (TextView)view.findViewById(R.id.logicalChannel);
		title = (TextView)view.findViewById(R.id.title);
		service_name = (TextView)view.findViewById(R.id.serviceName);
		date = (TextView)view.findViewById(R.id.date);
		view_count = (TextView)view.findViewById(R.id.view_count);

		not_enable_layout = (LinearLayout)view.findViewById(R.id.not_enable_layout);
		not_enable_list_line = (View)view.findViewById(R.id.not_enable_list_line);
		contents_list_line = (View)view.findViewById(R.id.contents_list_line);

		if (content_item.isEmpty()) {
			not_enable_layout.setVisibility(View.VISIBLE);
			enable_layout.setVisibility(View.GONE);
			// invisble thumbnail image if item is Empty.
			// It may have also displayed.
			thumbnail_image.setVisibility(View.INVISIBLE);

			// The first row never draws a divider above itself.
			if (position <= 0) {
				not_enable_list_line.setVisibility(View.GONE);
			} else {
				not_enable_list_line.setVisibility(View.VISIBLE);
			}
		} else {
			not_enable_layout.setVisibility(View.GONE);
			enable_layout.setVisibility(View.VISIBLE);
			String group_name_text = content_item.getGroup();
			if (group_name_text != null && !group_name_text.isEmpty()) {
				group_name.setText(group_name_text);
			} else {
				group_name.setText("");
			}
			// A group row shows only the group name, with the contents area and its divider
			// hidden.
			if (isGroupItem(content_item)) {
				contents_list_line.setVisibility(View.GONE);
				contents_layout.setVisibility(View.GONE);
				group_area.setVisibility(View.VISIBLE);
			} else {
				String kind_id = content_item.getKindId();
				String thumbnail_url = content_item.getThumbnailUrl();
				// For live items a non-empty major channel number is shown in place of the image;
				// without one, the no_thumbnail image is shown instead.
				if ("OnAir".equals(kind_id)) {
					thumbnail_image.setImageResource(R.drawable.no_thumbnail);
					String major_channel = content_item.getMajorChannel();
					if (major_channel != null && !major_channel.isEmpty()) {
						// display logical channel info if ON AIR
						logical_channel.setText(major_channel);
						thumbnail_image.setVisibility(View.GONE);
						logical_channel.setVisibility(View.VISIBLE);
					} else {
						logical_channel.setText("");
						thumbnail_image.setImageResource(R.drawable.no_thumbnail);
						thumbnail_image.setVisibility(View.VISIBLE);
						logical_channel.setVisibility(View.GONE);
					}
				} else if (thumbnail_url != null && !thumbnail_url.isEmpty()) {
					// display thumbnail if not ON AIR and thumbnail URL exits
					thumbnail_image.setVisibility(View.VISIBLE);
					logical_channel.setVisibility(View.GONE);
					// The tag holds the URL last requested for this ImageView, so a recycled row
					// with the same URL keeps its image and starts no new load.
					String image_tag = (String)thumbnail_image.getTag();
					if (image_tag != null && image_tag.equals(thumbnail_url)) {
						// do nothing
					} else {
						thumbnail_image.setImageResource(R.drawable.no_thumbnail);
						if (thumbnail_url != null && !thumbnail_url.isEmpty()) {
							thumbnail_image.setTag(thumbnail_url);
							ThumbnailManager loader = ThumbnailManager.getInstance(getContext());
							loader.loadImage(thumbnail_url, thumbnail_image);
						}
					}
				} else {
					// display no image area if not ON AIR and thumbnail URL does not exits
					thumbnail_image.setImageResource(R.drawable.no_thumbnail);
					thumbnail_image.setVisibility(View.VISIBLE);
					logical_channel.setVisibility(View.GONE);
					// -1 means there is no genre code; the three recorded-list kinds then get the
					// miteigi icon and all other kinds get no_thumbnail.
					int genre = content_item.getGenreCode();
					if (genre != -1) {
						thumbnail_image.setImageResource(getGenreIcon(genre));
					} else {
						if ("RecordedRanking".equals(kind_id) || "RecordedNotView".equals(kind_id) || "RecordedGenre".equals(kind_id)) {
							thumbnail_image.setImageResource(R.drawable.miteigi);
						} else {
							thumbnail_image.setImageResource(R.drawable.no_thumbnail);
						}
					}
				}
				String title_text = content_item.getTitle();
				if (title_text != null && !title_text.isEmpty()) {
					title.setText(title_text);
				} else {
					title.setText("");
				}
				// number of lines left for the title, reduced by each shown sub line
				int title_max_lines;
				if ("OnAir".equals(kind_id)) {
					String channel_service_text = content_item.getServiceName();
					if (channel_service_text != null && !channel_service_text.isEmpty()) {
						service_name.setText(channel_service_text);
						service_name.setVisibility(View.VISIBLE);
						// Example: a live item with a service name and a date gets 3, and the date
						// lowers it to 2. A non-live item with no date keeps 4, and the clamp
						// below cuts that to 3.
						title_max_lines = 3;
					} else {
						service_name.setVisibility(View.GONE);
						service_name.setText("");
						title_max_lines = 4;
					}
				} else {
					service_name.setVisibility(View.GONE);
					title_max_lines = 4;
				}
				if ("YouTube".equals(kind_id)) {
					date.setVisibility(View.GONE);
					date.setText("");
				} else {
					String date_text = content_item.getDateString();
					if (date_text != null && !date_text.isEmpty()) {
						if ("RecordedRanking".equals(kind_id) || "RecordedNotView".equals(kind_id) || "RecordedGenre".equals(kind_id)
								|| "OnAir".equals(kind_id)) {
							// A full-width tilde is appended to the date for the recorded-list
							// kinds and live items.
							date_text += "\uFF5E";
						}
						date.setText(date_text);
						date.setVisibility(View.VISIBLE);
						title_max_lines--;
					} else {
						date.setVisibility(View.GONE);
						date.setText("");
					}
				}
				// YouTube Special
				if ("YouTube".equals(kind_id)) {
					String view_count_text = content_item.getViewCountString(getContext());
					String diff_date_text = content_item.getDiffDateString(getContext());
					String youtube_text = getContext().getResources().getString(R.string.content_view_count) + " " + view_count_text;
					// The line shows only if there is a view count or a diff date, and the diff
					// date is not empty. For example, count "10" with diff "" hides it, and count
					// "" with diff null also hides it.
					if (((view_count_text != null && !view_count_text.isEmpty()) || diff_date_text != null)
							&& (diff_date_text == null || !diff_date_text.isEmpty())) {
						view_count.setVisibility(View.VISIBLE);
						if (diff_date_text != null && !diff_date_text.isEmpty()) {
							if (view_count_text != null && !view_count_text.isEmpty()) {
								// With both parts present they are joined by a katakana middle
								// dot; with only the diff date, the view-count label is dropped.
								youtube_text += "\u30FB" + diff_date_text;
								view_count.setText(youtube_text);
								title_max_lines--;
							} else {
								youtube_text = "" + diff_date_text;
								view_count.setText(youtube_text);
								title_max_lines--;
							}
						} else {
							view_count.setText(youtube_text);
							title_max_lines--;
						}
					} else {
						view_count.setVisibility(View.GONE);
						view_count.setText("");
					}
				} else {
					view_count.setVisibility(View.GONE);
					view_count.setText("");
				}
				// The title is held to 1–3 lines; a YouTube row with both text lines drops from 4
				// to 3.
				if (title_max_lines <= 0) {
					title_max_lines = 1;
				} else if (title_max_lines > 3) {
					title_max_lines = 3;
				}
				title.setMaxLines(title_max_lines);

				// No divider is drawn under a group header or on the first row.
				if (position <= 0) {
					contents_list_line.setVisibility(View.GONE);
				} else if (isGroupItem((ContentItem)getItem(position - 1))) {
					contents_list_line.setVisibility(View.GONE);
				} else {
					contents_list_line.setVisibility(View.VISIBLE);
				}
				contents_layout.setVisibility(View.VISIBLE);
				group_area.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Empty placeholders and group headers cannot be clicked; this throws if the item at that
	 * position is null.
	 */
	@Override
	public boolean isEnabled(int position) {
		ContentItem item = (ContentItem)getItem(position);
		return (!item.isEmpty() && !isGroupItem(item));
	}
}
