/*
 * Runnable queued by SspMediaPlayer.setVolume that applies volume as an on/off switch. Any nonzero
 * value becomes 1 on both channels, and zero stays 0. A failure, including a missing player,
 * reaches onError as -1.
 */
package player;

import sdk.support.util.Logger;

public class VolumeTask implements Runnable {
    public final float volume;
    public final SspMediaPlayer player;

    public VolumeTask(SspMediaPlayer player, float volume) {
        this.player = player;
        this.volume = volume;
    }

    @Override
    public void run() {
        try {
            float muteVolume = 0;
            // For example, 0.3 gives 1, 0 gives 0, and a negative value also gives 1.
            if (volume != muteVolume) {
                muteVolume = 1;
            }
            SspMediaPlayer.getMediaPlayer(player).setVolume(muteVolume, muteVolume);
        } catch (Exception e) {
            Logger.logError("ssp_media", SspMediaPlayer.getPlayerId(player) + ", start: ", e);
            player.onError(SspMediaPlayer.getMediaPlayer(player), -1, 0);
        }
    }
}
