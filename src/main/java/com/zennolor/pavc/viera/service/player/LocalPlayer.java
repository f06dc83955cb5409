/*
 * Runs a slideshow as player type 2. play marks PLAYING and either sends slideshow message 1 for
 * local content or fetches the remote image with getRemoteImageData; onPathChanged sends the same
 * message once a remote image path arrives. pause and stop only post slideshow messages, seek
 * always succeeds and getPosition always reports false. Because it is type 2, initialize gives it
 * no bridge.
 */
package com.zennolor.pavc.viera.service.player;

import android.content.Context;
import android.graphics.Point;

import com.zennolor.pavc.viera.log.Log2;

/**
 * スライドショーを行うためのプレイヤークラス
 * @see AbstractPlayer
 */
public class LocalPlayer extends AbstractPlayer3 {
	// ----< static variables >------------------------------------------------------------------------
	/** このクラス名 */
	private static final String TAG = LocalPlayer.class.getSimpleName();

	// ----< constructor >-----------------------------------------------------------------------------
	/**
	 * オブジェクト生成はgetInstance()で行う
	 * @see #getInstance()
	 */
	private LocalPlayer() {}

	// ----< public methods >--------------------------------------------------------------------------
	/**
	 * オブジェクト取得
	 * @return LocalPlayerオブジェクト
	 */
	public static Player getInstance() {
		// Finalizes the previous shared instance, whatever its subclass, before replacing it with
		// a new LocalPlayer.
		if (instance != null) {
			instance.finalize();
		}
		instance = new LocalPlayer();
		return instance;
	}

	/**
	 * プレイヤーを初期化します。
	 * @param context : コンテキスト
	 */
	@Override
	public void initialize(Context context, Point screenSize, int thumbSize ) {
		super.initialize(context, screenSize, thumbSize );
	}

	@Override
	protected int getPlayerType() {
		return 2;
	}

	@Override
	protected void onPathChanged(String path) {
		Log2.error(TAG, "onGetRemoteImage: path=" + path);
		this.getSlideShowHandler().sendEmptyMessage(1);
	};

	@Override
	public boolean play(int startPosition) {
		Log2.error(TAG, "play: ");
		boolean ok = false;
		if (this.getContent() == null) {
			//
		} else if (getState() == PlayState.PLAYING) {
			ok = true;
		} else {
			setState(PlayState.PLAYING);
			if (getContent().isLocalContent()) {
				this.getSlideShowHandler().sendEmptyMessage(1);
			} else {
				getRemoteImageData();
			}
			ok = true;
		}
		return ok;
	}

	@Override
	public boolean seek(int seekTime) {
		Log2.error(TAG, "seek: ");
		return true;
	}

	@Override
	public boolean pause() {
		Log2.error(TAG, "pause: ");
		if (getState() == PlayState.PLAYING) {
			// Message 3 is posted only while playing; otherwise pause does nothing but still
			// returns true.
			this.getSlideShowHandler().sendEmptyMessage(3);
		}
		return true;
	}

	@Override
	public boolean getPosition() {
		return false;
	}

	@Override
	public boolean stop() {
		Log2.error(TAG, "stop: ");
		removeSlideShowMessages();
		if (isPlaying()) {
			// Message 0 is sent only if the slideshow was running, after its pending messages have
			// been removed.
			this.getSlideShowHandler().sendEmptyMessage(0);
		}
		return true;
	}

	@Override
	public void finalize() {
    	// A running slideshow is stopped before the shared teardown.
    	if (this.isPlaying()) {
    		stop();
    	}
		super.finalize();
	}
}
