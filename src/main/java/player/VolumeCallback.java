package player;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.banner.player.BannerVolumeView;
import com.norvabex.sspsdk.banner.player.VideoPlayerView;
import com.norvabex.sspsdk.banner.player.VolumeMonitor;

public class VolumeCallback implements VolumeMonitor.VolumeListener {

    public final BannerVolumeView owner;

    public VolumeCallback(BannerVolumeView owner) {
        this.owner = owner;
    }

    @Override
    public void onVolumeChanged(float volume) {
        // Muted only when volume is exactly 0. The icon below reads this state, so it must be set
        // first.
        BannerVolumeView.setMutedState(owner, volume == 0);
        ((VideoPlayerView) owner.player).setVolume(volume, volume);
        BannerVolumeView.getVolumeImage(owner).setImageResource(
                BannerVolumeView.isMuted(owner) ? R.drawable.qy_ic_player_mute : R.drawable.qy_ic_player_unmute);
    }
}
