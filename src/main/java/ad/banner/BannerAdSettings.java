/*
 * Holds the video playback state for one order: download status, highest progress seen, cover
 * image, play option, interaction listener and feature flags. BannerAd creates it for video
 * banners and hands it to the player view and the response parser. shouldPlayVideo decides
 * playback from the flags, and reset clears only status and progress.
 */
package ad.banner;

import ad.order.AdOrder;
import app.device.info.DeviceInfo;

import android.graphics.Bitmap;

import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.QyVideoPlayOption;

public class BannerAdSettings {
    private int status;
    private int maxProgress;
    private Bitmap coverBitmap;
    private QyVideoPlayOption videoPlayOption = QyVideoPlayOption.ALWAYS;
    private IQyBanner.IAdInteractionListener interactionListener;

    private boolean supportNegativeFeedback = false;
    private boolean autoDownload;
    private boolean landingPageEnabled = true;

    private final AdOrder ad;

    public BannerAdSettings(final AdOrder ad) {
        this.ad = ad;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public AdOrder getAd() {
        return ad;
    }

    public void updateMaxProgress(final int maxProgress) {
        // Progress only grows: reports of 40 then 30 keep 40, until reset sets it back to 0.
        if (maxProgress > this.maxProgress) {
            this.maxProgress = maxProgress;
        }
    }

    public void setDuration(final long duration) {
        // The long is cast to int, so durations beyond int range wrap before reaching the order.
        ad.setDurationIfUnset((int) duration);
    }

    public void setCoverBitmap(final Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
    }

    public void setVideoPlayOption(QyVideoPlayOption videoPlayOption) {
        this.videoPlayOption = videoPlayOption;
    }

    public void setInteractionListener(IQyBanner.IAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setSupportNegativeFeedback(boolean supportNegativeFeedback) {
        this.supportNegativeFeedback = supportNegativeFeedback;
    }

    public IQyBanner.IAdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setAutoDownload(boolean enable) {
        autoDownload = enable;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setLandingPageEnabled(boolean landingPageEnabled) {
        this.landingPageEnabled = landingPageEnabled;
    }

    public QyVideoPlayOption getVideoPlayOption() {
        return videoPlayOption;
    }

    public int getStatus() {
        return status;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public boolean isDownloadFinished() {
        // Only status 11 counts as finished.
        return status == 11;
    }

    public boolean shouldPlayVideo() {
        // Negative-feedback support forces playback whatever the play option is.
        if (supportNegativeFeedback) {
            return true;
        }

        if (videoPlayOption == QyVideoPlayOption.ALWAYS) {
            return true;
        }

        if (videoPlayOption == QyVideoPlayOption.WIFI) {
            // For WIFI the answer comes solely from DeviceInfo.isHarmonyOs(); any option other
            // than ALWAYS or WIFI yields false.
            return DeviceInfo.isHarmonyOs() ;
        }

        return false;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public boolean isLandingPageEnabled() {
        return landingPageEnabled;
    }

    /**
     * Play option, listener, cover and flags survive a reset.
     */
    public void reset() {
        status = 0;
        maxProgress = 0;
    }
}
