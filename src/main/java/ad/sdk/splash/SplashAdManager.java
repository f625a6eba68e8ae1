/*
 * Requests splash ads for a slot and reports at most one outcome to the app's listener: a loaded
 * ad, an error or a timeout. Every path claims the requested flag with compareAndSet before
 * posting its callback to a main-looper handler, so whichever outcome comes first wins and later
 * ones are dropped. A successful ad response loads its first order into a SplashAd2 on a
 * background executor.
 */
package ad.sdk.splash;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.impl.callback.AdRequestCallback;
import com.norvabex.sspsdk.splash.SplashAd2;

import ad.order.AdOrder;
import ad.order.AdZone;
import ad.mixer.request.SplashAdProvider;
import executor.scheduler.Schedulers2;
import sdk.support.util.Logger;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SplashAdManager implements AdRequestCallback {

    private Context context;
    private IQYNative.SplashAdListener listener;

    private QyAdSlot slot;

    private int timeoutMillis = 0;
    private Handler handler = new Handler(Schedulers2.getMainLooper());
    /**
     * Never reset in this class, so a manager reports at most one outcome over its lifetime.
     */
    private AtomicBoolean requested = new AtomicBoolean(false);
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Fires once the timeout elapses; it posts onTimeout only if no load or error has been
            // reported yet.
            if (listener == null) return;
            if (requested.compareAndSet(false, true)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTimeout();
                    }
                });
            }
        }
    };

    public SplashAdManager(Context context) {
        this.context = context;
    }

    public static IQYNative.SplashAdListener getListener(SplashAdManager manager) {
        return manager.listener;
    }

    public void notifyError(int error) {
        if (listener == null) return;
        if (requested.compareAndSet(false, true)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onError(error, "");
                    } catch (Exception e) {
                        Logger.logError("ssp_splash_manager", "splash callbackError: ", e);
                    }
                }
            });
            // Runs only for the call that won the flag, so this preload starts at most once per
            // manager.
            if (slot.isSupportPreRequest()) {
                SplashAdProvider.preloadSplash(slot, 0);
            }
        }
    }

    // Delivers the loaded splash ad unless a result was already reported
    public static void notifyLoaded(SplashAdManager manager, SplashAd2 splashAd) {
        if (manager.listener != null && manager.requested.compareAndSet(false, true)) {
            manager.handler.post(new LoadSuccessTask(manager, splashAd));
        }
    }

    public void requestSplash(QyAdSlot slot, @NonNull IQYNative.SplashAdListener listener) {
        this.listener = listener;
        this.slot = slot;

        // The timeout is at least 1380 ms: a slot timeout of 1000 gives 1380, while one of 3000
        // stays 3000.
        timeoutMillis = Math.max(slot.getTimeOut(), 1380);
        handler.postDelayed(timeoutTask, timeoutMillis);
        SplashAdProvider provider = new SplashAdProvider();
        provider.requestAd(slot, 0, this);
    }

    @Override
    public void onSuccess(@NonNull final AdZone zone) {
        if (listener == null) return;
        try {
            final List<AdOrder> ads = zone.getAds();
            if (ads == null || ads.isEmpty()) {
                // An empty or missing ad list is reported as error 3; an exception while reading
                // the response becomes error 2.
                notifyError(3);
            } else {
                final int size = ads.size();
                Schedulers2.getConfig().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The loop breaks after its first pass, so only the first order is loaded.
                        for (int i = 0; i < size; i++) {
                            startLoad(ads.get(i));
                            break;
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger.logError("ssp_splash_manager", "onSuccess: ", e);
            notifyError(2);
        }


    }

    private void startLoad(AdOrder ad) {
        // SplashLoadCallback links the new ad back to this manager.
        SplashAd2 splashAd = new SplashAd2(context, slot);
        splashAd.setCallback(new SplashLoadCallback(this));
        splashAd.loadAd(ad);
    }

    @Override
    public void onError(final int error, @NonNull String errorString) {
        if (listener == null) return;
        notifyError(error);
    }
}
