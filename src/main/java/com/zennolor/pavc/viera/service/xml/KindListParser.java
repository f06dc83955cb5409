/*
 * Converts an XML response into a list of KindItem, one for each X_Kind element, filled from the
 * text of its X_Name, X_KindId and X_SearchEnable children. A single pull loop carries the current
 * tag and the pending field values from one event to the next. A start tag records the tag, text
 * fills the matching field, and the X_Kind end tag emits an item. Null or empty input gives an
 * empty list. A parse or read error is logged and ends the loop, so the list holds only the items
 * completed before it.
 */
package com.zennolor.pavc.viera.service.xml;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.KindItem;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class KindListParser {
	
	private static final String TAG = KindListParser.class.getSimpleName();

	public static ArrayList<KindItem> parseKinds(String response) {
		String name = null;
		String id = null;
		boolean isEnabledToSearch = false;
		String tag = null;
		String text = null;

		ArrayList<KindItem> list = new ArrayList<KindItem>();
		list.clear();

		if (null != response && !response.isEmpty()) {
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);

				XmlPullParser xmlPullParser = factory.newPullParser();
				xmlPullParser.setInput(new StringReader(response));

				int event = xmlPullParser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
						case XmlPullParser.START_TAG: {
							tag = xmlPullParser.getName();
							// Reset at each X_Kind start so a kind that lacks a child element does
							// not inherit that value from the previous kind.
							if ("X_Kind".equals(tag)) {
								name = null;
								id = null;
								isEnabledToSearch = false;
							}
							break;
						}
						case XmlPullParser.TEXT: {
							if (tag == null) {
								break;
							}
							text = xmlPullParser.getText();
							if ("X_Name".equals(tag)) {
								name = text;
							} else if ("X_KindId".equals(tag)) {
								id = text;
							} else if ("X_SearchEnable".equals(tag)) {
								if (text != null) {
									// Only the exact lowercase text "true" enables search; "TRUE"
									// or " true" leaves it false.
									isEnabledToSearch = text.equals("true");
								}
							}
							break;
						}
						case XmlPullParser.END_TAG: {
							if ("X_Kind".equals(xmlPullParser.getName())) {
								// A kind missing X_Name or X_KindId is still added, with null for
								// that field.
								KindItem item = new KindItem(name, id, isEnabledToSearch);
								list.add(item);
								name = null;
								id = null;
								isEnabledToSearch = false;
							}
							// Clearing the tag on every end tag stops whitespace between elements,
							// which arrives as TEXT after an end tag, from overwriting the field
							// just read.
							tag = null;
							break;
						}
					}
					event = xmlPullParser.next();
				}
			} catch (XmlPullParserException e) {
                Log2.infoWithThrowable(TAG, "parse: XmlPullParserException ", e);
			} catch (IOException e) {
                Log2.infoWithThrowable(TAG, "parse: IOException ", e);
			}
		} else {
            Log2.warn(TAG, "parse: Input xml is null or empty.");
		}
		return list;
	}

}
