/*
 * Adapts the bridge's PlayerListener events onto an AbstractPlayer3. onPrepared marks the content
 * loaded and no longer loading, setPlaying(true) sets PLAYING, and setPlaying(false) is handled as
 * onMpError(-1, 0), which clears the load flags and sends progress message -2. Other events pass
 * straight through.
 */
package com.zennolor.pavc.viera.service.player;

	class PlayerCallbacks implements PlayerListener {
		final AbstractPlayer3 player;

		PlayerCallbacks (AbstractPlayer3 player) {
			this.player = player;
		}

		@Override
		public void onPrepared() {
			player.bridgeLoading = false;
			player.contentSet = true;
			player.onPlaybackPrepared();
		}

		@Override
		public void onVideoSizeChanged(int width, int height) {
			player.onVideoSizeChanged(width, height);
		}

		@Override
		public boolean onError(int what, int extra) {
			return player.onMpError(what, extra);
		}

		@Override
		public void setPlaying(boolean playing) {
			if (playing) {
				player.setState(PlayState.PLAYING);
			} else {
				player.onMpError(-1, 0);
			}
		}

		@Override
		public void onCompletion() {
			player.onPlaybackCompleted();
		}

		@Override
		public boolean onInfo(int what, int extra) {
			return player.onMpInfo(what, extra);
		}

	}
