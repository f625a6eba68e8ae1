/*
 * Loads one full-screen ad for an order through the ad-network client chosen by the order's item
 * type, and reports the outcome to a LoadCallback. The constructor starts the request at once, as
 * a template load for ad type 6 or a native load otherwise, with this object as the listener for
 * both. A template result is wrapped and delivered right away. A native result is first turned
 * into a NativeFullScreenAd and prepared, and only the prepare callback reaches the app listener.
 * Each client callback also sends a pingback with the time since construction.
 */
package ad.fullscreen;

import android.content.Context;
import android.os.SystemClock;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.core.callback.LoadCallback;
import com.norvabex.unionsdk.QiAd;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiNativeAd;
import com.norvabex.unionsdk.QiSlot;

import java.util.List;

import ad.order.AdOrder;
import ad.event.tracking.PingbackManager;
import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

public class FullScreenAdLoader implements QiClient.AdListener, QiClient.NativeAdListener {
    private final LoadCallback<IQyFullScreenAd> listener;
    private final AdOrder adData;
    private final Context context;
    private final QyAdSlot slot;
    /**
     * Captured at construction, before the request starts; each pingback reports elapsedRealtime
     * minus this value as the load duration. For example, 1200 ms at start and 1650 at the
     * callback gives 450.
     */
    private final Long startTime = SystemClock.elapsedRealtime();

    public FullScreenAdLoader(int adType, AdOrder adData, QyAdSlot slot, Context context, LoadCallback<IQyFullScreenAd> listener) {
        this.listener = listener;
        this.adData = adData;
        this.context = context;
        this.slot = slot;
        QiClient qiClient;

        try {
            qiClient = QiClientFactory.getQiClient(adData.getOrderItemType(), context);
        } catch (Throwable e) {
            // A client that cannot be obtained goes through onError, so the app listener sees code
            // 12 and a failure pingback; the return skips the load.
            onError(-999, "adn type not support!");
            return;
        }

        // count(1) asks for a single ad, which is why the load callbacks read only element 0; an
        // empty list would throw there.
        QiSlot qiSlot = new QiSlot.Builder()
                .codeId(adData.getAppInfoKey())
                .count(1)
                .adType(adType)
                .token(adData.getAdmContent())
                .build();

        // ad type 6 is loaded as a template ad
        if (6 == adType) {
            qiClient.loadTemplateAd(qiSlot, this);
        } else {
            qiClient.loadAd(qiSlot, this);
        }
    }

    @Override
    public void onTemplateAdLoad(List<QiAd> list) {
        adData.getImpressionCount();

        IQyFullScreenAd fullScreenAd = new FullScreenAdWrapper(adData, list.get(0));
        listener.onSuccess(fullScreenAd);
        PingbackManager.getInstance().reportAdnServer(adData, SystemClock.elapsedRealtime() - startTime, "", 0, true);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        String errMsg = CommonUtils.buildErrorMessage(adData.getOrderItemType(), errorCode, errorMsg);
        Logger.logError("ssp_full_screen", "loadTemplateAd(): error, adId:" + adData.getImpressionCount() + ";" + errMsg, null);
        // Client failures reach the app listener as code 12, with a message built from the item
        // type and the client's own code and text.
        listener.onError(12, errMsg);
        PingbackManager.getInstance().reportAdnServer(adData, SystemClock.elapsedRealtime() - startTime, errorMsg, errorCode, false);
    }

    @Override
    public void onNativeAdLoad(List<QiNativeAd> list) {
        adData.getImpressionCount();
        QiNativeAd nativeAd = list.get(0);
        NativeFullScreenAd iqAd = new NativeFullScreenAd(adData, slot, nativeAd, context, new FullScreenVideoController(adData, nativeAd));
        // The listener hears of success or failure only when prepareView answers; prepare errors
        // arrive as code 13.
        iqAd.prepareView(new LoadCallback() {
            @Override
            public void onSuccess(Object result) {
                Boolean success = (Boolean) result;

                getListener(FullScreenAdLoader.this).onSuccess(iqAd);
            }

            @Override
            public void onError(int code, String errorMsg) {
                String msg = CommonUtils.buildErrorMessage(getAdData(FullScreenAdLoader.this).getOrderItemType(), code, errorMsg);
                getListener(FullScreenAdLoader.this).onError(13, msg);
            }
        });
        // This pingback reports success once prepareView has been called, whatever the prepare
        // callback delivers.
        PingbackManager.getInstance().reportAdnServer(adData, SystemClock.elapsedRealtime() - startTime, "", 0, true);
    }

    /**
     * These static accessors let the anonymous prepare callback reach the private fields.
     */
    public static LoadCallback getListener(FullScreenAdLoader loader) {
        return loader.listener;
    }

    public static AdOrder getAdData(FullScreenAdLoader loader) {
        return loader.adData;
    }

    /**
     * A load callback that also keeps the app's listener and the prepared ad, for the tasks that
     * deliver the ad to the listener on the config scheduler.
     */
    public abstract static class AdLoadCallback<T> implements LoadCallback<T> {
        public final IQYNative.FullScreenAdListener listener;
        public final IQyFullScreenAd fullScreenAd;

        public AdLoadCallback(IQYNative.FullScreenAdListener listener, IQyFullScreenAd fullScreenAd) {
            this.listener = listener;
            this.fullScreenAd = fullScreenAd;
        }
    }
}
