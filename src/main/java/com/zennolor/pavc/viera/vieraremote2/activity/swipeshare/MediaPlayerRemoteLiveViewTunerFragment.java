package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * Player for the live view of the TV tuner. It plays like MediaPlayerRemoteTunerFragment; MediaPlayerActivity keeps the
 * live view alive.
 */
public class MediaPlayerRemoteLiveViewTunerFragment extends MediaPlayerRemoteTunerFragment {
}
