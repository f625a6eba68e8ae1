package ad.event.tracking;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.fetch.Fetcher;
import com.norvabex.sspsdk.report.type.ReportEvent;
import com.norvabex.sspsdk.tracking.event.TrackingType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ad.order.AdOrder;
import ad.order.AdResponse;
import ad.order.AdZone;
import ad.order.TrackingMacros;
import sdk.net.http.HttpRequest2;
import sdk.net.http.HttpServer;
import sdk.support.util.Logger;

/**
 * Sends an order's tracking URLs for an event, from each of its tracking sources, and reports each
 * send's result as a track pingback (tracking, adx tracking, or qxt for URLs carrying the
 * response's mark).
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class TrackingSender {

    private static final String TAG = "ssp_tracking";
    /**
     * The order's tracking sources, as AdOrder.parseOrder stores them.
     */
    private static final String[] SOURCES = {"thirdParty", "cupidTracking", "adxTracking", "qilinTracking"};

    private static volatile TrackingSender instance;

    private TrackingSender() {
    }

    public static TrackingSender getInstance() {
        if (instance == null) {
            synchronized (TrackingSender.class) {
                if (instance == null) {
                    instance = new TrackingSender();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the event's URLs of every source of the order.
     */
    public void sendTrackings(@NonNull TrackingType type, @NonNull AdOrder order) {
        for (String source : SOURCES) {
            List<String> urls = order.getTrackingUrls(source, type);
            if (urls == null) {
                continue;
            }
            for (String url : urls) {
                send(url, source, order);
            }
        }
    }

    /**
     * Sends the event's URLs kept in an app download's tunnel data (an object per event of source
     * name to URL list). The download's values (params) are reported with its log entry.
     */
    public void sendTrackingsFromJson(@NonNull TrackingType type, @NonNull String tunnelData,
                                      Map<AdEventKey, Object> params) {
        try {
            JSONObject event = new JSONObject(tunnelData).optJSONObject(type.getKey());
            if (event == null) {
                return;
            }
            Iterator<String> sources = event.keys();
            while (sources.hasNext()) {
                String source = sources.next();
                JSONArray urls = event.optJSONArray(source);
                for (int i = 0; urls != null && i < urls.length(); i++) {
                    send(TrackingMacros.replaceTimestampMacros(urls.optString(i)), source, null);
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "sendTrackingsFromJson: ", e);
        }
    }

    /**
     * A response whose slots hold no ad that can be shown still counts its impressions, from
     * every parsed order.
     */
    public void sendImpressionTrackings(@NonNull AdZone zone) {
        for (AdOrder order : zone.getAllOrders()) {
            if (order.markTrackingShown(TrackingType.TRACKING_IMPRESSION)) {
                sendTrackings(TrackingType.TRACKING_IMPRESSION, order);
            }
        }
    }

    private void send(final String url, final String source, final AdOrder order) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpRequest2 request = new HttpRequest2.RequestBuilder2()
                .setTag(url)
                .setRawUrl("GET")
                .setListener(new Fetcher() {
                    @Override
                    public void fetch(int statusCode, Span span) {
                        report(url, source, order, false, span);
                    }

                    @Override
                    public void fetch(String body, Span span) {
                        report(url, source, order, true, span);
                    }
                })
                .build();
        HttpServer.getInstance().sendRequestAsync(request);
    }

    private void report(String url, String source, AdOrder order, boolean success, Fetcher.Span span) {
        if (order == null) {
            return;
        }
        AdResponse response = order.getAdGroupRef();
        ReportEvent event;
        if (response != null && response.hasQxtMark(url)) {
            event = success ? ReportEvent.QXT_TRACKING_SUCCESS : ReportEvent.QXT_TRACKING_HTTP_ERROR;
        } else if ("adxTracking".equals(source)) {
            event = success ? ReportEvent.ADX_TRACKING_SUCCESS : ReportEvent.ADX_TRACKING_HTTP_ERROR;
        } else {
            event = success ? ReportEvent.TRACKING_SUCCESS : ReportEvent.TRACKING_HTTP_ERROR;
        }
        Map<AdEventKey, Object> extras = new HashMap<>(3);
        extras.put(AdEventKey.KEY_TRACKING_URL, url);
        extras.put(AdEventKey.KEY_REQUEST_DURATION, span == null ? 0 : span.start);
        extras.put(AdEventKey.KEY_REQUEST_COUNT, span == null ? 0 : span.end);
        PingbackManager.getInstance().addTrackEvent(event, order, extras);
    }
}
