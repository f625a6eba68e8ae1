package player;

import com.norvabex.sspsdk.banner.player.PlayerEventListener;
import com.norvabex.sspsdk.banner.player.VideoPlayerView;

/**
 * Applies the video's size to the player's texture view, on the main thread.
 */
public class VideoSizeTask implements Runnable {
    public final PlayerEventListener listener;
    public final int width;
    public final int height;

    public VideoSizeTask(PlayerEventListener listener, int width, int height) {
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        VideoPlayerView.getTextureView(listener.owner).setVideoSize(width, height);
    }
}
