/*
 * Loads splash ads in two steps. preloadSplash fetches creatives ahead of time, stores the raw
 * response under "csar" and per-date request parameters under "csabr", and caches the images.
 * requestAd then sends a live request through AdMixerProvider, adding today's stored parameters.
 * As that provider's listener, this object forwards success to the caller and, on error code 1,
 * retries once with the stored "csar" data; requestAd must therefore run first so callback and
 * pendingRequest are set.
 */
package ad.mixer.request;

import ssp.nativead.SdkGlobals;
import ad.order.AdZone;
import ad.order.TimeWindow;
import media.cache.store.AdCacheManager;
import media.cache.store.EntryBatch;
import sdk.net.http.HttpRequest2;
import sdk.net.http.HttpServer;
import ssp.storage.SpStore;
import sdk.support.util.AppLifecycle;
import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.impl.callback.AdRequestCallback;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdSlotType;
import com.norvabex.sspsdk.fetch.Fetcher;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * provider for splash ad.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SplashAdProvider implements AdRequestCallback {
    /**
     * Both AdMixerProvider builds in requestAd pass this array to setRetryCodes.
     */
    private final static int[] slotIds = new int[]{1380};
    private static final int[] requestTimeouts = new int[]{5000, 10000};

    // callback for success or error.
    private AdRequestCallback callback = null;
    private AdMixerProvider pendingRequest = null;

    /**
     * Set once the local fallback has been tried and never cleared here, so an instance falls back
     * at most once and a repeated error reaches the caller.
     */
    private volatile boolean localDataRequested = false;
    // indicate whether request started.
    private boolean requestStarted = false;

    /**
     * Request preloading splash creative, parse it and store image cache.
     */
    public static void preloadSplash(QyAdSlot slot, int period) {
        String requestId = CommonUtils.generateUniqueKey(slot.getSlotKey());
        // The same flag picks the URL form and whether redirects are followed.
        boolean useHttps = SdkGlobals.logEnabled;
        // The preload sends "rm=0", while live requests carry parameters that start with "rm=1".
        String url = AdMixerProvider.buildRequestUrl(AdSlotType.SPLASH, slot, requestId, "rm=0", useHttps, period);

        HttpServer.getInstance().sendRequest(new HttpRequest2.RequestBuilder2()
                .setRawUrl("GET")
                .setRetryCodes(requestTimeouts)
                .setTag(url)
                .setPath(requestId)
                .setFollowRedirects(useHttps)
                .setListener(new Fetcher() {
                    @Override
                    public void fetch(String content, Span span) {
                        // parsePreloadCreative has already saved the response to SpStore by the
                        // time images are cached.
                        EntryBatch b = parsePreloadCreative(content);
                        AdCacheManager.getInstance().cacheImages(b);
                    }

                    @Override
                    public void fetch(int errCode, Span span) {
                        try {
                            // An error code of -4 leaves the stored per-date parameters untouched.
                            if (-4 == errCode) {
                                return;
                            }
                            // Today's entry is only dropped while "csalio" is set.
                            if (WebViewUtils.isEmpty(SpStore.getInstance(AppLifecycle.getContext()).getSpString("csalio"))) {
                                return;
                            }
                            String str = SpStore.getInstance(AppLifecycle.getContext()).getSpString("csabr");
                            JSONObject json = new JSONObject(str);
                            // The "yyyy-MM-dd" key matches the keys written by
                            // parsePreloadCreative, so only today's entry is removed and requestAd
                            // then falls back to "rm=1"; an unparsable "csabr" is only logged.
                            String key = CommonUtils.formatCurrentTime("yyyy-MM-dd");
                            if (json.has(key)) {
                                json.remove(key);
                                SpStore.getInstance(AppLifecycle.getContext()).putSpString("csabr", json.toString());
                            }
                        } catch (Throwable th) {
                            Logger.logError("ssp_sdk", "updateLocalResponse(): ", th);
                        }
                    }
                })
                .build()
        );
    }

    /**
     * For each slot with a non-empty "ads" array it builds one TimeWindow per creative and a
     * string of "ori:...,cra:...,crn:...;" entries keyed by the slot's start date. It returns null
     * when there are no slots or when parsing fails.
     */
    public static EntryBatch parsePreloadCreative(String data) {
        try {
            JSONObject root = new JSONObject(data);

            EntryBatch batch = new EntryBatch();
            StringBuilder tmp;
            JSONObject recent = new JSONObject();
            JSONArray adSlots = root.optJSONArray("adSlots");
            if (adSlots == null || adSlots.length() <= 0) {
                // The response is still saved, with empty per-date parameters, so requestAd sends
                // the plain "rm=1".
                saveLocalResponse(data, "");
                return null;
            }

            for (int j = 0, count = adSlots.length(); j < count; j++) {
                JSONObject ad = adSlots.optJSONObject(j);
                JSONArray ads = null;
                if (ad != null) {
                    ads = ad.optJSONArray("ads");
                }
                if (ads == null || ads.length() == 0)
                    continue;

                // Times are multiplied by 1000 before formatting the date key below, so they are
                // read as seconds.
                long startTime = ad.optLong("orderItemStartTime");
                long endTime = ad.optLong("orderItemEndTime");
                int len = ads.length();
                tmp = new StringBuilder();
                for (int i = 0; i < len; ++i) {
                    JSONObject jsonObject = ads.optJSONObject(i);
                    if (jsonObject == null) {
                        continue;
                    }
                    JSONObject creative = jsonObject.optJSONObject("creativeObject");
                    if (creative == null) {
                        continue;
                    }

                    // Map creative data to a TimeWindow.
                    TimeWindow info = new TimeWindow();
                    info.startTime = startTime;
                    info.endTime = endTime;
                    info.value = creative.optString("renderType");
                    // For images type holds the portrait URL; any other render type uses the
                    // dynamic URL with appendPvParam applied.
                    if ("image".equals(info.value)) {
                        info.type = creative.optString("portraitUrl");
                    } else {
                        info.type = creative.optString("dynamicUrl");

                        int videoSource = creative.optInt("videoSource");
                        info.type = CommonUtils.appendPvParam(info.type, videoSource == 1);
                    }
                    String url = info.type;
                    String name = "";
                    if (!WebViewUtils.isEmpty(url)) {
                        int idx = url.indexOf('?');
                        if (idx > 0) {
                            url = url.substring(0, idx);
                        }

                        idx = url.lastIndexOf('/');
                        if (idx > 0) {
                            name = url.substring(idx + 1);
                        }
                    }
                    if (name.length() > 4) {
                        name = name.substring(0, 4);
                    }

                    // The window is added even when its URL is empty, and then the name stays "".
                    batch.items.add(info);

                    tmp.append("ori:")
                            .append(jsonObject.optString("orderItemId"))
                            .append(",cra:")
                            .append(jsonObject.optString("creativeId"))
                            .append(",crn:")
                            .append(name)
                            .append(";");
                }
                String date = CommonUtils.formatTime(startTime * 1000L, "yyyy-MM-dd");
                // Slots with the same start date share a key, so the later slot replaces the
                // earlier entry; the entries are URL-encoded after "rm=1&boi=".
                recent.put(date, "rm=1&boi=" + CommonUtils.urlEncode(tmp.toString()));
            }
            saveLocalResponse(data, recent.toString());

            return batch;
        } catch (Exception e) {
            Logger.logError("ssp_splash_provider", "getPreLoadCreative: ", e);
        }
        return null;
    }

    /**
     * 保存启动广告缓存
     */
    private static void saveLocalResponse(String data, String recent) {
        // Both keys are written in one putSpMap call so "csar" and "csabr" are updated together.
        HashMap<String, String> map = new HashMap<>(2);
        map.put("csar", data);
        map.put("csabr", recent);
        SpStore.getInstance(AppLifecycle.getContext()).putSpMap(map);
    }

    public void requestAd(@NonNull QyAdSlot slot, int period, @NonNull AdRequestCallback listener) {
        // Set on both paths; onError checks it before using the local fallback.
        requestStarted = true;
        if (!slot.isSupportPreRequest()) {
            // Without pre-request support the caller's listener gets the result directly.
            AdMixerProvider.newBuilder()
                    .setListener(listener)
                    .setSlot(slot)
                    .setAdType(AdSlotType.SPLASH)
                    .setLoadCount(period)
                    .setRetryCodes(slotIds)
                    .build()
                    .loadAd();
            return;
        }

        String boiMapStr = SpStore.getInstance(AppLifecycle.getContext()).getSpString("csabr");
        String boi = boiMapStr;
        if (!WebViewUtils.isEmpty(boi)) {
            try {
                JSONObject json = new JSONObject(boiMapStr);
                // optString returns "" when there is no entry for today, which leads to the "rm=1"
                // default below.
                boi = json.optString(CommonUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
            } catch (JSONException e) {
                Logger.logError("ssp_splash_provider", "requestAd: ", e);
            }
        }

        if (WebViewUtils.isEmpty(boi)) {
            boi = "rm=1";
        }

        // The caller's listener is kept only on this path, where this object is the provider's
        // listener and relays the results.
        callback = listener;
        pendingRequest = AdMixerProvider.newBuilder()
                .setListener(this)
                .setSlot(slot)
                .setAdType(AdSlotType.SPLASH)
                .setExtra(boi)
                .setLoadCount(period)
                .setRetryCodes(slotIds)
                .build();

        // pendingRequest is kept so onError can replay the stored response through the same
        // provider.
        pendingRequest.loadAd();
    }

    @Override
    public void onSuccess(@NonNull AdZone adZone) {
        if (callback != null) {
            callback.onSuccess(adZone);
        }
    }

    @Override
    public void onError(int errorCode, @NonNull String cupidId) {
        // On error code 1, fall back once to the locally stored splash response.
        if (requestStarted && !localDataRequested && 1 == errorCode) {
            // "csar" holds the raw response saved by parsePreloadCreative.
            String data = SpStore.getInstance(AppLifecycle.getContext()).getSpString("csar");
            if (WebViewUtils.isEmpty(data)) {
                if (callback != null) {
                    callback.onError(errorCode, "local data is empty");
                }
                return;
            }

            // The flag is set before the replay, so if the replay reports error 1 again it goes to
            // the caller instead of looping.
            localDataRequested = true;
            Fetcher.Span span = new Fetcher.Span();
            span.end = 3;
            span.start = 1380;
            pendingRequest.requestAd(data, span);
        } else {
            // Reached by errors other than 1, by a second error 1, and by an error before
            // requestAd started.
            callback.onError(errorCode, cupidId);
        }
    }
}
