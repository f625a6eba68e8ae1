/*
 * Shared base for loaders that receive AdRequestCallback results. It keeps the context, slot and
 * caller's listener, and relays results by posting Runnables to one Handler, so listener calls run
 * on that handler's looper.
 */
package sdk.ad.nativead;

import executor.scheduler.Schedulers2;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.impl.callback.AdRequestCallback;

public abstract class BaseAdLoader implements AdRequestCallback {

    /**
     * Created per loader from Schedulers2.getMainLooper(); subclasses post AdLoadNotifier through
     * it, and onError posts ErrorNotifier.
     */
    public final Handler handler = new Handler(Schedulers2.getMainLooper());
    public final IQYNative.QYNativeAdListener listener;
    public Context context;
    public QyAdSlot slot;

    public BaseAdLoader(Context context, QyAdSlot slot, IQYNative.QYNativeAdListener listener) {
        this.context = context;
        this.listener = listener;
        this.slot = slot;
    }

    @Override
    public void onError(int errorCode, @NonNull String errorReason) {
        // With no listener the error is dropped and nothing is queued.
        if (listener != null) {
            handler.post(new ErrorNotifier(this, errorCode, errorReason));
        }
    }
}
