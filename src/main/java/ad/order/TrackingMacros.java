/*
 * Builds and rewrites ad tracking URLs. parseTrackingConfig turns one JSON config section into a
 * tracking request object. replaceMacros and appendReportParams fill placeholders from the ad
 * order and device state, and appendReportParams also appends an eti parameter. The
 * append*Signature methods and replaceTimestampMacros stamp time values, then add a version and a
 * signature computed over selected query parameters. Signing goes through replaceQueryParam, which
 * rewrites or adds one parameter while keeping any fragment; the signing methods catch exceptions
 * and return the URL as far as it had been rewritten.
 */
package ad.order;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdActionType;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.tracking.event.TrackingType;
import ad.mixer.request.AdConfig;
import app.device.info.DeviceInfo;
import app.device.info.SimulatorDetector;
import ssp.storage.SpStore;
import sdk.support.util.AppLifecycle;
import sdk.support.util.CommonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackingMacros {
    /**
     * Default parameter names whose values feed the signature, in concatenation order. They are
     * used only when no usable stored key list exists for the target.
     */
    private static final String[] qilinKeys = new String[]{"et", "q", "req", "p", "a", "g"};
    private static final String[] cupidKeys = new String[]{"a", "b", "c", "d", "r"};
    private static final String[] adxKeys = new String[]{"a", "v", "b", "c", "r", "d", "q"};

    // Uses the stored "version_keys_salt" config when present, otherwise the defaults of the target.
    private static Pair<String, String> computeSignature(String url, String target) {
        // The stored string is chosen by target: "qcm" for qilinTracking, "acm" for adxTracking,
        // and "ccm" for every other target, including cupidTracking.
        String signalPlatformKey = null;
        if ("qilinTracking".equals(target)) {
            signalPlatformKey = SpStore.getInstance(AppLifecycle.getContext()).getDevString("qcm");
        } else if ("adxTracking".equals(target)) {
            signalPlatformKey = SpStore.getInstance(AppLifecycle.getContext()).getDevString("acm");
        } else {
            signalPlatformKey = SpStore.getInstance(AppLifecycle.getContext()).getDevString("ccm");
        }
        String[] signals = !TextUtils.isEmpty(signalPlatformKey) ? signalPlatformKey.split("_") : null;
        String version;
        String contentEntity;
        String[] sigKeys;
        // A stored value is used only if it splits on "_" into exactly three parts: version,
        // comma-separated key list and suffix. For example, "2_a,b_x" gives version 2, keys [a, b]
        // and suffix x. Any other value falls back to the defaults with version 1.
        if (signals != null && signals.length == 3) {
            version = signals[0];
            contentEntity = signals[2];
            sigKeys = signals[1].split(",");
        } else {
            if ("qilinTracking".equals(target)) {
                sigKeys = qilinKeys;
                contentEntity = "qilin";
            } else if ("cupidTracking".equals(target)) {
                sigKeys = cupidKeys;
                contentEntity = "cupid";
            } else {
                sigKeys = adxKeys;
                contentEntity = "qax-track";
            }
            version = "1";
        }
        StringBuilder stringBuilder = new StringBuilder();
        Uri uri = Uri.parse(url);
        // Concatenates the decoded values of the listed parameters in list order, skipping missing
        // or empty ones, then adds the suffix. For example, keys [a, b] on "?a=1&b=2" with suffix
        // x digest the string "12x".
        for (String key : sigKeys) {
            String strParam = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(strParam)) {
                stringBuilder.append(strParam);
            }
        }
        stringBuilder.append(contentEntity);
        String signature = CommonUtils.md52(stringBuilder.toString());
        // For a version other than "1", and always for the qilin target, only the seven characters
        // at indices 8 to 14 of the digest are kept. Otherwise the full digest is returned.
        if (!"1".equals(version) || "qilinTracking".equals(target)) {
            signature = signature.substring(8, 15);
        }
        return new Pair<>(version, signature);
    }

    public static BaseTrackingRequest parseTrackingConfig(String trackingKey, JSONObject sc) {
        // Returns null when the config, the section under trackingKey, its events array or its
        // params object is missing. Callers therefore get either a populated request or nothing.
        if (sc == null) {
            return null;
        }
        JSONObject tc = sc.optJSONObject(trackingKey);
        if (tc == null) {
            return null;
        }
        JSONArray eventArray = tc.optJSONArray("events");
        if (eventArray == null) {
            return null;
        }
        JSONObject json = tc.optJSONObject("params");
        if (json == null) {
            return null;
        }
        BaseTrackingRequest tr;
        // The request type is chosen by key: qilinTracking and adxTracking each get their own
        // subtype, and every other key gets the base type.
        if ("qilinTracking".equals(trackingKey)) {
            tr = new SimpleTrackingRequest();
        } else if ("adxTracking".equals(trackingKey)) {
            tr = new DefaultTrackingRequest();
        } else {
            tr = new BaseTrackingRequest();
        }
        tr.params = CommonUtils.jsonToMap(json);
        tr.baseUrl = tc.optString("url", null);
        for (int i = 0; i < eventArray.length(); i++) {
            tr.enabledEvents.add(eventArray.optString(i));
        }
        JSONObject exters = tc.optJSONObject("exts");
        // Per-event extras are optional: paramsByEvent is assigned only when "exts" exists, and
        // events whose extras map is empty are not stored.
        if (exters != null) {
            tr.paramsByEvent = new HashMap(exters.length());
            Iterator<String> keyIt = exters.keys();
            while (keyIt.hasNext()) {
                String event = String.valueOf(keyIt.next());
                Map<String, Object> extMap = CommonUtils.jsonToMap(exters.optJSONObject(event));
                if (!extMap.isEmpty()) {
                    tr.paramsByEvent.put(event, extMap);
                }
            }
        }
        return tr;
    }

    public static String replaceMacros(TrackingType type, String url, AdOrder adOrder, AdResponse adGroup) {
        // The SDK id fills the ID macro in both its plain and its %5f-encoded form, and also FCID.
        // HCID gets the device id instead.
        String uDid = DeviceInfo.getInstance().getSdkId();
        url = url.replace("[QIYI_ID]", uDid).replace("[QIYI%5fID]", uDid)
                .replace("[IQIYI_FCID]", uDid).replace("[IQIYI_HCID]", DeviceInfo.getInstance().getDeviceId());
        // Without an ad response the client-IP macros stay in the URL.
        if (adGroup != null) {
            url = url.replace("[M_ADIP]", adGroup.getClientIp())
                    .replace("[M%5fADIP]", adGroup.getClientIp())
                    .replace("__IP__", adGroup.getClientIp());
        }

        ClickArea ca = adOrder.getClickArea();
        // CUPID_CLA keeps its placeholder when the order has no click area.
        if (ca != null) {
            url = url.replace("CUPID_CLA", ca.getValue());
        }

        if (AdActionType.DEEPLINK.equals(adOrder.getAdTypeEnum())) {
            url = url.replace("CUPID_CCN", "20001");
        }

        // Integer division by 1000, so a play counter of 12500 becomes "12".
        url = url.replace("[IQIYI_OFFSET]", String.valueOf(adOrder.getPlayCounter() / 1000));
        url = url.replace("CUPID_TRS", adOrder.getEventValue(AdEventKey.KEY_TRUEVIEW_TYPE));
        // Container size, touch-down and touch-up coordinates and __SLD__ are filled only for
        // click tracking. For other types these placeholders stay in the URL.
        if (TrackingType.TRACKING_CLICK.equals(type)) {
            url = url.replace("__WIDTH__", adOrder.getEventValue(AdEventKey.KEY_CONTAINER_WIDTH))
                    .replace("__HEIGHT__", adOrder.getEventValue(AdEventKey.KEY_CONTAINER_HEIGHT));
            url = url.replace("__DOWN_X__", adOrder.getEventValue(AdEventKey.KEY_TOUCH_START_X))
                    .replace("__DOWN_Y__", adOrder.getEventValue(AdEventKey.KEY_TOUCH_START_Y));
            url = url.replace("__UP_X__", adOrder.getEventValue(AdEventKey.KEY_TOUCH_END_X))
                    .replace("__UP_Y__", adOrder.getEventValue(AdEventKey.KEY_TOUCH_END_Y));
            //手势params[SLD]拼上
            url = url.replace("__SLD__", ClickArea.SHAKE.equals(ca) ? "2" : "0");
        }
        return url;
    }

    public static String appendAdxSignature(String origin) {
        String src = origin;
        try {
            // Parameter b gets the current time in whole seconds before signing, so it is signed
            // whenever the key list contains "b", as the adx defaults do. The ve and s parameters
            // are written after signing and so are not among the signed values.
            src = replaceQueryParam(src, "b", CommonUtils.nowMillis() / 1000L + "");
            Pair<String, String> sig = computeSignature(src, "adxTracking");
            src = replaceQueryParam(src, "ve", sig.first);
            src = replaceQueryParam(src, "s", sig.second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }

    private static String replaceQueryParam(String origin, String param, String value) {
        try {
            String suffix = null;
            String src = origin;
            // Cuts off a "#" fragment first so that a new parameter lands in the query, and
            // reattaches it at the end.
            int idx = src.indexOf("#");
            if (idx != -1) {
                suffix = src.substring(idx);
                src = src.substring(0, idx);
            }
            // The \b boundary stops a match inside a longer key ending in the name, such as "bb="
            // when param is "b". Only the first occurrence is replaced.
            String regex = "(\\b" + param + "=)([^&]*)";
            Pattern pattern = Pattern.compile(regex);
            Matcher m = pattern.matcher(src);
            if (m.find()) {
                src = m.replaceFirst("$1" + CommonUtils.urlEncode(value));
            } else {
                String p = param + "=" + CommonUtils.urlEncode(value);
                if (src.contains("?")) {
                    src += "&" + p;
                } else {
                    src += "?" + p;
                }
            }
            if (suffix != null) {
                src += suffix;
            }
            return src;
        } catch (Exception e) {
            e.printStackTrace();
            return origin;
        }
    }

    public static String appendReportParams(String origin, TrackingType type, @NonNull AdOrder adOrder) {
        origin = origin.replace("__IMP_AREA_X1Y1X2Y2__", adOrder.getEventValue(AdEventKey.KEY_VIEW_COORDINATE))
                .replace("__BUTTON_AREA_X1Y1X2Y2__", adOrder.getEventValue(AdEventKey.KEY_CLICK_VIEW_COORDINATE))
                .replace("__CLICK_POS_XY__", adOrder.getEventValue(AdEventKey.KEY_CLICK_COORDINATE));
        // Collects extra fields that are joined into the eti value. fe_exp is "1" only when
        // closeCount is exactly 1, and empty otherwise.
        Map<String, String> eMap = new HashMap<>(32);
        eMap.put("otp", DeviceInfo.getInstance().getOsType());
        eMap.put("hmv", DeviceInfo.getInstance().getOsVersion());
        eMap.put("hmpm", String.valueOf(DeviceInfo.getInstance().getPureModeState()));
        eMap.put("devm", SimulatorDetector.ensureInstance().hasSimulator() ? "1" : "0");
        eMap.put("fe_inrc", String.valueOf(adOrder.getRewardTimesField()));
        eMap.put("fe_exp", adOrder.closeCount == 1 ? "1" : "");
        // The install status, dw and the s_* view fields are added only for impression and click
        // tracking. ais is "-1" when the creative has no apkName.
        if (TrackingType.TRACKING_IMPRESSION.equals(type) || TrackingType.TRACKING_CLICK.equals(type)) {
            if (AdActionType.DEEPLINK.equals(adOrder.getAdTypeEnum()) || AdActionType.DIRECT_DOWNLOAD.equals(adOrder.getAdTypeEnum())) {
                JSONObject co = adOrder.getCreativeObject();
                String appName = co.optString("apkName");
                if (TextUtils.isEmpty(appName)) {
                    eMap.put("ais", "-1");
                } else {
                    eMap.put("ais", WebViewUtils.isAppInstalled(appName) ? "1" : "0");
                }
                eMap.put("fe_atd", adOrder.isAppSdkEnabled() ? "1" : "0");
            }
            if (AdActionType.DIRECT_DOWNLOAD.equals(adOrder.getAdTypeEnum()) || AdActionType.DEFAULT.equals(adOrder.getAdTypeEnum())) {
                eMap.put("dw", String.valueOf(adOrder.getRewardPopStyle()));
            }
            if (TrackingType.TRACKING_IMPRESSION.equals(type)) {
                eMap.put("s_rect", adOrder.getEventValue(AdEventKey.KEY_AD_VIEW_RECT));
                eMap.put("s_impt", adOrder.getEventValue(AdEventKey.KEY_IMPRESSION_INTERVAL_TIME));
                eMap.put("s_coor", adOrder.getEventValue(AdEventKey.KEY_TOKEN_VIEW_COORDINATE));
            }
        }
        // eti is appended with "&" whatever the URL holds. Its value is the order's tracking ext
        // info followed by the map joined through joinParams with ";" and ":", URL-encoded as one
        // value. Because eMap is a HashMap, field order is not fixed.
        origin = origin + "&eti=" + CommonUtils.urlEncode(adOrder.getTrackingExtInfo() + CommonUtils.joinParams(eMap, ";", ":", true));
        return origin;
    }

    public static String appendCupidSignature(String origin) {
        String src = origin;
        try {
            src = replaceQueryParam(src, "b", CommonUtils.nowMillis() / 1000L + "");
            // Same steps as appendAdxSignature, but signed with the cupid key list and suffix.
            Pair<String, String> sig = computeSignature(src, "cupidTracking");
            src = replaceQueryParam(src, "ve", sig.first);
            src = replaceQueryParam(src, "s", sig.second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }

    @NonNull
    public static String replaceTimestampMacros(String origin) {
        String result = origin;
        try {
            // One millisecond timestamp is shared by every macro here, [randnum] included, so they
            // all get the same value.
            String timestamp = System.currentTimeMillis() + "";
            result = result.replace("__timeStamp__", timestamp);
            result = result.replace("[timestamp]", timestamp);
            result = result.replace("__TS__", timestamp);
            result = result.replace("[randnum]", timestamp);
            result = result.replace("[M_timestamp]", timestamp);
            // Only URLs containing the DSP track host or ".cupid." are signed. The result goes
            // into fessv and feckm rather than ve and s, and the qilin target always keeps the
            // seven-character digest slice.
            if (result.contains(AdConfig.getDspTrackHost()) || result.contains(".cupid.")) {
                Pair<String, String> sig = computeSignature(result, "qilinTracking");
                result = replaceQueryParam(result, "fessv", sig.first);
                result = replaceQueryParam(result, "feckm", sig.second);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
