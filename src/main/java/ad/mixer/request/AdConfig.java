/*
 * Holds the ad-server endpoints and request settings that the SDK reads at request time, all in
 * static fields. Getters fill an empty field lazily: ck, dims, mixer URL, pingback URL and
 * timeouts are first re-read from SpStore, and the URLs and timeouts then fall back to hard-coded
 * defaults. Setters keep the current value when given an empty URL, and several of them also
 * persist to SpStore so the value survives a restart; AdResponseParser feeds them from server
 * responses. recordFailure and resetCounter share requestCount, which decides when the mixer URL
 * is forced back to its default.
 */
package ad.mixer.request;

import android.net.Uri;
import android.text.TextUtils;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import ssp.nativead.SdkGlobals;
import ssp.storage.SpStore;
import sdk.support.util.AppLifecycle;
import sdk.support.util.Logger;

public class AdConfig {
    private static String ck;
    private static String mixerUrl;
    private static String dspTrackUrl;
    private static String etxUrl;
    private static String trackUrl;
    private static String pingbackUrl;
    private static String dims;
    /**
     * In-memory failure count since the last resetCounter; it is not read back from SpStore, so
     * each process starts at 0.
     */
    private static int requestCount;
    /**
     * Stays null until setTimeouts or getTimeouts fills it.
     */
    private static int[] timeouts;

    /**
     * Unlike the URL setters there is no empty check, so an empty value overwrites both the field
     * and the stored "dims" entry.
     */
    public static void setDims(String dims) {
        AdConfig.dims = dims;
        SpStore.getInstance(AppLifecycle.getContext()).putDevString("dims", dims);
    }

    public static void recordFailure() {
        // After 20 calls the mixer URL falls back to the default one.
        if (++requestCount >= 20) {
            // The count is cleared before the map is built, so "dmec" is always stored as "0"
            // here; the default also overwrites any "dmu" that setMixerUrl persisted earlier.
            requestCount = 0;
            mixerUrl = "https://t7z.ads.example/mixer";
            HashMap<String, String> map = new HashMap<>(2);
            map.put("dmu", "https://t7z.ads.example/mixer");
            map.put("dmec", requestCount + "");
            SpStore.getInstance(AppLifecycle.getContext()).putDevMap(map);
        }
    }

    /**
     * Kept only in memory, so after a restart getEtxUrl returns the default until a response sets
     * it again.
     */
    public static void setEtxUrl(String etxUrl) {
        if (WebViewUtils.isEmpty(etxUrl)) {
            return;
        }
        AdConfig.etxUrl = etxUrl;
    }

    /**
     * A null or empty array keeps the previous timeouts; non-numeric entries become 0 through
     * optInt, e.g. [3000,"x"] gives {3000, 0}.
     */
    public static void setTimeouts(JSONArray ja) {
        if (ja != null && ja.length() > 0) {
            int[] tmp = new int[ja.length()];
            for (int i = 0; i < ja.length(); ++i) {
                tmp[i] = ja.optInt(i);
            }
            timeouts = tmp;
            // Stored as JSON text so getTimeouts can rebuild the array after a restart.
            SpStore.getInstance(AppLifecycle.getContext()).putDevString("dmto", ja.toString());
        }
    }

    public static String getEtxUrl() {
        if (WebViewUtils.isEmpty(etxUrl)) {
            etxUrl = "https://t7z.ads.example/etx";
        }
        return etxUrl;
    }

    /**
     * There is no default here: if the field is empty, whatever SpStore holds under "dck" is
     * returned, which may itself be empty.
     */
    public static String getCk() {
        if (WebViewUtils.isEmpty(ck)) {
            ck = SpStore.getInstance(AppLifecycle.getContext()).getDevString("dck");
        }
        return ck;
    }

    public static void setCk(String ck) {
        AdConfig.ck = ck;
        SpStore.getInstance(AppLifecycle.getContext()).putDevString("dck", ck);
    }

    public static void setTrackUrl(String trackUrl) {
        if (WebViewUtils.isEmpty(trackUrl)) {
            return;
        }
        AdConfig.trackUrl = trackUrl;
    }

    public static String getTrackUrl() {
        if (WebViewUtils.isEmpty(trackUrl)) {
            trackUrl = "https://t7z.ads.example/track2";
        }

        return trackUrl;
    }

    public static String getDims() {
        if (WebViewUtils.isEmpty(dims)) {
            dims = SpStore.getInstance(AppLifecycle.getContext()).getDevString("dims");
        }
        return dims;
    }

