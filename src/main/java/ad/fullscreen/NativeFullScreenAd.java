/*
 * A full-screen ad that also holds a native ad object. destroy releases that object and clears the
 * field, so a repeated call skips it, then dismisses the dialog as the parent does.
 */
package ad.fullscreen;

import android.content.Context;

import ad.order.AdOrder;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.unionsdk.QiNativeAd;

public class NativeFullScreenAd extends FullScreenAd {
    private QiNativeAd nativeAd;
    public NativeFullScreenAd(AdOrder adOrder, QyAdSlot adSlot, QiNativeAd qiNativeAd, Context context, FullScreenAdController controller) {
        super(adOrder, adSlot, context, controller);
        nativeAd = qiNativeAd;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        try {
            if (fullScreenView != null) {
                fullScreenView.dismissDialog();
            }
        }catch (Exception ignore) {}
    }
}
