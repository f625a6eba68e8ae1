/*
 * Runnable that hands a finished batch of native ads to a loader's listener; the loaders post it
 * to their handler, so the listener is called on that handler's looper.
 */
package sdk.ad.nativead;

import com.norvabex.sspsdk.IQyNativeAd;

import java.util.List;

public class AdLoadNotifier implements Runnable{

    public final BaseAdLoader loader;
    public final List<IQyNativeAd> ads;

    public AdLoadNotifier(BaseAdLoader loader, List<IQyNativeAd> ads) {
        this.loader = loader;
        this.ads = ads;
    }

    @Override
    public void run() {
        // A Throwable from the listener is swallowed so it cannot escape the looper's message
        // dispatch.
        try{
            loader.listener.onNativeAdLoad(ads);
        }catch (Throwable ignored){}
    }

}
