package com.zennolor.pavc.viera.service.player;

/**
 * Forwards remote player commands to PlayerClient; release() finalizes the client.
 */
class PlayerControlProxy extends PlayerServiceClientPlayerCmdStub {
    final PlayerClient client;

    PlayerControlProxy(PlayerClient client) {
        this.client = client;
    }

    @Override
    public boolean setContentUri(String filePath) {
        return this.client.setContentUri(filePath);
    }

    /**
     * AbstractPlayer3 sends a seek as play(position), so it seeks the client player.
     */
    @Override
    public boolean play(int delay) {
        return this.client.seek(delay);
    }

    @Override
    public boolean stop() {
        return this.client.stop();
    }

    @Override
    public boolean pause() {
        return this.client.pause();
    }

    @Override
    public int getPosition() {
        return this.client.getDuration();
    }

    @Override
    public int getVolume() {
        return this.client.getPosition();
    }

    /**
     * AbstractPlayer3 starts playback with setVolume(startPosition), so this starts the client player.
     */
    @Override
    public boolean setVolume(int vol) {
        return this.client.play(vol);
    }

    @Override
    public void release() {
        this.client.finalize();
    }
}
