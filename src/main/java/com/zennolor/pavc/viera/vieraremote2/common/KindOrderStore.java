/*
 * Saves, per TV uuid, the order and visibility of KindItem entries in the SharedPreferences file
 * "SimpleModeKindOder", and reorders a fresh kind list to match. Each uuid uses a count key plus
 * one id key and one visibility key per index, all under the prefix from buildPrefsPrefix.
 * registerKindOrder clears the old entries through unregisterKindOrder and then writes the list.
 * sortToKindList reads the entries back through loadKindOrder and rebuilds the caller's list in
 * place, appending items that were never saved.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.KindItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 端末の中にSimple mode用の種類選択画面で登録された種類の順序を保存するクラス。
 * 
 *
 */
public class KindOrderStore {
    private static final String LOG_TAG = KindOrderStore.class.getSimpleName();
    
   /**
    * KindItemのIDを比較して同じ項目を検索して戻す。
    * @param id KindItemのID
    * @param list KindItemのリスト
    * @return
    */
   private static KindItem findKindItem(final String id,final ArrayList list) {
        // This is a linear scan that returns the first match, or null when there is none. Every
        // item and its kind id must be non-null, while a null id argument simply matches nothing.
        KindItem ret = null;
        
        for(final Iterator itr_matchpattern = list.iterator(); itr_matchpattern.hasNext();) {
            final KindItem source = (KindItem)itr_matchpattern.next();
            if (source.getKindId().equals(id)) {
                ret = source;
                break;
            }
        }
        
        return ret;
    }
   
    /**
     * UUIDから保存先の名前の接頭語を求める。
     * @param uuid
     * @return
     */
   private static String buildPrefsPrefix(final String uuid) {
       // Example: uuid "abc" gives "SIMPLEMODE_KIND_ODER_abc", so index 0 is stored under
       // "SIMPLEMODE_KIND_ODER_abc_KIND_ID_0" and "SIMPLEMODE_KIND_ODER_abc_VISIVILITY_0".
       return "SIMPLEMODE_KIND_ODER_" + uuid;
   }
   
   /**
    * すべての要素の表示非表示設定をTrueに設定する。
    * @param kindlist KindItemのリスト。
    * @return kindlist
    */
   public static ArrayList setAllVisible(final ArrayList kindlist) {
       // The items are changed in place, and the returned list is the same object that was passed
       // in.
       for(final Iterator itr_kindlist = kindlist.iterator(); itr_kindlist.hasNext();) {
           final KindItem kinditem_source = (KindItem)itr_kindlist.next();
           kinditem_source.setVisiblity(true);
       }
       return kindlist;
   }

   /**
    * TVに対応する種類の順序を保存先から削除する。
    * @param context Context
    * @param uuid 対象のuuid。
    * @return
    */
   public static boolean unregisterKindOrder(final Context context,final String uuid) {
       boolean ret = false;
       
       if (context != null && uuid != null) {
           Log2.trace(LOG_TAG, "unregistKindOderList: uuid=" + uuid);

           final String prefix = buildPrefsPrefix(uuid);
           
           final String keyId = prefix + "_KIND_ID_";
           final String keyVisi = prefix + "_VISIVILITY_";
           
       
           final SharedPreferences prefs = context.getSharedPreferences("SimpleModeKindOder", Context.MODE_PRIVATE);

           // The stored count decides which indexed keys are removed. With no count saved it is 0,
           // and only the count key removal is committed.
           final int size = prefs.getInt(prefix + "_KIND_COUNT", 0);
           Log2.trace(LOG_TAG, "unregistKindOderList: size=" + size);
           
           final SharedPreferences.Editor editor = prefs.edit();
           for (int i = 0; i < size; i++) {
               editor.remove(keyId + i);
               editor.remove(keyVisi + i);
           }
           editor.remove(prefix + "_KIND_COUNT");
           // commit writes synchronously and returns whether the write succeeded, and that becomes
           // the result.
           ret = editor.commit();
           
       } else {
           Log2.trace(LOG_TAG, "unregistKindOderList: illegal paramater.");
       }

       return ret;
   }

   /**
    * KIND画面に表示する種類に対してユーザーが設定した順序と表示非表示設定を保存する。
    * @param context Context
    * @param uuid 対象となるuuid
    * @param kindlist 登録する順序
    * @return
    */
   public static boolean registerKindOrder(final Context context,final String uuid,final ArrayList kindlist) {
       boolean ret = false;
       
       if (context != null && uuid != null && kindlist != null) {
           Log2.trace(LOG_TAG, "registKindOderList: uuid=" + uuid);
           
           // Removing first matters when the new list is shorter: saving 3 items over 5 would
           // otherwise leave indices 3 and 4 stored. This removal is committed on its own, before
           // the new values are written.
           unregisterKindOrder(context, uuid);

           final String prefix = buildPrefsPrefix(uuid);
           
           final String keyId = prefix + "_KIND_ID_";
           final String keyVisi = prefix + "_VISIVILITY_";

           final int size = kindlist.size();
           final SharedPreferences prefs = context.getSharedPreferences("SimpleModeKindOder", Context.MODE_PRIVATE);
           final SharedPreferences.Editor editor = prefs.edit();
           // The count includes null slots. No keys are written for them, so loading reads a null
           // id with visibility true at those indices.
           editor.putInt(prefix + "_KIND_COUNT", size);
           Log2.trace(LOG_TAG, "registKindOderList: size=" + size);
           
           for (int i = 0; i < size; i++) {
               final KindItem source = (KindItem)kindlist.get(i);
               if (source != null) {
                   Log2.trace(LOG_TAG, "registKindOderList: " + i + ")" + source.getKindId() + "=" + source.isVisiblity());
                   editor.putString(keyId + i, source.getKindId());
                   editor.putBoolean(keyVisi + i, source.isVisiblity());
               }
           }
           ret = editor.commit();
       } else {
           Log2.warn(LOG_TAG, "registKindOderList: illegal paramater.");
       }
       
       return ret;
   }

