/*
 * Runnable created by BannerListenerWrapper.onBannerAdLoad; when the scheduler runs it, the loaded
 * banner goes to the listener held by the wrapper.
 */
package ssp.nativead;

import com.norvabex.sspsdk.IQyBanner;

public class BannerLoadNotifier implements Runnable {

    public final BannerListenerWrapper wrapper;
    public final IQyBanner banner;

    public BannerLoadNotifier(BannerListenerWrapper wrapper, IQyBanner banner) {
        this.wrapper = wrapper;
        this.banner = banner;
    }

    @Override
    public void run() {
        this.wrapper.listener.onBannerAdLoad(this.banner);
    }
}
