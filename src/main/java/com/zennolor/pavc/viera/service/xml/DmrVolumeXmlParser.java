/*
 * Parses a volume and audio state-change XML string into one DmrVolumeSubscribeData in a single
 * pull-parser pass. For each start tag it reads the val and channel attributes and, chosen by the
 * case-insensitive tag name, stores val raw or as an int, sets the mute state, or ignores the tag.
 * A failed setInput or a parse or read error returns null.
 */
package com.zennolor.pavc.viera.service.xml;

import android.util.Xml;

import com.zennolor.pavc.viera.service.data.DmrVolumeSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DmrVolumeXmlParser
{
    public static DmrVolumeSubscribeData parseVolumeSubscribe(String text)
    {
        // A new object is created for each call, and fields whose tags are missing from the text
        // keep its defaults.
        DmrVolumeSubscribeData dmrData = new DmrVolumeSubscribeData();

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
                        String attrValue = parser.getAttributeValue(null, "val");
                        // channel is used only for Mute and Volume; for other tags it is fetched
                        // but unused, and it is null when absent.
                        String channel = parser.getAttributeValue(null, "channel");

                        if (name.equalsIgnoreCase("InstanceID"))
                        {
                            // InstanceID, Volume and the current-ID tags go through
                            // Integer.parseInt, which throws NumberFormatException for a missing
                            // or non-numeric val; that exception is not caught here and leaves the
                            // method.
                            dmrData.setInstanceId(Integer.parseInt(attrValue));
                        }
                        else if (name.equalsIgnoreCase("PresetNameList"))
                        {
                            // 未実装
                        }
                        else if (name.equalsIgnoreCase("Mute"))
                        {
                            // The channel is stored before val is parsed.
                            dmrData.setMuteChannel(channel);
                            // Zero means OFF and any other integer means ON, so val="1" and
                            // val="2" both set ON.
                            if (Integer.parseInt(attrValue) == 0)
                            {
                                dmrData.setMute(SubscribeStatusDefine.DmrTransport.VolumeMuteState.OFF);
                            }
                            else
                            {
                                dmrData.setMute(SubscribeStatusDefine.DmrTransport.VolumeMuteState.ON);
                            }
                        }
                        else if (name.equalsIgnoreCase("Volume"))
                        {
                            // Each Volume tag passes its own channel and value, so with several
                            // Volume tags both setters are called once for each tag, in document
                            // order.
                            dmrData.setVolumeChannel(channel);
                            dmrData.setVolume(Integer.parseInt(attrValue));
                        }
                        else if (name.equalsIgnoreCase("X_AudioList"))
                        {
                            // This list tag and the other list tags are stored as raw strings;
                            // their contents are not split here.
                            dmrData.setAudioList(attrValue);
                        }
                        else if (name.equalsIgnoreCase("X_CurrentAudioID"))
                        {
                            dmrData.setAudioId(Integer.parseInt(attrValue));
                        }
                        else if (name.equalsIgnoreCase("X_DualMonoModeList"))
                        {
                            dmrData.setDualmonoModeList(attrValue);
                        }
                        else if (name.equalsIgnoreCase("X_CurrentDualMonoModeID"))
                        {
                            dmrData.setDualmonoModeId(Integer.parseInt(attrValue));
                        }
                        else if (name.equalsIgnoreCase("X_SubtitleList"))
                        {
                            dmrData.setSubtitleList(attrValue);
                        }
                        else if (name.equalsIgnoreCase("X_CurrentSubtitleID"))
                        {
                            dmrData.setSubtitleId(Integer.parseInt(attrValue));
                        }
                        else if (name.equalsIgnoreCase("X_SubtitleCharCodeList"))
                        {
                            dmrData.setSubtitleCharcodeList(attrValue);
                        }
                        else if (name.equalsIgnoreCase("X_CurrentSubtitleCharCodeID"))
                        {
                            dmrData.setSubtitleCharcodeId(Integer.parseInt(attrValue));
                        }
                        // Tags with any other name, like PresetNameList above, pass through
                        // without effect.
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
}
