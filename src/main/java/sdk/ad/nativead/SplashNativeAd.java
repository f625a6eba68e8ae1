/*
 * Loads one splash ad for a slot under a deadline. startTimeout arms a timer and sends the
 * request, onSuccess renders the first returned order as an interactive native ad, and a render
 * error or the timer ends in onError. The handled flag lets only the first of success, error or
 * timeout reach the app listener, which is notified by posting to the inherited handler.
 */
package sdk.ad.nativead;

import ad.order.AdOrder;
import ad.order.AdZone;
import ad.mixer.request.SplashAdProvider;
import executor.scheduler.Schedulers2;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.e.nativead.NativeInteractiveAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SplashNativeAd extends BaseAdLoader {
    private final Handler handler2 = new Handler(Schedulers2.getMainLooper());
    private final AtomicBoolean handled = new AtomicBoolean(false);

    public SplashNativeAd(Context context, QyAdSlot adSlot, IQYNative.QYNativeAdListener listener) {
        super(context, adSlot, listener);
    }

    public void startTimeout() {
        // The wait is at least 1380 ms: a slot timeout of 500 gives 1380, and one of 3000 gives
        // 3000. The timer is armed before the request goes out, so a request that never answers
        // still ends in an error.
        int timeoutMs = Math.max(slot.getTimeOut(), 1380);
        handler2.postDelayed(timeoutTask, timeoutMs);
        new SplashAdProvider().requestAd(slot, 100, this);
    }

    @Override
    public void onSuccess(@NonNull AdZone adZone) {
        List<AdOrder> adOrders = adZone.getAds();
        if (adOrders == null) {
            return;
        }

        NativeInteractiveAd interactiveAd = new NativeInteractiveAd(context, slot, adOrders.get(0));
        interactiveAd.renderInteractiveStyle(new NativeInteractiveAd.RenderCallback() {
            @Override
            public void onSuccess() {
                if (handled.compareAndSet(false, true)) {
                    List<IQyNativeAd> nativeAds = new ArrayList<>();
                    nativeAds.add(interactiveAd);
                    if (null != listener) {
                        handler.post(new AdLoadNotifier(SplashNativeAd.this, nativeAds));
                    }
                }
            }

            @Override
            public void onError(String desc) {
                // A render failure is reported with code 9 through the same guarded error path.
                SplashNativeAd.this.onError(9, desc);
            }
        });
    }

    @Override
    public void onError(int code, @NonNull String errorDesc) {
        if (handled.compareAndSet(false, true)) {
            if (listener != null) {
                handler.post(new ErrorNotifier(this, code, errorDesc));
            }

            // The timeout task passes code 11, so a preload is asked for after other errors but
            // not after a timeout, and only when the slot supports pre-requests.
            if (code != 11) {
                if (slot.isSupportPreRequest()) {
                    SplashAdProvider.preloadSplash(slot, 100);
                }
            }
        }
    }

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onError(11, "splash time out.");
        }
    };
}
