/*
 * Adapts a banner listener so that neither load nor error results call it directly. Each result is
 * wrapped in a runnable (BannerLoadNotifier or ErrorNotifier) and posted to the scheduler from
 * Schedulers2.getConfig(). That runnable then calls the wrapped listener.
 */
package ssp.nativead;

import executor.scheduler.Schedulers2;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyBanner;

public class BannerListenerWrapper implements IQYNative.BannerAdListener {

    public final IQYNative.BannerAdListener listener;

    public BannerListenerWrapper(NativeAdLoader loader, IQYNative.BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBannerAdLoad(IQyBanner iQyBanner) {
        Schedulers2.getConfig().post(new BannerLoadNotifier(this, iQyBanner));
    }

    @Override
    public void onError(int code, String message) {
        Schedulers2.getConfig().post(new ErrorNotifier(this, code, message));
    }
}
