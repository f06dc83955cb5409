/*
 * Animation callback for a FlickPanelView. When the animation starts, it sets the panel image and
 * visibility for the current touch mode, then shows the thumbnail layout centred on the last touch
 * point.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.View;
import android.view.animation.Animation;

class FlickPanelAnimationListener implements Animation.AnimationListener {
    final FlickPanelView panel;

    FlickPanelAnimationListener(FlickPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(final Animation animation) {

        int centerX = (int) panel.lastEvent.getX();
        int centerY = (int) panel.lastEvent.getY();

        // Subtracting half the measured size centres the thumbnail on the touch: a touch at (200,
        // 300) with a 100x60 thumbnail gives a top-left corner of (150, 270).
        int x = centerX - panel.thumbnailLayout.getMeasuredWidth() / 2;
        int y = centerY - panel.thumbnailLayout.getMeasuredHeight() / 2;

        panel.setImage(panel.touchMode);
        panel.updateVisibility(panel.touchMode);
        panel.thumbnailLayout.setVisibility(View.VISIBLE);
        int width = panel.thumbnailLayout.getMeasuredWidth();
        int height = panel.thumbnailLayout.getMeasuredHeight();
        panel.thumbnailLayout.layout(x, y, x + width, y + height);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Do nothing
    }
}
