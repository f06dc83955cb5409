package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * Player for the live view of a recording in progress. It plays like MediaPlayerRemoteRecFragment; MediaPlayerActivity keeps the
 * live view alive.
 */
public class MediaPlayerRemoteLiveViewRecFragment extends MediaPlayerRemoteRecFragment {
}
