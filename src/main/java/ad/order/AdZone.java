package ad.order;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sdk.support.util.CommonUtils;

/**
 * The ads of one ad server response. The response's "adSlots" each hold an "ads" array of orders;
 * every order is parsed, and those that can be shown (no skip reason) are the zone's ads.
 * An order's index is its slot number times 4096 plus its number within the slot.
 */
public class AdZone {

    final AdResponse adResponse;
    /**
     * The orders that can be shown, in response order.
     */
    final List<AdOrder> orders = new ArrayList<>();
    /**
     * Every parsed order, shown or not.
     */
    final List<AdOrder> allOrders = new ArrayList<>();

    private final String adType;
    private String adZoneId = "";
    private final StringBuilder groupCounts = new StringBuilder();
    private List<TimeWindow> timeSlices;
    private int slotCount;
    private int standaloneSlotCount;
    private int maxPriority = Integer.MIN_VALUE;
    private boolean overlayAd;

    public AdZone(@NonNull AdResponse response, @NonNull JSONObject root) {
        this.adResponse = response;
        response.readZoneFields(root);
        this.adType = root.optString("adType", response.getSlotType().getQcValue());
        int[] trackingTimeouts = CommonUtils.toIntArray(root.optJSONArray("trackingTimeouts"));

        JSONArray slots = root.optJSONArray("adSlots");
        if (slots != null) {
            for (int s = 0; s < slots.length(); s++) {
                JSONObject slot = slots.optJSONObject(s);
                if (slot == null) {
                    continue;
                }
                slotCount++;
                String zoneId = slot.optString("adZoneId", "");
                if (TextUtils.isEmpty(adZoneId)) {
                    adZoneId = zoneId;
                }
                JSONArray ads = slot.optJSONArray("ads");
                int shown = 0;
                int count = ads == null ? 0 : ads.length();
                for (int i = 0; i < count; i++) {
                    JSONObject json = ads.optJSONObject(i);
                    if (json == null) {
                        continue;
                    }
                    AdOrder order = new AdOrder((s << 12) | i, this, slot.optBoolean("enabled", true), trackingTimeouts);
                    order.parseOrder(json);
                    allOrders.add(order);
                    if (TextUtils.isEmpty(order.getSkipReason())) {
                        orders.add(order);
                        shown++;
                        maxPriority = Math.max(maxPriority, order.getOrderNumber());
                        if (order.getDeliverType() == 6) {
                            overlayAd = true;
                        }
                    }
                }
                if (shown > 0) {
                    standaloneSlotCount++;
                }
                if (groupCounts.length() > 0) {
                    groupCounts.append(',');
                }
                groupCounts.append(zoneId).append(':').append(shown).append('/').append(count);
            }
        }

        JSONArray slices = root.optJSONArray("timeSlices");
        if (slices != null) {
            timeSlices = new ArrayList<>();
            for (int i = 0; i < slices.length(); i++) {
                JSONObject slice = slices.optJSONObject(i);
                if (slice != null) {
                    TimeWindow window = new TimeWindow();
                    window.startTime = slice.optLong("startTime");
                    window.endTime = slice.optLong("endTime");
                    window.value = slice.optString("renderType");
                    window.type = slice.optString("url");
                    timeSlices.add(window);
                }
            }
        }
    }

    public AdResponse getResponse() {
        return adResponse;
    }

    /**
     * The orders that can be shown.
     */
    public List<AdOrder> getAds() {
        return orders;
    }

    /**
     * Every parsed order, also those that can't be shown.
     */
    public List<AdOrder> getAllOrders() {
        return allOrders;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdZoneId() {
        return adZoneId;
    }

    /**
     * Per slot, "zoneId:shown/parsed", joined by commas; empty when the response held no slot.
     * Slots whose orders could not be shown make a response with slots but no ads.
     */
    public String getGroupCountsText() {
        return groupCounts.toString();
    }

    /**
     * The response's scheduled creatives, or null when it gave none.
     */
    public List<TimeWindow> getTimeSlices() {
        return timeSlices;
    }

    public int getStandaloneAdCount() {
        return orders.size();
    }

    public int getTotalAdCount() {
        return allOrders.size();
    }

    /**
     * Number of slots with at least one ad that can be shown.
     */
    public int getStandaloneLength() {
        return standaloneSlotCount;
    }

    public int getTotalLength() {
        return slotCount;
    }

    /**
     * Number of distinct creatives among all parsed orders.
     */
    public int getIdCount() {
        Set<String> ids = new HashSet<>();
        for (AdOrder order : allOrders) {
            ids.add(order.getCreativeId());
        }
        return ids.size();
    }

    /**
     * Total play time of the ads that can be shown, in milliseconds.
     */
    public int getStandaloneDuration() {
        int duration = 0;
        for (AdOrder order : orders) {
            duration += order.getCountDownWaitMs();
        }
        return duration;
    }

    /**
     * Total play time of all parsed orders, in seconds.
     */
    public int getTotalDurationSeconds() {
        int duration = 0;
        for (AdOrder order : allOrders) {
            duration += order.getCountDownWaitMs();
        }
        return duration / 1000;
    }

    /**
     * Play time of the roll ads that can be shown, with their guide time, in milliseconds.
     */
    public int getRollDuration() {
        int duration = 0;
        for (AdOrder order : orders) {
            duration += order.getDurationWithGuide();
        }
        return duration;
    }

    /**
     * Whether one of the ads is an overlay (deliver type 6).
     */
    public boolean hasOverlayAd() {
        return overlayAd;
    }

    /**
     * Whether the priority is the highest among the ads that can be shown.
     */
    public boolean matchesMaxPriority(int priority) {
        return !orders.isEmpty() && priority == maxPriority;
    }
}
