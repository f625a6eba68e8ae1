/*
 * Builds an ad request for one slot, sends it, and turns the reply into listener callbacks and
 * tracking events. A builder collects the slot, ad type, listener, extra query text, retry codes,
 * load count and adn flag, and the private constructor copies them into fields. loadAd checks
 * these fields, builds the URL with buildRequestUrl, may attach a JSON body, and passes the
 * request to HttpServer with this object registered as its listener. The two fetch overrides
 * handle a body or an error code. A body goes through parseResponse, which reports success or a
 * numbered error and records a pingback through reportResult. requestAd sends a body through the
 * same parsing.
 */
package ad.mixer.request;

import ad.event.tracking.AdData;
import ad.event.tracking.PingbackManager;
import ad.event.tracking.TrackingSender;
import ad.feedback.log.AdLogger;
import ad.order.AdResponse;
import ad.order.AdZone;
import app.device.info.DeviceInfo;
import app.device.info.SimulatorDetector;
import sdk.net.http.HttpRequest2;
import sdk.net.http.HttpServer;
import sdk.support.util.AppLifecycle;
import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;
import ssp.ad.config.AdnConfigManager;
import ssp.model.AdSlotParams;
import ssp.nativead.SdkGlobals;
import ssp.storage.SpStore;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdSlotType;
import com.norvabex.sspsdk.impl.callback.AdRequestCallback;
import com.norvabex.sspsdk.report.type.ReportEvent;
import com.norvabex.sspsdk.fetch.Fetcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad Provider
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdMixerProvider implements Fetcher {
    /**
     * Slot being requested; parseResponse writes the session id back into it, and its tag and code
     * id are reused in every report.
     */
    private QyAdSlot slot = null;
    /**
     * Receives onSuccess or onError; reportError does nothing while this is null.
     */
    private AdRequestCallback listener = null;
    /**
     * Chooses the slot-specific query keys and how reportResult fills its counters.
     */
    private AdSlotType adType = null;
    //  use adn rule
    private boolean useAdnRule = false;
    /**
     * Passed to buildRequestUrl as the sequence; for example, a value of 0 forces a banner "lm" of
     * 1, and 100 switches banner reporting to the slot's own ad count.
     */
    private int loadCount = 0;
    /**
     * If the builder left this null, loadAd fills it from AdConfig.getTimeouts() before the first
     * request, so it is only null until then.
     */
    private int[] retryCodes = null;
    /**
     * Unique key derived from the slot tag; it is sent as the request id "rid", used as the
     * encryption input, set as the request path, and stored in each AdResponse.
     */
    private String requestTag = "";
    /**
     * Pre-built query text appended after "&" or folded into the encrypted payload; null or empty
     * adds nothing.
     */
    private String extraParams = "";
    /**
     * Set only when useAdnRule is on, from the first element of the token pair; reportResult
     * passes it as the request id of every pingback.
     */
    private String adnToken;

    /**
     * Collects device, app and slot parameters into one map and serializes it into a GET URL on
     * AdConfig.getMixerUrl(). Later puts replace earlier ones with the same key, so "v" starts as
     * "0" and the app-id branch may replace it. With supportPreRequest, everything collected so
     * far is serialized, encrypted into a single "ee" value and the map is cleared. Keys added
     * after that step stay in plain text.
     */
    public static String buildRequestUrl(AdSlotType adSlotType, @NonNull QyAdSlot slot, String requestId, String extraParams, boolean supportPreRequest, int sequence) {
        HashMap<String, Object> builder = new HashMap<>(128);
        boolean useQcAppId = SdkGlobals.isQcAppId();
        // Stays null when the media extra is empty or is not valid JSON, which skips every key
        // read from it.
        JSONObject mediaExtraJson = null;
        if (!WebViewUtils.isEmpty(slot.getMediaExtra())) {
            try {
                mediaExtraJson = new JSONObject(slot.getMediaExtra());
            } catch (JSONException e) {
                // ignore
            }
        }
        if (useQcAppId && (mediaExtraJson != null)) {
            builder.put("iiae", mediaExtraJson.optString("from_impression_id"));
            builder.put("vfs", mediaExtraJson.optString("vv_from"));
        }
        builder.put("n", DeviceInfo.getInstance().getDeviceId());
        builder.put("e", DeviceInfo.getInstance().getVersionName());
        builder.put("nw", DeviceInfo.getInstance().getNetworkTypeSafe());
        builder.put("lag", DeviceInfo.getInstance().getLocale());
        builder.put("cpu", Build.CPU_ABI);
        builder.put("imei", CommonUtils.md52(DeviceInfo.getInstance().getImei()));
        builder.put("aid", DeviceInfo.getInstance().getAndroidId());
        builder.put("mac", DeviceInfo.getInstance().getMacAddress());
        // -1 is sent when the API level is below Lollipop or no BatteryManager is available.
        int bl = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager) AppLifecycle.getContext().getSystemService(Context.BATTERY_SERVICE);
            if (null != batteryManager) {
                bl = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        }
        builder.put("bl", bl);
        builder.put("m", android.os.Build.MODEL.toLowerCase());
        builder.put("q", DeviceInfo.getInstance().getScreenType());
        builder.put("res", DeviceInfo.getInstance().getScreenSize());
        builder.put("os", android.os.Build.VERSION.RELEASE);
        builder.put("an", AppLifecycle.getContext().getPackageName());
        builder.put("wn", DeviceInfo.getInstance().getWifiSsid());
        builder.put("cpmf", android.os.Build.BRAND.toLowerCase());
        builder.put("sua", DeviceInfo.getInstance().getWebUserAgent());
        builder.put("oaid", SdkGlobals.getOaid());
        builder.put("ims", AdConfig.getDims());
        builder.put("lgt", SdkGlobals.getLongitude());
        builder.put("ltt", SdkGlobals.getLatitude());
        builder.put("v", "0");
        builder.put("iiq", WebViewUtils.isAppInstalled("com.qiyi.video") ? 1 : 0);
        builder.put("r", "1.10.0");
        builder.put("i", "gphone");
        Context context = AppLifecycle.getContext();
        // Stays 0 if reading the display metrics throws, so the request is still built.
        int densityDpi = 0;
        try {
            densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        } catch (Exception e) {
            Log.e("ssp_sdk", "getDensityDpi ex:", e);
        }
        builder.put("dpi", densityDpi);
        builder.put("tt", SdkGlobals.isDebugMode() ? "1" : null);
        builder.put("skt", 1);
        builder.put("otp", DeviceInfo.getInstance().getOsType());
        builder.put("hmv", DeviceInfo.getInstance().getOsVersion());
        builder.put("hmpm", DeviceInfo.getInstance().getPureModeState());
        builder.put("nva", 1);
        builder.put("tck", 3);
        builder.put("sevl", 1);
        // Only one slot-type branch runs; a type matched by none of them adds no slot-specific
        // keys.
        if (AdSlotType.SPLASH.equals(adSlotType)) {
            builder.put("ipre", slot.isSupportPreRequest() ? 1 : "");
            // Reads the string that parseResponse clears after each splash response, so a stored
            // value is sent at most with the next splash request.
            String oris = SpStore.getInstance(AppLifecycle.getContext()).getSpString("csalio");
            builder.put("oris", oris);
            if (useQcAppId) {
                builder.put("bfs", SpStore.getInstance(AppLifecycle.getContext()).isFirstColdStartToday() ? 1 : 0);
            }
        } else if (AdSlotType.ROLL.equals(adSlotType)) {
            builder.put("amu", slot.getAdDuration());
            builder.put("lm", slot.getAdCount());
            builder.put("ps", 0);
            builder.put("ap", "cp");
        } else if (AdSlotType.BANNER.equals(adSlotType)) {
            // The first load (sequence 0) asks for one ad; a later load, for example sequence 2,
            // asks for slot.getAdCount().
            builder.put("lm", sequence == 0 ? 1 : slot.getAdCount());
            if (useQcAppId) {
                builder.put("azt", slot.getCodeId());
                if (mediaExtraJson != null) {
                    builder.put("bid", mediaExtraJson.optString("ik_bookid"));
                }
            } else {
                long channelId = slot.getChannelId();
                // Long.MIN_VALUE marks an unset channel, and then the key is left out.
                if (channelId != Long.MIN_VALUE) {
                    builder.put("scid", channelId);
                }
            }
        } else if (AdSlotType.REWARD.equals(adSlotType)) {
            // Sends "0" when the reward is muted and an empty string otherwise.
            builder.put("rm", slot.isRewardMuted() ? "0" : "");
            builder.put("lm", 1);
            if (useQcAppId) {
                builder.put("azt", slot.getCodeId());
                builder.put("rat", slot.getRewardAmount());
            }
            builder.put("plt", slot.getVideoAdOrientation() == 1 ? 1 : 0);
        } else if (AdSlotType.INNERNATIVEREWARD.equals(adSlotType)) {
            if (useQcAppId) {
                builder.put("lm", slot.getAdCount());
                builder.put("azt", slot.getCodeId());
            }
        } else if (AdSlotType.INTERSTITIAL.equals(adSlotType)) {
            builder.put("plt", slot.getVideoAdOrientation() == 1 ? 1 : 0);
            builder.put("rix", slot.getRixParam());
            builder.put("pt", slot.getPtParam());
            builder.put("si", slot.getSiParam());
        } else if (AdSlotType.FULL_SCREEN.equals(adSlotType)) {
            builder.put("lm", 1);
            if (useQcAppId) {
                builder.put("azt", slot.getCodeId());
            }
        }
        // The two branches differ in the "y" value and in which id keys are sent: the customMade
        // fields in the first, "azd", "apid" and "svid" in the second.
        if (useQcAppId) {
            builder.put("y", adSlotType.getQcValue());
            builder.put("d", SdkGlobals.getAppId());
            // Each customMade field falls back to null when customMade is absent, so these reads
            // cannot throw on a missing config.
            builder.put("iqid", SdkGlobals.customMade != null ? SdkGlobals.customMade.getIqid() : null);
            builder.put("dfp", SdkGlobals.customMade != null ? SdkGlobals.customMade.getDeviceFingerprint() : null);
            builder.put("l", SdkGlobals.customMade != null ? SdkGlobals.customMade.getChannelId() : null);
            builder.put("sei", slot.getSeiParam());
            builder.put("v", !TextUtils.isEmpty(SdkGlobals.customMade != null ? SdkGlobals.customMade.getUserType() : null) ? 1 : 0);
            builder.put("pi", SdkGlobals.customMade != null ? SdkGlobals.customMade.getUserId() : null);
            builder.put("pc", SdkGlobals.customMade != null ? SdkGlobals.customMade.getUserCookie() : null);
            builder.put("b", slot.getVideoId());
            builder.put("h", slot.getAlbumId());
            // The key is added only for a mode of 1 or higher; a missing customMade gives 0 and
            // leaves it out.
            int pm = SdkGlobals.customMade != null ? SdkGlobals.customMade.getAppMode() : 0;
            if (pm >= 1) {
                builder.put("pm", pm);
            }
            long channelId = slot.getChannelId();
            if (channelId != Long.MIN_VALUE) {
                builder.put("k", channelId);
            }
            builder.put("b", slot.getVideoId());
            if (SdkGlobals.customMade != null) {
                // Null switches default to "0" and "1"; without customMade neither key is sent.
                builder.put("pas", SdkGlobals.customMade.getPersonalAdSwitch() != null ? SdkGlobals.customMade.getPersonalAdSwitch() : "0");
                builder.put("xas", SdkGlobals.customMade.getAdxAdSwitch() != null ? SdkGlobals.customMade.getAdxAdSwitch() : "1");
            }
            builder.put("wxav", SdkGlobals.getCache("wxav"));
            builder.put("wxov", SdkGlobals.getCache("wxov"));
        } else {
            builder.put("y", adSlotType.getValue());
            builder.put("azd", slot.getCodeId());
            builder.put("sdp", slot.isSupportDeepLink() ? 1 : "");
            builder.put("apid", SdkGlobals.getAppId());
            builder.put("svid", slot.getVideoId());
        }

        // Must run before the common keys below: clearing here keeps "ys", "rid" and the rest
        // readable beside the encrypted blob. The extra params go inside the blob in this mode and
        // are appended in plain text otherwise.
        if (supportPreRequest) {
            String requestStr = CommonUtils.buildQueryString(builder, true)
                    + (WebViewUtils.isEmpty(extraParams) ? "" : "&" + extraParams);
            builder.clear();
            builder.put("ee", CommonUtils.encryptBase64(requestStr, requestId, 20));
            builder.put("ev", 1);
        }
        // The value depends on the return type of getValue(), which decides between addition and
        // string concatenation.
        builder.put("ys", sequence + adSlotType.getValue());
        builder.put("enc", 1);
        builder.put("assd", "true");
        builder.put("a", DeviceInfo.getInstance().getSdkId());
        builder.put("ea", 1);
        builder.put("o", slot.getSlotTag());
        builder.put("rid", requestId);
        if (SimulatorDetector.ensureInstance().hasSimulator()) {
            builder.put("devm", 1);
        }
        if (!useQcAppId) {
            builder.put("ql", 1);
        }
        if (supportPreRequest) { // 使用加密链接
            return AdConfig.getMixerUrl()
                    + "?"
                    + CommonUtils.buildQueryString(builder, true);
        } else {
            return AdConfig.getMixerUrl()
                    + "?"
                    + CommonUtils.buildQueryString(builder, true)
                    + (WebViewUtils.isEmpty(extraParams) ? "" : "&" + extraParams);
        }
    }

    /**
     * Returns a one-element list describing this slot for the adn token lookup. The code is
     * adType.getQcValue() for interstitials and the slot code id otherwise. Orientation 1 maps to
     * 1 and any other value to 0. A null or malformed media extra, or one without
     * adnCodeIdRule.adnAdDropNewUser, leaves extras unset instead of failing.
     */
    private List<AdSlotParams> buildAdRequestItems() {
        List<AdSlotParams> requestItems = new ArrayList<>(1);
        AdSlotParams adItem = new AdSlotParams(
                AdSlotType.INTERSTITIAL.equals(adType) ? adType.getQcValue() : slot.getCodeId(),
                slot.getVideoAdOrientation() == 1 ? 1 : 0);
        String mediaExtra = slot.getMediaExtra();
        try {
            JSONObject mediaExtraJson = new JSONObject(mediaExtra);
            JSONObject adnCodeIdRule = mediaExtraJson.optJSONObject("adnCodeIdRule");
            if ((adnCodeIdRule != null) && adnCodeIdRule.has("adnAdDropNewUser")) {
                adItem.extras = CommonUtils.jsonToStringMap(adnCodeIdRule.optJSONObject("adnAdDropNewUser"));
            }
        } catch (Exception e) {
            // ignore
        }
        requestItems.add(adItem);
        return requestItems;
    }

    /**
     * Forwards an error code to the listener. An exception from the listener is logged, so parse
     * and HTTP handling continue to reportResult.
     */
    private void reportError(int errCode, @NonNull String msg) {
        if (listener == null) {
            return;
        }
        try {
            listener.onError(errCode, msg);
        } catch (Exception e) {
            Logger.logError("ssp_AdProvider", "request Error: ", e);
        }
    }

    /**
     * Sends a mixer pingback and logs the raw response. Counter extras are filled only when a
     * parsed AdZone exists, so errors carry an empty map. Roll ads report the requested count as
     * the total but at least 1 (0 becomes 1, 3 stays 3), plus durations; "rd" is the standalone
     * duration divided by 1000, so 15000 becomes 15. The code argument is an error or status text,
     * not a slot code.
     */
    private void reportResult(ReportEvent event, String code, Span span, @Nullable AdZone result, AdResponse adResponse, String mixerResponse) {
        HashMap<String, Object> extras = new HashMap<>();
        if (result != null) {
            extras.put("ems", result.getGroupCountsText());
            extras.put("rc", result.getStandaloneAdCount());
            if (AdSlotType.ROLL.equals(adType)) {
                extras.put("rqc", result.getTotalAdCount() > 0 ? result.getTotalAdCount() : 1);
                extras.put("rpc", result.getTotalAdCount());
                extras.put("rt", result.getStandaloneLength());
                extras.put("rpd", result.getTotalDurationSeconds());
                extras.put("rqd", slot.getAdDuration());
                extras.put("rd", (result.getStandaloneDuration()) / 1000);
                extras.put("rqt", result.getIdCount());
                extras.put("rpt", result.getTotalLength());
            } else if (loadCount == 100 && AdSlotType.BANNER.equals(adType)) {
                extras.put("rqc", slot.getAdCount());//bar batch request
                extras.put("rpc", result.getTotalAdCount());
            } else {
                extras.put("rqc", 1);
                extras.put("rpc", result.getTotalAdCount());
            }
        }
        AdData.AdDataBuilder adDataBuilder = new AdData.AdDataBuilder()
                .setSlotId(code)
                .setSlotType(adType)
                .setTitle(slot.getCodeId())
                .setExtras(extras)
                .setRequestId(adnToken)
                .setCreativeUrl(result == null ? "" : result.getAdZoneId());
        PingbackManager.getInstance().addMixerEvent(event, adDataBuilder.build(), span, adResponse);
        // adResponse must be non-null; each caller creates one before calling this method.
        AdLogger.getInstance().logLogTime(adResponse.getRequestId(), mixerResponse);
    }

    /**
     * Entry point: chain the setters, then call build(); setSlot must receive a non-null slot.
     */
    public static AdProviderBuilder newBuilder() {
        return new AdProviderBuilder();
    }

    /**
     * Copies the builder values without checking them; missing values are caught later by loadAd.
     */
    private AdMixerProvider(@NonNull AdProviderBuilder builder) {
        slot = AdProviderBuilder.getSlot(builder);
        listener = AdProviderBuilder.getListener(builder);
        requestTag = AdProviderBuilder.getSlotKey(builder);
        adType = AdProviderBuilder.getAdType(builder);
        extraParams = AdProviderBuilder.getExtra(builder);
        retryCodes = AdProviderBuilder.getRetryCodes(builder);
        loadCount = AdProviderBuilder.getLoadCount(builder);
        useAdnRule = AdProviderBuilder.isUseAdnRule(builder);
    }


    /**
     * Parses a mixer response, passes the result to the listener and reports it.
     *
     * @param url response body
     */
    public void requestAd(String url, Span span) {
        // Parses with the cacheable flag false, unlike the network path in fetch, which passes
        // true.
        parseResponse(url, span, false);
    }

    /**
     * Load ad information encapsulation interface.
     */
    public void loadAd() {
        // Error 6 is reported through reportError, which silently drops it when the listener
        // itself is the null value.
        if (null == slot || (null == listener) || (null == adType)) {
            reportError(6, "QyAdSlot or callback is null ");
            return;
        }
        slot.getCodeId();
        // Interstitial slots are prepared before the URL is built, because the URL reads the
        // slot's rix, pt and si values.
        if (adType.equals(AdSlotType.INTERSTITIAL)) {
            slot.prepareInterstitial();
            slot.updateInterstitialState();
        }
        // This flag selects both the encrypted URL form and the follow-redirects setting.
        boolean supportPreRequest = SdkGlobals.logEnabled;
        String url = buildRequestUrl(adType, slot, requestTag, extraParams, supportPreRequest, loadCount);
        if (null == retryCodes) {
            retryCodes = AdConfig.getTimeouts();
        }
        // Registering this object as the listener routes the HTTP result back to the fetch
        // overrides below.
        HttpRequest2 request = new HttpRequest2.RequestBuilder2()
                .setRawUrl("GET")
                .setRetryCodes(retryCodes)
                .setTag(url)
                .setFollowRedirects(supportPreRequest)
                .setPath(requestTag)
                .setListener(this)
                .build();
        try {
            JSONObject body = new JSONObject();
            String ck = AdConfig.getCk();
            if (!TextUtils.isEmpty(ck)) {
                body.putOpt("ck", ck);
            }
            if (useAdnRule) {
                List<AdSlotParams> requestItems = buildAdRequestItems();
                // The first element of the pair is kept for pingbacks and the second becomes the
                // "adnToken" body field when it is non-null.
                Pair<String, ?> tokenPair = AdnConfigManager.getInstance().getAdnToken(requestItems);
                adnToken = tokenPair.first;
                Object adRules = tokenPair.second;
                if (adRules != null) {
                    body.putOpt("adnToken", adRules);
                }
            }
            // The body and content type are set only when "ck" or "adnToken" was added; otherwise
            // the request goes out as configured above.
            if (body.length() > 0) {
                request.setBody(WebViewUtils.toBytes(body.toString()));
                request.setContentType("application/json; charset=UTF-8");
                request.setQueryString("POST");
            }
        } catch (JSONException e) {
            Logger.logError("ssp_sdk", "request url.", e);
        }
        HttpServer.getInstance().sendRequest(request);
    }


    /**
     * Builds a fresh AdResponse with a new request id for each reply, then maps the outcome to
     * listener codes. Code 2 means parsing failed or onSuccess threw. Code 3 means no groups and
     * no time slices. Code 4 means group text explains the empty result. Code 5 means time slices
     * exist but there is no group text. Every reply is reported as a pingback, and empty results
     * also send impression trackings (codes 4 and 5) and an inventory event.
     */
    private void parseResponse(String url, Span span, boolean realSuic2) {
        AdResponse adResponse = new AdResponse(slot.getSlotTag(), requestTag, CommonUtils.nextRequestId());
        adResponse.setCacheable(realSuic2);
        adResponse.setSlotType(adType);
        // Clears the stored splash value so it is not sent again with the next splash request.
        if (AdSlotType.SPLASH.equals(adType)) {
            SpStore.getInstance(AppLifecycle.getContext()).putSpString("csalio", "");
        }
        String errMsg = "";
        AdZone adZone = null;
        try {
            // Exceptions become an error message and a null zone, so the parse-error branch below
            // handles both.
            adZone = AdResponseParser.parseResponse(url, adResponse);
        } catch (Exception e) {
            Logger.logError("ssp_AdProvider", "onSuccess: ", e);
            errMsg = e.getMessage();
        }
        if (adZone == null) {
            reportError(2, errMsg);
            reportResult(ReportEvent.MIXER_PARSE_ERROR, errMsg, span, null, adResponse, url);
        } else {
            // Runs before the listener is told, so the slot already carries the new session id in
            // onSuccess.
            slot.setSessionId(adResponse.getSessionId());
            if (adZone.getStandaloneAdCount() != 0) {
                if (listener != null) {
                    try {
                        // If onSuccess throws, the same listener gets onError(2) and the result is
                        // still reported as a success pingback.
                        listener.onSuccess(adZone);
                    } catch (Exception e) {
                        listener.onError(2, e.getMessage());
                        Logger.logError("ssp_AdProvider", "request Error: ", e);
                    }
                }
                reportResult(ReportEvent.MIXER_SUCCESS, "", span, adZone, adResponse, url);
            } else {
                String errString = adZone.getGroupCountsText();
                // A zone with neither group text nor time slices is treated as an empty slot
                // rather than an empty inventory.
                if (TextUtils.isEmpty(errString) && adZone.getTimeSlices() == null) {
                    reportError(3, adResponse.getCupidId());
                    reportResult(ReportEvent.MIXER_SUCCESS, "no_slot", span, adZone, adResponse, url);
                } else {
                    if (!TextUtils.isEmpty(errString)) {
                        reportError(4, errString);
                        reportResult(ReportEvent.MIXER_SUCCESS, "invalid_ad", span, adZone, adResponse, url);
                    } else {
                        reportError(5, errString);
                        reportResult(ReportEvent.MIXER_SUCCESS, "no_ad", span, adZone, adResponse, url);
                    }
                    // Impression trackings are sent for the zone even though no ad is delivered.
                    TrackingSender.getInstance().sendImpressionTrackings(adZone);
                }
                PingbackManager.getInstance().addInventoryEvent(adResponse);
            }
        }
    }

    @Override
    public void fetch(String body, Span span) {
        // The network path marks the response cacheable, then resets the AdConfig counter after
        // parsing.
        parseResponse(body, span, true);
        AdConfig.resetCounter();
    }

    @Override
    public void fetch(int errorCode, Span span) {
        // A new AdResponse is built only to carry ids for the pingback; no slot type is set on it.
        AdResponse adResponse = new AdResponse(slot.getSlotTag(), requestTag, CommonUtils.nextRequestId());
        // -4 is treated as a timeout; any other code is a generic HTTP error. Both reach the
        // listener as code 1 and differ only in event type and status text, for example
        // "http_error_500".
        if (-4 == errorCode) {
            reportError(1, "http time out");
            reportResult(ReportEvent.MIXER_TIMEOUT, "http_time_out_" + errorCode, span, null, adResponse, "http_time_out null");
        } else {
            reportError(1, "http error");
            reportResult(ReportEvent.MIXER_HTTP_ERROR, "http_error_" + errorCode, span, null, adResponse, "http_error null");
        }
        // Counts a failure in AdConfig after every HTTP error, the counterpart of resetCounter in
        // the success path.
        AdConfig.recordFailure();
    }

    /**
     * Mutable holder read by the private AdMixerProvider constructor through the static getters
     * below.
     */
    public final static class AdProviderBuilder {
        private QyAdSlot slot;
        private AdSlotType adType;
        private String extraParams;
        private String slotKey;
        private AdRequestCallback listener;
        /**
         * Defaults to 0, so an unset load count counts as the first banner load.
         */
        private int loadCount = 0;
        //  use adn rule, 默认不走 adn 策略
        private boolean useAdnRule = false;
        /**
         * Null by default, which lets loadAd fall back to the AdConfig timeouts.
         */
        private int[] retryCodes;

        private AdProviderBuilder() {
        }

        public static QyAdSlot getSlot(AdProviderBuilder adProviderBuilder) {
            return adProviderBuilder.slot;
        }

        public static AdRequestCallback getListener(AdProviderBuilder adProviderBuilder) {
            return adProviderBuilder.listener;
        }

        public static String getSlotKey(@NonNull AdProviderBuilder adProviderBuilder) {
            return adProviderBuilder.slotKey;
        }

        public static AdSlotType getAdType(AdProviderBuilder adProviderBuilder) {
            return adProviderBuilder.adType;
        }

        public static int[] getRetryCodes(AdProviderBuilder adProviderBuilder) {
            return adProviderBuilder.retryCodes;
        }

        public static String getExtra(@NonNull AdProviderBuilder adProviderBuilder) {
            return adProviderBuilder.extraParams;
        }

        public static int getLoadCount(@NonNull AdProviderBuilder adProviderBuilder) {
            return adProviderBuilder.loadCount;
        }

        public static boolean isUseAdnRule(@NonNull AdProviderBuilder adProviderBuilder) {
            return adProviderBuilder.useAdnRule;
        }

        public AdProviderBuilder setSlot(QyAdSlot slot) {
            this.slot = slot;
            // Derives the request key from the slot tag here, so a null slot throws and a later
            // setSlot replaces the key.
            this.slotKey = CommonUtils.generateUniqueKey(slot.getSlotTag());
            return this;
        }

        public AdProviderBuilder setAdType(AdSlotType adType) {
            this.adType = adType;
            return this;
        }

        public AdProviderBuilder setExtra(String extra) {
            this.extraParams = extra;
            return this;
        }

        public AdProviderBuilder setListener(AdRequestCallback listener) {
            this.listener = listener;
            return this;
        }

        public AdProviderBuilder setLoadCount(int loadNum) {
            this.loadCount = loadNum;
            return this;
        }

        public AdProviderBuilder setUseAdnRule(boolean useAdnRule) {
            this.useAdnRule = useAdnRule;
            return this;
        }

        /**
         * Creates a new provider each call from the current builder state.
         */
        public AdMixerProvider build() {
            return new AdMixerProvider(this);
        }

        public AdProviderBuilder setRetryCodes(int[] retryCodes) {
            this.retryCodes = retryCodes;
            return this;
        }
    }
}
