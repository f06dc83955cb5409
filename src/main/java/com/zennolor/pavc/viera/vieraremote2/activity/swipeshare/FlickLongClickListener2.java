/*
 * Long-press handler with two roles. On the flick button it enters flick mode and shows the flick
 * panel, enabling its options from the current playlist item and playback target. On the back and
 * skip buttons it requests the previous or next item.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.view.View;

import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Long-tap listener that starts the flick panel on the flick button
 * and requests skipping on the back/skip buttons.
 *
 */
class FlickLongClickListener2 implements View.OnLongClickListener {

    final MediaPlayerActivity activity;

    FlickLongClickListener2(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.button_swipe_share_flick: {
                // Switches FlickTouchListener2 from the gesture detector to the flick panel. That
                // listener clears the flag again on ACTION_UP or ACTION_CANCEL of this button.
                activity.needsRelayout = true;
                // Requires playlistIndex to be a valid index into playlist and that entry to be a
                // ContentsData, or the cast fails.
                final ContentsData data = (ContentsData) activity.playlist.get(activity.playlistIndex);

                // Content stored on the TV disables every panel option for recordings and tuner
                // streams. Other TV content enables only the fourth option.
                if (data.getStoredContentDevice() ==
                        ContentsData.StoredContentDevice.TV) {
                    // Play TV Content
                    if (data.isRec() || data.isTuner()) {
                        // Play Tuner or Rec Content
                        activity.flickPanelView.setEnabledFlags(
                                false, false, false, false);
                    } else {
                        activity.flickPanelView.setEnabledFlags(
                                false, false, false, true);
                    }
                } else {
                    // Play Local Content
                    final boolean needP2P = activity.serviceController.getInformationData().isUpDms();
                    // For local content the third option follows isUpDms. The first option is
                    // enabled only when the fragment is not already playing to the TV.
                    if (activity.playerFragment.getPlaybackDeviceType() == ShareDestination.TV) {
                        activity.flickPanelView.setEnabledFlags(
                                false, false, needP2P, false);
                    } else {
                        activity.flickPanelView.setEnabledFlags(
                                true, false, needP2P, false);
                    }
                }

                activity.flickPanelView.setImageResource(
                        activity.playerFragment.getNoImageResId());
                // The panel is placed using the last touch event the activity recorded, not a
                // position taken from this view.
                activity.flickPanelView.showForTouch(activity.lastTouchEvent);

                break;
            }
            case R.id.btn_dmp_back:
                activity.requestPreviousFragmentItem();
                break;
            case R.id.btn_dmp_skip:
                activity.requestNextFragmentItem();
                break;
            case R.id.btn_top_dmp_back:
                activity.requestPreviousTvItem();
                break;
            case R.id.btn_top_dmp_skip:
                activity.requestNextTvItem();
                break;
            default:
                // nop
                break;
        }
        // Returns false, so the long click is not consumed and the view's click listener may also
        // fire on release.
        return false;
    }
}
