package com.zennolor.pavc.viera.service.player;

import android.os.Handler;
import android.os.Message;

import com.zennolor.pavc.viera.vieraremote2.HlsCompat;

import java.io.File;

class PlayerHandler extends Handler {
    final TunerPlayer owner;
    
    PlayerHandler(TunerPlayer owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Polls every 100 ms, with no limit, until the service is bound. stop() and finalize()
        // cancel the loop.
        if (!owner.isDlnaBound()) {
            // retry until the DLNA service is bound
            sendEmptyMessageDelayed(0, 100);
        } else {
            // The served directory is created under the app files directory. An existing directory
            // is reused.
            String dir = owner.getContext().getFilesDir().toString() + "/httpd_ts";
            File file = new File(dir);
            file.mkdir();
            owner.setDocumentRoot(dir);
            if (owner.getContent().isRec()) {
                if (owner.getContent() != null && owner.getContent().getContentSize() != null){
                    // The content size must parse as a long, or a NumberFormatException is thrown.
                    owner.setContentTotalBytes(Long.parseLong(owner.getContent().getContentSize()));
                }
                owner.seekTo(owner.getEmbeddedArtwork());
            }

            if (!owner.setPlayerPort()) {
                owner.notifyPlayerResult(1);
            } else {
                String name = HlsCompat.getTempFileName();
                owner.contetUrl = String.format("http://localhost:%d/" + name, owner.port);
                // The stream URL counts as set once the phone's player has it: setContentsData hands
                // it over at once, or its ContentUriHandler once that player has bound.
                if (owner.setDataSource(owner.getContent().getPath())) {
                    owner.setContentsData(owner.getContent().getMediaType(), owner.contetUrl);
                } else {
                    owner.notifyPlayerResult(1);
                }
            }
        }

    }
}