   /**
    * KIND画面に表示する種類に対してユーザーが設定した順序を保存先から読み出す。
    * @param context Context
    * @param uuid 対象となるuuid
    * @return
    */
   private static ArrayList loadKindOrder(final Context context,final String uuid) {
       ArrayList ret = null;
       
       if (context != null && uuid != null) {
           Log2.trace(LOG_TAG, "loadOderList: uuid=" + uuid);

           final String prefix = buildPrefsPrefix(uuid);
           
           final String keyId = prefix + "_KIND_ID_";
           final String keyVisi = prefix + "_VISIVILITY_";
       
           final SharedPreferences prefs = context.getSharedPreferences("SimpleModeKindOder", Context.MODE_PRIVATE);

           final int size = prefs.getInt(prefix + "_KIND_COUNT", 0);
           Log2.trace(LOG_TAG, "loadOderList: size=" + size);
           
           // An empty list, not null, is returned when nothing is saved. Null comes back only for
           // a null context or uuid.
           ret = new ArrayList();
           for (int i = 0; i < size; i++) {
               final String id = prefs.getString(keyId + i, null);
               final KindItem dest = new KindItem(null, id, false);
               // A missing visibility key falls back to visible.
               dest.setVisiblity(prefs.getBoolean(keyVisi + i, true));

               ret.add(dest);
               Log2.trace(LOG_TAG, "loadOderList: " + dest.getKindId() + "=" + dest.isVisiblity());
           }
       } else {
           Log2.warn(LOG_TAG, "loadOderList: illegal paramater.");
       }
       
       return ret;
   }

   /**
    * KIND画面に表示する種類に対ユーザーが設定した順序通りの種類リストを取り戻す。
    * @param context Context
    * @param uuid 対象となるuuid
    * @param kindlist 種類リスト
    * @return
    */
   public static boolean sortToKindList(final Context context,final String uuid,final ArrayList kindlist) {
       boolean ret = false;
       
       if (context != null && uuid != null && kindlist != null) {
           // The snapshot is taken because the caller's list is cleared and rebuilt in place.
           // loadKindOrder cannot return null here, because context and uuid were already checked.
           final ArrayList srclist = new ArrayList(kindlist);
           final ArrayList orderlist = loadKindOrder(context, uuid);
           kindlist.clear();
           for(int i = 0; i < orderlist.size(); i++) {
               final KindItem order = (KindItem)orderlist.get(i);
               if (order != null) {

                   // Saved ids that are absent from the current list are dropped, and null ids
                   // from empty saved slots match nothing. A matched item takes the saved
                   // visibility.
                   KindItem source = findKindItem(order.getKindId(), srclist);
                   if (source != null) {
                       source.setVisiblity(order.isVisiblity());
                       Log2.trace(LOG_TAG, "sortToKindList: " + i + ")" +  source.getKindId() + "=" + source.isVisiblity());
                       kindlist.add(source);
                   } 

               }
           }

           //保存されていなかった項目を末尾に書き足す。
           for(int n = 0; n < srclist.size(); n++) {
               final KindItem source = (KindItem)srclist.get(n);
               if (source != null) {
                   KindItem dest = findKindItem(source.getKindId(), kindlist);
                   if (dest == null) {
                       Log2.trace(LOG_TAG, "sortToKindList: " + n +  ")" + source.getKindId() + "=" + source.isVisiblity());
                       kindlist.add(source);
                   }
               }
           }

           // The result is true whenever the arguments are non-null. If nothing was saved, the
           // list keeps its original order.
           ret = true;
       } else {
           Log2.trace(LOG_TAG, "loadOderList: illegal paramater.");
       }
       
       return ret;
   }
   /**
    * kindlistのvisiblityがすべてFalseの場合、Trueを返す。
    * @param kindlist KindItemのリスト
    * @return boolean
    */
   public static boolean isAllHidden(final ArrayList kindlist) {
       // An empty list counts as all hidden and returns true.
       boolean ret = true;
       
       for(final Iterator itr_kindlist = kindlist.iterator(); itr_kindlist.hasNext();) {
           final KindItem kinditem_source = (KindItem)itr_kindlist.next();
           if (kinditem_source.isVisiblity()) {
               ret = false;
               break;
           }
       }

       return ret;
   }

}
