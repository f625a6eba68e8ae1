/*
 * Ties playback to network state. When connectivity returns, playback is updated with the owner's
 * shouldPlay result. When it is lost, the current position is saved and playback is paused.
 */
package player;

import com.norvabex.sspsdk.banner.player.BannerVideoView;
import com.norvabex.sspsdk.banner.player.VolumeMonitor;

public class PlaybackCallback implements VolumeMonitor.NetworkListener {

    public final BannerVideoView owner;

    public PlaybackCallback(BannerVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        if (connected) {
            BannerVideoView.accessUpdatePlayback(owner, owner.shouldPlay());
        } else {
            BannerVideoView.accessSavePositionAndPause(owner);
        }
    }
}
