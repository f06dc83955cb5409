/*
 * Pauses and resumes PlayerService on audio focus changes by posting messages 13 (pause) and 12
 * (play) to the service handler. notifyPending remembers a transient loss, so regaining focus
 * resumes playback only when that loss applied.
 */
package com.zennolor.pavc.viera.service.player;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
   final PlayerService service;

   AudioFocusListener(PlayerService service) {
      this.service = service;
   }

   public void onAudioFocusChange(int focusChange) {
      switch(focusChange) {
      // -3 and -2 are transient losses; -3 falls through to default's break, so both set
      // notifyPending alike.
      case -3:
         if(this.service.getPlayerServiceState() == 2) {
            PlayerService.handler.sendEmptyMessage(13);
         }

         this.service.notifyPending = true;
      default:
         break;
      case -2:
         if(this.service.getPlayerServiceState() == 2) {
            PlayerService.handler.sendEmptyMessage(13);
         }

         this.service.notifyPending = true;
         break;
      case -1:
         if(this.service.getPlayerServiceState() == 2) {
            PlayerService.handler.sendEmptyMessage(13);
         }

         this.service.abandonAudioFocus();
         this.service.notifyPending = false;
         break;
      case 1:
         if(this.service.notifyPending && this.service.getPlayerServiceState() == 3) {
            PlayerService.handler.sendEmptyMessage(12);
         }

         this.service.notifyPending = false;
      }

   }
}
