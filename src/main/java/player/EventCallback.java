/*
 * Forwards overlay clicks to the player's callback. The event parameter must be a ClickBean and
 * the owner's player controller a VideoPlayerView, otherwise a cast throws. When no callback is
 * set, the click is dropped.
 */
package player;

import com.norvabex.sspsdk.banner.player.BannerVideoView;
import com.norvabex.sspsdk.banner.player.VideoPlayerView;
import com.norvabex.sspsdk.event.overlay.OverlayListener;
import com.norvabex.sspsdk.ssp.callback.PlayerCallback;
import sdk.ad.roll.view.ClickBean;

public class EventCallback implements OverlayListener {

    public final BannerVideoView owner;

    public EventCallback(BannerVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onOverlayEvent(Object param) {
        ClickBean clickInfo = (ClickBean) param;
        PlayerCallback callback = ((VideoPlayerView) owner.playerController).getCallback();
        if (callback != null) {
            callback.onAdClick(clickInfo);
        }
    }
}
