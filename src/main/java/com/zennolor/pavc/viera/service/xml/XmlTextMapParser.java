/*
 * Builds a map from element name to text using a namespace-aware pull parser. A start tag sets the
 * current element, a text event stores its text under that name, and an end tag clears it, so text
 * after a nested child's end tag is not recorded. Errors are logged and the map built so far is
 * returned; null or empty input is logged and gives an empty map.
 */
package com.zennolor.pavc.viera.service.xml;

import com.zennolor.pavc.viera.log.Log2;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlTextMapParser
{
	private static final String TAG = XmlTextMapParser.class.getSimpleName();

	// Maps each element name to the last text found directly inside it.
	public static HashMap<String, String> parseTextMap(String text)
    {
        HashMap<String, String> map = new HashMap<String, String>();
		if (text != null && !text.isEmpty() )
		{
	        try
	        {
	            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	            // With namespaces on, getName returns the local name, so a prefixed element such
	            // as s:Body is keyed as Body.
	            factory.setNamespaceAware(true);
	            XmlPullParser parser = factory.newPullParser();
	            parser.setInput(new StringReader(text));
	            int eventType = parser.getEventType();

	            String currentElement = null;
	            while (eventType != XmlPullParser.END_DOCUMENT)
	            {
	                switch (eventType)
	                {
	                    case XmlPullParser.START_TAG:
	                    	currentElement = parser.getName();
	                        break;
	                    case XmlPullParser.TEXT:
	                        if (currentElement != null)
	                        {
	                            // Whitespace between a parent's start tag and its first child is
	                            // stored as well; for <r>\n<a>x</a></r>, the map holds r as a
	                            // newline and a as x.
	                            map.put(currentElement, parser.getText());
	                        }
	                        break;
	                    case XmlPullParser.END_TAG:
	                    	currentElement = null;
	                        break;
	                    default:
	                        break;
	                }
	                eventType = parser.next();
	            }
	        }
	        catch (XmlPullParserException e)
	        {
	            Log2.infoWithThrowable(TAG, "parse: XmlPullParserException ", e);
	        }
	        catch (IOException e)
	        {
	            Log2.infoWithThrowable(TAG, "parse: IOException ", e);
	        }
		}
		else
		{
	        Log2.warn(TAG, "parse: Input xml is null or empty.");
		}

        return map;
    }

}
