package player;

import android.view.ViewTreeObserver;

import com.norvabex.sspsdk.banner.player.BannerVideoView;

/**
 * Pauses a banner video when its window loses focus and plays it again when it gets it back.
 */
public class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

    public final BannerVideoView view;

    public WindowFocusListener(BannerVideoView view) {
        this.view = view;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            BannerVideoView.accessStartPlayback(view);
        } else {
            BannerVideoView.accessSavePositionAndPause(view);
        }
    }
}
