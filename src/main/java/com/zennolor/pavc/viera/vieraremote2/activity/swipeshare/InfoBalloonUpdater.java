/*
 * Runnable that shows the activity's info balloon and then sets the balloon text to the string
 * passed as question.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class InfoBalloonUpdater implements Runnable {
    final MediaPlayerActivity activity;
    final String infoText;

    InfoBalloonUpdater(MediaPlayerActivity activity, String question){
        this.activity = activity;
        this.infoText = question;
    }

    @Override
    public void run() {
        activity.swipeShareIconView.showInfoBalloon();
        activity.swipeShareIconView.setInfoBalloonText(infoText);
    }
}
