package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * Player for the live view of other TV video. It plays like MediaPlayerRemoteVideoFragment; MediaPlayerActivity keeps the
 * live view alive.
 */
public class MediaPlayerRemoteLiveViewVideoFragment extends MediaPlayerRemoteVideoFragment {
}
