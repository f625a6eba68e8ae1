/*
 * Reacts to VolumeMonitor events on behalf of one PlayerView. A volume change action syncs the
 * view's sound flag with whether the level is zero and forwards the raw value to the playback
 * listener. Any other action carries a Boolean connection state that starts the volume fade when
 * connected, or cancels it and pauses when not.
 */
package ssp.common.player;

import com.norvabex.sspsdk.player.PlayerView;
import com.norvabex.sspsdk.player.VolumeMonitor;

public class MediaEventHandler implements VolumeMonitor.Listener {
    public final PlayerView owner;

    public MediaEventHandler(PlayerView playerView) {
        this.owner = playerView;
    }

    @Override
    public void onVolumeEvent(String action, Object value) {

        int adId = PlayerView.getAd(owner).getImpressionCount();

        // Events without a value are dropped, after the ad has already been read above.
        if (value == null) {
            return;
        }

        if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
            float volume = (Float) value;
            int level = (int) volume;
            // The float level is truncated, so 0.4 counts as zero and setSoundOn(true) is called,
            // but only when this differs from the current flag.
            if (PlayerView.isSoundOn(owner) != (level == 0)) {
                owner.setSoundOn(level == 0);
            }

            if (PlayerView.getPlaybackListener(owner) != null) {
                PlayerView.getPlaybackListener(owner).onVolumeChanged(PlayerView.getAd(owner), volume);
            }
        } else {
            // Here the value must be a Boolean, or the cast throws.
            PlayerView.setConnected(owner, (Boolean) value);
            if (PlayerView.isConnected(owner)) {
                PlayerView.fadeVolumeOf(owner);
            } else {
                PlayerView.cancelVolumeFader(owner);
                owner.pause();
            }
        }
    }
}
