/*
 * Turns a content-list XML document into a list of ContentItem objects, one per X_Contents
 * element, each tagged with the given source string. It walks pull-parser events: a start tag
 * records the current element name, text inside known X_ child elements is stored in local
 * variables, and the end of X_Contents builds an item from them. A list is always returned. A null
 * source or a null or empty document gives an empty list, and a parse error keeps the items
 * finished before it.
 */
package com.zennolor.pavc.viera.service.xml;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.ContentItem;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parser for Content List XML.
 *
 */
public class ContentListParser {

  private static final String TAG = ContentListParser.class.getSimpleName();

  /**
   * source is not parsed; it is passed to every ContentItem as its first argument.
   */
  public static ArrayList parseContentList(final String source, final String xml) {
    final ArrayList list = new ArrayList();
    list.clear();

    if (source == null) {
      Log2.warn(TAG, "parse: Illigal arguments.");
    } else {
      Log2.trace(TAG, "parse: kindId=" + source);

      if (xml == null || xml.isEmpty()) {
        Log2.warn(TAG, "parse: Input xml is null or empty.");
      } else {
        // The most recently opened element. It is cleared on every end tag, so text after a
        // closing tag, such as whitespace between elements, is not stored.
        String curTag = null;
        String title = null;
        String thumbnail = null;
        String productId = null;
        String appArg = null;
        String date = null;
        String viewCount = null;
        String description = null;
        String group = null;
        int genreCode = -1;
        int duration = -1;
        String serviceName = null;
        String serviceId = null;
        String majorChannel = null;
        String descriptionDetailFlag = null;
        String descriptionDetailId = null;
        String descriptionExpireTime = null;

        try {
          XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
          // With namespace awareness on, getName returns the local name without a prefix, so
          // prefixed tags still match the X_ names.
          factory.setNamespaceAware(true);
          XmlPullParser parser = factory.newPullParser();
          parser.setInput(new StringReader(xml));

          int eventType = parser.getEventType();
          while (true) {
            if (eventType == XmlPullParser.START_TAG) {
              curTag = parser.getName();
              // Values are reset when an item opens as well as when it closes, so text read
              // outside any X_Contents is not carried into the next item.
              if ("X_Contents".equals(curTag)) {

                // Prepare for new member.
                title = null;
                thumbnail = null;
                productId = null;
                appArg = null;
                date = null;
                viewCount = null;
                description = null;
                group = null;
                genreCode = -1;
                duration = -1;
                serviceName = null;
                serviceId = null;
                majorChannel = null;
                descriptionDetailFlag = null;
                descriptionDetailId = null;
                descriptionExpireTime = null;
              }
            } else if (eventType == XmlPullParser.TEXT) {
              if (curTag != null) {
                String text = parser.getText();

                if ("X_Title".equals(curTag)) {
                  title = text;
                } else if ("X_Thumbnail".equals(curTag)) {
                  thumbnail = text;
                } else if ("X_ProductId".equals(curTag)) {
                  productId = text;
                } else if ("X_AppArg".equals(curTag)) {
                  appArg = text;
                } else if ("X_Date".equals(curTag)) {
                  date = text;
                } else if ("X_ViewCount".equals(curTag)) {
                  viewCount = text;
                } else if ("X_Description".equals(curTag)) {
                  description = text;
                } else if ("X_Group".equals(curTag)) {
                  group = text;
                } else if ("X_GenreCode".equals(curTag)) {

                  if (text != null) {
                    try {
                      final Pattern pattern =
                        Pattern.compile("(?i)^0x([\\dA-F]{2})$"); // Without 0x
                      final Matcher matcher = pattern.matcher(text);
                      while (matcher.find()) {
                        genreCode = Integer.valueOf(matcher.group(1), 16);
                      }
                    } catch (NumberFormatException e) {
                      genreCode = -1;
                      Log2.traceWithThrowable(TAG, "parse: NumberFormatException(genreCode)\n", e);
                    }
                  }
                } else if ("X_Duration".equals(curTag)) {

                  if (text != null) {
                    try {
                      // Plain decimal only; text such as " 90" with surrounding spaces throws, and
                      // duration becomes -1.
                      duration = Integer.valueOf(text);
                    } catch (NumberFormatException e) {
                      duration = -1;
                      Log2.traceWithThrowable(TAG, "parse: NumberFormatException(duration)\n", e);
                    }
                  }
                } else if ("X_ServiceName".equals(curTag)) {
                  serviceName = text;
                } else if ("X_ServiceId".equals(curTag)) {
                  serviceId = text;
                } else if ("X_MajorChannel".equals(curTag)) {
                  majorChannel = text;
                } else if ("X_DescriptionDetailFlag".equals(curTag)) {
                  descriptionDetailFlag = text;
                } else if ("X_DescriptionDetailId".equals(curTag)) {
                  descriptionDetailId = text;
                } else if ("X_DescriptionExpireTime".equals(curTag)) {
                  descriptionExpireTime = text;
                }
              }
            } else if (eventType == XmlPullParser.END_TAG) {

              // An X_Contents with no recognised children still produces an item, with null
              // strings and -1 numbers.
              if ("X_Contents".equals(parser.getName())) {
                // Create object and push into list.
                list.add(new ContentItem(source, title, thumbnail, productId,
                                         appArg, date, viewCount, description,
                                         group, genreCode, duration, serviceName,
                                         serviceId, majorChannel, descriptionDetailFlag,
                                         descriptionDetailId, descriptionExpireTime));

                // Prepare for new member.
                title = null;
                thumbnail = null;
                productId = null;
                appArg = null;
                date = null;
                viewCount = null;
                description = null;
                group = null;
                genreCode = -1;
                duration = -1;
                serviceName = null;
                serviceId = null;
                majorChannel = null;
                descriptionDetailFlag = null;
                descriptionDetailId = null;
                descriptionExpireTime = null;
              }
              curTag = null;
            } else if (eventType == XmlPullParser.END_DOCUMENT) {
              // The loop ends only here or through an exception.
              break;
            }

            // Next event.
            eventType = parser.next();
          }
        } catch (XmlPullParserException e) {
          // Parser errors are logged, and the items added so far are still returned.
          Log2.infoWithThrowable(TAG, "parse: XmlPullParserException", e);
        } catch (IOException e) {
          Log2.infoWithThrowable(TAG, "parse: IOException", e);
        }
      }
    }
    return list;
  }
}