    public static void setMixerUrl(String mixerUrl) {
        if (WebViewUtils.isEmpty(mixerUrl)) {
            return;
        }
        AdConfig.mixerUrl = mixerUrl;
        SpStore.getInstance(AppLifecycle.getContext()).putDevString("dmu", mixerUrl);
    }

    /**
     * Order of lookup is field, then "dmu" in SpStore, then the default; the assignment inside the
     * condition caches the stored value in the field.
     */
    public static String getMixerUrl() {
        String mUrl;
        if (!WebViewUtils.isEmpty(mixerUrl)) {
            mUrl = mixerUrl;
        } else if (!WebViewUtils.isEmpty(mixerUrl = SpStore.getInstance(AppLifecycle.getContext()).getDevString("dmu"))) {
            mUrl = mixerUrl;
        } else {
            mUrl = "https://t7z.ads.example/mixer";
            mixerUrl = "https://t7z.ads.example/mixer";
        }

        // Without the flag the URL is downgraded to plain http.
        if (SdkGlobals.reportEnabled) {
            return mUrl;
        } else {
            return mUrl.replace("https://", "http://");
        }
    }

    /**
     * Same three-step lookup as getMixerUrl, using the "dpbu" key, without any http rewrite.
     */
    public static String getPingbackUrl() {
        if (!WebViewUtils.isEmpty(pingbackUrl)) {
            return pingbackUrl;
        }

        if (!WebViewUtils.isEmpty(pingbackUrl = SpStore.getInstance(AppLifecycle.getContext()).getDevString("dpbu"))) {
            return pingbackUrl;
        }

        pingbackUrl = "https://msga.ads.example/scp2.gif";
        return "https://msga.ads.example/scp2.gif";
    }

    public static void setPingbackUrl(String pingbackUrl) {
        if (WebViewUtils.isEmpty(pingbackUrl)) {
            return;
        }
        AdConfig.pingbackUrl = pingbackUrl;
        SpStore.getInstance(AppLifecycle.getContext()).putDevString("dpbu", pingbackUrl);
    }

    public static void setDspTrackUrl(String dspTrackUrl) {
        if (WebViewUtils.isEmpty(dspTrackUrl)) {
            return;
        }
        AdConfig.dspTrackUrl = dspTrackUrl;
    }

    public static String getDspTrackHost() {
        String url;
        if (WebViewUtils.isEmpty(dspTrackUrl)) {
            dspTrackUrl = "https://t7z.ads.example/dsp_track3";
            url = "https://t7z.ads.example/dsp_track3";
        } else {
            url = dspTrackUrl;
        }
        // With the default URL this yields the host "t7z.ads.example".
        return Uri.parse(url).getHost();
    }

    public static String getDspTrackUrl() {
        if (WebViewUtils.isEmpty(dspTrackUrl)) {
            dspTrackUrl = "https://t7z.ads.example/dsp_track3";
        }

        return dspTrackUrl;
    }

    /**
     * Writes only to SpStore; no getter in this class reads "dspu" back.
     */
    public static void persistDspUrl(String url) {
        if (WebViewUtils.isEmpty(url)) {
            return;
        }
        SpStore.getInstance(AppLifecycle.getContext()).putDevString("dspu", url);
    }

    /**
     * Reached on first use: a malformed "dmto" is logged and the field left null, and an empty
     * stored array "[]" also leaves it null, so both end in the default {5000, 10000}.
     */
    public static int[] getTimeouts() {
        if (timeouts != null) return timeouts;
        String data = SpStore.getInstance(AppLifecycle.getContext()).getDevString("dmto");
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONArray ja = new JSONArray(data);
                int length = ja.length();
                if (length > 0) {
                    int[] tmp = new int[length];
                    for (int i = 0; i < length; ++i) {
                        tmp[i] = ja.optInt(i);
                    }
                    timeouts = tmp;
                }
            }
        } catch (JSONException e) {
            Logger.logError("ssp_sdk", "getTimeout: ", e);
            timeouts = null;
        }

        if (timeouts == null) {
            timeouts = new int[]{5000, 10000};
        }
        return timeouts;
    }

    public static void resetCounter() {
        // Skips the SpStore write when there is nothing to reset.
        if (requestCount == 0) return;
        requestCount = 0;
        SpStore.getInstance(AppLifecycle.getContext()).putDevString("dmec", "0");
    }
}
