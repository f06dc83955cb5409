/*
 * Holds the process-wide playlist as one shared instance: a copy of the content list, the selected
 * index and flags for navigation. Every instance method is synchronized, and callers such as
 * onComplete also lock the instance to run selectNext and getCurrentContent together. selectNext
 * and selectPrevious move the selection with wrap-around, testing each candidate with isPlayable.
 */
package com.zennolor.pavc.viera.service.player;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;

import java.util.ArrayList;
import java.util.List;

class PlaylistManager {
   private static final String logTag = PlaylistManager.class.getSimpleName();
   private ArrayList contents;
   private static PlaylistManager instance = new PlaylistManager();
   private int selectIndex;
   private int lastIndex;
   private boolean repeat;
   private boolean skipUnplayable;
   private boolean imageVideoOnly;

   static PlaylistManager getInstance() {
      return instance;
   }

   private PlaylistManager() {
      this.contents = null;
      this.selectIndex = 0;
      this.lastIndex = 0;
      this.repeat = false;
      this.skipUnplayable = false;
      this.imageVideoOnly = false;
   }

   /**
    * Copies the list, so later changes to the caller's list are not seen, and leaves selectIndex
    * as it was. Returns true only for a non-empty list.
    */
   synchronized boolean setContents(List list) {
      this.contents = new ArrayList(list);
      return list != null && !list.isEmpty();
   }

   /**
    * Returns whether the current entry passes isPlayable under the new setting; if not, selectNext
    * moves on, and a -1 from it is not reported.
    */
   synchronized boolean setSkipUnplayable(boolean skipUnplayable) {
      this.skipUnplayable = skipUnplayable;
      boolean playable = this.isPlayable(this.selectIndex);
      if(!playable) {
         this.selectNext();
      }

      return playable;
   }

   /**
    * An out-of-range index, or no list, leaves the selection unchanged and returns false.
    */
   synchronized boolean selectContent(int index) {
      boolean selected;
      if(this.contents != null && index >= 0 && index < this.contents.size()) {
         this.lastIndex = index;
         this.selectIndex = this.lastIndex;
         selected = true;
      } else {
         selected = false;
      }

      return selected;
   }

   synchronized void setRepeat(boolean repeat) {
      this.repeat = repeat;
   }

   synchronized void setImageVideoOnly(boolean imageVideoOnly) {
      this.imageVideoOnly = imageVideoOnly;
   }

   synchronized int getCount() {
      return this.contents == null?-1:this.contents.size();
   }

   /**
    * Returns the internal list itself, so changes made through it bypass this lock.
    */
   synchronized List getContents() {
      return this.contents;
   }

   synchronized ContentsData getCurrentContent() {
      return this.getContent(this.selectIndex);
   }

   synchronized int getSelectIndex() {
      return this.selectIndex;
   }

   synchronized boolean isEmpty() {
      return this.contents == null || this.contents.isEmpty();
   }

   synchronized boolean isRepeat() {
      return this.repeat;
   }

   /**
    * Walks backwards from the entry before selectIndex, wrapping from 0 to the last entry, until a
    * playable entry is found or selectIndex is reached again; selectIndex itself is never tested.
    * Returns the new index or -1. Example: 3 entries, selectIndex 0, none playable: tests 2 and 1,
    * then returns -1.
    */
   synchronized int selectPrevious() {
      int result = -1;
      Log2.error(logTag, "prevContent: ");
      if(this.contents != null && this.contents.size() > 0) {
         boolean found = false;
         int index = this.selectIndex - 1;

         while(index != this.selectIndex) {
            if(index < 0) {
               index = this.contents.size() - 1;
            }

            found = this.isPlayable(index);
            if(found) {
               this.selectIndex = index;
               break;
            }

            --index;
            if(index < 0) {
               index = this.contents.size() - 1;
            }
         }

         if(found) {
            Log2.error(logTag, "prevContent: mSelectIndex=" + this.selectIndex);
            result = this.selectIndex;
         }
      }

      return result;
   }

   /**
    * Same search forwards, wrapping past the end to 0 and bounded to one pass by tries; repeat is
    * not consulted. Example: 3 entries, selectIndex 2, all playable: index 3 wraps to 0, which is
    * selected and returned. A single entry is retested and can be reselected.
    */
   synchronized int selectNext() {
      int result = -1;
      Log2.error(logTag, "nextContent: ");
      if(this.contents != null && this.contents.size() > 0) {
         boolean found = false;
         int index = this.selectIndex + 1;
         int tries = this.contents.size();

         while(index != this.selectIndex && tries-- > 0) {
            if(index >= this.contents.size()) {
               index = 0;
            }

            found = this.isPlayable(index);
            if(found) {
               this.selectIndex = index;
               break;
            }

            ++index;
            if(index >= this.contents.size()) {
               index = 0;
            }
         }

         if(found) {
            Log2.error(logTag, "nextContent: mSelectIndex=" + this.selectIndex);
            result = this.selectIndex;
         }
      }

      return result;
   }

   synchronized ContentsData getContent(int index) {
      ContentsData content = null;
      if(this.contents != null && index >= 0 && index < this.contents.size()) {
         content = (ContentsData)this.contents.get(index);
      }

      return content;
   }

   // Content without a path always matches; otherwise only video and image content matches while imageVideoOnly is set.
   synchronized boolean matchesFilter(ContentsData content) {
      boolean matches = true;
      if(content != null && content.getPath() != null) {
         MediaType mediaType = content.getMediaType();
         if(!this.imageVideoOnly || mediaType != MediaType.VIDEO && mediaType != MediaType.IMAGE) {
            matches = false;
         }
      }

      return matches;
   }

   /**
    * With skipUnplayable off, every in-range entry counts; with it on, an entry counts only when
    * matchesFilter returns false for it.
    */
   private synchronized boolean isPlayable(int index) {
      boolean playable = false;
      if(this.contents != null && index >= 0 && index < this.contents.size()) {
         if(this.skipUnplayable) {
            playable = !this.matchesFilter((ContentsData)this.contents.get(index));
         } else {
            playable = true;
         }
      }

      return playable;
   }
}
