package ad.order;

import android.net.Uri;
import android.text.TextUtils;

import com.norvabex.sspsdk.constant.AdSlotType;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import sdk.support.util.CommonUtils;

/**
 * What one ad server response says beyond its ads: ids, the client's address, tokens of ad
 * network orders, the inventory to report, and the "p" marks of tracking URLs the SDK reports on.
 */
public class AdResponse {

    private final String slotTag;
    private final String requestTag;
    private final int sequence;
    private String requestId = "";
    private String slotId = "";
    private String cupidId = "";
    private String placementId = "";
    private String sessionId = "";
    private String clientIp = "";
    private String wxAppId = "";
    private int rank;
    private boolean cacheable;
    private boolean consumed;
    private AdSlotType slotType = AdSlotType.UNKNOW;
    private final Map<String, Object> inventory = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private String qxtMark = "";

    /**
     * @param slotTag    the slot the request was for
     * @param requestTag the request's unique key
     * @param sequence   the SDK's running response number
     */
    public AdResponse(String slotTag, String requestTag, int sequence) {
        this.slotTag = slotTag;
        this.requestTag = requestTag;
        this.sequence = sequence;
    }

    /**
     * Reads the response-wide fields the zone keeps: session, client address, tokens, inventory
     * and tracking mark.
     */
    void readZoneFields(JSONObject root) {
        sessionId = root.optString("sessionId", "");
        clientIp = root.optString("clientIp", "");
        wxAppId = root.optString("wxAppId", "");
        qxtMark = root.optString("qxtMark", "");
        JSONObject adnTokens = root.optJSONObject("adnTokens");
        if (adnTokens != null) {
            tokens.putAll(CommonUtils.jsonToStringMap(adnTokens));
        }
        JSONObject inventoryJson = root.optJSONObject("inventory");
        if (inventoryJson != null) {
            inventory.putAll(CommonUtils.jsonToMap(inventoryJson));
        }
    }




    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getCupidId() {
        return cupidId;
    }

    public void setCupidId(String cupidId) {
        this.cupidId = cupidId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    /**
     * Only a response fetched from the network may update the SDK's stored config.
     */
    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public AdSlotType getSlotType() {
        return slotType;
    }

    public void setSlotType(AdSlotType slotType) {
        this.slotType = slotType == null ? AdSlotType.UNKNOW : slotType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    /**
     * The inventory the server asks to be reported once the slot was shown or skipped.
     */
    public Map<String, Object> getInventory() {
        return inventory;
    }

    /**
     * Returns whether the inventory was already reported, and marks it reported.
     */
    public synchronized boolean markConsumed() {
        boolean wasConsumed = consumed;
        consumed = true;
        return wasConsumed;
    }

    /**
     * The markup the server gave for an ad network order under its token key; "" when absent.
     */
    public String getTokenFor(String tokenKey) {
        String token = tokenKey == null ? null : tokens.get(tokenKey);
        return token == null ? "" : token;
    }

    /**
     * Whether a tracking URL carries the server's report mark (its "p" query parameter equals the
     * response's mark).
     */
    public boolean hasQxtMark(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(qxtMark)) {
            return false;
        }
        try {
            return qxtMark.equals(Uri.parse(url).getQueryParameter("p"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The query parameters of a marked tracking URL, reported with its result; empty for an
     * unmarked one.
     */
    public Map<String, Object> getPcParams(String url) {
        HashMap<String, Object> params = new HashMap<>();
        if (hasQxtMark(url)) {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    @Override
    public String toString() {
        return "AdResponse{requestId=" + requestId + ", slotId=" + slotId + ", placementId=" + placementId
                + ", slotTag=" + slotTag + ", requestTag=" + requestTag + ", sequence=" + sequence
                + ", slotType=" + slotType + '}';
    }
}
