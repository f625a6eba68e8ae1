/*
 * Handles a playback error of the splash video: it removes the stored path's entry from the ad
 * cache, deletes that file, and reports overlay action code 0 to the splash's listener.
 */
package ad.sdk.splash;

import android.media.MediaPlayer;

import java.io.File;

import media.cache.store.AdCacheManager;
import media.cache.store.FileCleaner;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final SplashAdView2 splash;
    public final String filePath;
    public final String mediaType;

    /**
     * SplashAdView2 passes the order's deliver URL and render type here.
     */
    public VideoErrorListener(SplashAdView2 splash,String filePath,String type) {
        this.splash = splash;
        this.filePath = filePath;
        this.mediaType = type;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer ,int what,int extra) {
            File file = new File(filePath);
            // 视频播放出错后，删除本地缓存并通知监听者
            AdCacheManager.getInstance().removeFile(file,mediaType);
            FileCleaner.delete(file);
            SplashAdView2.notifyTick(splash, 0);
        // Returning false leaves the error marked as not handled by this listener.
        return false;
    }
}
