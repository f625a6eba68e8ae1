package sdk.ad.nativead;

import com.norvabex.sspsdk.core.callback.ResultCallback;
import com.norvabex.sspsdk.e.nativead.NativeInteractiveAd;

/**
 * Forwards an image load result to the render callback. That callback must be an
 * InteractiveAdRender.ImageCallback, or the casts below fail.
 */
public class ImageLoadListener implements ResultCallback {
    public final NativeInteractiveAd.RenderCallback callback;

    public ImageLoadListener(NativeInteractiveAd relNativeAd, NativeInteractiveAd.RenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        // Any result other than 1 is reported to the owner as render error 9.
        Integer imageResult = (Integer) result;
        // 1 means the image was loaded
        if (imageResult == 1) {
            ((InteractiveAdRender.ImageCallback) this.callback).onImageLoaded();
            return;
        }
        ((InteractiveAdRender.ImageCallback) callback).owner.onRenderError(9, "image http err.");
    }
}
