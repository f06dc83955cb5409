package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * Player for the live view of a TV tuner on a TV with several tuners. It plays like MediaPlayerRemoteTunerFragment; MediaPlayerActivity keeps the
 * live view alive.
 */
public class MediaPlayerRemoteLiveViewMultiTunerFragment extends MediaPlayerRemoteTunerFragment {
}
