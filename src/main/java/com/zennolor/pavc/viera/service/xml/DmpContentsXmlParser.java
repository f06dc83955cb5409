/*
 * Turns a content-listing XML string into a list of DmpContentsData, one for each container or
 * item element, in a single pull-parser pass. A container or item start tag opens a new current
 * entry. Child tags such as title, date, res and the channel fields fill that entry, and the
 * matching end tag appends it to the list. A res child is attached at once. A LocalRes child is
 * held back and attached by addLastResData only if the entry got no res, either when the next
 * entry starts or after the document ends. A failed setInput or an IOException returns null, while
 * other parse errors return the entries collected so far.
 */
package com.zennolor.pavc.viera.service.xml;

import android.util.Xml;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.service.data.DmpResData;
import com.zennolor.pavc.viera.vieraremote2.common.ContentsType;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DmpContentsXmlParser {
    /**
     * Returns a raw List whose elements are DmpContentsData in end-tag order; callers cast it, as
     * the transport parser does to List<DmpContentsData>.
     */
    public static List parseContents(String text) {
        List contentsList = new ArrayList();

        // Xml.newPullParser gives a namespace-aware parser, which the vendor-namespace
        // getAttributeValue lookups below rely on.
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(text));
        } catch (XmlPullParserException e) {
            // A setInput failure logs the raw text and returns null rather than an empty list, so
            // callers must check for null.
            Log2.debug("DmpContentsXmlPaser", "Parse Error:" + text);

            return null;
        }

        try {
            // The entry being filled; every child-tag branch below writes into it, so a child tag
            // seen before any container or item finds it null.
            DmpContentsData currentData = null;
            // Holds a LocalRes waiting to be attached to the current entry; it is reset whenever a
            // new entry starts.
            DmpResData currentRes = null;
            // Set once a res element has been added to the current entry, which makes
            // addLastResData drop any pending LocalRes.
            boolean _hasAddRes = false;

            int eventType = parser.getEventType();
            String name;
            while ((eventType != XmlPullParser.END_DOCUMENT)) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();

                        // Tag names are compared case-insensitively, so Container or CONTAINER
                        // also starts an entry.
                        if (name.equalsIgnoreCase("container")) {
                            // Before the entry is replaced, its pending LocalRes is attached if it
                            // has no res. The entry object was already put in the list at its end
                            // tag, so attaching it now still shows up in the list.
                            if (currentData != null) {
                                addLastResData(currentData, _hasAddRes, currentRes);
                                currentRes = null;
                                _hasAddRes = false;
                            }

                            currentData = new DmpContentsData(ContentsType.CONTENTS_TYPE_CONTAINER);

                            currentData.setId(parser.getAttributeValue(null, "id"));
                            currentData.setParentId(parser.getAttributeValue(null, "parentID"));

                            Log2.trace("DmpContentsXmlPaser", "CONTAINER");
                            Log2.trace("DmpContentsXmlPaser", "ID : " + currentData.getId());
                            Log2.trace("DmpContentsXmlPaser",
                                    "PARENT ID : " + currentData.getParentId());
                        }
                        else if (name.equalsIgnoreCase("item")) {
                            if (currentData != null) {
                                addLastResData(currentData, _hasAddRes, currentRes);
                                currentRes = null;
                                _hasAddRes = false;
                            }

                            currentData = new DmpContentsData(ContentsType.CONTENTS_TYPE_ITEM);

                            currentData.setId(parser.getAttributeValue(null, "id"));
                            currentData.setParentId(parser.getAttributeValue(null, "parentID"));
                            // LiveViewUpdateID, ParentRefID and ContentSourceType are read from
                            // the vendor namespace, while id, parentID and refID are read with a
                            // null namespace.
                            currentData.setLiveViewUpdateId(parser.getAttributeValue(
                                    "urn:schemas-panasonic-com:pxn", "LiveViewUpdateID"));

                            String liveViewRefId = parser.getAttributeValue(null, "refID");
                            String liveViewParentRefId = parser.getAttributeValue(
                                    "urn:schemas-panasonic-com:pxn", "ParentRefID");

                            // The flag records only whether refID is present, so an empty refID
                            // value still sets it to true.
                            if (liveViewRefId != null) {
                                currentData.setIsLiveViewRefId(true);
                            }
                            else {
                                currentData.setIsLiveViewRefId(false);
                            }

                            currentData.setLiveViewRefId(liveViewRefId);
                            currentData.setLiveViewParentRefId(liveViewParentRefId);

                            String contentSourceType = parser.getAttributeValue(
                                    "urn:schemas-panasonic-com:pxn", "ContentSourceType");
                            // Maps case-insensitively: tuner gives 1, rec gives 2 and media gives
                            // 3, while an absent or other value gives 0. For example,
                            // ContentSourceType="REC" yields 2.
                            int contentSourceTypeFlag = 0;
                            if (contentSourceType == null) {
                                contentSourceTypeFlag = 0;
                            }
                            else if (contentSourceType.equalsIgnoreCase("tuner")) {
                                contentSourceTypeFlag = 1;
                            }
                            else if (contentSourceType.equalsIgnoreCase("rec")) {
                                contentSourceTypeFlag = 2;
                            }
                            else if (contentSourceType.equalsIgnoreCase("media")) {
                                contentSourceTypeFlag = 3;
                            }
                            else {
                                contentSourceTypeFlag = 0;
                            }

                            currentData.setContntSourceType(contentSourceTypeFlag);

                            Log2.trace("DmpContentsXmlPaser", "ITEM");
                            Log2.trace("DmpContentsXmlPaser", "ID : " + currentData.getId());
                            Log2.trace("DmpContentsXmlPaser",
                                    "PARENT ID : " + currentData.getParentId());

                            Log2.trace("DmpContentsXmlPaser",
                                    "CONTENT SOURCE TYPE : " + currentData.getContentSourceType());
                        }
                        else if (name.equalsIgnoreCase("title")) {
                            // nextText returns the element's text and leaves the parser on its end
                            // tag, so the loop's next() moves past that tag without the END_TAG
                            // branch seeing it. An element that has child elements makes nextText
                            // throw.
                            String title = parser.nextText();
                            currentData.setTitle(title);

                            Log2.trace("DmpContentsXmlPaser",
                                    "TITLE : " + currentData.getTitle());
                        }
                        else if (name.equalsIgnoreCase("date")) {
                            String tmp = parser.nextText();
                            if (tmp != null) {
                                // Each uppercase T becomes a space, so a date-time joined by T
                                // reads as a date and a time separated by a space; any other T in
                                // the text is replaced as well.
                                tmp = tmp.replaceAll("T", " ");
                            }
                            currentData.setDate(tmp);

                            Log2.trace("DmpContentsXmlPaser",
                                    "DATE : " + currentData.getDate());
                        }
                        else if (name.equalsIgnoreCase("NotView")) {
                            String tmp = parser.nextText();
                            // Integer.valueOf throws NumberFormatException on empty or non-numeric
                            // text, and that exception is not caught here, so it leaves the
                            // method.
                            currentData.setNotView(Integer.valueOf(tmp).intValue());
                        }
                        else if (name.equalsIgnoreCase("ContainerSourceType")) {
                            String tmp = parser.nextText();

                            // Unlike the item attribute above, this text maps only tuner to 1 and
                            // rec to 2; media and every other value give 0.
                            int contentSourceTypeFlag = 0;
                            if (tmp == null) {
                                contentSourceTypeFlag = 0;
                            }
                            else if (tmp.equalsIgnoreCase("tuner")) {
                                contentSourceTypeFlag = 1;
                            }
                            else if (tmp.equalsIgnoreCase("rec")) {
                                contentSourceTypeFlag = 2;
                            }
                            else {
                                contentSourceTypeFlag = 0;
                            }

                            currentData.setContainerSourceType(contentSourceTypeFlag);
                        }
                        else if (name.equalsIgnoreCase("LocalRes")) {
                            // LocalRes is kept aside rather than added, as a fallback used only if
                            // the entry ends up with no res element. A second LocalRes in the same
                            // entry replaces the first.
                            currentRes = new DmpResData();

                            currentRes.setDuration(parser.getAttributeValue(null, "duration"));
                            currentRes.setContentSize(parser.getAttributeValue(null, "size"));
                            currentRes.setBitrate(parser.getAttributeValue(null, "bitrate"));
                            currentRes.setResolution(parser.getAttributeValue(null, "resolution"));
                            currentRes.setProtocolInfo(parser.getAttributeValue(null,
                                    "protocolInfo"));
                            currentRes.setResumeTime(parser.getAttributeValue(
                                    "urn:schemas-panasonic-com:pxn", "ResumePoint"));
                            currentRes.setVgaContentUri(parser.getAttributeValue(
                                    "urn:schemas-panasonic-com:pxn", "VgaContentUri"));
                            currentRes.setVgaProtocolInfo(parser.getAttributeValue(
                                    "urn:schemas-panasonic-com:pxn",
                                    "VgaContentProtocolInfo"));
                            // Read last because nextText moves the parser off the start tag, after
                            // which the attributes above can no longer be read.
                            currentRes.setContentUri(parser.nextText());
                        }
                        else if (name.equalsIgnoreCase("res")) {
                            // addResData is called once for each res element, in document order,
                            // so an entry can hold several DmpResData.
                            DmpResData resData = new DmpResData();

                            resData.setDuration(parser.getAttributeValue(null, "duration"));
                            resData.setContentSize(parser.getAttributeValue(null, "size"));
                            resData.setBitrate(parser.getAttributeValue(null, "bitrate"));
                            resData.setResolution(parser.getAttributeValue(null, "resolution"));
                            resData.setProtocolInfo(parser.getAttributeValue(null, "protocolInfo"));
                            resData.setResumeTime(parser.getAttributeValue(
                                    "urn:schemas-panasonic-com:pxn", "ResumePoint"));
                            resData.setVgaContentUri(parser.getAttributeValue(
                                    "urn:schemas-panasonic-com:pxn", "VgaContentUri"));
                            resData.setVgaProtocolInfo(parser.getAttributeValue(
                                    "urn:schemas-panasonic-com:pxn",
                                    "VgaContentProtocolInfo"));
                            resData.setContentUri(parser.nextText());

                            currentData.addResData(resData);
                            // Marks the entry so the held LocalRes is dropped, including one seen
                            // before this res, since the check only happens when the entry is
                            // flushed.
                            _hasAddRes = true;

                            Log2.trace("DmpContentsXmlPaser",
                                    "PROTOCOL INFO : " + resData.getProtocolInfo());
                            Log2.trace("DmpContentsXmlPaser",
                                    "VGA PROTOCOL INFO : " + resData.getVgaProtocolInfo());
                            Log2.trace("DmpContentsXmlPaser",
                                    "MIME TYPE : " + resData.getMimeType());
                            Log2.trace("DmpContentsXmlPaser",
                                    "DURATION : " + resData.getDuration());
                            Log2.trace("DmpContentsXmlPaser",
                                    "SIZE : " + resData.getContentSize());
                            Log2.trace("DmpContentsXmlPaser",
                                    "CONTENT URL : " + resData.getContentUri());
                            Log2.trace("DmpContentsXmlPaser",
                                    "RESUME TIME: " + resData.getResumeTime());
                            Log2.trace("DmpContentsXmlPaser",
                                    "VGA CONTENT URL : " + resData.getVgaContentUri());
                            Log2.trace("DmpContentsXmlPaser", "ORG_PN : " + resData.getOrgPnDtvPn());
                            Log2.trace("DmpContentsXmlPaser", "ORG_PN : " + resData.getOrgPnDtvPn());
                        }
                        else if (name.equalsIgnoreCase("DTCPContents")) {
                            String dtcp = parser.nextText();
                            Log2.trace("DmpContentsXmlPaser", "TAG_NAME_DTCP : " + dtcp);
                            // The DTCPContents text is stored as raw text.
                            currentData.setDtcpContents(dtcp);
                        }
                        else if (name.equalsIgnoreCase("channelNr")) {
                            String tmp = parser.nextText();

                            Integer channelNr = Integer.valueOf(tmp);
                            // Integer arithmetic keeps the last four digits and then drops the
                            // final one. For example, 1011 gives 101, 123456 gives 3456 / 10 =
                            // 345, and -1011 gives -101.
                            channelNr = channelNr.intValue() % 10000 / 10;
                            Log2.trace("DmpContentsXmlPaser",
                                    "CHANNEL NUMBER : " + channelNr);
                            currentData.setChannelNumber(channelNr);
                        }
                        else if (name.equalsIgnoreCase("channelName")) {
                            String tmp = parser.nextText();

                            Log2.trace("DmpContentsXmlPaser", "CHANNEL NAME : " + tmp);
                            currentData.setChannelName(tmp);
                        }
                        else if (name.equalsIgnoreCase("objectType")) {
                            // The objectType text is stored through setNetworkName.
                            String networkName = parser.nextText();
                            Log2.trace("DmpContentsXmlPaser", "NETWORK NAME " + networkName);
                            currentData.setNetworkName(networkName);
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();

                        if (name.equalsIgnoreCase("container") ||
                                name.equalsIgnoreCase("item")) {
                            // Adds currentData, which is the most recently started container or
                            // item. For a container that encloses items, this is the last item
                            // rather than the container.
                            contentsList.add(currentData);
                        }

                        break;
                }

                eventType = parser.next();
            }

            // Flushes the last entry's pending LocalRes, since no following entry start will do
            // it.
            addLastResData(currentData, _hasAddRes, currentRes);
        } catch (XmlPullParserException e) {
            // An XmlPullParserException keeps the entries parsed so far, while the IOException
            // branch below discards them by returning null.
            Log2.debug("DmpContentsXmlPaser",
                    "XmlPullParserException text is empty?" + e);
        } catch (IOException e) {
            Log2.debug("DmpContentsXmlPaser", "IOException");
            contentsList = null;
        }

        return contentsList;
    }

    /**
     * Attaches res to contents only when no res element was added and a LocalRes is pending;
     * contents must be non-null whenever res is non-null.
     */
    private static void addLastResData(DmpContentsData contents, boolean hasAddRes,
            DmpResData res) {
        if (!hasAddRes && res != null) {
            contents.addResData(res);
        }
    }
}
