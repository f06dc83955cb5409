/*
 * Handles long presses on the player fragment's flick, back and skip buttons through the
 * fragment's orientationPending flag, which the touch listener reads afterwards. A flick long
 * press arms the flick panel and shows it at the activity's last touch event; back and skip seek
 * one step.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.view.View;

import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.vieraremote2.R;

class FlickLongClickListener implements View.OnLongClickListener {
    final PlayerFragment fragment;

    FlickLongClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean consumed = true;
        switch (view.getId()) {
        case R.id.button_swipe_share_flick:
            // While orientationPending is set, the touch listener sends later events to the flick
            // panel instead of the gesture detector.
            this.fragment.orientationPending = true;
            this.fragment.flickActive = true;
            ContentsData contentsData = this.fragment.contentsData;
            // TV-stored content can enable only the fourth flag, and only if it is neither a
            // recording nor a tuner source. Other content sets the third flag from isUpDms and the
            // first flag unless it is the only item; a count of 3 gives (true, false, isUpDms,
            // false).
            if (contentsData.getStoredContentDevice() == ContentsData.StoredContentDevice.TV) {
                if (!contentsData.isRec() && !contentsData.isTuner())
                    this.fragment.flickPanelView.setEnabledFlags(false, false, false, true);
                else
                    this.fragment.flickPanelView.setEnabledFlags(false, false, false, false);
            } else {
                boolean isUpDms = this.fragment.getPlayerActivity().getVieraInformation().isUpDms();
                if (this.fragment.getPlayerActivity().getContentCount() == 1)
                    this.fragment.flickPanelView.setEnabledFlags(false, false, isUpDms, false);
                else
                    this.fragment.flickPanelView.setEnabledFlags(true, false, isUpDms, false);
            }
            this.fragment.setThumbnailImage();
            this.fragment.flickPanelView.showForTouch(this.fragment.getPlayerActivity().getLastTouchEvent());
            break;
        case R.id.btn_back:
            // Back and skip seek only while orientationPending is clear, setting it and returning
            // false; a press while it is set seeks nothing and returns true.
            if (!this.fragment.orientationPending) {
                this.fragment.orientationPending = true;
                this.fragment.seekBackward();
                break;
            }
            return consumed;
        case R.id.btn_skip:
            if (!this.fragment.orientationPending) {
                this.fragment.orientationPending = true;
                this.fragment.seekForward();
                break;
            }
            return consumed;
        default:
            break;
        }
        return false;
    }
}
