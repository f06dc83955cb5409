/*
 * Parses an AVTransport state-change XML string into one DmrTransportSubscribeData in a single
 * pull-parser pass. For each start tag it reads the val attribute and, chosen by the tag name from
 * XmlSupport, stores the value raw, converts it to an int, a float speed or an enum, or ignores
 * it. The escaped XML in the metadata tag is unescaped by unescapeXml and passed to
 * DmpContentsXmlParser, and the first entry it returns is kept. A failed setInput or a parse or
 * read error returns null.
 */
package com.zennolor.pavc.viera.service.xml;

import android.util.Xml;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.service.data.DmrTransportSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DmrTransportXmlParser
{
    /**
     * Tag used for the trace logs of transport actions.
     */
    private static final String TAG = DmrTransportXmlParser.class.getSimpleName();

    /**
     * Fields whose tags are absent from the text keep the defaults of a new
     * DmrTransportSubscribeData. The numeric tags throw unchecked exceptions for a missing or
     * non-numeric val, and those exceptions are not caught here.
     */
    public static DmrTransportSubscribeData parseTransportSubscribe(String text)
    {
        DmrTransportSubscribeData dmrData = new DmrTransportSubscribeData();

        XmlPullParser parser = Xml.newPullParser();
        try
        {
            parser.setInput(new StringReader(text));
        }
        catch (XmlPullParserException e1)
        {
            // Returns null, without logging, when the input cannot be set.
            return null;
        }

        try
        {
            int eventType = parser.getEventType();
            while ((eventType != XmlPullParser.END_DOCUMENT))
            {
                switch (eventType)
                {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // val is fetched for every start tag before its name is checked, and it is
                        // null for tags that carry no val.
                        String attrValue = parser.getAttributeValue(null, "val");

                        // Tag names are matched against the XmlSupport constants
                        // case-insensitively.
                        if (name.equalsIgnoreCase(XmlSupport.AV_TRANSPORT_TAG_INSTANCE_ID))
                        {
                            dmrData.setInstanceId(Integer.parseInt(attrValue));
                        }
                        else if (
                                name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_TRANSPORT_STATE))
                        {
                            // A missing val leaves the state unchanged. The comparison ignores
                            // case, and any other value, such as TRANSITIONING, maps to NONE.
                            if (attrValue != null)
                            {
                                if (attrValue.equalsIgnoreCase("PLAYING"))
                                {
                                    dmrData.setTransportState(
                                            SubscribeStatusDefine.DmrTransport.TransportState.PLAYING);
                                }
                                else if (attrValue.equalsIgnoreCase("STOPPED"))
                                {
                                    dmrData.setTransportState(
                                            SubscribeStatusDefine.DmrTransport.TransportState.STOPPED);
                                }
                                else if (attrValue.equalsIgnoreCase("PAUSED_PLAYBACK"))
                                {
                                    dmrData.setTransportState(
                                            SubscribeStatusDefine.DmrTransport.TransportState.PAUSED_PLAYBACK);
                                }
                                else
                                {
                                    dmrData.setTransportState(
                                            SubscribeStatusDefine.DmrTransport.TransportState.NONE);
                                }
                            }
                        }
                        else if (
                                name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_TRANSPORT_STATUS))
                        {
                            // TransportStatus, like CurrentTrackDuration and CurrentTrackURI
                            // below, is stored as the raw val string.
                            dmrData.setTransportStatus(attrValue);
                        }
                        else if (
                                name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_PLAYBACK_STORAGE_MEDIUM)
                                        || name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_RECORD_STORAGE_MEDIUM)
                                        || name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_POSSIBLE_PLAYBACK_STORAGE_MEDIA)
                                        || name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_POSSIBLE_RECORD_STORAGE_MEDIA)
                                        || name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_CURRENT_PLAY_MODE))
                        {
                            // 未実装
                        }
                        else if (
                                name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_TRANSPORT_PLAY_SPEED))
                        {
                            DmrTransportSubscribeData.ControlPlaySpeed speed =
                                    new DmrTransportSubscribeData.ControlPlaySpeed();

                            // indexOf > 0 requires at least one character before the slash. "1/2"
                            // takes the fraction branch, while "/2" falls through to the else and
                            // fails in parseInt.
                            if (attrValue.indexOf("/") > 0)
                            {
                                String tmpStr[] = attrValue.split("/");
                                // A value with more than one slash, such as 1/2/3, splits into
                                // three parts. The speed's fields are then left unset, but the
                                // speed object is still stored.
                                if (tmpStr.length == 2)
                                {
                                    // The float cast makes the division floating-point, so 1/2
                                    // gives 0.5 rather than 0, and 1/0 gives Infinity instead of
                                    // throwing.
                                    speed.value = (float) Integer.parseInt(tmpStr[0])
                                            / Integer.parseInt(tmpStr[1]);
                                    speed.rawString = attrValue;
                                }
                            }
                            else
                            {
                                // A plain integer such as -2 becomes -2.0.
                                speed.value = Integer.parseInt(attrValue);
                                speed.rawString = attrValue;
                            }
                            dmrData.setPlaySpeed(speed);
                        }
                        else if (
                                name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_RECORD_MEDIUM_WRITE_STATUS)
                                        || name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_CURRENT_RECORD_QUALITY_MODE)
                                        || name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_POSSIBLE_RECORD_QUALITY_MODES))
                        {
                            // 未実装
                        }
                        else if (
                                name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_NUMBER_OF_TRACKS))
                        {
                            dmrData.setNumberOfTracks(Integer.parseInt(attrValue));
                        }
                        else if (
                                name.equalsIgnoreCase(XmlSupport.AV_TRANSPORT_TAG_CURRENT_TRACK))
                        {
                            dmrData.setCurrentTrack(Integer.parseInt(attrValue));
                        }
                        else if (
                                name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_CURRENT_TRACK_DURATION))
                        {
                            dmrData.setCurrentTrackDuration(attrValue);
                        }
                        else if (
                                name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_CURRENT_MEDIA_DURATION)
                                        || name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_CURRENT_TRACK_METADATA))
                        {
                            // 未実装
                        }
                        else if (
                                name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_CURRENT_TRACK_URI))
                        {
                            dmrData.setCurrentTrackUri(attrValue);
                        }
                        else if (name.equalsIgnoreCase(
                                XmlSupport.AV_TRANSPORT_TAG_AV_TRANSPORT_URI))
                        {
                            // 未実装
                        }
                        else if (name.equalsIgnoreCase(
                                XmlSupport.AV_TRANSPORT_TAG_AV_TRANSPORT_URI_META_DATA))
                        {
                            // Only &lt;, &gt; and &quot; are converted. Other entities pass
                            // through unchanged.
                            String metaData = unescapeXml(attrValue);
                            // Only the first entry of the parsed list is kept; a null or empty
                            // result leaves the contents field unset.
                            List<DmpContentsData> contentsList =
                                    DmpContentsXmlParser.parseContents(metaData);
                            if (contentsList != null && contentsList.isEmpty() == false)
                            {
                                dmrData.setDmpContentsData(contentsList.get(0));
                            }
                        }
                        else if (
                                name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_NEXT_AV_TRANSPORT_URI)
                                        || name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_NEXT_AV_TRANSPORT_URI_META_DATA))
                        {
                            // 未実装
                        }
                        else if (
                                name.equalsIgnoreCase(
                                        XmlSupport.AV_TRANSPORT_TAG_CURRENT_TRANSPORT_ACTIONS))
                        {
                            // A null val leaves both the control types and the play speeds unset.
                            if (attrValue != null)
                            {
                                boolean isPsAvailable = true;
                                // X_DLNA_PS= splits the value into the transport actions before it
                                // and the play speeds after it.
                                int psIndex = attrValue.indexOf("X_DLNA_PS=");
                                if (psIndex == -1)
                                {
                                    isPsAvailable = false;
                                }

                                if (isPsAvailable)
                                {
                                    // The action part keeps its trailing comma, for example
                                    // "Play,Stop,". String.split drops trailing empty strings, so
                                    // this yields just Play and Stop.
                                    String transportActionStr =
                                            attrValue.substring(0, psIndex);

                                    String playSpeedStr =
                                            attrValue.substring(
                                                    psIndex
                                                            + "X_DLNA_PS=".length());
                                    // Backslashes are removed so that escaped separators become
                                    // plain commas before the split; for example, "1/2\,2" becomes
                                    // "1/2,2".
                                    playSpeedStr = playSpeedStr.replace("\\", "");

                                    // COMMAND TYPE
                                    String[] actions = transportActionStr.split(",");

                                    ArrayList<SubscribeStatusDefine.DmrTransport.TransportControlType>
                                            typeList =
                                            new ArrayList<
                                                    SubscribeStatusDefine.DmrTransport.TransportControlType>();
                                    for (int i = 0; i < actions.length; i++)
                                    {
                                        String action = actions[i];

                                        // Action names match case-sensitively and without
                                        // trimming, so "play" or " Stop" is only traced. An empty
                                        // string arises from a leading or doubled comma, or when
                                        // val begins with X_DLNA_PS=, because "".split(",")
                                        // returns one empty string.
                                        if (action.equals("Stop"))
                                        {
                                            typeList.add(
                                                    SubscribeStatusDefine.DmrTransport.TransportControlType.STOP);
                                        }
                                        else if (action.equals("Play"))
                                        {
                                            typeList.add(
                                                    SubscribeStatusDefine.DmrTransport.TransportControlType.PLAY);
                                        }
                                        else if (action.equals("Seek"))
                                        {
                                            typeList.add(
                                                    SubscribeStatusDefine.DmrTransport.TransportControlType.SEEK);
                                        }
                                        else if (action.equals(""))
                                        {
                                            Log2.trace(TAG, "TRANSPORT ACTION NONE");
                                        }
                                        else
                                        {
                                            Log2.trace(TAG, "想定外");
                                        }

                                    }
                                    // The list is passed even when no action matched and it is
                                    // empty.
                                    dmrData.setControlType(typeList);

                                    // PLAY SPEED
                                    String[] playSpeed = playSpeedStr.split(",");
                                    ArrayList<DmrTransportSubscribeData.ControlPlaySpeed> speedList = new ArrayList<DmrTransportSubscribeData.ControlPlaySpeed>();

                                    // Each speed is parsed on its own. Given "1/2,2,x", the loop
                                    // stores 0.5 and 2.0, and x is skipped by the catch below. An
                                    // entry with two slashes is dropped without being added, so
                                    // speedList can be shorter than playSpeed.
                                    for (int i = 0; i < playSpeed.length; i++)
                                    {
                                        DmrTransportSubscribeData.ControlPlaySpeed speed =
                                                new DmrTransportSubscribeData.ControlPlaySpeed();

                                        try
                                        {
                                            if (playSpeed[i].indexOf("/") > 0)
                                            {
                                                String pss[] = playSpeed[i].split("/");
                                                if (pss.length == 2)
                                                {
                                                    speed.value =
                                                            (float) Integer.parseInt(pss[0])
                                                                    /
                                                                    Integer.parseInt(pss[1]);
                                                    speed.rawString = playSpeed[i];
                                                    speedList.add(speed);
                                                }
                                            }
                                            else
                                            {
                                                speed.value = Integer.parseInt(playSpeed[i]);
                                                speed.rawString = playSpeed[i];
                                                speedList.add(speed);
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            continue;
                                        }
                                    }
                                    dmrData.setControlPlaySpeed(speedList);
                                }
                                else
                                {
                                    // Without X_DLNA_PS, the whole value is the action list,
                                    // matched by the same rules as the loop above, and
                                    // setControlPlaySpeed is not called. An action name added to
                                    // one loop has to be added to both.
                                    String[] actions = attrValue.split(",");
                                    ArrayList<SubscribeStatusDefine.DmrTransport.TransportControlType>
                                            typeList =
                                            new ArrayList<
                                                    SubscribeStatusDefine.DmrTransport.TransportControlType>();
                                    for (int i = 0; i < actions.length; i++)
                                    {
                                        String action = actions[i];

                                        if (action.equals("Stop"))
                                        {
                                            typeList.add(
                                                    SubscribeStatusDefine.DmrTransport.TransportControlType.STOP);
                                        }
                                        else if (action.equals("Play"))
                                        {
                                            typeList.add(
                                                    SubscribeStatusDefine.DmrTransport.TransportControlType.PLAY);
                                        }
                                        else if (action.equals("Seek"))
                                        {
                                            typeList.add(
                                                    SubscribeStatusDefine.DmrTransport.TransportControlType.SEEK);
                                        }
                                        else if (action.equals(""))
                                        {
                                            Log2.trace(TAG, "TRANSPORT ACTION NONE");
                                        }
                                        else
                                        {
                                            Log2.trace(TAG, "想定外");
                                        }
                                    }
                                    dmrData.setControlType(typeList);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        }
        catch (XmlPullParserException e)
        {
            // Any parse or read error discards the fields gathered so far and returns null.
            dmrData = null;
        }
        catch (IOException e)
        {
            dmrData = null;
        }

        return dmrData;
    }

    private static String unescapeXml(String xmlString)
    {
        // replaceAll takes regular expressions, but these three patterns contain no
        // metacharacters, so they match literally. The input must be non-null.
        return xmlString
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&quot;", "\"");
    }
}
