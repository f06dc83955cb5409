package com.zennolor.pavc.viera.service.xml;

import com.zennolor.pavc.viera.service.data.AppLauncherData;

import java.util.ArrayList;

public class AppLauncherParser {

  /**
   * appListをparseし、appListを返す
   *
   * @param appList 解析する文字列
   * @return AppLauncherDataのリスト
   */
  public static ArrayList parseAppList(String appList) {
    ArrayList info = new ArrayList();

    // if null => null
    if (appList == null) {
      // A null input returns null, not an empty list.
      info = null;
    }else {
      // Entities are decoded before splitting, so records are cut at each '>' and fields at each
      // single quote in the decoded text.
      appList = unescapeXml(appList);
      String[] lines = appList.split(">");

      for (int i = 0; i < lines.length; i++) {
        AppLauncherData appData = new AppLauncherData();
        String[] spl = lines[i].split("'");
        // Records with fewer than six fields, such as the empty tail after the last '>', are
        // skipped.
        if(spl.length < 6) {
          // Ignore this line
          continue;
        }

        // With more than six fields, entity rejoining is tried first and the product_id/http
        // search second. The record is dropped unless exactly six fields result.
        if (spl.length > 6) {
          // あぷり名に(')シングルクォーテーションが入っているときはアプリ名を結合する
          String[] newSpl = repairSplitFields(spl);

          if (newSpl == null) {
            newSpl = repairAppName(spl);
          }

          if(newSpl == null) {
            continue;
          } else {
            if ( newSpl.length != 6 ) {
              continue;
            } else {
              spl = newSpl;
            }
          }
        }

        // Only fields 0 to 4 are stored; field 5 is not read.
        appData.setAppType(spl[0]);
        appData.setStatus(spl[1]);
        appData.setAppInfo(spl[2]);
        appData.setAppName(unescapeXml(spl[3]));
        appData.setIconUrl(unescapeXml(spl[4]));

        info.add(appData);
      }
    }
    return info;
  }

  /**
   * シングルクォーテーションで切り分けられたデータから、'でtitleがきれてできた配列を復元する
   *
   * @param spl シングルクォーテーションで切り分けられたデータ
   * @return 復元されたデータ
   */
  private static String[] repairSplitFields(String[] spl) {
    // Copies field 0, then places each later piece in the next slot. A piece starting with an
    // entity name is joined to the previous slot with '&'. For example a,b,c,x,amp;y,u,z becomes
    // a,b,c,x&amp;y,u,z. Once six slots are filled, any further piece makes it return null.
    final int DESIRED_LENGTH = 6;
    String newSpl[] = new String[DESIRED_LENGTH];

    newSpl[0] = spl[0];

    int appNameLength = 1;

    for (int i = 1; i < spl.length; i++) {
      if (appNameLength >= DESIRED_LENGTH) {
        newSpl = null;
        break;
      }

      // 間のデータを復元する
      // エンティティ参照で始まる部分は直前の要素に結合する
      if (startsWithEntity(spl[i])) {
        newSpl[appNameLength - 1] = newSpl[appNameLength - 1] + "&" + spl[i];
      } else {
        newSpl[appNameLength] = spl[i];
        appNameLength++;
      }
    }

    return newSpl;
  }

  private static String unescapeXml(String text) {
    String s = text;
    // XMLのエスケープ解除
    s = s.replaceAll("&lt;", "<");
    s = s.replaceAll("&gt;", ">");
    s = s.replaceAll("&quot;", "\"");
    // &amp; is decoded after &lt;, &gt; and &quot;, so "&amp;lt;" becomes "&lt;" rather than "<".
    s = s.replaceAll("&amp;", "&");
    s = s.replaceAll("&apos;", "'");
    return s;
  }

  /**
   * シングルクォーテーションで切り分けられたデータから、'でtitleがきれてできた配列を復元する
   *
   * @param spl シングルクォーテーションで切り分けられたデータ
   * @return 復元されたデータ
   */
  private static String[] repairAppName(String[] spl) {
    final int DESIRED_LENGTH = 6;
    String newSpl[] = new String[DESIRED_LENGTH];

    // 頭の位置を調べる
    int index = -1;
    for(int i=0;i<spl.length;i++) {
      if(spl[i].indexOf("product_id=") >= 0) {
        index = i;
        break;
      }
    }

    // httpの位置を調べる
    int index2 = -1;
    for(int i=0;i<spl.length;i++) {
      if(spl[i].indexOf("http://") >= 0) {
        index2 = i;
        break;
      }
    }

    if(index < 0 || index2 < 0) {
      newSpl = null;
    } else {
      // productから取り出す
      String productId = "";
      for(int i=index+1;i<index2;i++) {
        productId += spl[i];

        if(i != index2-1) {
          productId += "'";
        }
      }

      // 新しい配列に登録
      newSpl[0] = spl[0];
      newSpl[1] = spl[1];
      newSpl[2] = spl[2];
      newSpl[3] = productId;
      // icon
      newSpl[4] = spl[index2];
      newSpl[5] = spl[index2+1];
    }

    return newSpl;
  }

  /**
   * 指定した文字列が、XML定義済みエンティティ参照から始まっているか否かを判断する。
   *
   * @param str 調べる文字列
   * @return XML定義済みエンティティ参照から始まっている場合は <code>true</code> を返す
   */
  private static boolean startsWithEntity(String str) {
    // Matches entity names without the leading '&', which repairSplitFields adds back when
    // joining.
    return str.startsWith("lt;")
      || str.startsWith("gt;")
      || str.startsWith("quot;")
      || str.startsWith("amp;")
      || str.startsWith("apos;");
  }
}
