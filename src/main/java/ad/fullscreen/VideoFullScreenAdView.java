/*
 * Video form of the full-screen view: the creative is a player view with a volume controller as
 * its overlay. Player callbacks drive the volume icon, the controller's start, complete and
 * progress events, and the single load result shared with the parent through resultReported.
 */
package ad.fullscreen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import ad.order.AdOrder;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.banner.player.PlayerCallback;
import com.norvabex.sspsdk.banner.player.VideoPlayerView;
import com.norvabex.sspsdk.banner.player.VolumeController;
import com.norvabex.sspsdk.core.callback.LoadCallback;

public class VideoFullScreenAdView extends FullScreenAdView implements PlayerCallback {
    public VideoFullScreenAdView(Context context, AdOrder adData, QyAdSlot adSlot, FullScreenAdController listener, LoadCallback<Boolean> loadCallback) {
        super(context, adData, adSlot, listener, loadCallback);
    }

    /**
     * The field has no initializer, so the value createCreative assigns during the superclass
     * constructor is kept. With "= null" it would be reset once that constructor returns.
     */
    private VolumeController player;

    private void updateVolumeIcon(boolean mute) {
        ImageView volumeView = findViewById(R.id.qy_full_screen_ad_video_volume);
        if (volumeView != null) {
            volumeView.setImageResource(mute ? R.drawable.qy_ic_interstitial_mute : R.drawable.qy_ic_interstitial_unmute);
        }
    }

    @Override
    public void createCreative() {
        player = new VolumeController(getContext(), adSlot.getVolumeType(), false);
        player.setListener(this);
        VideoPlayerView videoPlayerView = new VideoPlayerView(getContext(), null);
        videoPlayerView.setOverlay(player);
        videoPlayerView.setDataSource(adData);
        videoPlayerView.setId(R.id.qy_interstitial_main_creative);
        videoPlayerView.setBackgroundColor(Color.TRANSPARENT);
        creativeView = videoPlayerView;
        // The second id replaces the first, and the parent's layout constraints use this one.
        creativeView.setId(R.id.qy_full_screen_main_creative);
    }

    @Override
    public void layoutViews() {
        super.layoutViews();
        // A missing player counts as muted.
        updateVolumeIcon(player == null || player.isMuted());
    }

    @Override
    public void onReady(AdOrder adOrder) {
    }

    @Override
    public void onPaused(AdOrder adOrder) {
        listener.complete();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onResumed(AdOrder adData) {
        findViewById(R.id.qy_full_screen_ad_title).setVisibility(View.GONE);
        findViewById(R.id.qy_full_screen_ad_video_volume).setVisibility(View.VISIBLE);
        listener.start();
    }

    @Override
    public void onVolumeChanged(AdOrder adOrder, float volume) {
        updateVolumeIcon(volume <= 0);
    }

    @Override
    public void onCompleted(AdOrder adData) {

    }

    @Override
    public void onError(AdOrder adOrder) {
        // A negative ratio keeps the current aspectRatio. Success is reported only if no load
        // result was reported before.
        float ratio = player.getAspectRatio();
        if (ratio >= 0) {
            aspectRatio = ratio;
        }
        if (resultReported.compareAndSet(false, true)) {
            loadCallback.onSuccess(Boolean.TRUE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qy_full_screen_ad_video_volume) {
            // The new state is the opposite of the current one: when muted this gives false, so
            // the icon switches to unmuted and the player is unmuted.
            boolean toggleMute = !(player == null || player.isMuted());
            updateVolumeIcon(toggleMute);
            if (player != null) {
                player.setMuted(toggleMute);
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void dismissDialog() {
        // Releases the player before the parent dismisses the dialog and removes the views.
        player.release();
        super.dismissDialog();
    }

    @Override
    public void onVideoSizeChanged(AdOrder adData, int what, int extra) {
        // Before any load result, this becomes load error 9, preceded by the controller's
        // onRelease. After a result, it goes to the controller as a display error.
        if (resultReported.compareAndSet(false, true)) {
            listener.onRelease();
            loadCallback.onError(9, "media player load error, what:" + what + ";ext:" + extra);
        } else {
            listener.onError("media player error, what:" + what + ";ext:" + extra);
        }
    }

    @Override
    public void onProgressChanged(AdOrder adData, long progress, long total) {
        listener.reportProgress(total);
    }
}
