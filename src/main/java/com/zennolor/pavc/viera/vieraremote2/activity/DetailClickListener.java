/*
 * Dispatches detail-screen clicks by view id: back closes the detail; send launches the current
 * item, hides the detail and shows the controller board; the detail button asks the activity to
 * send the item's description request.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.R;

class DetailClickListener implements View.OnClickListener {
  
  final SimpleModeDetailFragment detailFragment;

  DetailClickListener(SimpleModeDetailFragment frag) {
    this.detailFragment = frag;
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
    case R.id.back_to_list_button:
      if (detailFragment.isShowing) {
        detailFragment.hideDetail(false);
      }
      break;

    case R.id.send_button:
      // A busy fragment or a detail that is not showing ignores the send tap.
      if (!detailFragment.isBusy() && detailFragment.isShowing) {
        detailFragment.launchContent(detailFragment.currentItem);
        detailFragment.hideDetail(true);
        ((SimpleModeActivity) detailFragment.getActivity()).setControllerBoardVisible(true);
      }
      break;

    case R.id.get_detail_button:
      // An error dialog appears when the item or the pending detail id is missing, the description
      // has expired, or the activity reports that the send failed.
      if ((detailFragment.currentItem == null) || (detailFragment.pendingDetailId == null)) {
        detailFragment.showErrorDialog();
      } else {
        if (detailFragment.currentItem.isExpireDescriptionDateTime()) {
          detailFragment.showErrorDialog();
        } else {

          if (!((SimpleModeActivity) detailFragment.getActivity()).sendContentDescription(
              detailFragment.currentItem.getKindId(), detailFragment.pendingDetailId,
              detailFragment.currentItem.getDescriptionDetailId(),
              detailFragment.currentItem.getDescriptionExpireTime()))
          {
            detailFragment.showErrorDialog();
          } else {
            // Disabling the button on success blocks repeat taps while the request is pending.
            detailFragment.getDetailButton.setEnabled(false);
            detailFragment.showProgress();
          }
        }
      }
      break;
    }
  }

}
