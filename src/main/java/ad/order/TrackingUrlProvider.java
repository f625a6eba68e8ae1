/*
 * Holds third-party tracking URL lists per event key, parsed once from a track JSON object, and
 * hands out URLs for an ad order. Impression and click lists come from the thirdPartyTracking
 * arrays of their own sections. eventTracking entries are then merged in by event name, extending
 * any existing list for the same key. getClickUrls runs each URL through TrackingMacros, while
 * getShowUrls only appends eti to marked URLs.
 */
package ad.order;

import com.norvabex.sspsdk.tracking.event.TrackingType;
import com.norvabex.sspsdk.impl.trackurl.TrackUrlProvider;
import sdk.support.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackingUrlProvider implements TrackUrlProvider {
    /**
     * getShowUrls can return one of these lists directly, so a caller that modifies it changes the
     * stored list.
     */
    private final Map<String, List<String>> urlsByEvent = new HashMap();

    public TrackingUrlProvider(JSONObject track) {
        List<String> impressionUrls = parseUrlList(track.optJSONObject("impressionTracking"));
        if (impressionUrls != null) {
            this.urlsByEvent.put(TrackingType.TRACKING_IMPRESSION.getKey(), impressionUrls);
        }
        List<String> clickUrls = parseUrlList(track.optJSONObject("clickTracking"));
        if (clickUrls != null) {
            this.urlsByEvent.put(TrackingType.TRACKING_CLICK.getKey(), clickUrls);
        }
        JSONArray eventUrls = track.optJSONArray("eventTracking");
        if (eventUrls != null) {
            int count = eventUrls.length();
            for (int i = 0; i < count; i++) {
                JSONObject eventTracking = eventUrls.optJSONObject(i);
                // An entry without a "tracking" array is skipped.
                JSONArray urls = eventTracking.optJSONArray("tracking");
                if (urls != null) {
                    List<String> urlList = new ArrayList();
                    for (int j = 0; j < urls.length(); j++) {
                        urlList.add(urls.optString(j));
                    }
                    String event = eventTracking.optString("event");
                    List<String> existingUrls = this.urlsByEvent.get(event);
                    if (existingUrls == null) {
                        this.urlsByEvent.put(event, urlList);
                    } else {
                        // An eventTracking entry whose name equals the impression or click key
                        // extends that list in place.
                        existingUrls.addAll(urlList);
                    }
                }
            }
        }
    }

    private List<String> parseUrlList(JSONObject track) {
        if (track == null) {
            return null;
        }
        JSONArray urls = track.optJSONArray("thirdPartyTracking");
        // An absent or empty array yields null, so that event gets no entry at all.
        if (urls == null || urls.length() == 0) {
            return null;
        }
        int count = urls.length();
        List<String> dst = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            dst.add(urls.optString(i));
        }
        return dst;
    }

    @Override
    public List<String> getClickUrls(TrackingType type, AdOrder adOrder) {
        List<String> url_list = urlsByEvent.get(type.getKey());
        if (url_list == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (String rawUrl : url_list) {
            AdResponse adResponse = adOrder.getAdGroupRef();
            boolean hasQxtMark = adResponse != null && adResponse.hasQxtMark(rawUrl);
            // For a click URL without the mark, processing stops entirely, not just for that URL,
            // when billed clicks are positive but below the play count; URLs already added are
            // kept. For example, 1 billed click with play count 3 stops, while 0 or 3 does not.
            if (!hasQxtMark && TrackingType.TRACKING_CLICK == type && adOrder.getBillingClickTimes() > 0 && adOrder.getBillingClickTimes() < adOrder.getPlayCount()) {
                break;
            }

            String key = TrackingMacros.replaceMacros(type, rawUrl, adOrder, adResponse);

            if (hasQxtMark) {
                key = TrackingMacros.appendReportParams(key, type, adOrder);
            }

            // Timestamps, and any signing they trigger, are filled last, after the other macros
            // and eti are in place.
            key = TrackingMacros.replaceTimestampMacros(key);

            list.add(key);
        }
        return list;
    }

    @Override
    public List<String> getShowUrls(TrackingType type, AdOrder adOrder) {
        List<String> urls = this.urlsByEvent.get(type.getKey());
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        AdResponse adResponse = adOrder.getAdGroupRef();
        // Without an ad response the stored list itself is returned unprocessed.
        if (adResponse == null) {
            return urls;
        }
        List<String> result = new ArrayList<>(urls);
        int n = urls.size();
        for (int i = 0; i < n; i++) {
            String url = urls.get(i);
            if (adResponse.hasQxtMark(url)) {
                // Marked URLs get eti only for non-reward ads, with the literal __CUPID_ETI__
                // placeholder after the encoded ext info. Unmarked URLs keep their copied value.
                if (!adOrder.isRewardAd()) {
                    url = CommonUtils.appendParam(url, "eti=" + CommonUtils.urlEncode(adOrder.getTrackingExtInfo()) + "__CUPID_ETI__");
                }
                result.set(i, url);
            }
        }
        return result;
    }
}
