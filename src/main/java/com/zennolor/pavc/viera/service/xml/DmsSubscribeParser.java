package com.zennolor.pavc.viera.service.xml;

import android.util.Xml;

import com.zennolor.pavc.viera.service.data.DmsSubscribeData;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DmsSubscribeParser
{
    /**
     * Reads a ContentDirectory event property set, in which each value is the text of an element
     * inside a property element. SystemUpdateID and X_SystemUpdateID are read, matched by local
     * name ignoring case. A value that is absent or not a number stays -1, which
     * DmsSubscribeData.setDiffData treats as "no change". Unreadable input keeps the values read
     * so far, so the result is never null.
     */
    public static DmsSubscribeData parse(String text)
    {
        DmsSubscribeData dmsData = new DmsSubscribeData();
        if (text == null)
        {
            return dmsData;
        }

        XmlPullParser parser = Xml.newPullParser();
        try
        {
            parser.setInput(new StringReader(text));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                if (eventType == XmlPullParser.START_TAG)
                {
                    String name = parser.getName();
                    // A prefixed name such as "e:property" is reduced to its local part.
                    name = name.substring(name.indexOf(':') + 1);
                    if (name.equalsIgnoreCase("SystemUpdateID"))
                    {
                        dmsData.setSystemUpdateId(toInt(parser.nextText()));
                    }
                    else if (name.equalsIgnoreCase("X_SystemUpdateID"))
                    {
                        dmsData.setXSystemUpdateId(toInt(parser.nextText()));
                    }
                }
                eventType = parser.next();
            }
        }
        catch (XmlPullParserException e)
        {
            // keeps what was read
        }
        catch (IOException e)
        {
            // keeps what was read
        }
        return dmsData;
    }

    private static int toInt(String value)
    {
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }
}
