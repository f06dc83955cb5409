package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.AppLauncherData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ImageLoadTask;

/**
 * AppLauncherListItem is the custom view class used as the item object in the
 * ListView for application launcher.
 */
public class AppLauncherListItem extends RelativeLayout {

	/**
	 * These children are looked up in onFinishInflate, so every method below needs inflation to
	 * have finished.
	 */
	private ImageView thumbnail;			// Application icon
	private TextView appNameText;	// Application name
	private ImageView installImage;	// Installation needed indicator image

	/**
	 * Called from LayoutInflater to create instance of this class.
	 */
	public AppLauncherListItem(Context context) {
		super(context);
	}

	/**
	 * Called from LayoutInflater to create instance of this class.
	 */
	public AppLauncherListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called from LayoutInflater to create instance of this class.
	 */
	public AppLauncherListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns Drawable object of application icon.
	 *
	 * @return Drawable object of application icon.
	 */
	public Drawable getThumbnailIcon() {

		return thumbnail.getDrawable();
	}

	/**
	 * Looks up the child views after inflation.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		thumbnail = (ImageView) findViewById(R.id.application_launcher_thumbnail);
		appNameText = (TextView) findViewById(R.id.text_applauncher_appname);
		installImage = (ImageView) findViewById(R.id.application_launcher_install_image_view);
	}

	/**
	 * Sets up this view object with application launcher data.
	 *
	 * @param data
	 *            Application launcher data object.
	 */
	public void setAppLauncherData(AppLauncherData data) {

		final String url = data.getIconUrl();

		// Load application icon by using a background task
		if (url != null) {

			// The icon loads in the background, and a null URL falls back to the no-image icon.
			new ImageLoadTask(thumbnail, url).execute();

		} else {

			// icon url is null. Use noimage icon.
			thumbnail.setImageResource(R.drawable.applauncher_noimage);
		}

		// Enable or disable the installation needed indicator
		if (data.getStatus() == AppLauncherData.ApplicationLauncherStatus.INSTALLABLE) {

			// INVISIBLE rather than GONE keeps the indicator's space, so rows line up whether or
			// not an app is installable.
			installImage.setVisibility(View.VISIBLE);

		} else {

			installImage.setVisibility(View.INVISIBLE);
		}
	}
}
