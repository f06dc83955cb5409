/*
 * Process-wide singleton that holds one list, which callers replace and read under a single lock.
 * Readers get a copy, so a later replacement does not change a list already returned.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import java.util.ArrayList;

class ContentListHolder {
   private ArrayList list = new ArrayList();
   private static ContentListHolder instance = new ContentListHolder();

   private ContentListHolder() {
   }

   static ContentListHolder getInstance() {
      return instance;
   }

   /**
    * A null argument leaves the current contents as they are rather than clearing them.
    */
   synchronized void replaceList(ArrayList newList) {
      if (newList != null) {
         clearList();
         list.addAll(newList);
      }

   }

   synchronized ArrayList getList() {
      // This returns a new copy on each call, so callers may change it without touching the held
      // list.
      return new ArrayList(list);
   }

   synchronized void clearList() {
      list.clear();
   }
}
