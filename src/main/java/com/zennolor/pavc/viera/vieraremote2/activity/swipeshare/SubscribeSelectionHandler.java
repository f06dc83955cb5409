/*
 * Acts on a subscription item picked in the swipe-share view, choosing by touch mode, gesture and
 * the item's data class. Single-touch click, flick-down or drop-down plays DMR or DMS content
 * locally, or acts on an NRC app: a Hybridcast browser, an HbbTV action, or a browser result.
 * Multi-touch flick-down or drop-down sends a DLNA pull for DMR or DMS content, or starts the
 * loading step for the NRC browser. Any other combination, including null data, does nothing.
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
 * Handler that processes subscription data selected by the user.
 * Depending on the content of the subscription data, the process to be executed varies.
 * This class defines the operation corresponding to the type of data and the input instruction of the user.
 *
 */
class SubscribeSelectionHandler implements OnSubscribeDataListener {

    final MediaPlayerActivity activity;

    SubscribeSelectionHandler(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribeData(GestureType type, TouchMode mode, SubscribeData data) {
        if (mode == TouchMode.SINGLE) {
            // In single mode only drop-down, flick-down and click act. The three gestures share
            // one branch.
            switch (type) {
                case DROP_DOWN:
                case FLICK_DOWN:
                case CLICK:
                    // DMR transport and DMS items both start the player with their
                    // DmpContentsData, LOCAL as the target and true as the last flag.
                    if (data instanceof DmrTransportSubscribeData) {
                        activity.startPlayer(activity,
                                ((DmrTransportSubscribeData) data).getDmpContentsData(),
                                ShareDestination.LOCAL,
                                true);
                    } else if (data instanceof NrcSubscribeData) {
                        // For Hybridcast the URL comes from the HybridcastData held by the
                        // application, not from this subscription item.
                        if (((NrcSubscribeData) data).getAppInfo() ==
                                ApplicationInfo.HC) {
                            // play hybridcast
                            final HybridcastData hdata =
                                    ((VieraRemoteApplication) activity
                                    .getApplication()).getHybridcastData();
                            activity.openHybridcastBrowser(hdata.getUrl());
                        } else if (((NrcSubscribeData) data).getAppInfo() ==
                                    ApplicationInfo.HBB_TV) {
                            // hbbTvSubAction 2 opens the HbbTV install URL and 3 launches the
                            // HbbTV app. Any other value ignores the gesture.
                            switch (activity.hbbTvSubAction) {
                                case 2:
                                    activity.openHbbTvInstallUrl();
                                    break;
                                case 3:
                                    activity.launchHbbTvApplication();
                                    break;
                                default:
                                    // nop
                                    break;
                            }
                        } else {
                            // open Internet Browser
                            final Intent intent = new Intent();
                            // Any NRC app other than HC or HBB_TV returns result code 6 with this
                            // extra to the caller.
                            intent.putExtra("EXTRA_FUNCTION_BROWSER", true);
                            // The result is set before finish(), which Android requires for the
                            // caller to receive it.
                            activity.setResult(6, intent);

                            final VieraRemoteApplication application =
                                    (VieraRemoteApplication) activity.getApplication();
                            application.clearHybridCastIds();

                            activity.finish();
                        }
                    } else if (data instanceof DmsSubscribeData) {
                        activity.startPlayer(activity,
                                ((DmsSubscribeData) data).getDmpContentsData(),
                                ShareDestination.LOCAL,
                                true);
                    }
                    break;
                default:
                    // nop;
                    break;
            }
        } else if (mode == TouchMode.MULTI) {
            // In multi mode a click is ignored; only flick-down and drop-down act.
            switch (type) {
                case FLICK_DOWN:
                case DROP_DOWN:
                    if (data instanceof DmrTransportSubscribeData) {
                        final DmpContentsData content =
                                ((DmrTransportSubscribeData) data).getDmpContentsData();
                        // DMR and DMS items both send a DLNA pull of their DmpContentsData instead
                        // of starting the local player.
                        activity.sendDlnaPull(content);
                    } else if (data instanceof DmsSubscribeData) {
                        final DmpContentsData content =
                                ((DmsSubscribeData) data).getDmpContentsData();
                        activity.sendDlnaPull(content);
                    } else if (data instanceof NrcSubscribeData) {
                        // Only the BROWSER app acts in multi mode. Other NRC apps do nothing here.
                        if (((NrcSubscribeData) data).getAppInfo() ==
                                ApplicationInfo.BROWSER) {
                            // Set before the command is sent. DialogConfirmListener sets it back
                            // to false when one of that listener's dialog buttons is pressed.
                            activity.dialogShown = true;
                            activity.showLoadingAndSendCommand();
                        }
                    }
                    break;
                default:
                    // nop
                    break;
            }
        }
    }
}
