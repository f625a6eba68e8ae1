/*
 * Turns a numeric image-load result into the render callback's success or error call.
 */
package sdk.ad.nativead;

import com.norvabex.sspsdk.core.callback.ResultCallback;
import com.norvabex.sspsdk.e.nativead.NativeInteractiveAd;

/**
 * Forwards an image load result to the render callback.
 */
public class ImageLoadListener implements ResultCallback {
    public final NativeInteractiveAd.RenderCallback callback;

    public ImageLoadListener(NativeInteractiveAd relNativeAd, NativeInteractiveAd.RenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        // Only a result of 1 succeeds; any other Integer gives the fixed error text, and a null
        // result would throw on unboxing.
        Integer imageResult = (Integer) result;
        // 1 means the image was loaded
        if (imageResult == 1) {
            this.callback.onSuccess();
            return;
        }
        callback.onError("image http err.");
    }
}
