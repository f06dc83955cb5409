/*
 * Collects AVTransport element names as string constants. DmrTransportXmlParser compares each
 * start tag against them case-insensitively to choose how that tag's val attribute is stored or
 * skipped.
 */
package com.zennolor.pavc.viera.service.xml;

public class XmlSupport {
    // DMR AVTransport
    public static final String AV_TRANSPORT_TAG_INSTANCE_ID = "InstanceID";
    /**
     * Its val maps to a transport state enum, and unrecognised values become NONE.
     */
    public static final String AV_TRANSPORT_TAG_TRANSPORT_STATE = "TransportState";
    public static final String AV_TRANSPORT_TAG_TRANSPORT_STATUS = "TransportStatus";
    /**
     * This name, along with the other medium, play mode, record-quality and media-duration names,
     * is matched only so that the tag can be skipped.
     */
    public static final String AV_TRANSPORT_TAG_PLAYBACK_STORAGE_MEDIUM = "PlaybackStorageMedium";
    public static final String AV_TRANSPORT_TAG_RECORD_STORAGE_MEDIUM = "RecordStorageMedium";
    public static final String AV_TRANSPORT_TAG_POSSIBLE_PLAYBACK_STORAGE_MEDIA = "PossiblePlaybackStorageMedia";
    public static final String AV_TRANSPORT_TAG_POSSIBLE_RECORD_STORAGE_MEDIA = "PossibleRecordStorageMedia";
    public static final String AV_TRANSPORT_TAG_CURRENT_PLAY_MODE = "CurrentPlayMode";
    /**
     * Its val is an integer or a fraction such as 1/2, and it is turned into a float speed.
     */
    public static final String AV_TRANSPORT_TAG_TRANSPORT_PLAY_SPEED = "TransportPlaySpeed";
    public static final String AV_TRANSPORT_TAG_RECORD_MEDIUM_WRITE_STATUS = "RecordMediumWriteStatus";
    public static final String AV_TRANSPORT_TAG_CURRENT_RECORD_QUALITY_MODE = "CurrentRecordQualityMode";
    public static final String AV_TRANSPORT_TAG_POSSIBLE_RECORD_QUALITY_MODES = "PossibleRecordQualityModes";
    public static final String AV_TRANSPORT_TAG_NUMBER_OF_TRACKS = "NumberOfTracks";
    public static final String AV_TRANSPORT_TAG_CURRENT_TRACK = "CurrentTrack";
    public static final String AV_TRANSPORT_TAG_CURRENT_TRACK_DURATION = "CurrentTrackDuration";
    public static final String AV_TRANSPORT_TAG_CURRENT_MEDIA_DURATION = "CurrentMediaDuration";
    public static final String AV_TRANSPORT_TAG_CURRENT_TRACK_METADATA = "CurrentTrackMetaData";
    public static final String AV_TRANSPORT_TAG_CURRENT_TRACK_URI = "CurrentTrackURI";
    public static final String AV_TRANSPORT_TAG_AV_TRANSPORT_URI = "AVTransportURI";
    /**
     * Its val carries escaped XML, which is unescaped and passed to DmpContentsXmlParser; the
     * first entry returned is kept.
     */
    public static final String AV_TRANSPORT_TAG_AV_TRANSPORT_URI_META_DATA = "AVTransportURIMetaData";
    public static final String AV_TRANSPORT_TAG_NEXT_AV_TRANSPORT_URI = "NextAVTransportURI";
    public static final String AV_TRANSPORT_TAG_NEXT_AV_TRANSPORT_URI_META_DATA = "NextAVTransportURIMetaData";
    /**
     * Its val is a comma list of action names, optionally followed by X_DLNA_PS= and a list of
     * play speeds.
     */
    public static final String AV_TRANSPORT_TAG_CURRENT_TRANSPORT_ACTIONS = "CurrentTransportActions";

}
