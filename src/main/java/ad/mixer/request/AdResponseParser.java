/*
 * Turns a mixer response string into an AdZone and copies request-level fields into the given
 * AdResponse. Only for cacheable responses does it then push server-sent settings into AdConfig,
 * SpStore, SdkGlobals and AdnConfigManager. A separate static slot holds a BannerAdSettings
 * listener that callers set, read and clear.
 */
package ad.mixer.request;

import ssp.nativead.SdkGlobals;
import ad.banner.BannerAdSettings;
import ssp.ad.config.AdnConfigManager;
import ad.order.AdResponse;
import ad.order.AdZone;
import ssp.storage.SpStore;
import sdk.support.util.AppLifecycle;

import com.norvabex.sspsdk.constant.AdSlotType;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponseParser {
    private static BannerAdSettings responseListener;

    public static AdZone parseResponse(String data, AdResponse response) throws Exception {
        // Throws JSONException when data is not a JSON object, so the caller sees the failure
        // before the response is touched.
        JSONObject root = new JSONObject(data);

        AdZone adZone = new AdZone(response, root);

        // Missing keys become "" or 0 through optString/optInt rather than failing.
        response.setRequestId(root.optString("requestId"));
        response.setSlotId(root.optString("videoEventId"));
        response.setRank(root.optInt("network", 0));
        response.setCupidId(root.optString("errMsg", ""));

        JSONObject uid = root.optJSONObject("third_uid");
        if (uid != null) {
            response.setPlacementId(uid.optString("weid"));
        }

        // Non-cacheable responses stop here, so only cacheable ones change global settings; the
        // fields set above apply either way.
        if (!response.isCacheable()) return adZone;
        // A missing "ims" or "ck" yields "", and since setDims and setCk accept empty values, that
        // empty string replaces the stored one.
        AdConfig.setDims(root.optString("ims").trim());
        AdConfig.setCk(root.optString("ck").trim());
        AdConfig.setTimeouts(root.optJSONArray("reqTimeouts"));

        JSONObject urlGroup = root.optJSONObject("urlConfig");
        if (urlGroup != null) {
            JSONArray jArray;
            // Only the first entry of the "mixer" and "pingback" arrays is used.
            if ((jArray = urlGroup.optJSONArray("mixer")) != null && jArray.length() > 0) {
                AdConfig.setMixerUrl(jArray.optString(0));
            }
            if ((jArray = urlGroup.optJSONArray("pingback")) != null && jArray.length() > 0) {
                AdConfig.setPingbackUrl(jArray.optString(0));
            }
            AdConfig.setEtxUrl(urlGroup.optString("adxTracking"));
            AdConfig.setTrackUrl(urlGroup.optString("cupidTracking"));
            AdConfig.setDspTrackUrl(urlGroup.optString("qilinTracking"));
            AdConfig.persistDspUrl(urlGroup.optString("realtimeMixer"));
        }
        JSONObject controlGroup = root.optJSONObject("globalConfig");
        if (controlGroup != null && controlGroup.length() != 0) {
            // A non-empty "globalConfig" writes all three keys, storing "" for any that are
            // absent.
            HashMap<String, String> map = new HashMap<>(3);
            map.put("ccm", controlGroup.optString("ccm"));
            map.put("acm", controlGroup.optString("acm"));
            map.put("qcm", controlGroup.optString("qcm"));
            SpStore.getInstance(AppLifecycle.getContext()).putDevMap(map);
        }
        if (uid != null) {
            SdkGlobals.setQyid(uid.optString("qyid"));
        }
        // Reward and interstitial responses with "sbp", or any response with "adnData", update the ADN config.
        if (((AdSlotType.REWARD.equals(response.getSlotType()) || AdSlotType.INTERSTITIAL.equals(response.getSlotType())) && root.has("sbp"))
                || root.has("adnData")) {
            // If only "sbp" triggers the branch and "adnData" is absent, updateConfig receives "".
            AdnConfigManager.getInstance().updateConfig(root.optString("adnData"));
        }
        return adZone;
    }

    public static void clearResponseListener() {
        responseListener = null;
    }

    public static void setResponseListener(BannerAdSettings rL) {
        responseListener = rL;
    }


    public static BannerAdSettings getResponseListener() {
        return responseListener;
    }
}
