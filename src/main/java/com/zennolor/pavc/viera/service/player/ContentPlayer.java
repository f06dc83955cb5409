package com.zennolor.pavc.viera.service.player;

import android.content.Context;
import android.graphics.Point;
import android.os.RemoteException;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.ContentsData;

/**
 * Content player implementation.<br>
 * Most of the responsibility is shared with the parent's abstract class.
 */
public class ContentPlayer extends AbstractPlayer3 {
    
    /** Tag for logging */
    private static final String TAG = ContentPlayer.class.getSimpleName();

    
    
    /////////////////////////////////////////////////////////////////////////
    // general function
    /////////////////////////////////////////////////////////////////////////
    /**
     * Finalizes any previous instance and creates a new ContentPlayer.
     * @return instance of the ContentPlayer as Player interface
     */
    public static Player getInstance() {
        // The old instance is finalized before the field is replaced, so its playback is stopped
        // and its player released before the new one is created.
        if (instance != null) {
            instance.finalize();
        }
        instance = new ContentPlayer();
        return instance;
    }

    /**
     * Private constructor
     */
    private ContentPlayer() { }

    /////////////////////////////////////////////////////////////////////////
    // member function
    /////////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize(Context context, Point maxSurfaceSize, int surfaceType) {
        super.initialize(context, maxSurfaceSize, surfaceType);
        // Runs only after the parent has been initialized with the context and surface settings.
        stopListener();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean setContent(ContentsData content) {
        // content must not be null, since its path and media type are read below. The parent's
        // return value is ignored and only the result of loadContent is returned.
        super.setContent(content);
        Log2.error(TAG, "setContent: " + content.getPath());
        boolean result =
            setContentsData(content.getMediaType(), content.getPath());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void finalize() {
        // Playback is stopped before the player is released. Queued handler messages with what 0
        // are dropped so that none of them runs against a released player.
        if (isPlaying()) {
            stop();
        }
        getHandler().removeMessages(0);
        if (getPlayer() != null) {
            try {
                // A failing remote release is only logged, so the parent's finalize still runs.
                getPlayer().release();
            } catch (RemoteException e) {
                Log2.traceWithThrowable(TAG, "finalize: ", e);
            }
        }
        
        super.finalize();

    }

    /////////////////////////////////////////////////////////////////////////
    // internal function
    /////////////////////////////////////////////////////////////////////////
    /**
     * Returns 9 for LiveView content, otherwise 6.
     * @see com.zennolor.pavc.viera.service.player.AbstractPlayer3#getPlayerType()
     */
    @Override
    protected int getPlayerType() {
        // setContent must come first, because isLiveView is read from the content it stores.
        return (getContent().isLiveView() ? 9 : 6);
    }

}
