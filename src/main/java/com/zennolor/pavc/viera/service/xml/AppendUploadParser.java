/*
 * Builds one AppendUploadData from an XML string using an Android pull parser. It reads the id and
 * parentID attributes of item; the text of ContentPath, title and date; and the duration,
 * importUri, protocolinfo and size attributes of res into an AppendUploadResData. Element names
 * are matched without regard to case, and other elements are skipped. Input and parse errors
 * return null rather than a partly filled object.
 */
package com.zennolor.pavc.viera.service.xml;

import android.util.Xml;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.AppendUploadData;
import com.zennolor.pavc.viera.service.data.AppendUploadResData;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppendUploadParser {
  private static final String TAG = AppendUploadParser.class.getSimpleName();

  private AppendUploadParser() {
  }

  /**
   * <p/>
   * XMLをパースし、結果に基づいてAppendUploadDataを生成する
   * <br/>
   * \param[in] recXml : パースするXML
   *
   * @return AppendUploadData（失敗時はnull）
   */
  public static AppendUploadData parseAppendUpload(String recXml) {
    XmlPullParser parser = Xml.newPullParser();
    AppendUploadData data = new AppendUploadData();
    AppendUploadResData res = null;
    final String ELEM_ITEM = "item";
    final String ELEM_CONTENT_PATH = "ContentPath";
    final String ELEM_TITLE = "title";
    final String ELEM_DATE = "date";
    final String ELEM_RES = "res";

    try {
      //XMLを入力する
      parser.setInput(new StringReader(recXml));
    } catch (XmlPullParserException e) {
      Log2.trace(TAG, "test");
      return null;
    }

    try {
      int eventType = parser.getEventType();
      String name = null;

      //取得したXMLを解析する
      while (eventType != XmlPullParser.END_DOCUMENT) {
        switch (eventType) {
          case XmlPullParser.START_TAG: {
            name = parser.getName();
            // If several item or res elements appear, later ones overwrite the earlier values, so
            // only the last res is kept.
            if (name.equalsIgnoreCase(ELEM_ITEM)) {
              String id = "";
              // getAttributeValue returns null for a missing attribute, so the empty-string
              // initial value is replaced and the setter can receive null.
              id = parser.getAttributeValue(null, "id");
              data.setId(id);

              String parentId = "";
              parentId = parser.getAttributeValue(null, "parentID");
              data.setParentId(parentId);

            } else if (name.equalsIgnoreCase(ELEM_CONTENT_PATH)) {
              // nextText leaves the parser on the element's end tag, so the following next()
              // carries on after that element.
              String path = parser.nextText().toString();
              data.setUploadPath(path);
            } else if (name.equalsIgnoreCase(ELEM_TITLE)) {
              String title = parser.nextText().toString();
              data.setTitle(title);
            } else if (name.equalsIgnoreCase(ELEM_DATE)) {
              String date = parser.nextText().toString();
              data.setDate(date);
            } else if (name.equalsIgnoreCase(ELEM_RES)) {
              res = new AppendUploadResData();
              String duration = "";
              duration = parser.getAttributeValue(null, "duration");
              res.setDuration(duration);

              String importUri = "";
              importUri = parser.getAttributeValue(null, "importUri");
              res.setImportUri(importUri);

              String protocolinfo = "";
              protocolinfo = parser.getAttributeValue(null, "protocolinfo");
              res.setProtocolInfo(protocolinfo);

              String size = "";
              size = parser.getAttributeValue(null, "size");
              res.setSize(size);

              data.setRes(res);
            }
            break;
          }
          case XmlPullParser.END_TAG: {
            break;
          }
        }
        eventType = parser.next();
      }
    } catch (XmlPullParserException e) {
      Log2.trace(TAG, "XmlPullParserException text is empty?" + e);
      // A malformed document ends here with null.
      return null;
    } catch (IOException e) {
      Log2.debug(TAG, "IOException");
      return null;
    }

    // Returned even when no matching element was found, in which case its fields keep their
    // initial values.
    return data;
  }
}
