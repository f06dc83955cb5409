/*
 * Turns a gesture on the swipe-share view into a player action, chosen by touch mode, gesture type
 * and the concrete SubscribeData subtype. With one finger, click, drop-down and flick-down play
 * DMR or DMS content from the device, or act on the NRC application info; with several fingers,
 * drop-down and flick-down open a download dialog or stop the browser. Every other combination,
 * including null data or a null touch mode, does nothing.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.content.Intent;

import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.service.data.DmrTransportSubscribeData;
import com.zennolor.pavc.viera.service.data.DmsSubscribeData;
import com.zennolor.pavc.viera.service.data.HybridcastData;
import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine.Nrc.ApplicationInfo;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.view.GestureType;
import com.zennolor.pavc.viera.vieraremote2.view.OnSubscribeDataListener;
import com.zennolor.pavc.viera.vieraremote2.view.TouchMode;

/**
 * A callback implementation for gesture action.
 * 
 */
class SwipeActionListener implements OnSubscribeDataListener {
	final PlayerFragment fragment;

	/**
	 * Constructs a listener object.
	 * 
	 * @param fragment
	 *            the player fragment
	 */
	SwipeActionListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSubscribeData(final GestureType gestureType, final TouchMode touchMode, final SubscribeData data) {
		if (touchMode == TouchMode.SINGLE) {
			switch (gestureType) {
			case CLICK:
			case DROP_DOWN:
			case FLICK_DOWN:
				if (data instanceof DmrTransportSubscribeData) {
					final PlayerActivity activity = fragment.getPlayerActivity();
					// The activity's current mute state is passed along with the content.
					activity.playFromDevice(activity, ((DmrTransportSubscribeData) data).getDmpContentsData(), activity.isMuted());
				} else if (data instanceof NrcSubscribeData) {
					if (((NrcSubscribeData) data).getAppInfo() == ApplicationInfo.HC) {
						// The URL comes from application-wide Hybridcast data, not from the
						// subscribe data.
						final HybridcastData hybridcastData = ((VieraRemoteApplication) fragment.getPlayerActivity().getApplication()).getHybridcastData();
						fragment.getPlayerActivity().openHybridcastBrowser(hybridcastData.getUrl());
					} else if (((NrcSubscribeData) data).getAppInfo() == ApplicationInfo.HBB_TV) {
						final PlayerActivity activity = fragment.getPlayerActivity();
						final int action = activity.getHbbTvSubAction();
						// Only sub-actions 2 and 3 do anything; any other value leaves the gesture
						// without effect.
						switch (action) {
						case 2:
							activity.openHbbTvInstall();
							break;
						case 3:
							activity.openHbbTvLaunch();
							break;
						default:
							// Do nothing
							break;
						}
					} else {
						// Any other application info ends the activity: result code 6 with
						// EXTRA_FUNCTION_BROWSER set true is set before finish() so the caller
						// receives it, and stored Hybridcast ids are cleared.
						final Intent intent = new Intent();
						intent.putExtra("EXTRA_FUNCTION_BROWSER", true);
						fragment.getPlayerActivity().setResult(6, intent);
						((VieraRemoteApplication) fragment.getPlayerActivity().getApplication()).clearHybridCastIds();
						fragment.getPlayerActivity().finish();
					}
				} else if (data instanceof DmsSubscribeData) {
					final PlayerActivity activity = fragment.getPlayerActivity();
					fragment.getPlayerActivity().playFromDevice(activity, ((DmsSubscribeData) data).getDmpContentsData(), activity.isMuted());
				}
				break;
			default:
				break;
			}
		} else if (touchMode == TouchMode.MULTI) {
			// CLICK is not handled with several fingers.
			switch (gestureType) {
			case DROP_DOWN:
			case FLICK_DOWN:
				// DMR and DMS data both lead to the same download dialog for their content.
				if (data instanceof DmrTransportSubscribeData) {
					final DmpContentsData contentData = ((DmrTransportSubscribeData) data).getDmpContentsData();
					fragment.showDownloadDialog(contentData);
				} else if (data instanceof DmsSubscribeData) {
					final DmpContentsData contentData = ((DmsSubscribeData) data).getDmpContentsData();
					fragment.showDownloadDialog(contentData);
				} else if (data instanceof NrcSubscribeData) {
					final NrcSubscribeData subscribeData = (NrcSubscribeData) data;
					// Only BROWSER info acts: the activity is marked stopped and the progress
					// dialog shown before the stop command goes out; that dialog stays until
					// fragment.progressDialog is dismissed, as DismissDialogTask does.
					if (subscribeData.getAppInfo() == ApplicationInfo.BROWSER) {
						final PlayerActivity activity = fragment.getPlayerActivity();
						activity.setStopped(true);
						fragment.showProgressDialog();
						activity.sendStopCommand();
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
