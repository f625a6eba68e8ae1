/*
 * Reacts to volume changes from VolumeMonitor. It marks the banner view muted exactly when the
 * volume is 0 and passes the same value to both channels of the player controller. It then
 * switches the volume icon between the mute and unmute drawables.
 */
package player;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.banner.player.BannerVideoView;
import com.norvabex.sspsdk.banner.player.VideoPlayerView;
import com.norvabex.sspsdk.banner.player.VolumeMonitor;

public class VolumeCallback implements VolumeMonitor.VolumeListener {

    public final BannerVideoView owner;

    public VolumeCallback(BannerVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onVolumeChanged(float volume) {
        BannerVideoView.setMutedState(owner, volume == 0);
        ((VideoPlayerView) owner.playerController).setVolume(volume, volume);
        BannerVideoView.getVolumeImage(owner).setImageResource(
                BannerVideoView.isMuted(owner) ? R.drawable.qy_ic_player_mute : R.drawable.qy_ic_player_unmute);
    }
}
