/*
 * A lazily created, process-wide singleton that stores one ad listener and a download-ad flag; the
 * setters replace the stored values and clearAdListener sets the listener back to null.
 */
package app.push.core.ad;

import com.galdetix.push.thirdjguang.ad.IJPushAdListener;

/**
 * 存放广告回调
 */
public class AdListenerHolder {

    private static volatile AdListenerHolder instance;
    private IJPushAdListener adListener;
    /**
     * Stays false until setDownloadAd is called.
     */
    private boolean downloadAd = false;

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the second check inside the lock stops two threads each creating one.
     */
    public static AdListenerHolder getInstance() {
        if (instance == null) {
            synchronized (AdListenerHolder.class) {
                if (instance == null) {
                    instance = new AdListenerHolder();
                }
            }
        }
        return instance;
    }

    public IJPushAdListener getAdListener() {
        return adListener;
    }

    public boolean isDownloadAd() {
        return downloadAd;
    }

    public void setAdListener(IJPushAdListener adListener) {
        this.adListener = adListener;
    }

    public void clearAdListener() {
        this.adListener = null;
    }

    public void setDownloadAd(boolean downloadAd) {
        this.downloadAd = downloadAd;
    }
}
