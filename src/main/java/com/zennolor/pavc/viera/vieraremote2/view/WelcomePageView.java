/*
 * One welcome page: it inflates the given layout, fills in its image and text, and sizes the image
 * from the screen's shorter side times a rate read from a string resource. A page works in one of
 * two modes. With a button, the image is tappable, has a caption, and its taps go to the
 * PagerClickListener. Without one, a subsampled bitmap is decoded and shown above explanation
 * text. Only the second mode holds a bitmap, which recycleBitmap releases.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

public class WelcomePageView extends InflatedLayout {

    /** Listener object for pager click. */
    PagerClickListener pagerClickListener = null;
    /** Bitmap object. */
    Bitmap bitmap = null;

    /**
     * Contructor.
     * 
     * @param context
     *            context.
     * @param layoutId
     *            Layout ID.
     * @param imageId
     *            Button background image ID.
     * @param stringId
     *            Text to be displayed.
     * @param useButton
     *            true: use button, false: don't use button
     */
    public WelcomePageView(final Context context, final int layoutId, final int imageId, final int stringId, final boolean useButton) {
        super(context, layoutId);

        // Every layout passed in must contain these three views. Otherwise findViewById returns
        // null and the later calls on that view throw NullPointerException.
        ImageView imageView = (ImageView) inflatedView.findViewById(R.id.welcome_image);
        TextView textUse = (TextView) inflatedView.findViewById(R.id.welcome_image_btn_text);
        TextView textExplanation = (TextView) inflatedView.findViewById(R.id.welcome_explanation);

        // Get display size
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // getSize fills the display width and height in pixels, and every size below is derived
        // from them.
        display.getSize(size);

        BitmapFactory.Options imgOptions = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeResource fill only outWidth and outHeight without
        // allocating pixels. With inScaled false, those sizes are not density-scaled.
        imgOptions.inJustDecodeBounds = true;
        imgOptions.inScaled = false;

        // In button mode, the bounds come from btn_use_n rather than imageId, so the button
        // image's proportions set the page's image size. Otherwise imageId's own bounds are used.
        if (useButton) {
            // Get Image options
            BitmapFactory.decodeResource(getResources(), R.drawable.btn_use_n, imgOptions);
            imageView.setImageResource(imageId);
            imageView.setOnClickListener(new WelcomeImageClickListener(this));
            textUse.setVisibility(View.VISIBLE);
            textUse.setText(stringId);
            textExplanation.setVisibility(View.GONE);
        } else {
            // Get Image options
            BitmapFactory.decodeResource(getResources(), imageId, imgOptions);

            textUse.setVisibility(View.GONE);
            textExplanation.setVisibility(View.VISIBLE);
            textExplanation.setText(stringId);
        }

        // These are the bounds filled by the bounds-only decode above; that decode returns no
        // bitmap.
        int imageWidth = imgOptions.outWidth;
        int imageHeight = imgOptions.outHeight;

        int baseSize = 0;
        // baseSize is the shorter screen side, so the same fraction is used in portrait and
        // landscape.
        if (size.x < size.y) {
            baseSize = size.x;
        } else {
            baseSize = size.y;
        }

        // Calculate Image Display Size
        int displayWidth = (int) (baseSize * Double.parseDouble(getResources().getString(R.string.tip_help_welcome_image_dislay_rate)));
        // The height keeps the measured image's aspect ratio. For example, baseSize 720 and a rate
        // of 0.8 give displayWidth 576; a 400x300 image then gives displayHeight 576 / 400 * 300 =
        // 432.
        int displayHeight = (int) ((double) displayWidth / imageWidth * imageHeight);

        // Don't use button
        if (!useButton) {
            // Resize image to calculated size
            // Calculate scale
            int scale = 1;
            // scale stays 1 when the image already fits within the display size. Otherwise it is
            // the rounded ratio of source to display size: a 2000x1500 image shown at 576x432
            // gives round(1500 / 432) = 3.
            if (imageWidth > displayWidth || imageHeight > displayHeight) {
                if (imageWidth > imageHeight) {
                    // Landscape images use the height ratio and others use the width ratio. Since
                    // displayHeight follows the same aspect ratio, the two ratios differ only by
                    // rounding.
                    scale = Math.round((float) imageHeight / displayHeight);
                } else {
                    scale = Math.round((float) imageWidth / displayWidth);
                }
            }

            // Resize
            imgOptions.inSampleSize = scale;
            imgOptions.inScaled = false;
            // With bounds-only mode off, this second decode allocates pixels, subsampled by
            // inSampleSize. The result is kept in bitmap so that recycleBitmap can free it.
            imgOptions.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(getResources(), imageId, imgOptions);
            imageView.setImageBitmap(bitmap);
        }

        // Resize image
        LayoutParams layoutParams = imageView.getLayoutParams();
        // Both modes give the ImageView the computed size by editing its existing layout params in
        // place.
        layoutParams.width = displayWidth;
        layoutParams.height = displayHeight;

        // Use button
        if (useButton) {
            // Resize layout of button
            LinearLayout useButtomLayout = (LinearLayout) inflatedView.findViewById(R.id.welcome_image_btn_layout);
            LayoutParams useButtomLayoutParams = useButtomLayout.getLayoutParams();
            // The caption layout is as tall as the image and narrower by a margin parsed from a
            // string resource. Integer.parseInt throws NumberFormatException if that string is not
            // a plain integer.
            useButtomLayoutParams.width = displayWidth
                    - Integer.parseInt(getResources().getString(R.string.tip_help_welcome_use_button_text_margin));
            useButtomLayoutParams.height = displayHeight;
        }

        // Resize explanation text width
        int displayTextWidth = (int) (baseSize * Double.parseDouble(getResources().getString(
                R.string.tip_help_welcome_explanation_dislay_rate)));
        // The explanation width uses the shorter screen side times its own rate, and it is set
        // even in button mode, where that text is hidden.
        LayoutParams layoutTextParams = textExplanation.getLayoutParams();
        layoutTextParams.width = displayTextWidth;
    }

    /**
     * Recycle bitmap.
     */
    public void recycleBitmap() {
        // Only pages that decoded a bitmap have one to free. Setting the field to null makes a
        // repeated call do nothing.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * set listener for pager click.
     * 
     * @param listener
     *            listener object.
     */
    public void setPagerClickEventListener(final PagerClickListener listener) {
        // WelcomeImageClickListener reads this field when the image is tapped; if it is null, the
        // tap notifies no one.
        pagerClickListener = listener;
    }
}
