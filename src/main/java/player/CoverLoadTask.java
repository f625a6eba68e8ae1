package player;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.norvabex.sspsdk.banner.player.BannerVideoView;

import java.util.HashMap;

import sdk.support.util.Logger;

/**
 * Takes a banner video's first frame as its cover, when the ad gives no cover image: kept in the
 * player's settings and shown in the cover view.
 */
public class CoverLoadTask implements Runnable {

    public final BannerVideoView view;

    public CoverLoadTask(BannerVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        String url = BannerVideoView.getSourceUrl(view);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
            final Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return;
            }
            BannerVideoView.getPlayerInfo(view).setCoverBitmap(frame);
            view.post(new Runnable() {
                @Override
                public void run() {
                    BannerVideoView.getCoverImage(view).setImageBitmap(frame);
                }
            });
        } catch (Exception e) {
            Logger.logError("ssp_banner", "load cover: ", e);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Logger.logError("ssp_banner", "release retriever: ", e);
            }
        }
    }
}
