package ad.order;

import android.net.Uri;

import com.norvabex.sspsdk.impl.trackurl.TrackUrlProvider;
import com.norvabex.sspsdk.tracking.event.TrackingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ad.mixer.request.AdConfig;

/**
 * A tracking source configured by the ad server ("cupidTracking"): one URL for all its events,
 * with the source's params, the event's own params and the event's name ("t") as the query.
 * Only the events listed in enabledEvents are sent. Sub classes give the other sources their
 * default URL and signature.
 */
public class BaseTrackingRequest implements TrackUrlProvider {

    /**
     * The keys of the events this source tracks.
     */
    public Set<String> enabledEvents = new HashSet<>();
    public Map<String, Object> params = new HashMap<>();
    public Map<String, Map<String, Object>> paramsByEvent = new HashMap<>();
    /**
     * The source's URL; null for the source's default.
     */
    public String baseUrl;

    protected String defaultUrl() {
        return AdConfig.getTrackUrl();
    }

    /**
     * Signs a finished URL.
     */
    protected String sign(String url) {
        return TrackingMacros.appendCupidSignature(url);
    }

    private String buildUrl(TrackingType type) {
        if (!enabledEvents.contains(type.getKey())) {
            return null;
        }
        Uri.Builder builder = Uri.parse(baseUrl != null ? baseUrl : defaultUrl()).buildUpon();
        Map<String, Object> query = new HashMap<>();
        if (params != null) {
            query.putAll(params);
        }
        Map<String, Object> eventParams = paramsByEvent == null ? null : paramsByEvent.get(type.getKey());
        if (eventParams != null) {
            query.putAll(eventParams);
        }
        query.put("t", type.getKey());
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build().toString();
    }

    @Override
    public List<String> getClickUrls(TrackingType type, AdOrder adOrder) {
        String url = buildUrl(type);
        if (url == null) {
            return null;
        }
        url = TrackingMacros.replaceMacros(type, url, adOrder, adOrder.getAdGroupRef());
        url = TrackingMacros.replaceTimestampMacros(url);
        List<String> list = new ArrayList<>(1);
        list.add(sign(url));
        return list;
    }

    @Override
    public List<String> getShowUrls(TrackingType type, AdOrder adOrder) {
        String url = buildUrl(type);
        if (url == null) {
            return null;
        }
        List<String> list = new ArrayList<>(1);
        list.add(url);
        return list;
    }
}
